/*
 * Sets the status bar colour and icon tint of an activity's window. With fullScreen,
 * setStatusBarColor replaces all system UI flags, so call it before setLightStatusBar or the light
 * flag is lost.
 */
package com.ralveza.lupingbj.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

public class StatusBarUtil {
    /**
     * Colours the status bar; with fullScreen the content is also laid out under it.
     */
    public static void setStatusBarColor(Activity activity, boolean fullScreen, int colorRes) {
        Window window = activity.getWindow();
        // The window must draw the system bar background for setStatusBarColor to show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        if (fullScreen) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * Dark status bar icons on a light background when light is true (API 23+).
     */
    public static void setLightStatusBar(boolean light, Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decor = activity.getWindow().getDecorView();
        // Read first so that only the light-icon bit changes and the layout flags stay.
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
