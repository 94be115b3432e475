/*
 * Shows a list of goods fetched for the install channel and pays for the chosen one through
 * AhzyLib.INSTANCE.pay, using the WEPAY or ALIPAY channel. initGoodsInfo fills the adapter with
 * goods whose display switch is on and preselects a row. Tapping a row moves the adapter's current
 * index, and the confirm button pays for the item at that index. Pressing back outside guide mode
 * fetches the goods again and offers hidden goods in dialogs: first a limited-time one, then, when
 * that is closed, a retention one. A true payment result finishes the activity in all three pay
 * paths.
 */
package com.ralveza.lupingbj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welsalia.common.AhzyLib;
import com.welsalia.common.data.bean.GoodInfo;
import com.welsalia.common.data.bean.PayChannel;
import com.welsalia.common.module.web.WebPageFragment;
import com.welsalia.frame.base.BaseActivity;
import com.welsalia.frame.rxbase.utils.LogUtil;
import com.welsalia.frame.utils.ToastUtil;
import com.welsalia.frame.utils.Utils;
import com.ralveza.lupingbj.view.HeaderLayout;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.ralveza.lupingbj.R;
import com.ralveza.lupingbj.adapter.MemberListAdapter;
import com.ralveza.lupingbj.dialog.MemberCountDownDialog;
import com.ralveza.lupingbj.dialog.RetentionDialog;
import com.ralveza.lupingbj.utils.KotlinUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import timber.log.Timber;

@ContentView(R.layout.activity_member_detail)
public class MemberDetailActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.header_layout)
    HeaderLayout header_layout;
    @ViewInject(R.id.tv_sure_money)
    TextView tv_sure_money;
    @ViewInject(R.id.layout_wechat_pay)
    RelativeLayout layout_wechat_pay;
    @ViewInject(R.id.layout_ali_pay)
    RelativeLayout layout_ali_pay;
    @ViewInject(R.id.iv_wechat)
    ImageView iv_wechat;
    @ViewInject(R.id.iv_ali)
    ImageView iv_ali;
    @ViewInject(R.id.recyclerGoodsView)
    RecyclerView recyclerGoodsView;
    @ViewInject(R.id.tv_app_privacy)
    TextView tv_app_privacy;

    /**
     * Created in onViewCreated if absent. initGoodsInfo fills it later from the fetch callback,
     * and onDestroy stops its countdown.
     */
    private MemberListAdapter mListAdapter;
    /**
     * Row preselected in the list. It starts at 0 and initGoodsInfo overwrites it when a listed
     * good has its selected switch on; it is given to the adapter before any data exists.
     */
    private int mMemberIndex = 0;
    /**
     * Channel choice for the confirm button and the retention dialog: true selects WEPAY and false
     * selects ALIPAY. Only the two payment-row taps change it.
     */
    private boolean isWechatPay = true;
    /**
     * Read from the "guide" intent extra. When true, leaving through the header arrow or the back
     * key starts MainActivity before finishing.
     */
    private boolean guide = false;

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        guide = getIntent().getBooleanExtra("guide", false);
        // The header arrow finishes directly, so unlike the back key it never reaches exitPage's
        // offer dialogs.
        header_layout.setOnLeftImageViewClickListener(() -> {
            if (guide) {
                startActivity(new Intent(mContext, MainActivity.class));
            }
            finish();
        });
        if (mListAdapter == null) {
            // The adapter starts empty, with mMemberIndex as its current index; the goods arrive
            // later through initGoodsInfo.
            mListAdapter = new MemberListAdapter(mMemberIndex);
        }
        recyclerGoodsView.setAdapter(mListAdapter);
        // Tapping a row only moves the selection. Nothing is paid until tv_sure_money is tapped,
        // which reads getCurrIndex; the full refresh redraws both the old and the new selected
        // row.
        mListAdapter.setOnItemClickListener((adapter, view, position) -> {
            mListAdapter.setCurrIndex(position);
            mListAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Resolves the goods group key the same way as initGoodsInfo: the value of getUmengChannel is
     * looked up in the key table, and a null or empty result falls back to goodKey. The whole
     * fetched list goes to showCountDownDialog, which picks the hidden goods itself.
     */
    private void exitPage() {
        String goodKey = "1732350650332856322";
        Map<String, String> map = JSON.parseObject("{\"test\":\"1732350650332856322\", \"xiaomi\":\"1733056155216887810\", \"oppo\":\"1733056044449488897\", \"vivo\":\"1733055947326210050\", \"huawei\":\"1733056092948226050\", \"baidu\":\"1733056274293153794\", \"qq\":\"1733056002351284225\"}", Map.class);
        String iapKey = map.get(AhzyLib.INSTANCE.getUmengChannel(mContext));
        if (!Utils.isNotEmpty(iapKey)) {
            iapKey = goodKey;
        }
        //获取商品
        KotlinUtils.INSTANCE.getGoodList(iapKey, goodInfoList -> {
            Timber.e("=====获取商品信息======");
            Timber.e(new Gson().toJson(goodInfoList));
            showCountDownDialog(goodInfoList);
        });
    }

    /**
     * Offers the first good whose limit-time switch is TRUE and whose display switch is FALSE,
     * which is one kept out of the visible list. Because Boolean.TRUE/FALSE.equals is used, a null
     * switch matches neither case. Example: A (limit TRUE, display TRUE), B (limit TRUE, display
     * FALSE), C (limit FALSE, display FALSE) gives B here. If nothing matches, no dialog appears
     * and the back press leaves the page open.
     */
    private void showCountDownDialog(List<GoodInfo> goodInfoList) {
        GoodInfo countDownGoodInfo = null;
        for (int i = 0; i < goodInfoList.size(); i++) {
            if (Boolean.TRUE.equals(goodInfoList.get(i).getLimitTimeSwitch())) {
                if (Boolean.FALSE.equals(goodInfoList.get(i).getDisplaySwitch())) {
                    countDownGoodInfo = goodInfoList.get(i);
                    break;
                }
            }
        }
        if (countDownGoodInfo != null) {
            MemberCountDownDialog dialog = MemberCountDownDialog.buildDialog();
            dialog.setGoodInfo(countDownGoodInfo);
            dialog.setOutCancel(false)
                    .show(getSupportFragmentManager());
            // Copied into an effectively final local, because the lambda below cannot capture the
            // reassigned countDownGoodInfo.
            GoodInfo finalDialogGood = countDownGoodInfo;
            // The payment uses finalDialogGood and the channel flag the dialog reports, not this
            // page's isWechatPay. The goodInfo argument is only logged.
            dialog.setPayGoodsCallback((goodInfo, isWepay) -> {
                Timber.e("支付商品ID:" + goodInfo.getId() + "；是否微信支付：" + isWepay);
                AhzyLib.INSTANCE.pay(mContext, isWepay ? PayChannel.WEPAY : PayChannel.ALIPAY, finalDialogGood.getId(),
                        finalDialogGood.getRealPrice(), finalDialogGood.getReducedSwitch(), new Function3<Boolean, Integer, String, Unit>() {
                    @Override
                    public Unit invoke(Boolean aBoolean, Integer integer, String errorMsg) {
                        LogUtils.e("TAG", "aBoolean:" + aBoolean + ";errorMsg:" + errorMsg);
                        if (aBoolean) {
                            ToastUtil.show(mContext, "开通成功");
                            finish();
                        } else {
                            ToastUtil.show(mContext, "已取消支付");
                        }
                        // Returning null meets the Unit return type of Function3 when it is
                        // implemented from Java.
                        return null;
                    }
                });
            });
            // Closing the countdown dialog leads to the retention offer, built from the same
            // fetched list.
            dialog.setClickListener(v -> {
                if (v.getId() == R.id.iv_close) {
                    dialog.onDismiss();
                    showRetentionDialog(goodInfoList);
                }
            });
        }
    }


    /**
     * Same scan as showCountDownDialog, but it looks for a limit-time switch of FALSE; with the
     * list A, B, C above it picks C. If no good matches, closing the countdown dialog leaves the
     * page open with no further dialog.
     */
    private void showRetentionDialog(List<GoodInfo> goodInfoList) {
        GoodInfo retentionGoodInfo = null;
        for (int i = 0; i < goodInfoList.size(); i++) {
            if (Boolean.FALSE.equals(goodInfoList.get(i).getLimitTimeSwitch())) {
                if (Boolean.FALSE.equals(goodInfoList.get(i).getDisplaySwitch())) {
                    retentionGoodInfo = goodInfoList.get(i);
                    break;
                }
            }
        }
        if (retentionGoodInfo != null) {
            RetentionDialog dialog = RetentionDialog.buildDialog();
            dialog.setGoodInfo(retentionGoodInfo);
            dialog.setOutCancel(false)
                    .show(getSupportFragmentManager());
            GoodInfo finalDialogGood1 = retentionGoodInfo;
            dialog.setClickListener(v -> {
                // Unlike the countdown dialog, this pays through the channel selected on the page
                // with isWechatPay.
                if (v.getId() == R.id.tv_btn_pay) {
                    AhzyLib.INSTANCE.pay(mContext, isWechatPay ? PayChannel.WEPAY : PayChannel.ALIPAY, finalDialogGood1.getId(),
                            finalDialogGood1.getRealPrice(), finalDialogGood1.getReducedSwitch(),
                            new Function3<Boolean, Integer, String, Unit>() {
                                @Override
                                public Unit invoke(Boolean aBoolean, Integer integer, String errorMsg) {
                                    LogUtils.e("TAG", "aBoolean:" + aBoolean + ";errorMsg:" + errorMsg);
                                    if (aBoolean) {
                                        ToastUtil.show(mContext, "开通成功");
                                        finish();
                                    } else {
                                        ToastUtil.show(mContext, "已取消支付");
                                    }
                                    return null;
                                }
                            });
                } else if (v.getId() == R.id.iv_dialog_close) {
                    dialog.dismiss();
                    finish();
                }
            });
        }
    }

    @Override
    protected void initData() {
        // Fills the adapter made in onViewCreated; initGoodsInfo skips the update if mListAdapter
        // is still null.
        initGoodsInfo();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        layout_wechat_pay.setOnClickListener(this);
        layout_ali_pay.setOnClickListener(this);
        tv_app_privacy.setOnClickListener(this);
        tv_sure_money.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Pays for the row at the adapter's current index. If getItem returns null, nothing
        // happens.
        if (id == R.id.tv_sure_money) {
            if (mListAdapter == null) {
                return;
            }
            GoodInfo goodInfo = mListAdapter.getItem(mListAdapter.getCurrIndex());
            if (goodInfo != null) {
                AhzyLib.INSTANCE.pay(mContext, isWechatPay ? PayChannel.WEPAY : PayChannel.ALIPAY, goodInfo.getId(),
                        goodInfo.getRealPrice(), goodInfo.getReducedSwitch(),
                        new Function3<Boolean, Integer, String, Unit>() {
                            @Override
                            public Unit invoke(Boolean aBoolean, Integer integer, String errorMsg) {
                                LogUtils.e("TAG", "aBoolean:" + aBoolean + ";errorMsg:" + errorMsg);
                                if (aBoolean) {
                                    ToastUtil.show(mContext, "开通成功");
                                    finish();
                                } else {
                                    ToastUtil.show(mContext, "已取消支付");
                                }
                                return null;
                            }
                        });
            }

        } else if (id == R.id.tv_app_privacy) {
            // Opens the membership policy page in WebPageFragment with a fixed address and title.
            WebPageFragment.Companion.start(mContext, "http://agreements.example:8080/#/news/members_agreement/vivo/593", "会员服务政策", false, null, true, true);

        } else if (id == R.id.layout_wechat_pay) {
            isWechatPay = true;
            runOnUiThread(() -> {
                iv_wechat.setImageResource(R.mipmap.ic_check_sel);
                iv_ali.setImageResource(R.mipmap.ic_check_nor);
            });

        } else if (id == R.id.layout_ali_pay) {
            isWechatPay = false;
            runOnUiThread(() -> {
                iv_ali.setImageResource(R.mipmap.ic_check_sel);
                iv_wechat.setImageResource(R.mipmap.ic_check_nor);
            });
        }
    }

    /**
     * 初始化商品信息
     */
    private void initGoodsInfo() {
        // The channel name from getUmengChannel selects a group key from the table below; an
        // absent or empty entry falls back to goodKey.
        String goodKey = "1732350650332856322";
        Map<String, String> map = JSON.parseObject("{\"test\":\"1732350650332856322\", \"xiaomi\":\"1733056155216887810\", \"oppo\":\"1733056044449488897\", \"vivo\":\"1733055947326210050\", \"huawei\":\"1733056092948226050\", \"baidu\":\"1733056274293153794\", \"qq\":\"1733056002351284225\"}", Map.class);
        String iapKey = map.get(AhzyLib.INSTANCE.getUmengChannel(mContext));
        if (!Utils.isNotEmpty(iapKey)) {
            iapKey = goodKey;
        }
        //获取商品
        KotlinUtils.INSTANCE.getGoodList(iapKey, goodInfoList -> {
            List<GoodInfo> memberList = new ArrayList<>();
            // An empty result is logged and returns, leaving the adapter and mMemberIndex
            // unchanged.
            if (goodInfoList.size() == 0) {
                LogUtil.e("TAG", "good size is empty");
                return;
            }
            LogUtil.e("TAG", "商品组信息：\r\n" + new Gson().toJson(goodInfoList));
            // Only goods with the display switch on are listed. If several listed goods are
            // marked selected, the last one wins; if none is, the previous index stays.
            for (int i = 0; i < goodInfoList.size(); i++) {
                if (Boolean.TRUE.equals(goodInfoList.get(i).getDisplaySwitch())) {
                    memberList.add(goodInfoList.get(i));
                    if (Boolean.TRUE.equals(goodInfoList.get(i).getSelectedSwitch())) {
                        // Example: goods X (shown), Y (hidden), Z (shown, selected) give
                        // memberList [X, Z] and mMemberIndex 1. The index points into memberList,
                        // not goodInfoList.
                        mMemberIndex = memberList.size() - 1;
                    }
                }

            }
            // Adapter updates are posted with runOnUiThread. The index is set before setNewData so
            // that the refresh draws the chosen row.
            runOnUiThread(() -> {
                if (mListAdapter != null) {
                    mListAdapter.setCurrIndex(mMemberIndex);
                    mListAdapter.setNewData(memberList);
                }
            });
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In guide mode back opens MainActivity and finishes. Otherwise the page stays and
        // exitPage runs, so the page then closes only through a payment or the retention dialog's
        // close. Both branches return false and skip super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (guide) {
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
                return false;
            }
            exitPage();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the adapter's countdown through finishCountDown when the activity is destroyed.
        if (mListAdapter != null) {
            mListAdapter.finishCountDown();
        }
    }

}
