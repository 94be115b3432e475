/*
 * Builds the ongoing recorder notification from a custom layout and delivers its button taps as
 * broadcasts within the app. showNotification wires all four buttons on every call and picks which
 * ones show by the state passed in. sendAction lets the in-app float views fire the same actions
 * without the notification.
 */
package com.ralveza.lupingbj.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import com.ralveza.lupingbj.R;

/**
 * The recorder's control notification. Its buttons send the actions MainActivity's receiver
 * handles: state 0 (idle) offers start and screenshot, state 1 (recording) start, pause and stop.
 */
public class NotificationUtils {
    /**
     * The receiving side must match these action strings exactly.
     */
    public static final String ACTION_START = "com.ralveza.lupingbj.service.action.start_record_screen";
    public static final String ACTION_PAUSE = "com.ralveza.lupingbj.service.action.pause_record_screen";
    public static final String ACTION_STOP = "com.ralveza.lupingbj.service.action.stop_record_screen";
    public static final String ACTION_SHOT = "com.ralveza.lupingbj.service.action.screen_shot";
    private static NotificationUtils instance;

    public static synchronized NotificationUtils getInstance() {
        if (instance == null) instance = new NotificationUtils();
        return instance;
    }

    /**
     * Sends one of the four actions to this app only.
     */
    public static void sendAction(Context context, String action) {
        // setPackage limits delivery to receivers in this app.
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()));
    }

    /**
     * Each button gets its own request code, 1 to 4, so the four PendingIntents stay separate.
     * FLAG_IMMUTABLE is required from Android 12 on. FLAG_UPDATE_CURRENT refreshes an existing
     * one.
     */
    private PendingIntent action(Context context, String action, int code) {
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, code, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public void showNotification(Context context, int state) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.view_common_notification_layout);
        // The start button is never hidden; only the other three change with state.
        views.setOnClickPendingIntent(R.id.tv_menu_01, action(context, ACTION_START, 1));
        views.setOnClickPendingIntent(R.id.tv_menu_02, action(context, ACTION_PAUSE, 2));
        views.setOnClickPendingIntent(R.id.tv_menu_03, action(context, ACTION_STOP, 3));
        views.setOnClickPendingIntent(R.id.tv_menu_04, action(context, ACTION_SHOT, 4));
        // Any state but 1, paused (2) included, shows the idle set.
        views.setViewVisibility(R.id.tv_menu_02, state == 1 ? View.VISIBLE : View.GONE);
        views.setViewVisibility(R.id.tv_menu_03, state == 1 ? View.VISIBLE : View.GONE);
        views.setViewVisibility(R.id.tv_menu_04, state == 1 ? View.GONE : View.VISIBLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(com.welsalia.frame.R.mipmap.icon_app)
                .setContent(views)
                .setOngoing(true);
        // Channels exist from Android 8.0 on. Creating the same channel id again keeps the
        // existing channel, so repeating it on every call adds no second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("notification_id", "notification_name", NotificationManager.IMPORTANCE_LOW));
            builder.setChannelId("notification_id");
        }
        // The fixed id 111 makes each call replace the notification already shown instead of
        // adding another.
        manager.notify(111, builder.build());
    }
}
