package com.huawei.hms.videoeditor.rxbase.eventbus;

import o00Oo0o0.OooOo00_2;

/**
 * 使用eventbus组件
 */

public class EventBusUtils {
    /**
     * Skips the call when isRegister already reports true, so repeated calls do nothing more.
     */
    public static void register(Object object) {
        if (!isRegister(object)) {
            OooOo00_2.OooO0OO().OooOOo0(object);
        }
    }

    public static boolean isRegister(Object object) {
        return OooOo00_2.OooO0OO().OooOO0(object);
    }

    /**
     * Only calls through when isRegister reports true.
     */
    public static void unregister(Object object) {
        if (isRegister(object)) {
            OooOo00_2.OooO0OO().OooOOoo(object);
        }
    }

    public static void sendEvent(BaseEvent event) {
        OooOo00_2.OooO0OO().OooOO0o(event);
    }

    public static void sendStickyEvent(BaseEvent event) {
        OooOo00_2.OooO0OO().OooOOOO(event);
    }
}
