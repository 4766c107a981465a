/*
 * Gives typed access to the change-password layout through one button and three EditText fields as
 * final fields, plus the StringValuesBean used for their hints. Every inflate and bind overload
 * resolves to fp__account_change_password. The implementation subclass stores the bean in
 * setStringBean and refreshes the hints on its next binding pass.
 */
package com.caltanix.sdk.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.caltanix.sdk.account.R;
import com.caltanix.sdk.db.bean.StringValuesBean;

public abstract class FpAccountChangePasswordBinding extends ViewDataBinding {
  @NonNull
  public final Button fpAccountChangePasswordButton;

  @NonNull
  public final EditText fpAccountNewPasswordField;

  @NonNull
  public final EditText fpAccountOldPasswordField;

  @NonNull
  public final EditText fpAccountReEnterNewPasswordField;

  /**
   * Written by subclasses in setStringBean and read back by getStringBean; it may be null.
   */
  @Bindable
  protected StringValuesBean mStringBean;

  protected FpAccountChangePasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button fpAccountChangePasswordButton,
      EditText fpAccountNewPasswordField,
      EditText fpAccountOldPasswordField,
      EditText fpAccountReEnterNewPasswordField) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fpAccountChangePasswordButton = fpAccountChangePasswordButton;
    this.fpAccountNewPasswordField = fpAccountNewPasswordField;
    this.fpAccountOldPasswordField = fpAccountOldPasswordField;
    this.fpAccountReEnterNewPasswordField = fpAccountReEnterNewPasswordField;
  }

  /**
   * Implementations record the bean, mark it changed and request a rebind rather than touching the
   * views directly.
   */
  public abstract void setStringBean(@Nullable StringValuesBean stringBean);

  @Nullable
  public StringValuesBean getStringBean() {
    return mStringBean;
  }

  @NonNull
  public static FpAccountChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component, so callers need no component of their own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FpAccountChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding built for it. The overloads that
    // take a component are deprecated.
    return ViewDataBinding.<FpAccountChangePasswordBinding>inflateInternal(inflater, R.layout.fp__account_change_password, root, attachToRoot, component);
  }

  @NonNull
  public static FpAccountChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FpAccountChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root gets no container layout params until it is attached.
    return ViewDataBinding.<FpAccountChangePasswordBinding>inflateInternal(inflater, R.layout.fp__account_change_password, null, false, component);
  }

  public static FpAccountChangePasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FpAccountChangePasswordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Assumes the view's layout is fp__account_change_password, and casts the result to this type.
    return (FpAccountChangePasswordBinding)bind(component, view, R.layout.fp__account_change_password);
  }
}
