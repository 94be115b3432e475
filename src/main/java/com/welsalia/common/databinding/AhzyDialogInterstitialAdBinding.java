/*
 * Binds the interstitial-ad dialog layout. Three variables, the image url and two click listeners,
 * are stored by their setters; any change marks the binding dirty and asks for a rebind. The
 * rebind runs executeBindings, which loads the image into ivImage and attaches the jump and back
 * listeners. inflate and bind are the entry points, and the views are looked up by id once, in the
 * constructor.
 */
package com.welsalia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welsalia.base.binding.BindingAdaptersKt;
import com.welsalia.common.R;
import com.welsalia.frame.BR;

/**
 * Data-binding class for R.layout.ahzy_dialog_interstitial_ad: the image at url, jump on the image,
 * back on the close button.
 */
public class AhzyDialogInterstitialAdBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivImage;

  @Nullable
  protected String mUrl;

  @Nullable
  protected View.OnClickListener mOnClickBack;

  @Nullable
  protected View.OnClickListener mOnClickJump;

  /**
   * Set by every change and cleared at the start of executeBindings, so a value set during a pass
   * marks the binding dirty again.
   */
  private boolean mDirty;

  protected AhzyDialogInterstitialAdBinding(@NonNull View root) {
    // Has no binding component and no observable fields, which is why onFieldChange always returns
    // false.
    super(null, root, 0);
    this.ivClose = root.findViewById(R.id.iv_close);
    this.ivImage = root.findViewById(R.id.iv_image);
    setRootTag(root);
    // The first pass applies whatever has been set by then, even if no setter is ever called.
    invalidateAll();
  }

  @Nullable
  public String getUrl() {
    return mUrl;
  }

  public void setUrl(@Nullable String url) {
    this.mUrl = url;
    invalidateAll();
  }

  @Nullable
  public View.OnClickListener getOnClickBack() {
    return mOnClickBack;
  }

  public void setOnClickBack(@Nullable View.OnClickListener onClickBack) {
    this.mOnClickBack = onClickBack;
    invalidateAll();
  }

  @Nullable
  public View.OnClickListener getOnClickJump() {
    return mOnClickJump;
  }

  public void setOnClickJump(@Nullable View.OnClickListener onClickJump) {
    this.mOnClickJump = onClickJump;
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // An id that matches none of the three returns false; a value of the wrong type fails its
    // cast.
    if (BR.url == variableId) setUrl((String) variable);
    else if (BR.onClickBack == variableId) setOnClickBack((View.OnClickListener) variable);
    else if (BR.onClickJump == variableId) setOnClickJump((View.OnClickListener) variable);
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
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirty = false;
    }
    BindingAdaptersKt.bindSrcToImage(ivImage, mUrl, null, null);
    // Each rebind sets both listeners again, so a null listener removes the earlier one.
    ivImage.setOnClickListener(mOnClickJump);
    ivClose.setOnClickListener(mOnClickBack);
  }

  @NonNull
  public static AhzyDialogInterstitialAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflated without attaching so that root can supply layout params. It is added only when
    // asked, so root may be null only when attachToRoot is false.
    View view = inflater.inflate(R.layout.ahzy_dialog_interstitial_ad, root, false);
    if (attachToRoot) root.addView(view);
    return bind(view);
  }

  @NonNull
  public static AhzyDialogInterstitialAdBinding bind(@NonNull View view) {
    return new AhzyDialogInterstitialAdBinding(view);
  }
}
