/*
 * Declares the typed view fields and the bindable string bean for the fp__account_switch_account
 * layout, and offers static ways to get an instance. The inflate overloads without a component,
 * and bind(View), pass DataBindingUtil's default component to the deprecated overloads. Those
 * overloads inflate or bind the fixed layout resource and cast the result to this type. Subclasses
 * supply setStringBean and the actual binding of text to the views.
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

public abstract class FpAccountSwitchAccountBinding extends ViewDataBinding {
  /**
   * The cancel button, passed in by the subclass constructor from the mapped view slots.
   */
  @NonNull
  public final Button fpAccountCancelButton;

  @NonNull
  public final Button fpAccountSwitchAccountButton;

  /**
   * The bean whose strings subclasses copy into the views; getStringBean returns it, and it is
   * written only through the subclass setter.
   */
  @Bindable
  protected StringValuesBean mStringBean;

  protected FpAccountSwitchAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button fpAccountCancelButton,
      Button fpAccountSwitchAccountButton) {
    // The local field count is forwarded so the base class can size its tracking of observable
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.fpAccountCancelButton = fpAccountCancelButton;
    this.fpAccountSwitchAccountButton = fpAccountSwitchAccountButton;
  }

  /**
   * Implementations must store the bean, mark it dirty and request a rebind so the views change.
   */
  public abstract void setStringBean(@Nullable StringValuesBean stringBean);

  @Nullable
  public StringValuesBean getStringBean() {
    return mStringBean;
  }

  @NonNull
  public static FpAccountSwitchAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated layout is added to root or root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FpAccountSwitchAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource is fixed here, so the returned binding always matches
    // fp__account_switch_account.
    return ViewDataBinding.<FpAccountSwitchAccountBinding>inflateInternal(inflater, R.layout.fp__account_switch_account, root, attachToRoot, component);
  }

  @NonNull
  public static FpAccountSwitchAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FpAccountSwitchAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached; the caller must add the root view itself.
    return ViewDataBinding.<FpAccountSwitchAccountBinding>inflateInternal(inflater, R.layout.fp__account_switch_account, null, false, component);
  }

  public static FpAccountSwitchAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FpAccountSwitchAccountBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes that the view was inflated from fp__account_switch_account.
    return (FpAccountSwitchAccountBinding)bind(component, view, R.layout.fp__account_switch_account);
  }
}
