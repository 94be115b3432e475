/*
 * Binds each good's name and price into item_member_detail and gives the row at currIndex the
 * selected background. Goods whose limit-time switch is on also get a countdown title. One shared
 * timer, started by the first such row, counts mLeftMillis down from fifteen minutes and redraws
 * the whole list every second, so every limit-time row shows the same remaining time. setCurrIndex
 * does not redraw by itself; the caller must notify the adapter.
 */
package com.ralveza.lupingbj.adapter;

import android.os.CountDownTimer;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welsalia.common.data.bean.GoodInfo;
import com.ralveza.lupingbj.R;

import java.util.Locale;

/**
 * 会员商品列表：选中的商品高亮，限时商品显示倒计时
 */
public class MemberListAdapter extends BaseQuickAdapter<GoodInfo, BaseViewHolder> {
    private int currIndex;
    /**
     * 15 * 60 * 1000 = 900000 ms; the single timer starts from this value and writes each tick
     * back into it.
     */
    private long mLeftMillis = 15 * 60 * 1000L;
    private CountDownTimer mCountDownTimer;

    public MemberListAdapter(int currIndex) {
        super(R.layout.item_member_detail);
        this.currIndex = currIndex;
    }

    public int getCurrIndex() {
        return currIndex;
    }

    public void setCurrIndex(int currIndex) {
        this.currIndex = currIndex;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodInfo item) {
        helper.setText(R.id.tv_member_name, item.getName())
                .setText(R.id.tv_member_price, "¥" + item.getRealPrice());
        helper.getView(R.id.item_vip_pay).setBackgroundResource(helper.getLayoutPosition() == currIndex
                ? R.drawable.shape_member_detail_bg_sel : R.drawable.shape_member_detail_bg_nor);
        // Boolean.TRUE.equals treats a null switch as off.
        boolean limitTime = Boolean.TRUE.equals(item.getLimitTimeSwitch());
        helper.getView(R.id.tv_countdown_title).setVisibility(limitTime ? View.VISIBLE : View.GONE);
        if (limitTime) {
            long seconds = mLeftMillis / 1000;
            // Example: 754000 ms left gives 754 s, shown as 12:34.
            helper.setText(R.id.tv_countdown_title, String.format(Locale.CHINA, "限时特惠 %02d:%02d", seconds / 60, seconds % 60));
            startCountDown();
        }
    }

    private void startCountDown() {
        // Later binds return here, so only one timer is ever created. After finishCountDown the
        // field still holds the cancelled timer, so no new countdown starts.
        if (mCountDownTimer != null) {
            return;
        }
        mCountDownTimer = new CountDownTimer(mLeftMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mLeftMillis = millisUntilFinished;
                notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                mLeftMillis = 0;
                notifyDataSetChanged();
            }
        }.start();
    }

    public void finishCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }
}
