/*
 * Offers one good at a limited-time price with a ten-minute countdown and a choice of WeChat or
 * Alipay. convertView fills the title and price from goodInfo and wires the close, channel and pay
 * clicks. It also starts a CountDownTimer that writes minutes and seconds into two text views
 * every second; the timer is cancelled when the view is destroyed. Payment itself is left to
 * PayGoodsCallback, which receives the good and whether WeChat is chosen.
 */
package com.ralveza.lupingbj.dialog;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hms.videoeditor.rxbase.dialog.BaseDialog;
import com.huawei.hms.videoeditor.rxbase.dialog.ViewHolder;
import com.welsalia.common.data.bean.GoodInfo;
import com.ralveza.lupingbj.R;

import java.util.Locale;

/**
 * 限时优惠弹框：倒计时，选择微信或支付宝后交给 PayGoodsCallback 支付
 */
public class MemberCountDownDialog extends BaseDialog {
    private GoodInfo goodInfo;
    /**
     * Stays on WeChat until a channel row is tapped.
     */
    private boolean isWePay = true;
    private PayGoodsCallback payGoodsCallback;
    private CountDownTimer countDownTimer;
    private TextView tv_time_01, tv_time_02;
    private ImageView iv_select_wechat, iv_select_ali;

    public static MemberCountDownDialog buildDialog() {
        MemberCountDownDialog dialog = new MemberCountDownDialog();
        dialog.setArguments(new Bundle());
        return dialog;
    }

    public void setGoodInfo(GoodInfo goodInfo) {
        this.goodInfo = goodInfo;
    }

    public void setPayGoodsCallback(PayGoodsCallback payGoodsCallback) {
        this.payGoodsCallback = payGoodsCallback;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        tv_time_01 = holder.getView(R.id.tv_time_01);
        tv_time_02 = holder.getView(R.id.tv_time_02);
        iv_select_wechat = holder.getView(R.id.iv_select_wechat);
        iv_select_ali = holder.getView(R.id.iv_select_ali);
        holder.getView(R.id.iv_close).setOnClickListener(clickListener);
        // setGoodInfo must be called before the dialog builds its view, or the title and price
        // keep their layout text.
        if (goodInfo != null) {
            ((TextView) holder.getView(R.id.tv_show_title)).setText(goodInfo.getName());
            ((TextView) holder.getView(R.id.tv_member_price)).setText("¥" + goodInfo.getRealPrice());
        }
        holder.getView(R.id.layout_pay_wechat).setOnClickListener(v -> setWePay(true));
        holder.getView(R.id.layout_pay_ali).setOnClickListener(v -> setWePay(false));
        holder.getView(R.id.tv_btn_pay).setOnClickListener(v -> {
            // A tap does nothing without both a callback and a good, and the dialog stays open
            // either way.
            if (payGoodsCallback != null && goodInfo != null) {
                payGoodsCallback.payGoods(goodInfo, isWePay);
            }
        });
        // Fills the fields before the timer starts, so 10:00 shows from the first frame.
        showLeftTime(10 * 60 * 1000L);
        countDownTimer = new CountDownTimer(10 * 60 * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showLeftTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                showLeftTime(0);
            }
        }.start();
    }

    private void setWePay(boolean wePay) {
        isWePay = wePay;
        iv_select_wechat.setImageResource(wePay ? R.mipmap.ic_check_sel : R.mipmap.ic_check_nor);
        iv_select_ali.setImageResource(wePay ? R.mipmap.ic_check_nor : R.mipmap.ic_check_sel);
    }

    /**
     * Example: 125000 ms is 125 s, shown as 02 and 05.
     */
    private void showLeftTime(long millis) {
        long seconds = millis / 1000;
        tv_time_01.setText(String.format(Locale.CHINA, "%02d", seconds / 60));
        tv_time_02.setText(String.format(Locale.CHINA, "%02d", seconds % 60));
    }

    public void onDismiss() {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops onTick from writing into views whose dialog is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public int setUpLayoutId() {
        return R.layout.dialog_member_countdown;
    }

    public interface PayGoodsCallback {
        void payGoods(GoodInfo goodInfo, boolean isWePay);
    }
}
