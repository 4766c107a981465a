/*
 * Pushes StringValuesBean strings into the bind-account-with-email form, with the same slot
 * layout, flag bits and view writes as FpAccountBindAccountWithEmailBindingImpl. Construction maps
 * ten views, stores seven in the superclass and three locally, clears binding tags and marks
 * everything dirty. setStringBean and setVariable set a bit in mDirtyFlags and request a rebind.
 * executeBindings swaps the flags to zero under the lock, reads six bean fields when the bean is
 * non-null, and writes three texts and three hints.
 */
package com.caltanix.sdk.account.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.caltanix.sdk.account.BR;
import com.caltanix.sdk.account.R;

public class FpAccountBindAccountWithEmailBindingLandImpl extends FpAccountBindAccountWithEmailBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The form container and the failure container have ids but no expressions, so they get
        // fixed slots 8 and 9. They are only exposed and are never updated.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fp__account_bind_form, 8);
        sViewsWithIds.put(R.id.fp__account_bind_failed, 9);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout mboundView1;
    @androidx.annotation.NonNull
    private final android.widget.TextView mboundView2;

    public FpAccountBindAccountWithEmailBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The private constructor indexes the returned array directly, so the count of ten must
        // cover the highest slot, 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FpAccountBindAccountWithEmailBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The email field is slot 3, password 4, confirm password 5, button 6 and failure reason
        // 7; the superclass parameter order differs from this slot order.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.Button) bindings[6]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            );
        this.fpAccountBindFailedReason.setTag(null);
        this.fpAccountBindWithEmailButton.setTag(null);
        this.fpAccountConfirmPasswordField.setTag(null);
        this.fpAccountEmailField.setTag(null);
        this.fpAccountPasswordField.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        // setRootTag ties the root view to this binding, and invalidateAll then marks all data
        // dirty for the first bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites instead of ORing, so a pending bit 0x1 is folded into 0x2. Both
                // fall under the 0x3 test, so no update is lost.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones start value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown variable ids are ignored with a false result; a wrong type for stringBean throws
        // ClassCastException.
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
            // Example: flags of 0x0 after a bind become 0x1 here. executeBindings then sees 0x1 &
            // 0x3 = 0x1, which is non-zero, and rewrites all six views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.stringBean);
        super.requestRebind();
    }

    /**
     * Always false: no observable fields are registered (local field count 0), so field-change
     * callbacks never trigger a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the flags and zeroing them in one synchronized block keeps a bit set by a
            // concurrent setter for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.caltanix.sdk.db.bean.StringValuesBean stringBean = mStringBean;
        java.lang.String fpAccountBindWithEmailButtonfpAccountBindAccountWithEmailAndStringBeanFpAccountBindYourAccount = null;
        java.lang.String fpAccountBindFailedReasonfpAccountBindAccountWithEmailAndStringBeanFpAccountBindFailed = null;
        java.lang.String fpAccountEmailFieldfpAccountBindAccountWithEmailAndStringBeanFpAccountEmail = null;
        java.lang.String fpAccountConfirmPasswordFieldfpAccountBindAccountWithEmailAndStringBeanFpAccountReEnterPassword = null;
        java.lang.String fpAccountBindAccountWithEmailAndStringBeanFpAccountBindEmail = null;
        java.lang.String fpAccountPasswordFieldfpAccountBindAccountWithEmailAndStringBeanFpAccountPassword = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // Without a bean every local stays null, so the texts become empty and the hints
                // are removed.
                if (stringBean != null) {
                    // read stringBean.fp__account_bind_your_account
                    fpAccountBindWithEmailButtonfpAccountBindAccountWithEmailAndStringBeanFpAccountBindYourAccount = stringBean.fp__account_bind_your_account;
                    // read stringBean.fp__account_bind_failed
                    fpAccountBindFailedReasonfpAccountBindAccountWithEmailAndStringBeanFpAccountBindFailed = stringBean.fp__account_bind_failed;
                    // read stringBean.fp__account_email
                    fpAccountEmailFieldfpAccountBindAccountWithEmailAndStringBeanFpAccountEmail = stringBean.fp__account_email;
                    // read stringBean.fp__account_re_enter_password
                    fpAccountConfirmPasswordFieldfpAccountBindAccountWithEmailAndStringBeanFpAccountReEnterPassword = stringBean.fp__account_re_enter_password;
                    // read stringBean.fp__account_bind_email
                    fpAccountBindAccountWithEmailAndStringBeanFpAccountBindEmail = stringBean.fp__account_bind_email;
                    // read stringBean.fp__account_password
                    fpAccountPasswordFieldfpAccountBindAccountWithEmailAndStringBeanFpAccountPassword = stringBean.fp__account_password;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fpAccountBindFailedReason, fpAccountBindFailedReasonfpAccountBindAccountWithEmailAndStringBeanFpAccountBindFailed);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fpAccountBindWithEmailButton, fpAccountBindWithEmailButtonfpAccountBindAccountWithEmailAndStringBeanFpAccountBindYourAccount);
            // Hints go straight to setHint on each EditText; only the reason, the button and
            // mboundView2 go through TextViewBindingAdapter.
            this.fpAccountConfirmPasswordField.setHint(fpAccountConfirmPasswordFieldfpAccountBindAccountWithEmailAndStringBeanFpAccountReEnterPassword);
            this.fpAccountEmailField.setHint(fpAccountEmailFieldfpAccountBindAccountWithEmailAndStringBeanFpAccountEmail);
            this.fpAccountPasswordField.setHint(fpAccountPasswordFieldfpAccountBindAccountWithEmailAndStringBeanFpAccountPassword);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, fpAccountBindAccountWithEmailAndStringBeanFpAccountBindEmail);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): stringBean
        flag 1 (0x2L): null
        flag mapping end*/
}
