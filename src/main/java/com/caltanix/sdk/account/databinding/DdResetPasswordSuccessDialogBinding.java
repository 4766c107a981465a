/*
 * Abstract binding for the dd_reset_password_success_dialog layout. It exposes an enter Button and
 * a msg TextView, and holds a @Bindable StringValuesBean that subclasses set through
 * setStringBean. The static inflate overloads inflate that layout through
 * ViewDataBinding.inflateInternal. The bind overloads wrap an existing view. Overloads without a
 * component argument forward DataBindingUtil.getDefaultComponent().
 */
package com.caltanix.sdk.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.caltanix.sdk.account.R;
import com.caltanix.sdk.db.bean.StringValuesBean;

public abstract class DdResetPasswordSuccessDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button enter;

  @NonNull
  public final TextView msg;

  @Bindable
  protected StringValuesBean mStringBean;

  /**
   * Views are supplied already located. _localFieldCount is how many observable fields the
   * subclass tracks.
   */
  protected DdResetPasswordSuccessDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button enter,
      TextView msg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.enter = enter;
    this.msg = msg;
  }

  /**
   * The implementations in this package store the bean, set a dirty bit and request a rebind.
   */
  public abstract void setStringBean(@Nullable StringValuesBean stringBean);

  @Nullable
  public StringValuesBean getStringBean() {
    return mStringBean;
  }

  @NonNull
  public static DdResetPasswordSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null. With attachToRoot false, root only provides layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DdResetPasswordSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DdResetPasswordSuccessDialogBinding>inflateInternal(inflater, R.layout.dd_reset_password_success_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static DdResetPasswordSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DdResetPasswordSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DdResetPasswordSuccessDialogBinding>inflateInternal(inflater, R.layout.dd_reset_password_success_dialog, null, false, component);
  }

  public static DdResetPasswordSuccessDialogBinding bind(@NonNull View view) {
    // Expects a view inflated from dd_reset_password_success_dialog.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DdResetPasswordSuccessDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the ViewDataBinding.bind result to this type.
    return (DdResetPasswordSuccessDialogBinding)bind(component, view, R.layout.dd_reset_password_success_dialog);
  }
}
