/*
 * Shows a two-button confirmation dialog from its own layout. Tapping either button calls the
 * matching method of the attached TwoBtnDialog.TwoBtnListener and then dismisses the dialog. Views
 * are bound in convertView, and the listener is read only at click time.
 */
package com.ralveza.lupingbj.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.hms.videoeditor.rxbase.dialog.BaseDialog;
import com.huawei.hms.videoeditor.rxbase.dialog.ViewHolder;
import com.welsalia.frame.rxbase.utils.RxView;
import com.ralveza.lupingbj.R;

public class WaiverOfferDialog extends BaseDialog {
    private TwoBtnDialog.TwoBtnListener twoBtnListener;
    private TextView tv_cancel;
    private TextView tv_sure;

    /**
     * Attaches an empty argument bundle so the fragment has arguments even though no values are
     * passed in.
     */
    public static WaiverOfferDialog buildDialog() {
        WaiverOfferDialog dialog = new WaiverOfferDialog();
        dialog.setArguments(new Bundle());
        return dialog;
    }

    @Override
    public int setUpLayoutId() {
        return R.layout.dialog_waiver_of_offer;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        tv_sure = holder.getView(R.id.tv_sure);
        tv_cancel = holder.getView(R.id.tv_cancel);

        // Both buttons notify the listener before dismissing. With no listener set, a tap only
        // closes the dialog. Because the field is read inside the click handler, setTwoBtnListener
        // can be called before or after the dialog is shown.
        RxView.setOnClickListeners(v -> {
            if (v.getId() == R.id.tv_cancel) {
                if (twoBtnListener != null) {
                    twoBtnListener.cancel();
                }
                dismiss();
            } else if (v.getId() == R.id.tv_sure) {
                if (twoBtnListener != null) {
                    twoBtnListener.sure();
                }
                dismiss();
            }
        }, tv_cancel, tv_sure);
    }

    /**
     * Takes TwoBtnDialog's listener type, so a listener written for TwoBtnDialog can be reused
     * here.
     */
    public void setTwoBtnListener(TwoBtnDialog.TwoBtnListener listener) {
        this.twoBtnListener = listener;
    }

    public interface TwoBtnListener {
        public void cancel();
        public void sure();
    }
}
