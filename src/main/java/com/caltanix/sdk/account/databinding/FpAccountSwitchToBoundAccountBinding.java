/*
 * Declares the view fields and bindable string bean for the fp__account_switch_to_bound_account
 * layout: two buttons and an alert TextView. Static inflate and bind methods return instances of
 * this type. The short overloads fill in DataBindingUtil's default component and call the
 * deprecated overloads, which use the fixed layout resource. Subclasses implement setStringBean
 * and decide which strings reach which views.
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

public abstract class FpAccountSwitchToBoundAccountBinding extends ViewDataBinding {
  /**
   * The button for playing with the bound account, passed in by the subclass constructor.
   */
  @NonNull
  public final Button fpAccountBoundPlayWithBoundAccountButton;

  @NonNull
  public final Button fpAccountBoundQuickPlayAnywayButton;

  /**
   * The alert text view; this class writes nothing to it, only holds the reference.
   */
  @NonNull
  public final TextView fpAccountBoundSwitchAlert;

  /**
   * The bean whose strings subclasses bind into the views; read back through getStringBean.
   */
  @Bindable
  protected StringValuesBean mStringBean;

  protected FpAccountSwitchToBoundAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button fpAccountBoundPlayWithBoundAccountButton,
      Button fpAccountBoundQuickPlayAnywayButton,
      TextView fpAccountBoundSwitchAlert) {
    // The base class receives the root and the count of observable local fields it must track.
    super(_bindingComponent, _root, _localFieldCount);
    this.fpAccountBoundPlayWithBoundAccountButton = fpAccountBoundPlayWithBoundAccountButton;
    this.fpAccountBoundQuickPlayAnywayButton = fpAccountBoundQuickPlayAnywayButton;
    this.fpAccountBoundSwitchAlert = fpAccountBoundSwitchAlert;
  }

  /**
   * Implementations store the bean, flag it and schedule a rebind.
   */
  public abstract void setStringBean(@Nullable StringValuesBean stringBean);

  @Nullable
  public StringValuesBean getStringBean() {
    return mStringBean;
  }

  @NonNull
  public static FpAccountSwitchToBoundAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; attachToRoot decides whether the new view hierarchy is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FpAccountSwitchToBoundAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource is fixed, so the result always describes
    // fp__account_switch_to_bound_account.
    return ViewDataBinding.<FpAccountSwitchToBoundAccountBinding>inflateInternal(inflater, R.layout.fp__account_switch_to_bound_account, root, attachToRoot, component);
  }

  @NonNull
  public static FpAccountSwitchToBoundAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FpAccountSwitchToBoundAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attaching, the caller must place the returned root view itself.
    return ViewDataBinding.<FpAccountSwitchToBoundAccountBinding>inflateInternal(inflater, R.layout.fp__account_switch_to_bound_account, null, false, component);
  }

  public static FpAccountSwitchToBoundAccountBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FpAccountSwitchToBoundAccountBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes that the view came from this layout.
    return (FpAccountSwitchToBoundAccountBinding)bind(component, view, R.layout.fp__account_switch_to_bound_account);
  }
}
