/*
 * Abstract binding for the dd__account_main_login layout. It exposes ten layout views as public
 * final fields and keeps the StringValuesBean in a @Bindable protected field, which subclasses set
 * through setStringBean. The static inflate overloads inflate that layout through
 * ViewDataBinding.inflateInternal. The bind overloads attach to a view that is already inflated.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent() to the
 * deprecated ones that take it.
 */
package com.caltanix.sdk.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.caltanix.sdk.account.R;
import com.caltanix.sdk.db.bean.StringValuesBean;

public abstract class DdAccountMainLoginBinding extends ViewDataBinding {
  @NonNull
  public final Button ddAccountExpressLoginButton;

  @NonNull
  public final LinearLayout emailLayout;

  @NonNull
  public final TextView fpAccountEmailLoginClickable;

  @NonNull
  public final LinearLayout fpAccountLoginLargeLy;

  @NonNull
  public final LinearLayout fpAccountLoginSmallLy;

  @NonNull
  public final TextView fpAccountRegisterClickable;

  @NonNull
  public final TextView fpAccountSocialPlayWith;

  @NonNull
  public final ImageView fpLogo;

  @NonNull
  public final TextView fpText;

  @NonNull
  public final TextView policyInfo;

  @Bindable
  protected StringValuesBean mStringBean;

  /**
   * The views arrive already located by a subclass constructor. _localFieldCount is the number of
   * observable fields that subclass tracks.
   */
  protected DdAccountMainLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button ddAccountExpressLoginButton,
      LinearLayout emailLayout,
      TextView fpAccountEmailLoginClickable,
      LinearLayout fpAccountLoginLargeLy,
      LinearLayout fpAccountLoginSmallLy,
      TextView fpAccountRegisterClickable,
      TextView fpAccountSocialPlayWith,
      ImageView fpLogo,
      TextView fpText,
      TextView policyInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ddAccountExpressLoginButton = ddAccountExpressLoginButton;
    this.emailLayout = emailLayout;
    this.fpAccountEmailLoginClickable = fpAccountEmailLoginClickable;
    this.fpAccountLoginLargeLy = fpAccountLoginLargeLy;
    this.fpAccountLoginSmallLy = fpAccountLoginSmallLy;
    this.fpAccountRegisterClickable = fpAccountRegisterClickable;
    this.fpAccountSocialPlayWith = fpAccountSocialPlayWith;
    this.fpLogo = fpLogo;
    this.fpText = fpText;
    this.policyInfo = policyInfo;
  }

  /**
   * The implementations in this package store the bean, mark it dirty and request a rebind.
   */
  public abstract void setStringBean(@Nullable StringValuesBean stringBean);

  @Nullable
  public StringValuesBean getStringBean() {
    return mStringBean;
  }

  @NonNull
  public static DdAccountMainLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null. When attachToRoot is false, root only supplies layout parameters and the
    // inflated view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DdAccountMainLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses the given component in place of the default one.
    return ViewDataBinding.<DdAccountMainLoginBinding>inflateInternal(inflater, R.layout.dd__account_main_login, root, attachToRoot, component);
  }

  @NonNull
  public static DdAccountMainLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, the same as passing a null root and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DdAccountMainLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DdAccountMainLoginBinding>inflateInternal(inflater, R.layout.dd__account_main_login, null, false, component);
  }

  public static DdAccountMainLoginBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from dd__account_main_login.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DdAccountMainLoginBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The ViewDataBinding.bind result is returned as this type through a cast.
    return (DdAccountMainLoginBinding)bind(component, view, R.layout.dd__account_main_login);
  }
}
