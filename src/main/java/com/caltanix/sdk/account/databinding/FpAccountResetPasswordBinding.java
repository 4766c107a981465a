/*
 * Declares the binding type for the password-reset layout: eight public references to its reset
 * form, result and failure LinearLayouts, the email field, the reset button and two text views,
 * plus the StringValuesBean to show. Static inflate and bind overloads all target
 * fp__account_reset_password, and those without a component pass DataBindingUtil's default
 * component. Subclasses implement setStringBean to store the bean and schedule their own rebind.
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

@SuppressWarnings("unchecked")
public abstract class FpAccountResetPasswordBinding extends ViewDataBinding {

    @NonNull
    public final TextView forgetPass;
    @NonNull
    public final Button fpAccountResetButton;
    @NonNull
    public final EditText fpAccountResetEmailField;
    @NonNull
    public final LinearLayout fpAccountResetFailed;
    @NonNull
    public final TextView fpAccountResetFailedReason;
    @NonNull
    public final LinearLayout fpAccountResetForm;
    @NonNull
    public final LinearLayout fpAccountResetResult;
    @NonNull
    public final LinearLayout resetPasswordRealLayout;
    // variables
    @Bindable
    protected com.caltanix.sdk.db.bean.StringValuesBean mStringBean;

    protected FpAccountResetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView forgetPass
        , Button fpAccountResetButton
        , EditText fpAccountResetEmailField
        , LinearLayout fpAccountResetFailed
        , TextView fpAccountResetFailedReason
        , LinearLayout fpAccountResetForm
        , LinearLayout fpAccountResetResult
        , LinearLayout resetPasswordRealLayout
    ) {
        // The base constructor receives the local field count before the view fields are stored.
        // Because the fields are final, the views are then fixed for the binding's lifetime.
        super(_bindingComponent, _root, _localFieldCount);
        this.forgetPass = forgetPass;
        this.fpAccountResetButton = fpAccountResetButton;
        this.fpAccountResetEmailField = fpAccountResetEmailField;
        this.fpAccountResetFailed = fpAccountResetFailed;
        this.fpAccountResetFailedReason = fpAccountResetFailedReason;
        this.fpAccountResetForm = fpAccountResetForm;
        this.fpAccountResetResult = fpAccountResetResult;
        this.resetPasswordRealLayout = resetPasswordRealLayout;
    }
    /**
     * Abstract so that each subclass can raise its own dirty bit and rebind after storing the
     * bean.
     */
    public abstract void setStringBean(@Nullable com.caltanix.sdk.db.bean.StringValuesBean StringBean);
    @Nullable
    public com.caltanix.sdk.db.bean.StringValuesBean getStringBean() {
        // Returns mStringBean as it is stored; it is null until a bean is assigned.
        return mStringBean;
    }

    @NonNull
    public static FpAccountResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FpAccountResetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent with attachToRoot false, which gives a detached root view whose
        // layout params come from no container.
        return ViewDataBinding.<FpAccountResetPasswordBinding>inflateInternal(inflater, com.caltanix.sdk.account.R.layout.fp__account_reset_password, null, false, component);
    }
    @NonNull
    public static FpAccountResetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FpAccountResetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot has an effect only when root is non-null; with a root and false, the root
        // only supplies layout params.
        return ViewDataBinding.<FpAccountResetPasswordBinding>inflateInternal(inflater, com.caltanix.sdk.account.R.layout.fp__account_reset_password, root, attachToRoot, component);
    }
    @NonNull
    public static FpAccountResetPasswordBinding bind(@NonNull View view) {
        // Uses DataBindingUtil's default component; the view must be the root of an inflated
        // fp__account_reset_password layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FpAccountResetPasswordBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the base result to this type; the layout id passed ties the lookup to this
        // layout's binding class.
        return (FpAccountResetPasswordBinding)bind(component, view, com.caltanix.sdk.account.R.layout.fp__account_reset_password);
    }
}
