package com.welsalia.frame;

/** Application-specific resources. */
public final class R {
  private R() {}

  /** Animation resources. */
  public static final class anim {
    private anim() {}

    public static final int anim_marquee_in = 2130771980;

    public static final int anim_marquee_out = 2130771981;

    public static final int photo_dialog_in_anim = 2130772054;

    public static final int photo_dialog_out_anim = 2130772055;

    public static final int push_left_in = 2130772056;

    public static final int push_left_out = 2130772057;

    public static final int push_right_in = 2130772058;

    public static final int push_right_out = 2130772059;
  }

  /** Attribute resources. */
  public static final class attr {
    private attr() {}

    public static final int center_text = 2130968775;

    public static final int center_textcolor = 2130968776;

    public static final int head_back = 2130969141;

    public static final int left_image = 2130969460;

    public static final int right_drawable_image = 2130970113;

    public static final int right_image = 2130970114;

    public static final int right_text = 2130970115;
  }

  /** Color resources. */
  public static final class color {
    private color() {}

    public static final int black = 2131099753;

    public static final int color_groups_tab_text = 2131099831;

    public static final int purple_200 = 2131100477;

    public static final int purple_500 = 2131100479;

    public static final int purple_700 = 2131100480;

    public static final int teal_200 = 2131100555;

    public static final int teal_700 = 2131100556;

    public static final int transparent = 2131100589;

    public static final int white = 2131100614;
  }

  /** Dimension resources. */
  public static final class dimen {
    private dimen() {}

    public static final int statusbar_padding = 2131166207;
  }

  /** Drawable resources. */
  public static final class drawable {
    private drawable() {}

    public static final int ic_launcher_background = 2131231450;

    public static final int ic_launcher_foreground = 2131231451;

    public static final int shape_common_toast_background = 2131232043;

    public static final int tab_img0_selector = 2131232088;

    public static final int tab_img1_selector = 2131232089;

    public static final int tab_img2_selector = 2131232090;

    public static final int tab_img3_selector = 2131232091;
  }

  /** Font resources. */
  public static final class font {
    private font() {}

    public static final int price_style = 2131296256;
  }

  /** ID resources. */
  public static final class id {
    private id() {}

    public static final int header_htv_righttext = 2131362610;

    public static final int iv_show_icon = 2131362805;

    public static final int linearRightView = 2131363464;

    public static final int relative_root = 2131363730;

    public static final int root_layout = 2131363768;

    public static final int tab_img1 = 2131363922;

    public static final int tab_img2 = 2131363923;

    public static final int tab_img3 = 2131363924;

    public static final int tab_img4 = 2131363925;

    public static final int tab_layout = 2131363926;

    public static final int tab_layout1 = 2131363927;

    public static final int tab_layout2 = 2131363928;

    public static final int tab_layout3 = 2131363929;

    public static final int tab_layout4 = 2131363930;

    public static final int tab_text1 = 2131363931;

    public static final int tab_text2 = 2131363932;

    public static final int tab_text3 = 2131363933;

    public static final int tab_text4 = 2131363934;

    public static final int titleCenterView = 2131364008;

    public static final int titleLeftView = 2131364010;

    public static final int titleRightView = 2131364011;

    public static final int tv_show_msg = 2131364173;
  }

  /** Layout resources. */
  public static final class layout {
    private layout() {}

    public static final int common_header_layout = 2131558633;

    public static final int common_toast_layout = 2131558634;

    public static final int item_home_tab = 2131558779;
  }

  /** Mipmap resources. */
  public static final class mipmap {
    private mipmap() {}

    public static final int btn_01_normal = 2131623937;

    public static final int btn_01_selected = 2131623938;

    public static final int btn_02_normal = 2131623939;

    public static final int btn_02_selected = 2131623940;

    public static final int btn_03_normal = 2131623941;

    public static final int btn_03_selected = 2131623942;

    public static final int btn_04_normal = 2131623943;

    public static final int btn_04_selected = 2131623944;

    public static final int ic_download = 2131623957;

    public static final int ic_launcher = 2131623964;

    public static final int ic_launcher_round = 2131623965;

    public static final int icon_app = 2131623999;

    public static final int icon_right_arrow = 2131624019;

    public static final int logo = 2131624051;

    public static final int user_logo = 2131624060;
  }

  /** String resources. */
  public static final class string {
    private string() {}

    public static final int app_name = 2131886403;

    public static final int tab_01_text = 2131887127;

    public static final int tab_02_text = 2131887128;

    public static final int tab_03_text = 2131887129;

    public static final int tab_04_text = 2131887130;
  }

  /** Style resources. */
  public static final class style {
    private style() {}

    public static final int AppBaseTheme = 2131951627;

    public static final int BaseDialog = 2131951894;

    public static final int Dialog = 2131951908;

    public static final int Theme_FrameDemo = 2131952303;
  }

  /** Styleable resources. */
  public static final class styleable {
    private styleable() {}

    public static final int[] HeaderLayout = { 2130968775, 2130968776, 2130969141, 2130969460, 2130970113, 2130970114, 2130970115 };

    public static final int HeaderLayout_center_text = 0;

    public static final int HeaderLayout_center_textcolor = 1;

    public static final int HeaderLayout_head_back = 2;

    public static final int HeaderLayout_left_image = 3;

    public static final int HeaderLayout_right_drawable_image = 4;

    public static final int HeaderLayout_right_image = 5;

    public static final int HeaderLayout_right_text = 6;
  }
}
