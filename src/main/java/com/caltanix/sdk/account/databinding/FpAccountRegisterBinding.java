/*
 * Holds the public views of an email registration layout and its StringValuesBean, and creates
 * bindings for layout fp__account_register through static inflate and bind helpers. A subclass
 * passes the views to the protected constructor and implements setStringBean, and callers read the
 * bean back with getStringBean.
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

public abstract class FpAccountRegisterBinding extends ViewDataBinding {
  @NonNull
  public final EditText fpAccountConfirmPasswordField;

  @NonNull
  public final EditText fpAccountEmailField;

  @NonNull
  public final EditText fpAccountPasswordField;

  @NonNull
  public final Button fpAccountRegisterButton;

  @NonNull
  public final TextView registerEmail;

  @Bindable
  protected StringValuesBean mStringBean;

  /**
   * The view order here must match the order of the casts in the subclass constructor.
   */
  protected FpAccountRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText fpAccountConfirmPasswordField,
      EditText fpAccountEmailField,
      EditText fpAccountPasswordField,
      Button fpAccountRegisterButton,
      TextView registerEmail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fpAccountConfirmPasswordField = fpAccountConfirmPasswordField;
    this.fpAccountEmailField = fpAccountEmailField;
    this.fpAccountPasswordField = fpAccountPasswordField;
    this.fpAccountRegisterButton = fpAccountRegisterButton;
    this.registerEmail = registerEmail;
  }

  public abstract void setStringBean(@Nullable StringValuesBean stringBean);

  @Nullable
  public StringValuesBean getStringBean() {
    // Returns whatever setStringBean stored last, which may be null.
    return mStringBean;
  }

  @NonNull
  public static FpAccountRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent; with attachToRoot true the new view is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FpAccountRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FpAccountRegisterBinding>inflateInternal(inflater, R.layout.fp__account_register, root, attachToRoot, component);
  }

  @NonNull
  public static FpAccountRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, by way of the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FpAccountRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FpAccountRegisterBinding>inflateInternal(inflater, R.layout.fp__account_register, null, false, component);
  }

  public static FpAccountRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FpAccountRegisterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must have been inflated from fp__account_register. The cast assumes the binding
    // created for that layout extends this class.
    return (FpAccountRegisterBinding)bind(component, view, R.layout.fp__account_register);
  }
}
