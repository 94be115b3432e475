/*
 * Integer event codes kept as public constants, grouped by feature in separate thousands ranges:
 * tab switch and logout at 6001 and 5001, recording at 4001 to 4007, projection at 2001 and 2002,
 * and the screenshot list at 3001. All values shown are distinct, so a new code placed in its
 * group's range will not clash with an existing one.
 */
package com.welsalia.frame.common;

public class BusEntity {
    /**
     * BUS_1 to BUS_8 are simply 1 through 8, well below every grouped code, which all start at
     * 2001 or higher.
     */
    public static final int BUS_1=1;
    public static final int BUS_2=2;
    public static final int BUS_3=3;
    public static final int BUS_4=4;
    public static final int BUS_5=5;
    public static final int BUS_6=6;
    public static final int BUS_7=7;
    public static final int BUS_8=8;


    //切换tab
    public static final int TAB_SWITCH = 6001;
    //退出登录
    public static final int User_Logout = 5001;

    //==================================================
    //====================== 精灵 =======================
    //=================================================

    //开始录制视频
    public static final int Start_Record_Cap = 4001;
    //暂停录制视频
    public static final int Pause_Record_Cap = 4002;
    //录制完成
    public static final int Record_Complete = 4003;
    //录制视频保存完毕
    public static final int Record_Save_Complete = 4004;
    //录制视频管理
    public static final int Record_Manage_Video = 4005;
    //导出视频成功
    public static final int EXPORT_VIDEO_SUCCESS = 4006;
    //刷新导出视频列表
    public static final int REFRESH_EXPORT_LIST = 4007;

    //==================================================
    //====================== 投影 =======================
    //=================================================

    //更新悬浮窗状态
    public static final int Update_Float_Windown_State = 2001;
    //更新投影状态
    public static final int Update_Projection_State = 2002;

    //==================================================
    //====================== 截屏识别 ===================
    //=================================================

    //更新截屏识别列表
    public static final int Update_Screen_Shot_List = 3001;


}
