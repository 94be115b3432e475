/*
 * Manages three overlay views shown over other apps. Each is shown by adding it to the
 * WindowManager and hidden by removing it. Taps move between them: the normal button leads to the
 * menu when idle or to the run view otherwise, and the menu's start and the run view's stop lead
 * on again. Every switch first calls removeFloatWindowView, which keeps one view on screen.
 * Recording is driven by broadcasts to the app, and RecordSManage's state decides which view to
 * show.
 */
package com.ralveza.lupingbj.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralveza.lupingbj.R;

/**
 * The float windows over other apps: the normal button, the menu (start, screenshot, home) and the
 * running view (pause/continue, stop). Only one is shown at a time; its buttons send the same
 * actions as the notification.
 */
public class WindowManagerHelper {
    private static WindowManagerHelper instance;
    /**
     * Each field is non-null exactly while its view is added; remove() returning null resets it.
     */
    private View normalView, menuView, runView;

    public static synchronized WindowManagerHelper getInstance() {
        if (instance == null) instance = new WindowManagerHelper();
        return instance;
    }

    public boolean isShowNormalView() {
        return normalView != null;
    }

    private View add(Context context, int layout) {
        // TYPE_APPLICATION_OVERLAY from Android 8.0 and TYPE_PHONE before it; both need the
        // overlay permission. FLAG_NOT_FOCUSABLE lets key input go to the app underneath.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Pinned to the right edge and centred vertically.
        lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        // Inflated with the application context passed in, so the view does not depend on any
        // screen.
        View view = LayoutInflater.from(context).inflate(layout, null);
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(view, lp);
        return view;
    }

    private View remove(View view) {
        if (view != null) {
            ((WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(view);
        }
        // Returns null so callers clear their field in the same assignment.
        return null;
    }

    /**
     * The normal button; a tap opens the menu, or the running view while recording.
     */
    public void showFloatWindowView(Activity activity) {
        // Prevents a second button from being added.
        if (normalView != null) return;
        // The windows use the application context. The activity is kept only to pass on to the
        // next view.
        Context context = activity.getApplicationContext();
        normalView = add(context, R.layout.view_window_normal_layout);
        normalView.setOnClickListener(v -> {
            // Removing first keeps one view on screen.
            removeFloatWindowView();
            // State 0, which also covers no bound service, opens the menu; recording or paused
            // opens the run view.
            if (RecordSManage.getInstance().getRecordState() == 0) {
                showMenuWindowView(activity);
            } else {
                showRunWindowView(activity);
            }
        });
    }

    public void showMenuWindowView(Activity activity) {
        if (menuView != null) return;
        Context context = activity.getApplicationContext();
        menuView = add(context, R.layout.view_window_menu_layout);
        // Start switches to the run view at once, before the broadcast has started anything.
        menuView.findViewById(R.id.tv_menu_state).setOnClickListener(v -> {
            removeFloatWindowView();
            showRunWindowView(activity);
            NotificationUtils.sendAction(context, NotificationUtils.ACTION_START);
        });
        menuView.findViewById(R.id.tv_menu_snshot).setOnClickListener(v -> {
            removeFloatWindowView();
            NotificationUtils.sendAction(context, NotificationUtils.ACTION_SHOT);
        });
        menuView.findViewById(R.id.tv_menu_home).setOnClickListener(v -> {
            removeFloatWindowView();
            showFloatWindowView(activity);
            // The launcher's intent brings the app's task back to the front.
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        });
    }

    /**
     * Has no guard against a second run view; every caller removes the shown view first.
     */
    private void showRunWindowView(Activity activity) {
        Context context = activity.getApplicationContext();
        runView = add(context, R.layout.view_window_run_layout);
        TextView state = runView.findViewById(R.id.tv_menu_state);
        state.setOnClickListener(v -> {
            // Pauses while recording, records the next segment while paused.
            boolean pause = RecordSManage.getInstance().getRecordState() == 1;
            NotificationUtils.sendAction(context, pause ? NotificationUtils.ACTION_PAUSE : NotificationUtils.ACTION_START);
            // The label names the next action: 继续 after a pause, 暂停 after a start.
            state.setText(pause ? "继续" : "暂停");
        });
        runView.findViewById(R.id.tv_menu_complete).setOnClickListener(v -> {
            // The stop action goes out before the views change, and then the normal button
            // returns.
            NotificationUtils.sendAction(context, NotificationUtils.ACTION_STOP);
            removeFloatWindowView();
            showFloatWindowView(activity);
        });
    }

    /**
     * Removes whichever float window is shown.
     */
    public void removeFloatWindowView() {
        // Each view is removed only if shown, so calling this with none shown does nothing.
        normalView = remove(normalView);
        menuView = remove(menuView);
        runView = remove(runView);
    }
}
