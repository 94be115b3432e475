/*
 * Declares the data-binding type for the fragment_mine layout. It keeps a final reference to each
 * identified view, plus two bindable variables: a MineFragment used as the click listener and a
 * MineViewModel. A concrete subclass implements setOnClickListener and setViewModel, and the
 * getters here only return what was last stored. Each static inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.fragment_mine, and each bind overload casts
 * ViewDataBinding's result for a view that is already inflated. When no binding component is
 * given, they use DataBindingUtil's default component.
 */
package com.ralveza.lupingbj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundRelativeLayout;
import com.ralveza.lupingbj.R;
import com.ralveza.lupingbj.activity.MineViewModel;
import com.ralveza.lupingbj.fragment.MineFragment;

public abstract class FragmentMineBinding extends ViewDataBinding {
  /**
   * Every view field is final and non-null, and each is assigned once in the constructor from the
   * inflated layout.
   */
  @NonNull
  public final ImageView btnSwitch;

  @NonNull
  public final QMUIRadiusImageView icUserFace;

  @NonNull
  public final ImageView imgIsNew;

  @NonNull
  public final RelativeLayout layoutItem01;

  @NonNull
  public final RelativeLayout layoutItem02;

  @NonNull
  public final RelativeLayout layoutItem03;

  @NonNull
  public final RelativeLayout layoutItem04;

  @NonNull
  public final RelativeLayout layoutItem05;

  @NonNull
  public final RelativeLayout layoutItem06;

  @NonNull
  public final RelativeLayout layoutItem07;

  @NonNull
  public final RelativeLayout layoutItem08;

  @NonNull
  public final LinearLayout layoutItem09;

  @NonNull
  public final QMUIRoundRelativeLayout layoutMember;

  @NonNull
  public final LinearLayout layoutUserInfo;

  @NonNull
  public final TextView tvBtnOpenvip;

  @NonNull
  public final TextView tvMemberState;

  @NonNull
  public final TextView tvMemberTime;

  @NonNull
  public final TextView tvMemberVisible;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvVersionName;

  @NonNull
  public final TextView tvVipDesc;

  /**
   * The subclass's setters write these bindable fields, and the getters return null until a setter
   * has stored a value.
   */
  @Bindable
  protected MineFragment mOnClickListener;

  @Bindable
  protected MineViewModel mViewModel;

  /**
   * The first three arguments go to ViewDataBinding unchanged, and the views that follow must
   * arrive in exactly the order of the fields they fill.
   */
  protected FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnSwitch, QMUIRadiusImageView icUserFace, ImageView imgIsNew,
      RelativeLayout layoutItem01, RelativeLayout layoutItem02, RelativeLayout layoutItem03,
      RelativeLayout layoutItem04, RelativeLayout layoutItem05, RelativeLayout layoutItem06,
      RelativeLayout layoutItem07, RelativeLayout layoutItem08, LinearLayout layoutItem09,
      QMUIRoundRelativeLayout layoutMember, LinearLayout layoutUserInfo, TextView tvBtnOpenvip,
      TextView tvMemberState, TextView tvMemberTime, TextView tvMemberVisible, TextView tvUserName,
      TextView tvVersionName, TextView tvVipDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSwitch = btnSwitch;
    this.icUserFace = icUserFace;
    this.imgIsNew = imgIsNew;
    this.layoutItem01 = layoutItem01;
    this.layoutItem02 = layoutItem02;
    this.layoutItem03 = layoutItem03;
    this.layoutItem04 = layoutItem04;
    this.layoutItem05 = layoutItem05;
    this.layoutItem06 = layoutItem06;
    this.layoutItem07 = layoutItem07;
    this.layoutItem08 = layoutItem08;
    this.layoutItem09 = layoutItem09;
    this.layoutMember = layoutMember;
    this.layoutUserInfo = layoutUserInfo;
    this.tvBtnOpenvip = tvBtnOpenvip;
    this.tvMemberState = tvMemberState;
    this.tvMemberTime = tvMemberTime;
    this.tvMemberVisible = tvMemberVisible;
    this.tvUserName = tvUserName;
    this.tvVersionName = tvVersionName;
    this.tvVipDesc = tvVipDesc;
  }

  /**
   * Stores the fragment for use by the layout's expressions; passing null clears it.
   */
  public abstract void setOnClickListener(@Nullable MineFragment onClickListener);

  @Nullable
  public MineFragment getOnClickListener() {
    return mOnClickListener;
  }

  public abstract void setViewModel(@Nullable MineViewModel viewModel);

  @Nullable
  public MineViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // This routes to the overload below with a null root and attachToRoot false, so the inflated
    // root gets no layout params from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Every inflate path ends here or in the next overload with R.layout.fragment_mine, so the
    // binding returned always matches this layout.
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, null, false, bindingComponent);
  }

  public static FragmentMineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMineBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // view must be the root of an inflated fragment_mine layout, and the cast relies on the base
    // call returning this binding type.
    return (FragmentMineBinding)bind(bindingComponent, view, R.layout.fragment_mine);
  }
}
