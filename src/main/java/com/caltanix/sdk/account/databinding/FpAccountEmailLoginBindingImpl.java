/*
 * Binds the email-login layout: mapBindings collects six tagged views, and executeBindings fills
 * them from four StringValuesBean strings. The fp__account_login string goes to both the
 * loginEmail text and the login button. The email and password strings become field hints, and the
 * forgot-password string labels the reset text. setStringBean and invalidateAll raise bits in
 * mDirtyFlags and request a rebind, and executeBindings takes and clears those bits under the lock
 * before reading the bean.
 */
package com.caltanix.sdk.account.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.caltanix.sdk.account.BR;

public class FpAccountEmailLoginBindingImpl extends FpAccountEmailLoginBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because all six views are found through binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;

    public FpAccountEmailLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Index 0 is the root LinearLayout. For example, bindings[1] is loginEmail, bindings[2]
        // the email field and bindings[5] the reset-password text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FpAccountEmailLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so no property inside the bean is tracked. Changing a bean field
        // alone does not refresh the views; setStringBean must be called again.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[2]
            , (android.widget.Button) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        // Tags are cleared after mapping, and the root is then tagged with this binding.
        this.fpAccountEmailField.setTag(null);
        this.fpAccountEmailLoginButton.setTag(null);
        this.fpAccountPasswordField.setTag(null);
        this.fpAccountResetPasswordClickable.setTag(null);
        this.loginEmail.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Flag 0x2 forces a first pass that writes every label and hint.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.stringBean == variableId) {
            setStringBean((com.caltanix.sdk.db.bean.StringValuesBean) variable);
        }
        else {
            // Only stringBean is accepted; other ids return false.
            variableSet = false;
        }
            return variableSet;
    }

    public void setStringBean(@Nullable com.caltanix.sdk.db.bean.StringValuesBean StringBean) {
        this.mStringBean = StringBean;
        synchronized(this) {
            // Set under the lock that executeBindings uses to take and clear the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.stringBean);
        // Schedules the pass rather than updating the views immediately.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear together, so a change made during the pass is kept for the next
            // one.
            mDirtyFlags = 0;
        }
        com.caltanix.sdk.db.bean.StringValuesBean stringBean = mStringBean;
        java.lang.String stringBeanFpAccountLogin = null;
        java.lang.String stringBeanFpAccountEmail = null;
        java.lang.String stringBeanFpAccountPassword = null;
        java.lang.String stringBeanFpAccountForgotYourPassword = null;

        // Either flag triggers the full update. A null bean yields null for all four strings.
        if ((dirtyFlags & 0x3L) != 0) {

                if (stringBean != null) {
                    // read stringBean.fp__account_login
                    stringBeanFpAccountLogin = stringBean.fp__account_login;
                    // read stringBean.fp__account_email
                    stringBeanFpAccountEmail = stringBean.fp__account_email;
                    // read stringBean.fp__account_password
                    stringBeanFpAccountPassword = stringBean.fp__account_password;
                    // read stringBean.fp__account_forgot_your_password
                    stringBeanFpAccountForgotYourPassword = stringBean.fp__account_forgot_your_password;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // fp__account_login is read once and applied to both loginEmail and the login button.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginEmail, stringBeanFpAccountLogin);
            // Hints go through setHint directly, while the text views use the setText adapter,
            // which skips unchanged values.
            this.fpAccountEmailField.setHint(stringBeanFpAccountEmail);
            this.fpAccountPasswordField.setHint(stringBeanFpAccountPassword);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fpAccountEmailLoginButton, stringBeanFpAccountLogin);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fpAccountResetPasswordClickable, stringBeanFpAccountForgotYourPassword);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): stringBean
        flag 1 (0x2L): null
        flag mapping end*/
}
