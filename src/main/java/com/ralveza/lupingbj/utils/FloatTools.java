/*
 * Sends the user to the overlay permission page in system settings. The package: URI makes the
 * page show this app's switch, and the answer comes back to the activity passed in.
 */
package com.ralveza.lupingbj.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class FloatTools {

    /**
     * Opens the system's overlay permission page; MainActivity reads the answer under 5004.
     */
    public static void requestOverlayPermission(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, 5004);
    }
}
