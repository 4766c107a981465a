/*
 * Keeps the views of a mobile login screen in step with a StringValuesBean, using the same slots
 * and binding steps as FpAccountMobileLoginBindingImpl for the same base class. The title, country
 * code, login button, register link and reset link get text, and the mobile and password fields
 * get hints. Bean changes and invalidateAll mark bits in mDirtyFlags and request a rebind.
 * executeBindings takes those bits under the lock, clears them and writes all seven views at once.
 */
package com.caltanix.sdk.account.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.caltanix.sdk.account.BR;

public class FpAccountMobileLoginBindingLandImpl extends FpAccountMobileLoginBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;

    public FpAccountMobileLoginBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Eight slots hold the root LinearLayout at 0 and the seven exposed views at 1 to 7. They
        // are located by their tags, because no id table is given.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FpAccountMobileLoginBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order matters here: the casts are matched to the base constructor's parameters, so
        // bindings[2] becomes the country code view and bindings[1] the title.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.Button) bindings[5]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            );
        this.fpAccountCountryCallingCode.setTag(null);
        this.fpAccountMobileField.setTag(null);
        this.fpAccountMobileLoginButton.setTag(null);
        this.fpAccountPasswordField.setTag(null);
        this.fpAccountRegisterTv.setTag(null);
        this.fpAccountResetPasswordTv.setTag(null);
        this.loginTitle.setTag(null);
        // The root has no public field in the base class, so it is kept here and its tag is
        // cleared like the others.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This must follow the field assignments. The first pass runs later with flags of 0x2 and
        // sets text on every view, even if no bean was ever given.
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
        // BR.stringBean is the only variable this binding handles; anything else yields false.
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
            // OR keeps any bit 1 left by invalidateAll, so both reasons survive until the next
            // pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.stringBean);
        // This only schedules the rebind; callers that need the views updated at once can call
        // executePendingBindings.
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
            // Reading and clearing in one locked step stops a concurrent setStringBean from losing
            // its bit.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.caltanix.sdk.db.bean.StringValuesBean stringBean = mStringBean;
        java.lang.String stringBeanDdAccountLargeLableMobile = null;
        java.lang.String stringBeanCgAccountMainloginCountryCallingCode = null;
        java.lang.String stringBeanFpAccountMobile = null;
        java.lang.String stringBeanFpAccountPassword = null;
        java.lang.String stringBeanFpAccountLogin = null;
        java.lang.String stringBeanFpAccountRegister = null;
        java.lang.String stringBeanFpAccountResetPassword = null;

        // The read block and the write block share the same 0x3 test, so the strings are read only
        // when the views will actually be written.
        if ((dirtyFlags & 0x3L) != 0) {

                if (stringBean != null) {
                    // read stringBean.dd__account_large_lable_mobile
                    stringBeanDdAccountLargeLableMobile = stringBean.dd__account_large_lable_mobile;
                    // read stringBean.cg__account_mainlogin_country_calling_code
                    stringBeanCgAccountMainloginCountryCallingCode = stringBean.cg__account_mainlogin_country_calling_code;
                    // read stringBean.fp__account_mobile
                    stringBeanFpAccountMobile = stringBean.fp__account_mobile;
                    // read stringBean.fp__account_password
                    stringBeanFpAccountPassword = stringBean.fp__account_password;
                    // read stringBean.fp__account_login
                    stringBeanFpAccountLogin = stringBean.fp__account_login;
                    // read stringBean.fp__account_register
                    stringBeanFpAccountRegister = stringBean.fp__account_register;
                    // read stringBean.fp__account_reset_password
                    stringBeanFpAccountResetPassword = stringBean.fp__account_reset_password;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null bean leaves all seven strings null, so each of these views is given null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginTitle, stringBeanDdAccountLargeLableMobile);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fpAccountCountryCallingCode, stringBeanCgAccountMainloginCountryCallingCode);
            this.fpAccountMobileField.setHint(stringBeanFpAccountMobile);
            this.fpAccountPasswordField.setHint(stringBeanFpAccountPassword);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fpAccountMobileLoginButton, stringBeanFpAccountLogin);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fpAccountRegisterTv, stringBeanFpAccountRegister);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fpAccountResetPasswordTv, stringBeanFpAccountResetPassword);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): stringBean
        flag 1 (0x2L): null
        flag mapping end*/
}
