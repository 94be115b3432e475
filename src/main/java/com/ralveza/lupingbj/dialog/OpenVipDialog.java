/*
 * Dialog built on BaseDialog, which takes its layout from setUpLayoutId and hands the views to
 * convertView. There the vip row gets the clickListener inherited from the base class, and the
 * back and dismiss views both close the dialog.
 */
package com.ralveza.lupingbj.dialog;

import android.os.Bundle;
import android.view.View;

import com.huawei.hms.videoeditor.rxbase.dialog.BaseDialog;
import com.huawei.hms.videoeditor.rxbase.dialog.ViewHolder;
import com.ralveza.lupingbj.R;

public class OpenVipDialog extends BaseDialog {

    public static OpenVipDialog buildDialog() {
        OpenVipDialog dialog = new OpenVipDialog();
        // The empty Bundle means getArguments() returns a non-null value for this dialog.
        dialog.setArguments(new Bundle());
        return dialog;
    }

    @Override
    public int setUpLayoutId() {
        return R.layout.dialog_open_vip;
    }

    @Override
    public void convertView(ViewHolder holder, final BaseDialog dialog) {
        holder.getView(R.id.ll_vip).setOnClickListener(clickListener);
        holder.getView(R.id.tv_back).setOnClickListener(v -> onCancelClick(v));
        holder.getView(R.id.vip_dismiss).setOnClickListener(v -> onDismissClick(v));
    }

    private void onCancelClick(View v) {
        this.dismiss();
    }

    private void onDismissClick(View v) {
        this.dismiss();
    }
}
