/*
 * Prompt with cancel and open buttons plus a do-not-show-again checkbox. Each button calls the
 * matching UseAlertListener method when one is set and then dismisses. The checkbox swaps its own
 * icon and posts a BaseEvent with code 4 carrying its new state on every change. The subscriber
 * therefore learns the choice whether or not a button is pressed afterwards.
 */
package com.ralveza.lupingbj.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.hms.videoeditor.rxbase.dialog.BaseDialog;
import com.huawei.hms.videoeditor.rxbase.dialog.ViewHolder;
import com.huawei.hms.videoeditor.rxbase.eventbus.BaseEvent;
import com.huawei.hms.videoeditor.rxbase.eventbus.EventBusUtils;
import com.welsalia.frame.rxbase.utils.RxView;
import com.ralveza.lupingbj.R;

public class UseAlertDialog extends BaseDialog {
    private Activity activity;
    private TextView tv_cancel, tv_open;
    private CheckBox checkbox;
    private UseAlertListener useAlertListener;

    /**
     * The framework re-creates a shown dialog through this one, e.g. after a rotation.
     */
    public UseAlertDialog() {
    }

    /**
     * This is the only place in the class where activity and mContext are assigned.
     */
    public UseAlertDialog(Activity activity) {
        this.activity = activity;
        mContext = activity;
    }

    /**
     * The factory goes through the Activity constructor, so the context is set before the dialog
     * is shown.
     */
    public static UseAlertDialog buildDialog(Activity activity) {
        UseAlertDialog dialog = new UseAlertDialog(activity);
        dialog.setArguments(new Bundle());
        return dialog;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {

        tv_cancel = holder.getView(R.id.tv_cancel);
        tv_open = holder.getView(R.id.tv_open);
        checkbox = holder.getView(R.id.checkbox);

        RxView.setOnClickListeners(view -> {
            int id = view.getId();
            if (id == R.id.tv_cancel) {
                if (useAlertListener != null) useAlertListener.cancel();
                dismiss();
            } else if (id == R.id.tv_open) {
                if (useAlertListener != null) useAlertListener.open();
                dismiss();
            }
        }, tv_cancel, tv_open);

        // The listener fires on each toggle, so checking and then unchecking sends two events, the
        // last one carrying false.
        checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                checkbox.setButtonDrawable(R.mipmap.icon_check_selected);
            } else {
                checkbox.setButtonDrawable(R.mipmap.icon_check_normal);
            }
            //不再提示
            EventBusUtils.sendEvent(new BaseEvent(4, isChecked));
        });
    }

    public void setUseAlertListener(UseAlertListener listener) {
        this.useAlertListener = listener;
    }

    public interface UseAlertListener {
        void cancel();

        void open();
    }

    @Override
    public int setUpLayoutId() {
        return R.layout.dialog_use_alert;
    }
}
