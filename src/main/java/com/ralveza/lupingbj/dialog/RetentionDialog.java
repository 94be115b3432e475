/*
 * Shows a product offer built from a GoodInfo: its name becomes the title and its real price
 * becomes the pay button label. The GoodInfo is passed through setGoodInfo rather than the
 * arguments, so it must be set before the view is built. The pay button and the close icon both
 * use the clickListener inherited from BaseDialog.
 */
package com.ralveza.lupingbj.dialog;

import android.os.Bundle;
import android.widget.TextView;

import com.welsalia.common.data.bean.GoodInfo;
import com.huawei.hms.videoeditor.rxbase.dialog.BaseDialog;
import com.huawei.hms.videoeditor.rxbase.dialog.ViewHolder;
import com.ralveza.lupingbj.R;

/**
 * 挽留弹框：
 */
public class RetentionDialog extends BaseDialog {

    private TextView tv_show_title, tv_btn_pay;

    private GoodInfo goodInfo;

    public static RetentionDialog buildDialog() {
        RetentionDialog dialog = new RetentionDialog();
        dialog.setArguments(new Bundle());
        return dialog;
    }

    public void setGoodInfo(GoodInfo goodInfo) {
        this.goodInfo = goodInfo;
    }


    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        tv_show_title = holder.getView(R.id.tv_show_title);
        tv_btn_pay = holder.getView(R.id.tv_btn_pay);

        tv_btn_pay.setOnClickListener(clickListener);
        holder.getView(R.id.iv_dialog_close).setOnClickListener(clickListener);

        if (goodInfo != null) {
            tv_show_title.setText(goodInfo.getName());
            // A real price of 9.9 gives the label "9.9元立即开通"; with no GoodInfo, the layout's own
            // texts remain.
            tv_btn_pay.setText(goodInfo.getRealPrice() + "元立即开通");
        }
    }


    @Override
    public int setUpLayoutId() {
        return R.layout.dialog_retention_layout;
    }

}
