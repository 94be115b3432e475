/*
 * Toast helpers: a plain short text toast, or one built from common_toast_layout with an icon
 * beside the message.
 */
package com.welsalia.frame.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welsalia.frame.R;

public class ToastUtil {
    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A toast with an icon beside the message (common_toast_layout).
     */
    public static void show(Context context, int iconRes, String msg) {
        // Inflated with no parent, so the layout root's own layout parameters are dropped.
        View view = LayoutInflater.from(context).inflate(R.layout.common_toast_layout, null);
        ((ImageView) view.findViewById(R.id.iv_show_icon)).setImageResource(iconRes);
        ((TextView) view.findViewById(R.id.tv_show_msg)).setText(msg);
        // A bare Toast needs setView before show; both variants use LENGTH_SHORT.
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
