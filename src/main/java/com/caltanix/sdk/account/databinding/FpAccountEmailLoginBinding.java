/*
 * Holds typed references to the email-login layout's email and password fields, login button,
 * reset-password text and a header text, along with the StringValuesBean that labels them. Each
 * inflate and bind overload targets fp__account_email_login. The implementation subclass stores
 * the bean through setStringBean and applies its strings on the next binding pass.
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

public abstract class FpAccountEmailLoginBinding extends ViewDataBinding {
  @NonNull
  public final EditText fpAccountEmailField;

  @NonNull
  public final Button fpAccountEmailLoginButton;

  @NonNull
  public final EditText fpAccountPasswordField;

  @NonNull
  public final TextView fpAccountResetPasswordClickable;

  @NonNull
  public final TextView loginEmail;

  /**
   * Read by getStringBean and assigned only by the subclass setter, so it is null until that
   * setter runs.
   */
  @Bindable
  protected StringValuesBean mStringBean;

  protected FpAccountEmailLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText fpAccountEmailField,
      Button fpAccountEmailLoginButton,
      EditText fpAccountPasswordField,
      TextView fpAccountResetPasswordClickable,
      TextView loginEmail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fpAccountEmailField = fpAccountEmailField;
    this.fpAccountEmailLoginButton = fpAccountEmailLoginButton;
    this.fpAccountPasswordField = fpAccountPasswordField;
    this.fpAccountResetPasswordClickable = fpAccountResetPasswordClickable;
    this.loginEmail = loginEmail;
  }

  /**
   * A null bean is accepted and leaves every label and hint null on the next pass.
   */
  public abstract void setStringBean(@Nullable StringValuesBean stringBean);

  @Nullable
  public StringValuesBean getStringBean() {
    return mStringBean;
  }

  @NonNull
  public static FpAccountEmailLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so no component needs to be passed in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FpAccountEmailLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root at once; with false, root only
    // supplies layout params.
    return ViewDataBinding.<FpAccountEmailLoginBinding>inflateInternal(inflater, R.layout.fp__account_email_login, root, attachToRoot, component);
  }

  @NonNull
  public static FpAccountEmailLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FpAccountEmailLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and not attached to one.
    return ViewDataBinding.<FpAccountEmailLoginBinding>inflateInternal(inflater, R.layout.fp__account_email_login, null, false, component);
  }

  public static FpAccountEmailLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FpAccountEmailLoginBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from fp__account_email_login for the cast to hold.
    return (FpAccountEmailLoginBinding)bind(component, view, R.layout.fp__account_email_login);
  }
}
