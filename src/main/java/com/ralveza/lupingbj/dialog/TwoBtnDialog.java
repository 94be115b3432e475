/*
 * Generic confirm dialog with a title, a message and two buttons. The shorter buildDialog
 * overloads fill missing button labels with empty strings and chain into the four-argument
 * version, which stores everything in the arguments Bundle. convertView reads the values back and
 * only overrides the layout texts that are non-empty. Either button calls the optional
 * TwoBtnListener first and then dismisses.
 */
package com.ralveza.lupingbj.dialog;

import android.os.Bundle;
import android.widget.TextView;

import com.huawei.hms.videoeditor.rxbase.dialog.BaseDialog;
import com.huawei.hms.videoeditor.rxbase.dialog.ViewHolder;
import com.welsalia.frame.rxbase.utils.RxView;
import com.welsalia.frame.utils.Utils;
import com.ralveza.lupingbj.R;

public class TwoBtnDialog extends BaseDialog {

    private TextView tv_title, tv_show_msg, tv_sure, tv_cancel;
    private TwoBtnListener twoBtnListener;

    public static TwoBtnDialog buildDialog(String title, String msg) {
        // Both button labels are passed empty, so the layout's own labels are kept.
        return buildDialog(title, msg, "");
    }

    public static TwoBtnDialog buildDialog(String title, String msg, String sure) {
        return buildDialog(title, msg, sure, "");
    }

    public static TwoBtnDialog buildDialog(String title, String msg, String sure, String cancel) {
        TwoBtnDialog dialog = new TwoBtnDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("msg", msg);
        bundle.putString("sure", sure);
        bundle.putString("cancel", cancel);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {

        // getArguments() is used without a null check, so the dialog has to be created through
        // buildDialog.
        String title = getArguments().getString("title");
        String msg = getArguments().getString("msg");
        String sure = getArguments().getString("sure");
        String cancel = getArguments().getString("cancel");

        tv_title = holder.getView(R.id.tv_title);
        tv_show_msg = holder.getView(R.id.tv_show_msg);
        tv_sure = holder.getView(R.id.tv_sure);
        tv_cancel = holder.getView(R.id.tv_cancel);

        // Empty strings, as the shorter overloads pass, leave the layout text in place;
        // buildDialog("t", "m") keeps both default button labels.
        if (Utils.isNotEmpty(title)) {
            tv_title.setText(title);
        }
        if (Utils.isNotEmpty(msg)) {
            tv_show_msg.setText(msg);
        }
        if (Utils.isNotEmpty(sure)) {
            tv_sure.setText(sure);
        }
        if (Utils.isNotEmpty(cancel)) {
            tv_cancel.setText(cancel);
        }
        RxView.setOnClickListeners(view -> {
            int id = view.getId();
            if (id == R.id.tv_cancel) {
                // The callback runs before dismiss; with no listener set, the button just closes
                // the dialog.
                if (twoBtnListener != null) twoBtnListener.cancel();
                dismiss();
            } else if (id == R.id.tv_sure) {
                if (twoBtnListener != null) twoBtnListener.sure();
                dismiss();
            }
        }, tv_cancel, tv_sure);
    }

    public void setTwoBtnListener(TwoBtnListener listener) {
        this.twoBtnListener = listener;
    }

    public interface TwoBtnListener {
        void cancel();
        void sure();
    }

    @Override
    public int setUpLayoutId() {
        return R.layout.dialog_common_twobtn;
    }
}
