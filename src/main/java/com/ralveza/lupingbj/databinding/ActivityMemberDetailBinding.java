/*
 * Binds the VIP page layout to two variables. Page supplies the click handlers for the WeChat row,
 * the Alipay row and the confirm button. The view model's oPayChannel LiveData decides which check
 * mark is selected. Setting either variable marks the binding dirty and requests a rebind.
 * executeBindings then rewires the listeners and registers the LiveData as local field 0, so a
 * change of pay channel calls onFieldChange and leads to another rebind.
 */
package com.ralveza.lupingbj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.ralveza.lupingbj.R;
import com.welsalia.common.data.bean.PayChannel;
import com.welsalia.common.module.mine.vip.AhzyVipFragment;
import com.welsalia.common.module.mine.vip.AhzyVipViewModel;
import com.welsalia.frame.BR;

/**
 * Data-binding class for R.layout.activity_member_detail as the VIP page shows it: the page's pay
 * handlers on the channel rows and the pay button, the check marks from viewModel.oPayChannel.
 */
public class ActivityMemberDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAli;

  @NonNull
  public final ImageView ivWechat;

  @NonNull
  public final RelativeLayout layoutAliPay;

  @NonNull
  public final RelativeLayout layoutWechatPay;

  @NonNull
  public final RecyclerView recyclerGoodsView;

  @NonNull
  public final TextView tvAppPrivacy;

  @NonNull
  public final TextView tvSureMoney;

  @Nullable
  protected AhzyVipFragment<?, ?> mPage;

  @Nullable
  protected AhzyVipViewModel mViewModel;

  private boolean mDirty;

  protected ActivityMemberDetailBinding(@NonNull View root) {
    // The third argument reserves one local field slot, used by the pay-channel LiveData
    // registration.
    super(null, root, 1);
    this.ivAli = root.findViewById(R.id.iv_ali);
    this.ivWechat = root.findViewById(R.id.iv_wechat);
    this.layoutAliPay = root.findViewById(R.id.layout_ali_pay);
    this.layoutWechatPay = root.findViewById(R.id.layout_wechat_pay);
    this.recyclerGoodsView = root.findViewById(R.id.recyclerGoodsView);
    this.tvAppPrivacy = root.findViewById(R.id.tv_app_privacy);
    this.tvSureMoney = root.findViewById(R.id.tv_sure_money);
    setRootTag(root);
    // Marks the binding dirty from the start, so the first pass applies the initial state.
    invalidateAll();
  }

  public void setPage(@Nullable AhzyVipFragment<?, ?> page) {
    this.mPage = page;
    invalidateAll();
  }

  public void setViewModel(@Nullable AhzyVipViewModel viewModel) {
    this.mViewModel = viewModel;
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Unknown ids return false, so the caller knows the variable was not taken.
    if (BR.page == variableId) setPage((AhzyVipFragment<?, ?>) variable);
    else if (BR.viewModel == variableId) setViewModel((AhzyVipViewModel) variable);
    else return false;
    return true;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirty = true;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirty;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Any change of the registered LiveData sets dirty and returns true, which tells the base
    // class to schedule a rebind.
    synchronized (this) {
      mDirty = true;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Cleared before binding, so a change arriving during the pass marks the binding dirty
      // again.
      mDirty = false;
    }
    AhzyVipFragment<?, ?> page = mPage;
    // With no page set, the listeners from an earlier pass stay in place.
    if (page != null) {
      layoutWechatPay.setOnClickListener(page::onClickWePay);
      layoutAliPay.setOnClickListener(page::onClickAliPay);
      tvSureMoney.setOnClickListener(page::onClickPay);
    }
    MutableLiveData<PayChannel> payChannel = mViewModel == null ? null : mViewModel.getOPayChannel();
    // Passing null drops any earlier registration, so swapping view models stops observing the old
    // LiveData.
    updateLiveDataRegistration(0, payChannel);
    // WeChat is the default: a null LiveData or a WEPAY value selects it, and any other value,
    // including a null value, selects Alipay.
    boolean wePay = payChannel == null || payChannel.getValue() == PayChannel.WEPAY;
    ivWechat.setImageResource(wePay ? R.mipmap.ic_check_sel : R.mipmap.ic_check_nor);
    ivAli.setImageResource(wePay ? R.mipmap.ic_check_nor : R.mipmap.ic_check_sel);
  }

  @NonNull
  public static ActivityMemberDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflated unattached so bind receives the layout's own root; attaching is then done by hand
    // when asked.
    View view = inflater.inflate(R.layout.activity_member_detail, root, false);
    if (attachToRoot) root.addView(view);
    return bind(view);
  }

  @NonNull
  public static ActivityMemberDetailBinding bind(@NonNull View view) {
    return new ActivityMemberDetailBinding(view);
  }
}
