/*
 * Shows strings from a StringValuesBean on a reset-password screen: the heading gets the
 * forgot-password text, the email field a hint, and the reset button its label. Three views are
 * found by tag and five more by resource id through sViewsWithIds, all placed in one array of nine
 * slots. Only the three tagged views are written in executeBindings. Bean changes and
 * invalidateAll mark bits in mDirtyFlags, which executeBindings takes and clears under the lock.
 */
package com.caltanix.sdk.account.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.caltanix.sdk.account.BR;
import com.caltanix.sdk.account.R;

public class FpAccountResetPasswordBindingImpl extends FpAccountResetPasswordBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each resource id to the array slot that mapBindings fills for that view. Slots 4 to
        // 8 follow the tagged slots 0 to 3, so the two sets never overlap.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.reset_password_real_layout, 4);
        sViewsWithIds.put(R.id.fp__account_reset_form, 5);
        sViewsWithIds.put(R.id.fp__account_reset_result, 6);
        sViewsWithIds.put(R.id.fp__account_reset_failed, 7);
        sViewsWithIds.put(R.id.fp__account_reset_failed_reason, 8);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;

    public FpAccountResetPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Nine slots cover indexes 0 to 8, and 8 is the largest index in the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FpAccountResetPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order. bindings[4] to bindings[8] are the
        // views placed by sViewsWithIds, so a slot changed in the id table must be changed in this
        // list too.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            );
        // Only the tagged views have their tags cleared; the views found by id are left as they
        // are.
        this.forgetPass.setTag(null);
        this.fpAccountResetButton.setTag(null);
        this.fpAccountResetEmailField.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Set to 0x2 after the views exist, so the first pass writes all three views from
                // whatever bean is present, or from null.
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
            // Only BR.stringBean is recognised; other ids return false.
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
            // Reading and clearing in one lock keeps a bean set during the pass from losing its
            // bit.
            mDirtyFlags = 0;
        }
        com.caltanix.sdk.db.bean.StringValuesBean stringBean = mStringBean;
        java.lang.String stringBeanFpAccountForgotYourPassword = null;
        java.lang.String stringBeanFpAccountEmail = null;
        java.lang.String stringBeanFpAccountResetPassword = null;

        // Either bit passes: 0x1 & 0x3 = 1 after setStringBean, and 0x2 & 0x3 = 2 after
        // invalidateAll.
        if ((dirtyFlags & 0x3L) != 0) {

                // With no bean the three strings stay null, and the views are given null.
                if (stringBean != null) {
                    // read stringBean.fp__account_forgot_your_password
                    stringBeanFpAccountForgotYourPassword = stringBean.fp__account_forgot_your_password;
                    // read stringBean.fp__account_email
                    stringBeanFpAccountEmail = stringBean.fp__account_email;
                    // read stringBean.fp__account_reset_password
                    stringBeanFpAccountResetPassword = stringBean.fp__account_reset_password;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.forgetPass, stringBeanFpAccountForgotYourPassword);
            this.fpAccountResetEmailField.setHint(stringBeanFpAccountEmail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fpAccountResetButton, stringBeanFpAccountResetPassword);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): stringBean
        flag 1 (0x2L): null
        flag mapping end*/
}
