/*
 * Profile tab screen. initView binds the views, hides the member block while the app is under
 * audit, and restores the floating-window switch from the "float_windown_flag" preference.
 * onResume redraws the login and membership area from the stored user. A shared click handler
 * dispatches menu taps to dialogs, web pages, settings and a login gate. Event-bus events keep the
 * switch icon and the skip-alert flag in step, and start an interstitial when this tab is
 * selected. The fragment reports its foreground or background state through getPageState for the
 * ad helper it passes itself to.
 */
package com.ralveza.lupingbj.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsalia.common.AhzyLib;
import com.welsalia.common.data.bean.User;
import com.welsalia.common.module.wechatlogin.WeChatLoginActivity;
import com.welsalia.common.util.AdOptionUtil;
import com.welsalia.common.util.ChannelUtil;
import com.huawei.hms.videoeditor.rxbase.eventbus.BaseEvent;
import com.welsalia.frame.common.BusEntity;
import com.huawei.hms.videoeditor.rxbase.eventbus.EventBusUtils;
import com.welsalia.frame.rxbase.utils.RxView;
import com.huawei.hms.videoeditor.utils.MySharedPreferencesMgr;
import com.welsalia.frame.utils.ToastUtil;
import com.welsalia.frame.utils.Utils;
import com.welsalia.topon.module.common.PageState;
import com.welsalia.topon.module.common.PageStateProvider;
import com.welsalia.topon.module.interstitial.InterstitialAdHelper;
import com.welsalia.topon.module.interstitial.SimpleATInterstitialAutoEventListener;
import com.anythink.core.api.ATAdInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.ralveza.lupingbj.R;
import com.ralveza.lupingbj.activity.AccountManageActivity;
import com.ralveza.lupingbj.activity.FeedBackActivity;
import com.ralveza.lupingbj.activity.MemberDetailActivity;
import com.welsalia.common.module.web.WebPageFragment;
import com.ralveza.lupingbj.dialog.SelectAudioDialog;
import com.ralveza.lupingbj.dialog.TwoBtnDialog;
import com.ralveza.lupingbj.dialog.UseAlertDialog;
import com.ralveza.lupingbj.utils.Config;
import com.ralveza.lupingbj.utils.FloatTools;
import com.ralveza.lupingbj.utils.KotlinUtils;
import com.ralveza.lupingbj.utils.WindowManagerHelper;

/**
 * 个人中心
 */
public class MineFragment extends BaseFragment implements PageStateProvider {

    private ImageView img_is_new, btn_switch;
    private LinearLayout layout_user_info;
    private QMUIRadiusImageView ic_user_face;
    private TextView tv_version_name, tv_user_name, tv_member_visible, tv_btn_openvip,
            tv_vip_desc, tv_member_state, tv_member_time;
    private LinearLayout layout_item_09;
    private RelativeLayout layout_item_08, layout_item_07, layout_item_06, layout_item_05, layout_item_04, layout_item_03, layout_item_02, layout_item_01, layout_member;
    private TwoBtnDialog twoBtnDialog;
    private UseAlertDialog alertDialog;

    /**
     * When true, the floating-window switch requests overlay permission directly without the
     * explanatory alert. It is reloaded from "float_windown_open_flag" on every resume and updated
     * by event type 4.
     */
    private boolean skipFloatAlert = false;
    /**
     * Created on the first qualifying tab switch and released in onDestroy.
     */
    private InterstitialAdHelper mInterstitialAdHelper = null;

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_mine;
    }

    /**
     * FOREGROUND from onResume, BACKGROUND from onPause; read by the interstitial helper through
     * getPageState.
     */
    private PageState mPageState = PageState.FOREGROUND;
    /**
     * The instance initializer runs after this field initializer, so options holds the placeholder
     * and the circle crop by the time resumeUserInfo uses it.
     */
    private RequestOptions options = new RequestOptions().placeholder(com.welsalia.frame.R.mipmap.logo);{
        options = options.circleCrop();
    }

    @Override
    protected void initView(View root) {
        super.initView(root);
        layout_user_info = root.findViewById(R.id.layout_user_info);
        ic_user_face = root.findViewById(R.id.ic_user_face);
        tv_user_name = root.findViewById(R.id.tv_user_name);
        tv_vip_desc = root.findViewById(R.id.tv_vip_desc);
        tv_member_state = root.findViewById(R.id.tv_member_state);
        tv_member_time = root.findViewById(R.id.tv_member_time);
        tv_btn_openvip = root.findViewById(R.id.tv_btn_openvip);
        tv_member_visible = root.findViewById(R.id.tv_member_visible);
        layout_item_01 = root.findViewById(R.id.layout_item_01);
        layout_item_02 = root.findViewById(R.id.layout_item_02);
        layout_item_03 = root.findViewById(R.id.layout_item_03);
        layout_item_04 = root.findViewById(R.id.layout_item_04);
        layout_item_05 = root.findViewById(R.id.layout_item_05);
        layout_item_06 = root.findViewById(R.id.layout_item_06);
        layout_item_07 = root.findViewById(R.id.layout_item_07);
        layout_item_08 = root.findViewById(R.id.layout_item_08);
        layout_item_09 = root.findViewById(R.id.layout_item_09);
        btn_switch = root.findViewById(R.id.btn_switch);
        img_is_new = root.findViewById(R.id.img_is_new);
        tv_version_name = root.findViewById(R.id.tv_version_name);
        layout_member = root.findViewById(R.id.layout_member);

        if (AdOptionUtil.INSTANCE.appIsAuditing()) {
            layout_member.setVisibility(View.GONE);
        } else {
            layout_member.setVisibility(View.VISIBLE);
        }

        // If the window was left on, it is shown again as soon as the view is built, so the icon
        // and the window agree.
        boolean isFloatFlag = MySharedPreferencesMgr.getBoolean("float_windown_flag", false);
        btn_switch.setImageResource(isFloatFlag ? R.mipmap.icon_switch_open : R.mipmap.icon_switch_close);
        if (isFloatFlag) {
            WindowManagerHelper.getInstance().showFloatWindowView(getActivity());
        }
    }
    
    @Override
    protected void initData() {
        super.initData();
        // The callback may arrive off the main thread, so every view change is posted through
        // runOnUiThread.
        KotlinUtils.INSTANCE.isNeedTipUpdate(isNeedUpdate -> {
            requireActivity().runOnUiThread(() -> {
                if (isNeedUpdate) {
                    img_is_new.setVisibility(View.VISIBLE);
                    tv_version_name.setText("有新版本可用");
                } else {
                    img_is_new.setVisibility(View.GONE);
                    tv_version_name.setText("已是最新版本");
                }
            });
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        
        mPageState = PageState.FOREGROUND;

        // Re-read each time so a value stored by receiveEvent survives the fragment being
        // recreated.
        skipFloatAlert = MySharedPreferencesMgr.getBoolean("float_windown_open_flag", false);

        // Refreshing on resume picks up a login, logout or membership change made in another
        // activity.
        resumeUserInfo();
    }

    //忽略后台限制
    private void ignoreBatteryOptimization() {
        // If the app is not yet exempt, this opens the per-package exemption request. If it is
        // already exempt, it opens the general battery-optimization list instead. Each intent is
        // started only when resolveActivity finds a handler, which avoids
        // ActivityNotFoundException on devices that lack that screen.
        PowerManager powerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        boolean hasIgnored = powerManager.isIgnoringBatteryOptimizations(getActivity().getPackageName());
        if (!hasIgnored) {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivity(intent);
            }
            Log.d("TAG", "hasIgnored");
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // One handler serves every view listed after it, branching on view id. A view left out of
        // that list never reaches this code.
        RxView.setOnClickListeners(new RxView.Action1<View>() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.layout_item_02) {
                    SelectAudioDialog.buildDialog()
                            .setAnimStyle(com.welsalia.advertising.R.style.bottom_menu_animation)
                            .setShowBottom(true)
                            .show(getChildFragmentManager());
                } else if (id == R.id.layout_item_03) {
                    ignoreBatteryOptimization();
                } else if (id == R.id.layout_item_04) {
                    Utils.copyToClipboardMsg(mContext, "support@mail.example");
                    showToast(R.mipmap.ic_download_success, "复制成功！");
                } else if (id == R.id.layout_item_05) {
                    startActivity(new Intent(mContext, FeedBackActivity.class));
                } else if (id == R.id.layout_item_06) {
                    WebPageFragment.Companion.start(mContext, ChannelUtil.getPrivacyUrl(), "隐私政策", false, null, true, true);
                } else if (id == R.id.layout_item_07) {
                    WebPageFragment.Companion.start(mContext, ChannelUtil.getUserUrl(), "用户协议", false, null, true, true);
                } else if (id == R.id.tv_btn_openvip) {
                    //登录
                    if (AhzyLib.INSTANCE.getUserInfo(mContext) == null) {
                        // Logged-out users get a toast and the login screen, and the return keeps
                        // the member page from opening.
                        ToastUtil.show(mContext, "请先登录");
                        WeChatLoginActivity.Companion.start(mContext, Config.getLoginChannel());
                        return;
                    }

                    startActivity(new Intent(mContext, MemberDetailActivity.class));
                } else if (id == R.id.layout_item_08) {
                    //登录
                    if (AhzyLib.INSTANCE.getUserInfo(mContext) == null) {
                        // Same login gate as the open-VIP button, here in front of account
                        // management.
                        ToastUtil.show(mContext, "请先登录");
                        WeChatLoginActivity.Companion.start(mContext, Config.getLoginChannel());
                        return;
                    }

                    startActivity(new Intent(mContext, AccountManageActivity.class));
                } else if (id == R.id.layout_item_09) {
                    // The "already latest" toast is posted to the UI thread because the callback
                    // may run elsewhere. When an update exists, the update check runs against the
                    // host activity.
                    KotlinUtils.INSTANCE.isNeedTipUpdate(isNeedUpdate -> {
                        if (isNeedUpdate) {
                            KotlinUtils.INSTANCE.checkAppUpdate(requireActivity(), true);
                        } else {
                            requireActivity().runOnUiThread(() -> ToastUtil.show(mContext, "已是最新版本"));
                        }
                    });
                } else if (id == R.id.layout_user_info) {
                    //登录
                    if (AhzyLib.INSTANCE.getUserInfo(mContext) == null) {
                        // A tap on the user block does something only when logged out; for a
                        // logged-in user it is ignored.
                        WeChatLoginActivity.Companion.start(mContext, Config.getLoginChannel());
                    }
                }
            }
        }, layout_user_info, tv_btn_openvip, layout_item_02, layout_item_03, layout_item_04, layout_item_05, layout_item_06, layout_item_07, layout_item_08,layout_item_09);

        // The toggle flips the stored flag, not the icon state. For example, stored false gives
        // isFloatOpen true, so the window is shown and true is saved.
        btn_switch.setOnClickListener(v -> {
            boolean isFloatFlag = MySharedPreferencesMgr.getBoolean("float_windown_flag", false);
            // With overlay permission, the icon and window change immediately and the new flag is
            // saved. Update_Float_Windown_State is then broadcast so subscribers, this fragment
            // included through receiveEvent, redraw from the saved flag.
            if (Settings.canDrawOverlays(mContext)) {
                boolean isFloatOpen = !isFloatFlag;
                if (isFloatOpen) {
                    //激活
                    btn_switch.setImageResource(R.mipmap.icon_switch_open);
                    WindowManagerHelper.getInstance().showFloatWindowView(getActivity());
                }else {
                    //关闭
                    btn_switch.setImageResource(R.mipmap.icon_switch_close);
                    WindowManagerHelper.getInstance().removeFloatWindowView();
                }
                MySharedPreferencesMgr.setBoolean("float_windown_flag", isFloatOpen);
                EventBusUtils.sendEvent(new BaseEvent(BusEntity.Update_Float_Windown_State));
            } else {
                // Without permission, nothing is toggled. Either the permission screen opens at
                // once, or the explanatory alert is shown first.
                if (skipFloatAlert) {
                    FloatTools.requestOverlayPermission(getActivity());
                } else {
                    // The alert is built once and reused on later taps.
                    if (alertDialog == null) {
                        alertDialog = UseAlertDialog.buildDialog(getActivity());
                    }
                    alertDialog.setMargin(25).setOutCancel(false).show(getChildFragmentManager());
                    // The alert's open callback goes straight to the permission request. Its
                    // cancel callback opens a follow-up TwoBtnDialog, where only the cancel
                    // callback requests permission and sure does nothing.
                    alertDialog.setUseAlertListener(new UseAlertDialog.UseAlertListener() {
                        @Override
                        public void cancel() {
                            // A new follow-up dialog is built on every alert cancel, replacing the
                            // previous reference.
                            twoBtnDialog = TwoBtnDialog.buildDialog("提示", "您后续可以在主页右上方，开启录屏悬浮窗", "暂不开启", "现在开启");
                            twoBtnDialog.setMargin(25).setOutCancel(false).show(getChildFragmentManager());
                            twoBtnDialog.setTwoBtnListener(new TwoBtnDialog.TwoBtnListener() {
                                @Override
                                public void cancel() {
                                    FloatTools.requestOverlayPermission(getActivity());
                                }

                                @Override
                                public void sure() {
                                }
                            });
                        }

                        @Override
                        public void open() {
                            FloatTools.requestOverlayPermission(getActivity());
                        }
                    });
                }
            }
        });
    }

    @Override
    public void receiveEvent(BaseEvent event) {
        super.receiveEvent(event);
        // Event type 4 carries a Boolean that becomes skipFloatAlert and is persisted. The cast
        // throws if the data has any other type.
        if (event.getType() == 4) {
            skipFloatAlert = (boolean) event.getData();
            MySharedPreferencesMgr.setBoolean("float_windown_open_flag", skipFloatAlert);
        } else if (event.getType() == BusEntity.Update_Float_Windown_State) {
            // The icon is redrawn from the saved flag, which the switch handler writes before it
            // broadcasts this event.
            boolean isFloatFlag = MySharedPreferencesMgr.getBoolean("float_windown_flag", false);
            btn_switch.setImageResource(isFloatFlag ? R.mipmap.icon_switch_open : R.mipmap.icon_switch_close);
        } else if (event.getType() == BusEntity.TAB_SWITCH) {
            // The tab position arrives as a boxed int. Null data would throw on unboxing.
            int adPosition = (int) event.getData();
            // The interstitial is shown only for the mine tab (position 3 after the search tab, 2
            // without it) and only when the "mine_interstitial_ad" switch allows it.
            if (adPosition == (AdOptionUtil.INSTANCE.adIsShow("main_mid_bottom_tab") ? 3 : 2) && AdOptionUtil.INSTANCE.adIsShow("mine_interstitial_ad")) {
                showIntersitialAdInfo();
            }
        }
    }

    private void showIntersitialAdInfo() {
        // The helper is built once. Its show and close callbacks both set "tab_mine_ad" to false.
        if (mInterstitialAdHelper == null) {
            mInterstitialAdHelper = new InterstitialAdHelper(requireActivity(), this, new SimpleATInterstitialAutoEventListener() {
                @Override
                public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                    super.onInterstitialAdClose(atAdInfo);
                    MySharedPreferencesMgr.setBoolean("tab_mine_ad", false);
                }

                @Override
                public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                    super.onInterstitialAdShow(atAdInfo);
                    MySharedPreferencesMgr.setBoolean("tab_mine_ad", false);
                }
            });
        }

        // Uses 80% of the window's decor width with integer math, multiplying before dividing. For
        // example, 1080 * 8 = 8640, and 8640 / 10 = 864.
        int interstitialWidth = requireActivity().getWindow().getDecorView().getWidth() * 8 / 10;
        mInterstitialAdHelper.autoShow("YOUR_TOPON_PLACEMENT_ID", interstitialWidth, null);
    }

    @Override
    public PageState getPageState() {
        return mPageState;
    }

    @Override
    public void onPause() {
        super.onPause();
        
        mPageState = PageState.BACKGROUND;
    }
    
    @Override
    public void onDestroy() {
        // The helper is null if no interstitial was ever requested on this page.
        if (mInterstitialAdHelper != null) {
            mInterstitialAdHelper.release();
        }
        super.onDestroy();
    }

    private void resumeUserInfo() {
        // A stored user fills in the avatar, with the placeholder and circle crop from options,
        // plus name and membership. No user resets the block to the logged-out look.
        User mUser = AhzyLib.INSTANCE.getUserInfo(mContext);
        if (mUser != null) {

            requireActivity().runOnUiThread(() -> {
                Glide.with(mContext)
                        .asBitmap()
                        .load(mUser.getAvatarUrl())
                        .apply(options)
                        .into(ic_user_face);

                tv_user_name.setText(mUser.getNickName());
                // The description is shown first and hidden again only in the member branch, so
                // non-members always see it.
                tv_vip_desc.setVisibility(View.VISIBLE);

                if (mUser.getMStatus()) {
                    tv_member_state.setText("您已开通会员");

                    tv_vip_desc.setVisibility(View.GONE);

                    // The expiry text is shown exactly as the user object returns it, wrapped in
                    // parentheses before "到期".
                    tv_member_time.setText("(" + mUser.getExpireTime() + "到期)");

                    tv_btn_openvip.setVisibility(View.GONE);

                    tv_member_visible.setVisibility(View.VISIBLE);
                } else {
                    tv_btn_openvip.setVisibility(View.VISIBLE);
                    tv_member_visible.setVisibility(View.GONE);
                    // Online mode shows the membership prompt; otherwise a welcome line is built
                    // from the app name resource.
                    if (AdOptionUtil.INSTANCE.appIsOnline()) {
                        tv_vip_desc.setText("您还不是会员，尽快开通享受权益吧～");
                    } else {
                        tv_vip_desc.setText("欢迎使用" + getString(R.string.app_name) + "~");
                    }
                    tv_member_state.setText("会员尊享版");
                    tv_member_time.setText("升级纯净尊享版享受更多专属特权");
                }
            });
        } else {

            // Every view the logged-in branch can change is reset here, so a logout leaves no
            // name, avatar or member state from the previous user.
            requireActivity().runOnUiThread(() -> {
                ic_user_face.setImageResource(com.welsalia.frame.R.mipmap.logo);
                tv_vip_desc.setVisibility(View.GONE);
                tv_btn_openvip.setVisibility(View.VISIBLE);
                tv_member_visible.setVisibility(View.GONE);
                tv_user_name.setText("未登录");
                tv_member_state.setText("会员尊享版");
                tv_member_time.setText("升级纯净尊享版享受更多专属特权");
            });

        }
    }
}
