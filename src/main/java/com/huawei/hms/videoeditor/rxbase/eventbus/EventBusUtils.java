/*
 * Thin wrapper over the default `EventBus` instance. `register` and `unregister` check the current
 * registration first, so repeated calls do nothing. Events are limited to `BaseEvent`.
 */
package com.huawei.hms.videoeditor.rxbase.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * 使用eventbus组件
 */

public class EventBusUtils {
    public static void register(Object object) {
        if (!isRegister(object)) {
            EventBus.getDefault().register(object);
        }
    }

    public static boolean isRegister(Object object) {
        return EventBus.getDefault().isRegistered(object);
    }

    public static void unregister(Object object) {
        if (isRegister(object)) {
            EventBus.getDefault().unregister(object);
        }
    }

    public static void sendEvent(BaseEvent event) {
        EventBus.getDefault().post(event);
    }

    public static void sendStickyEvent(BaseEvent event) {
        // `EventBus` keeps the latest sticky event of each class and delivers it to sticky
        // subscribers that register later.
        EventBus.getDefault().postSticky(event);
    }
}
