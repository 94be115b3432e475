/*
 * Shows a three-second countdown and runs the callback when it reaches zero. convertView resets
 * the count to 3 and runs tick at once. Each tick shows the current number, lowers it and reposts
 * itself on the main-thread handler a second later, so 3, 2 and 1 appear and the callback fires
 * about three seconds after opening. isRunning is true from convertView until the callback runs or
 * the view is destroyed.
 */
package com.ralveza.lupingbj.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.huawei.hms.videoeditor.rxbase.dialog.BaseDialog;
import com.huawei.hms.videoeditor.rxbase.dialog.ViewHolder;
import com.ralveza.lupingbj.R;

/**
 * Counts 3, 2, 1 a second apart before recording, then runs the callback.
 */
public class CountDownDialog extends BaseDialog {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable callback;
    private TextView tv_show_num;
    private int count;
    private boolean running;

    public static CountDownDialog buildDialog() {
        CountDownDialog dialog = new CountDownDialog();
        dialog.setArguments(new Bundle());
        return dialog;
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (count == 0) {
                running = false;
                if (callback != null) callback.run();
                return;
            }
            // Post-decrement shows the value before lowering it, so 3 displays first and count
            // reaches 0 just after 1 is shown.
            tv_show_num.setText(String.valueOf(count--));
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        tv_show_num = holder.getView(R.id.tv_show_num);
        count = 3;
        running = true;
        tick.run();
    }

    @Override
    public void onDestroyView() {
        // Closed before the end: the count stops and the callback never runs.
        handler.removeCallbacks(tick);
        running = false;
        super.onDestroyView();
    }

    public boolean isRunning() {
        return running;
    }

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public int setUpLayoutId() {
        return R.layout.dialog_count_down;
    }
}
