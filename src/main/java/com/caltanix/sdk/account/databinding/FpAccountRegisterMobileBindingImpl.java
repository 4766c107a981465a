/*
 * Binds the default mobile registration layout to a StringValuesBean, copying six strings into
 * four input hints, the calling-code label and the verification-button text. Two views,
 * registerMobile and fpAccountRegisterButton, are found by resource id rather than by binding
 * tags, and executeBindings never writes to them. setStringBean and invalidateAll set bits in
 * mDirtyFlags and request a rebind. executeBindings consumes those bits under the object lock and
 * updates the views when either bit is set.
 */
package com.caltanix.sdk.account.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.caltanix.sdk.account.BR;
import com.caltanix.sdk.account.R;
import com.caltanix.sdk.db.bean.StringValuesBean;

@SuppressWarnings("unchecked")
public class FpAccountRegisterMobileBindingImpl extends FpAccountRegisterMobileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the register_mobile and fp__account_register_button ids to slots 8 and 9, so
     * mapBindings stores those two views by id. The tagged bound views fill the lower slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.register_mobile, 8);
        sViewsWithIds.put(R.id.fp__account_register_button, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    // runtime
    private long mDirtyFlags = -1L;

    public FpAccountRegisterMobileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: 0 to 7 hold the tagged views, and 8 and 9 hold the views listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FpAccountRegisterMobileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 9 and 8 feed fpAccountRegisterButton and registerMobile, the id-mapped views. Each
        // cast must agree with the type of view stored in its slot, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[6]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[8]
            );
        // Tags are cleared only on views found by tag; registerMobile and fpAccountRegisterButton
        // are skipped because they were located by id.
        this.fpAccountCodeField.setTag(null);
        this.fpAccountConfirmPasswordField.setTag(null);
        this.fpAccountCountryCallingCode.setTag(null);
        this.fpAccountMobileField.setTag(null);
        this.fpAccountPasswordField.setTag(null);
        this.fpAccountVerifyCodeButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Example: right after construction the mask is 0x2, and 0x2 & 0x3 is non-zero, so
                // the first pass runs and writes null hints if no bean has been set.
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
        // Returns false for any id other than BR.stringBean, so a caller setting several variables
        // can tell which ones this layout accepts.
        if (BR.stringBean == variableId) {
            setStringBean((StringValuesBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStringBean(@Nullable StringValuesBean StringBean) {
        this.mStringBean = StringBean;
        synchronized(this) {
            // OR keeps a pending 0x2 refresh intact; either bit leads to the same full update.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.stringBean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never causes a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String stringBeanCgAccountMainloginCountryCallingCode = null;
        java.lang.String stringBeanFpAccountVerifyCode = null;
        java.lang.String stringBeanCgAccountConfirmPassword = null;
        java.lang.String stringBeanFpAccountMobile = null;
        java.lang.String stringBeanCgAccountMainloginGetVerificationCode = null;
        java.lang.String stringBeanFpAccountPassword = null;
        com.caltanix.sdk.db.bean.StringValuesBean stringBean = mStringBean;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean all six locals stay null, and the setHint and setText calls
                // below then clear each view.
                if (stringBean != null) {
                    // read stringBean.cg_account_mainlogin_country_calling_code
                    stringBeanCgAccountMainloginCountryCallingCode = stringBean.cg__account_mainlogin_country_calling_code;
                    // read stringBean.fp_account_verify_code
                    stringBeanFpAccountVerifyCode = stringBean.fp__account_verify_code;
                    // read stringBean.cg_account_confirm_password
                    stringBeanCgAccountConfirmPassword = stringBean.cg__account_confirm_password;
                    // read stringBean.fp_account_mobile
                    stringBeanFpAccountMobile = stringBean.fp__account_mobile;
                    // read stringBean.cg_account_mainlogin_get_verification_code
                    stringBeanCgAccountMainloginGetVerificationCode = stringBean.cg__account_mainlogin_get_verification_code;
                    // read stringBean.fp_account_password
                    stringBeanFpAccountPassword = stringBean.fp__account_password;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.widget.TextView __targetView0 = this.fpAccountCodeField;
            __targetView0.setHint(stringBeanFpAccountVerifyCode);
            __targetView0 = this.fpAccountConfirmPasswordField;
            __targetView0.setHint(stringBeanCgAccountConfirmPassword);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fpAccountCountryCallingCode, stringBeanCgAccountMainloginCountryCallingCode);
            __targetView0 = this.fpAccountMobileField;
            __targetView0.setHint(stringBeanFpAccountMobile);
            __targetView0 = this.fpAccountPasswordField;
            __targetView0.setHint(stringBeanFpAccountPassword);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fpAccountVerifyCodeButton, stringBeanCgAccountMainloginGetVerificationCode);
        }
    }
    /* flag mapping
        flag 0 (0x1L): stringBean
        flag 1 (0x2L): null
    flag mapping end*/
}
