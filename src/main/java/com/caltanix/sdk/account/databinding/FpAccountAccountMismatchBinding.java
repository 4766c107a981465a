/*
 * Exposes the views of the fp__account_account_mismatch layout as typed final fields and holds the
 * StringValuesBean whose strings label them. Callers get an instance from one of the inflate or
 * bind overloads, and all of them resolve to that same layout id. They then call setStringBean,
 * which a concrete subclass implements by storing the bean in mStringBean and scheduling the
 * rebind that writes the text into the views.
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

public abstract class FpAccountAccountMismatchBinding extends ViewDataBinding {
  @NonNull
  public final TextView fpAccountBoundAccountMismatchAlert;

  @NonNull
  public final Button fpAccountBoundSwitchAccountButton;

  @NonNull
  public final Button fpAccountBoundUseCurrentAccountButton;

  @Bindable
  protected StringValuesBean mStringBean;

  protected FpAccountAccountMismatchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView fpAccountBoundAccountMismatchAlert,
      Button fpAccountBoundSwitchAccountButton,
      Button fpAccountBoundUseCurrentAccountButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fpAccountBoundAccountMismatchAlert = fpAccountBoundAccountMismatchAlert;
    this.fpAccountBoundSwitchAccountButton = fpAccountBoundSwitchAccountButton;
    this.fpAccountBoundUseCurrentAccountButton = fpAccountBoundUseCurrentAccountButton;
  }

  /**
   * Abstract so that each layout implementation decides which views receive which bean strings. A
   * null bean is accepted.
   */
  public abstract void setStringBean(@Nullable StringValuesBean stringBean);

  @Nullable
  public StringValuesBean getStringBean() {
    return mStringBean;
  }

  @NonNull
  public static FpAccountAccountMismatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FpAccountAccountMismatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot false still lets the parent supply layout params, while
    // the caller stays responsible for adding the view.
    return ViewDataBinding.<FpAccountAccountMismatchBinding>inflateInternal(inflater, R.layout.fp__account_account_mismatch, root, attachToRoot, component);
  }

  @NonNull
  public static FpAccountAccountMismatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FpAccountAccountMismatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the root has no container layout params until the
    // caller adds it somewhere.
    return ViewDataBinding.<FpAccountAccountMismatchBinding>inflateInternal(inflater, R.layout.fp__account_account_mismatch, null, false, component);
  }

  public static FpAccountAccountMismatchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FpAccountAccountMismatchBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from fp__account_account_mismatch. The component
    // argument is passed through as the binding component.
    return (FpAccountAccountMismatchBinding)bind(component, view, R.layout.fp__account_account_mismatch);
  }
}
