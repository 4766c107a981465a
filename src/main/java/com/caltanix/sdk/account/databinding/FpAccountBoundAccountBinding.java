/*
 * Declares the cancel and confirm-switch buttons and the bindable StringValuesBean for the
 * bound-account layout, with static factories that inflate R.layout.fp__account_bound_account or
 * bind an existing view. Overloads without a component argument pass DataBindingUtil's default
 * component to their deprecated counterparts, and a subclass implements setStringBean.
 */
package com.caltanix.sdk.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.caltanix.sdk.account.R;
import com.caltanix.sdk.db.bean.StringValuesBean;

public abstract class FpAccountBoundAccountBinding extends ViewDataBinding {
  @NonNull
  public final Button fpAccountCancelButton;

  @NonNull
  public final Button fpAccountConfirmSwitchButton;

  /**
   * Nullable; assigned by the subclass's setStringBean and returned as is by getStringBean.
   */
  @Bindable
  protected StringValuesBean mStringBean;

  protected FpAccountBoundAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button fpAccountCancelButton, Button fpAccountConfirmSwitchButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fpAccountCancelButton = fpAccountCancelButton;
    this.fpAccountConfirmSwitchButton = fpAccountConfirmSwitchButton;
  }

  public abstract void setStringBean(@Nullable StringValuesBean stringBean);

  @Nullable
  public StringValuesBean getStringBean() {
    return mStringBean;
  }

  @NonNull
  public static FpAccountBoundAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FpAccountBoundAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the view.
    return ViewDataBinding.<FpAccountBoundAccountBinding>inflateInternal(inflater, R.layout.fp__account_bound_account, root, attachToRoot, component);
  }

  @NonNull
  public static FpAccountBoundAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FpAccountBoundAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root view has no parent layout parameters until the caller
    // attaches it.
    return ViewDataBinding.<FpAccountBoundAccountBinding>inflateInternal(inflater, R.layout.fp__account_bound_account, null, false, component);
  }

  public static FpAccountBoundAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FpAccountBoundAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // bind expects view to be the root of a layout inflated from this resource, and the result is
    // cast to this type.
    return (FpAccountBoundAccountBinding)bind(component, view, R.layout.fp__account_bound_account);
  }
}
