/*
 * Holds int codes that callers compare to tell message kinds apart, grouped by range: the 2000s,
 * 3000s, 4000s, 5000s and 6000s each cover one area.
 */
package com.huawei.hms.videoeditor.ui.common;

public class BusEntity {

    /**
     * Each BUS_ value equals its own suffix, so BUS_3 is 3, and none clash with the four-digit
     * codes below.
     */
    public static final int BUS_1 = 1;
    public static final int BUS_2 = 2;
    public static final int BUS_3 = 3;
    public static final int BUS_4 = 4;
    public static final int BUS_5 = 5;
    public static final int BUS_6 = 6;
    public static final int BUS_7 = 7;
    public static final int BUS_8 = 8;

    public static final int Update_Float_Windown_State = 2001;
    public static final int Update_Projection_State = 2002;

    public static final int Update_Screen_Shot_List = 3001;

    // Start recording
    public static final int Start_Record_Cap = 4001;
    // Pause recording
    public static final int Pause_Record_Cap = 4002;
    // Recording finished
    public static final int Record_Complete = 4003;
    // Recording saved
    public static final int Record_Save_Complete = 4004;

    /**
     * These continue the 4000 range after Record_Save_Complete, so a new code in this group would
     * take 4008.
     */
    public static final int Record_Manage_Video = 4005;
    public static final int EXPORT_VIDEO_SUCCESS = 4006;
    public static final int REFRESH_EXPORT_LIST = 4007;

    // After logging out
    public static final int User_Logout = 5001;

    public static final int TAB_SWITCH = 6001;
}
