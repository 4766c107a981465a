/*
 * Declares the public view references and the bindable StringValuesBean for the
 * bind-account-with-email layout, plus static factories that inflate that layout or attach to an
 * existing view. Each inflate and bind overload without a component argument forwards to its
 * deprecated twin, passing DataBindingUtil's default component. Those twins call
 * ViewDataBinding.inflateInternal or bind with R.layout.fp__account_bind_account_with_email.
 * Concrete subclasses supply setStringBean and fill the final view fields through the protected
 * constructor.
 */
package com.caltanix.sdk.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.caltanix.sdk.account.R;
import com.caltanix.sdk.db.bean.StringValuesBean;

public abstract class FpAccountBindAccountWithEmailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout fpAccountBindFailed;

  @NonNull
  public final TextView fpAccountBindFailedReason;

  @NonNull
  public final LinearLayout fpAccountBindForm;

  @NonNull
  public final Button fpAccountBindWithEmailButton;

  @NonNull
  public final EditText fpAccountConfirmPasswordField;

  @NonNull
  public final EditText fpAccountEmailField;

  @NonNull
  public final EditText fpAccountPasswordField;

  /**
   * Written by the subclass's setStringBean and read back unchanged by getStringBean; it may be
   * null.
   */
  @Bindable
  protected StringValuesBean mStringBean;

  /**
   * Each view argument is stored as given; the subclass passes the views it pulled out of its
   * bindings array.
   */
  protected FpAccountBindAccountWithEmailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout fpAccountBindFailed, TextView fpAccountBindFailedReason,
      LinearLayout fpAccountBindForm, Button fpAccountBindWithEmailButton,
      EditText fpAccountConfirmPasswordField, EditText fpAccountEmailField,
      EditText fpAccountPasswordField) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fpAccountBindFailed = fpAccountBindFailed;
    this.fpAccountBindFailedReason = fpAccountBindFailedReason;
    this.fpAccountBindForm = fpAccountBindForm;
    this.fpAccountBindWithEmailButton = fpAccountBindWithEmailButton;
    this.fpAccountConfirmPasswordField = fpAccountConfirmPasswordField;
    this.fpAccountEmailField = fpAccountEmailField;
    this.fpAccountPasswordField = fpAccountPasswordField;
  }

  public abstract void setStringBean(@Nullable StringValuesBean stringBean);

  @Nullable
  public StringValuesBean getStringBean() {
    return mStringBean;
  }

  @NonNull
  public static FpAccountBindAccountWithEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FpAccountBindAccountWithEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root. root may be null, in which case
    // nothing is attached.
    return ViewDataBinding.<FpAccountBindAccountWithEmailBinding>inflateInternal(inflater, R.layout.fp__account_bind_account_with_email, root, attachToRoot, component);
  }

  @NonNull
  public static FpAccountBindAccountWithEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FpAccountBindAccountWithEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed and nothing is attached, so the caller must add the returned binding's
    // root view to a container itself.
    return ViewDataBinding.<FpAccountBindAccountWithEmailBinding>inflateInternal(inflater, R.layout.fp__account_bind_account_with_email, null, false, component);
  }

  public static FpAccountBindAccountWithEmailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FpAccountBindAccountWithEmailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts whatever binding ViewDataBinding.bind returns for this layout id, which is expected to
    // be an instance of this type.
    return (FpAccountBindAccountWithEmailBinding)bind(component, view, R.layout.fp__account_bind_account_with_email);
  }
}
