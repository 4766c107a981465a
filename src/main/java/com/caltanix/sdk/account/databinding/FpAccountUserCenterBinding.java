/*
 * Declares the typed views and bindable string bean for the fp__account_user_center layout: six
 * buttons and three text views. Static inflate and bind methods build or attach an instance for
 * that fixed layout. The overloads without a component pass DataBindingUtil's default component to
 * the deprecated versions. A subclass supplies setStringBean and the actual copying of text into
 * the views.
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

public abstract class FpAccountUserCenterBinding extends ViewDataBinding {
  /**
   * The six buttons and three text views below are all final and set once in the constructor from
   * the subclass's mapped slots.
   */
  @NonNull
  public final Button fpAccountBindAccountButton;

  @NonNull
  public final TextView fpAccountBoundInfo;

  @NonNull
  public final Button fpAccountChangePasswordButton;

  @NonNull
  public final Button fpAccountCloseButton;

  @NonNull
  public final Button fpAccountFanpageButton;

  /**
   * A text view that this class only holds; what it shows is set elsewhere.
   */
  @NonNull
  public final TextView fpAccountFpid;

  @NonNull
  public final TextView fpAccountLogoutClickable;

  @NonNull
  public final Button fpAccountSupportButton;

  @NonNull
  public final Button fpAccountSwitchAccountButton;

  /**
   * The bean that a subclass reads strings from; getStringBean returns whatever was last set,
   * possibly null.
   */
  @Bindable
  protected StringValuesBean mStringBean;

  /**
   * The nine views must be passed in the declared parameter order, since each one is assigned to
   * the field of the same name.
   */
  protected FpAccountUserCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button fpAccountBindAccountButton,
      TextView fpAccountBoundInfo,
      Button fpAccountChangePasswordButton,
      Button fpAccountCloseButton,
      Button fpAccountFanpageButton,
      TextView fpAccountFpid,
      TextView fpAccountLogoutClickable,
      Button fpAccountSupportButton,
      Button fpAccountSwitchAccountButton) {
    // The base class receives the root and the number of observable local fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.fpAccountBindAccountButton = fpAccountBindAccountButton;
    this.fpAccountBoundInfo = fpAccountBoundInfo;
    this.fpAccountChangePasswordButton = fpAccountChangePasswordButton;
    this.fpAccountCloseButton = fpAccountCloseButton;
    this.fpAccountFanpageButton = fpAccountFanpageButton;
    this.fpAccountFpid = fpAccountFpid;
    this.fpAccountLogoutClickable = fpAccountLogoutClickable;
    this.fpAccountSupportButton = fpAccountSupportButton;
    this.fpAccountSwitchAccountButton = fpAccountSwitchAccountButton;
  }

  /**
   * Implementations must store the bean and schedule a rebind for the views to change.
   */
  public abstract void setStringBean(@Nullable StringValuesBean stringBean);

  @Nullable
  public StringValuesBean getStringBean() {
    return mStringBean;
  }

  @NonNull
  public static FpAccountUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; attachToRoot decides whether the inflated hierarchy is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FpAccountUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed fp__account_user_center layout, so the result always matches these nine
    // fields.
    return ViewDataBinding.<FpAccountUserCenterBinding>inflateInternal(inflater, R.layout.fp__account_user_center, root, attachToRoot, component);
  }

  @NonNull
  public static FpAccountUserCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FpAccountUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the caller is responsible for placing the returned root
    // view.
    return ViewDataBinding.<FpAccountUserCenterBinding>inflateInternal(inflater, R.layout.fp__account_user_center, null, false, component);
  }

  public static FpAccountUserCenterBinding bind(@NonNull View view) {
    // Binds an already inflated view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FpAccountUserCenterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes that the view was inflated from fp__account_user_center.
    return (FpAccountUserCenterBinding)bind(component, view, R.layout.fp__account_user_center);
  }
}
