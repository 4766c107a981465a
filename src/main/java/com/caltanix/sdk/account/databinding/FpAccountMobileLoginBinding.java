/*
 * Declares the public view fields of a mobile-number login layout and the bound StringValuesBean,
 * and offers static inflate and bind helpers that create a binding for layout
 * fp__account_mobile_login. The concrete subclasses in this package pass the views in through the
 * protected constructor. They also implement setStringBean, which stores the bean and schedules
 * the views' text to be rewritten.
 */
package com.caltanix.sdk.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.caltanix.sdk.account.R;
import com.caltanix.sdk.db.bean.StringValuesBean;

public abstract class FpAccountMobileLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView fpAccountCountryCallingCode;

  @NonNull
  public final EditText fpAccountMobileField;

  @NonNull
  public final Button fpAccountMobileLoginButton;

  @NonNull
  public final EditText fpAccountPasswordField;

  @NonNull
  public final TextView fpAccountRegisterTv;

  @NonNull
  public final TextView fpAccountResetPasswordTv;

  @NonNull
  public final TextView loginTitle;

  @Bindable
  protected StringValuesBean mStringBean;

  protected FpAccountMobileLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView fpAccountCountryCallingCode,
      EditText fpAccountMobileField,
      Button fpAccountMobileLoginButton,
      EditText fpAccountPasswordField,
      TextView fpAccountRegisterTv,
      TextView fpAccountResetPasswordTv,
      TextView loginTitle) {
    // _localFieldCount is the number of observable fields the subclass tracks, and the subclasses
    // here pass 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.fpAccountCountryCallingCode = fpAccountCountryCallingCode;
    this.fpAccountMobileField = fpAccountMobileField;
    this.fpAccountMobileLoginButton = fpAccountMobileLoginButton;
    this.fpAccountPasswordField = fpAccountPasswordField;
    this.fpAccountRegisterTv = fpAccountRegisterTv;
    this.fpAccountResetPasswordTv = fpAccountResetPasswordTv;
    this.loginTitle = loginTitle;
  }

  public abstract void setStringBean(@Nullable StringValuesBean stringBean);

  @Nullable
  public StringValuesBean getStringBean() {
    return mStringBean;
  }

  @NonNull
  public static FpAccountMobileLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent; with attachToRoot true the inflated view is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FpAccountMobileLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FpAccountMobileLoginBinding>inflateInternal(inflater, R.layout.fp__account_mobile_login, root, attachToRoot, component);
  }

  @NonNull
  public static FpAccountMobileLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FpAccountMobileLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout attributes on the XML root have no container to be resolved
    // against.
    return ViewDataBinding.<FpAccountMobileLoginBinding>inflateInternal(inflater, R.layout.fp__account_mobile_login, null, false, component);
  }

  public static FpAccountMobileLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FpAccountMobileLoginBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that is already inflated. The cast assumes the view belongs to
    // fp__account_mobile_login, so the returned object is one of this class's subclasses.
    return (FpAccountMobileLoginBinding)bind(component, view, R.layout.fp__account_mobile_login);
  }
}
