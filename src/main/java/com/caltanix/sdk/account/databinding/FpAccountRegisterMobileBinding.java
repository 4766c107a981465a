/*
 * Declares the binding type for the mobile registration layout: eight public view references, the
 * StringValuesBean to display, and static inflate and bind entry points. Every entry point
 * resolves to the fp__account_register_mobile layout, and overloads without a component pass
 * DataBindingUtil's default component. The concrete subclass supplies setStringBean, which stores
 * the bean and schedules a rebind.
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

@SuppressWarnings("unchecked")
public abstract class FpAccountRegisterMobileBinding extends ViewDataBinding {

    /**
     * The view references are assigned once by the constructor from the subclass's view lookup, so
     * callers can use them directly after inflate or bind.
     */
    @NonNull
    public final EditText fpAccountCodeField;
    @NonNull
    public final EditText fpAccountConfirmPasswordField;
    @NonNull
    public final TextView fpAccountCountryCallingCode;
    @NonNull
    public final EditText fpAccountMobileField;
    @NonNull
    public final EditText fpAccountPasswordField;
    @NonNull
    public final Button fpAccountRegisterButton;
    @NonNull
    public final Button fpAccountVerifyCodeButton;
    @NonNull
    public final TextView registerMobile;
    // variables
    @Bindable
    protected com.caltanix.sdk.db.bean.StringValuesBean mStringBean;

    protected FpAccountRegisterMobileBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText fpAccountCodeField
        , EditText fpAccountConfirmPasswordField
        , TextView fpAccountCountryCallingCode
        , EditText fpAccountMobileField
        , EditText fpAccountPasswordField
        , Button fpAccountRegisterButton
        , Button fpAccountVerifyCodeButton
        , TextView registerMobile
    ) {
        // _localFieldCount sizes the base class's table of observed fields; both subclasses in
        // this package pass 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.fpAccountCodeField = fpAccountCodeField;
        this.fpAccountConfirmPasswordField = fpAccountConfirmPasswordField;
        this.fpAccountCountryCallingCode = fpAccountCountryCallingCode;
        this.fpAccountMobileField = fpAccountMobileField;
        this.fpAccountPasswordField = fpAccountPasswordField;
        this.fpAccountRegisterButton = fpAccountRegisterButton;
        this.fpAccountVerifyCodeButton = fpAccountVerifyCodeButton;
        this.registerMobile = registerMobile;
    }
    public abstract void setStringBean(@Nullable com.caltanix.sdk.db.bean.StringValuesBean StringBean);
    @Nullable
    public com.caltanix.sdk.db.bean.StringValuesBean getStringBean() {
        return mStringBean;
    }

    @NonNull
    public static FpAccountRegisterMobileBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so no container layout params are applied and the view is
        // left unattached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FpAccountRegisterMobileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Delegates to ViewDataBinding.inflateInternal with the layout id. The concrete class
        // returned depends on which variant of the layout the resources resolve to.
        return ViewDataBinding.<FpAccountRegisterMobileBinding>inflateInternal(inflater, com.caltanix.sdk.account.R.layout.fp__account_register_mobile, null, false, component);
    }
    @NonNull
    public static FpAccountRegisterMobileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot has an effect only when root is non-null; the default component is filled
        // in before delegating.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FpAccountRegisterMobileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FpAccountRegisterMobileBinding>inflateInternal(inflater, com.caltanix.sdk.account.R.layout.fp__account_register_mobile, root, attachToRoot, component);
    }
    @NonNull
    public static FpAccountRegisterMobileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FpAccountRegisterMobileBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the base bind result to this type; the view passed must be the root of an
        // fp__account_register_mobile layout.
        return (FpAccountRegisterMobileBinding)bind(component, view, com.caltanix.sdk.account.R.layout.fp__account_register_mobile);
    }
}
