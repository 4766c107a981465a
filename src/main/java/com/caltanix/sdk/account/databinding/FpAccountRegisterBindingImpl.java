/*
 * Writes registration strings from a StringValuesBean into an email sign-up screen: a heading,
 * hints for the email, password and confirm-password fields, and the register button text.
 * mapBindings finds seven tagged views. The base class receives five, and this class keeps the
 * root LinearLayout and the RelativeLayout at slot 1 privately. setStringBean and invalidateAll
 * set bits in mDirtyFlags and request a rebind, and executeBindings consumes the bits under the
 * lock and updates all five views together.
 */
package com.caltanix.sdk.account.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.caltanix.sdk.account.BR;

public class FpAccountRegisterBindingImpl extends FpAccountRegisterBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slot 1 has a binding tag but no field in the base class, so the reference is held here;
     * executeBindings writes nothing to it.
     */
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout mboundView1;

    public FpAccountRegisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FpAccountRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's order: bindings[5] is the confirm-password field
        // and bindings[2] the heading, so each slot and parameter must stay paired.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        this.fpAccountConfirmPasswordField.setTag(null);
        this.fpAccountEmailField.setTag(null);
        this.fpAccountPasswordField.setTag(null);
        this.fpAccountRegisterButton.setTag(null);
        this.registerEmail.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Invoked once the views are assigned. The flags go from the all-ones starting value to
        // 0x2, which makes the first pass bind every view.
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
            // Returns true while any bit is set; for example, flags are 0x1 after a bean is set
            // but before the pass runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only BR.stringBean. A value of another type throws ClassCastException, and other
        // ids return false.
        if (BR.stringBean == variableId) {
            setStringBean((com.caltanix.sdk.db.bean.StringValuesBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStringBean(@Nullable com.caltanix.sdk.db.bean.StringValuesBean StringBean) {
        this.mStringBean = StringBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.stringBean);
        // This only schedules executeBindings; the views keep their old text until it runs.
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
            // Taking the flags and resetting them under one lock keeps a concurrent bean change
            // from being cleared unseen.
            mDirtyFlags = 0;
        }
        com.caltanix.sdk.db.bean.StringValuesBean stringBean = mStringBean;
        java.lang.String stringBeanCgAccountMainloginRegisterByEmail = null;
        java.lang.String stringBeanFpAccountEmail = null;
        java.lang.String stringBeanFpAccountPassword = null;
        java.lang.String stringBeanFpAccountReEnterPassword = null;
        java.lang.String stringBeanFpAccountRegister = null;

        // Passes for flags of 0x1, 0x2 or 0x3; for example, 0x2 & 0x3 = 2 after construction.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null bean leaves the five strings null, and the views are still written with
                // them.
                if (stringBean != null) {
                    // read stringBean.cg__account_mainlogin_register_by_email
                    stringBeanCgAccountMainloginRegisterByEmail = stringBean.cg__account_mainlogin_register_by_email;
                    // read stringBean.fp__account_email
                    stringBeanFpAccountEmail = stringBean.fp__account_email;
                    // read stringBean.fp__account_password
                    stringBeanFpAccountPassword = stringBean.fp__account_password;
                    // read stringBean.fp__account_re_enter_password
                    stringBeanFpAccountReEnterPassword = stringBean.fp__account_re_enter_password;
                    // read stringBean.fp__account_register
                    stringBeanFpAccountRegister = stringBean.fp__account_register;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.registerEmail, stringBeanCgAccountMainloginRegisterByEmail);
            this.fpAccountEmailField.setHint(stringBeanFpAccountEmail);
            this.fpAccountPasswordField.setHint(stringBeanFpAccountPassword);
            this.fpAccountConfirmPasswordField.setHint(stringBeanFpAccountReEnterPassword);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fpAccountRegisterButton, stringBeanFpAccountRegister);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): stringBean
        flag 1 (0x2L): null
        flag mapping end*/
}
