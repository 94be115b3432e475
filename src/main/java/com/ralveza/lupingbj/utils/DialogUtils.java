/*
 * Keeps a single static ProgressDialog so that any screen can show it or close it.
 */
package com.ralveza.lupingbj.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One progress dialog at a time, shown with a message until dismiss().
 */
public class DialogUtils {

    private static ProgressDialog progressDialog;

    public static void showProgressDialogWithMessage(Context context, String message) {
        dismiss();
        // Indeterminate and not cancelable, so only dismiss() closes it; any earlier dialog was
        // closed just before.
        progressDialog = ProgressDialog.show(context, null, message, true, false);
    }

    public static void dismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
