/*
 * Binds one item_member_detail row to a GoodInfoWrap: the good's name, its real price after a yuan
 * sign, and the selected or normal background from isSelected. setViewModel marks the binding
 * dirty and requests a rebind. Nothing observes the wrap itself, so a change in its selection
 * shows only after setViewModel or invalidateAll runs again.
 */
package com.ralveza.lupingbj.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralveza.lupingbj.R;
import com.welsalia.common.module.mine.vip.GoodInfoWrap;
import com.welsalia.frame.BR;

/**
 * Data-binding class for R.layout.item_member_detail: a good's name and price, highlighted when
 * selected (variable viewModel).
 */
public class ItemMemberDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout itemVipPay;

  @NonNull
  public final TextView tvMemberName;

  @NonNull
  public final TextView tvMemberPrice;

  @Nullable
  protected GoodInfoWrap mViewModel;

  private boolean mDirty;

  protected ItemMemberDetailBinding(@NonNull View root) {
    // Zero local field slots: nothing observable is registered, which matches onFieldChange always
    // returning false.
    super(null, root, 0);
    this.itemVipPay = root.findViewById(R.id.item_vip_pay);
    this.tvMemberName = root.findViewById(R.id.tv_member_name);
    this.tvMemberPrice = root.findViewById(R.id.tv_member_price);
    // No invalidateAll here, so a fresh binding has no pending work until a view model is set.
    setRootTag(root);
  }

  public void setViewModel(@Nullable GoodInfoWrap viewModel) {
    this.mViewModel = viewModel;
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.viewModel != variableId) return false;
    setViewModel((GoodInfoWrap) variable);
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
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirty = false;
    }
    // With a null view model the views keep whatever they last showed.
    if (mViewModel == null) return;
    tvMemberName.setText(mViewModel.getGoodInfo().getName());
    // The price is concatenated as is, so a real price of 19.9 shows as ¥19.9.
    tvMemberPrice.setText("¥" + mViewModel.getGoodInfo().getRealPrice());
    itemVipPay.setBackgroundResource(mViewModel.isSelected()
        ? R.drawable.shape_member_detail_bg_sel : R.drawable.shape_member_detail_bg_nor);
  }

  @NonNull
  public static ItemMemberDetailBinding bind(@NonNull View view) {
    return new ItemMemberDetailBinding(view);
  }
}
