/*
 * Null-aware emptiness checks and a plain-text clipboard copy.
 */
package com.welsalia.frame.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class Utils {
    public static boolean isEmpty(String str) {
        // Does not trim, so " " counts as not empty.
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static void copyToClipboardMsg(Context context, String msg) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has a null label and replaces the current primary clip.
        cm.setPrimaryClip(ClipData.newPlainText(null, msg));
    }
}
