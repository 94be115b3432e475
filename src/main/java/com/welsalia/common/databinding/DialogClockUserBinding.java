/*
 * Binds the clock-user dialog layout, which has no variables. The constructor finds tvAgree,
 * tvRefresh and tvUser once by id, and the binding hooks do nothing.
 */
package com.welsalia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welsalia.common.R;

/**
 * Data-binding class for R.layout.dialog_clock_user (no variables).
 */
public class DialogClockUserBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final TextView tvUser;

  protected DialogClockUserBinding(@NonNull View root) {
    super(null, root, 0);
    this.tvAgree = root.findViewById(R.id.tv_agree);
    this.tvRefresh = root.findViewById(R.id.tv_refresh);
    this.tvUser = root.findViewById(R.id.tv_user);
    // No invalidateAll call here, since there is nothing to rebind and no bindings are ever
    // pending.
    setRootTag(root);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Every variable id is refused with false.
    return false;
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }

  @NonNull
  public static DialogClockUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Attached by hand only when attachToRoot is true, which then requires a non-null root.
    View view = inflater.inflate(R.layout.dialog_clock_user, root, false);
    if (attachToRoot) root.addView(view);
    return bind(view);
  }

  @NonNull
  public static DialogClockUserBinding bind(@NonNull View view) {
    return new DialogClockUserBinding(view);
  }
}
