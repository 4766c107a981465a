/*
 * Data binding class for the account bind layout. It holds typed references to the layout's two
 * containers, two text views and the switch account button, plus a bindable string bean. A
 * concrete subclass supplies setStringBean. The static inflate and bind methods all go through
 * ViewDataBinding with the dd__account_bind layout: inflate builds a new view tree, and bind wraps
 * a view that already exists.
 */
package com.caltanix.sdk.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.caltanix.sdk.account.R;
import com.caltanix.sdk.db.bean.StringValuesBean;

public abstract class DdAccountBindBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout ddAccountBindLargeLy;

  @NonNull
  public final LinearLayout ddAccountBindSmallLy;

  @NonNull
  public final TextView fpAccountBindEmailClickable;

  @NonNull
  public final TextView fpAccountFpid;

  @NonNull
  public final ImageButton fpAccountSwitchAccountButton;

  @Bindable
  protected StringValuesBean mStringBean;

  protected DdAccountBindBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout ddAccountBindLargeLy,
      LinearLayout ddAccountBindSmallLy,
      TextView fpAccountBindEmailClickable,
      TextView fpAccountFpid,
      ImageButton fpAccountSwitchAccountButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ddAccountBindLargeLy = ddAccountBindLargeLy;
    this.ddAccountBindSmallLy = ddAccountBindSmallLy;
    this.fpAccountBindEmailClickable = fpAccountBindEmailClickable;
    this.fpAccountFpid = fpAccountFpid;
    this.fpAccountSwitchAccountButton = fpAccountSwitchAccountButton;
  }

  public abstract void setStringBean(@Nullable StringValuesBean stringBean);

  @Nullable
  public StringValuesBean getStringBean() {
    return mStringBean;
  }

  @NonNull
  public static DdAccountBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process's default binding component; the overload that takes a component is
    // deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DdAccountBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<DdAccountBindBinding>inflateInternal(inflater, R.layout.dd__account_bind, root, attachToRoot, component);
  }

  @NonNull
  public static DdAccountBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DdAccountBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent, so the root view's layout parameters are not resolved against any
    // container.
    return ViewDataBinding.<DdAccountBindBinding>inflateInternal(inflater, R.layout.dd__account_bind, null, false, component);
  }

  public static DdAccountBindBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DdAccountBindBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an already inflated view of this layout and casts the binding to this type.
    return (DdAccountBindBinding)bind(component, view, R.layout.dd__account_bind);
  }
}
