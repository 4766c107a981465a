/*
 * Implements the account-mismatch binding: it gathers six views from the inflated tree and copies
 * four StringValuesBean strings into a plain TextView, the alert TextView and two buttons.
 * setStringBean and invalidateAll set bits in mDirtyFlags and request a rebind. Later,
 * executeBindings takes and clears those bits under the object lock and pushes the strings. Bit
 * 0x1 means the bean changed and bit 0x2 means redraw everything, and because there is only one
 * variable both bits lead to the same full update.
 */
package com.caltanix.sdk.account.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.caltanix.sdk.account.BR;

public class FpAccountAccountMismatchBindingImpl extends FpAccountAccountMismatchBinding {

    /**
     * Null because the layout includes no nested binding layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every mapped view is located through its binding tag rather than by view id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout mboundView1;
    @androidx.annotation.NonNull
    private final android.widget.TextView mboundView2;

    public FpAccountAccountMismatchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Six slots: index 0 is the root LinearLayout and the tagged children fill 1 to 5. For
        // example, bindings[3] becomes the alert TextView, bindings[4] the use-current-account
        // button and bindings[5] the switch-account button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FpAccountAccountMismatchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is watched, which matches onFieldChange
        // returning false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[4]
            );
        // Binding tags are cleared once the views are mapped, and setRootTag then stores this
        // binding on the root so it can be found from that view.
        this.fpAccountBoundAccountMismatchAlert.setTag(null);
        this.fpAccountBoundSwitchAccountButton.setTag(null);
        this.fpAccountBoundUseCurrentAccountButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The RelativeLayout at index 1 receives no value from the bean. The TextView at index 2
        // gets the mismatch message.
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2, so the first executeBindings writes every
        // view even before any bean is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Only schedules the work; the views change when executeBindings runs.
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
            // Unknown ids return false so a generic caller can tell the variable is not part of
            // this layout. A value of the wrong type for stringBean would fail the cast instead.
            variableSet = false;
        }
            return variableSet;
    }

    public void setStringBean(@Nullable com.caltanix.sdk.db.bean.StringValuesBean StringBean) {
        this.mStringBean = StringBean;
        synchronized(this) {
            // Updated under the same lock that executeBindings uses to read and clear the flags,
            // so a change cannot fall between that read and clear.
            mDirtyFlags |= 0x1L;
        }
        // Observers of the binding hear about the new bean right away, but the views change only
        // in the scheduled rebind.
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
            // Taking the snapshot and clearing it in one locked step means a bean set while
            // binding runs raises fresh bits and causes another pass rather than being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.caltanix.sdk.db.bean.StringValuesBean stringBean = mStringBean;
        java.lang.String stringBeanFpAccountBoundAccountMismatch = null;
        java.lang.String stringBeanFpAccountBoundAccountMismatchAlert = null;
        java.lang.String stringBeanFpAccountBoundUseCurrentAccount = null;
        java.lang.String stringBeanFpAccountBoundSwitchAccount = null;

        // 0x3 covers both flags. With a null bean all four strings stay null and the views receive
        // null text.
        if ((dirtyFlags & 0x3L) != 0) {

                if (stringBean != null) {
                    // read stringBean.fp__account_bound_account_mismatch
                    stringBeanFpAccountBoundAccountMismatch = stringBean.fp__account_bound_account_mismatch;
                    // read stringBean.fp__account_bound_account_mismatch_alert
                    stringBeanFpAccountBoundAccountMismatchAlert = stringBean.fp__account_bound_account_mismatch_alert;
                    // read stringBean.fp__account_bound_use_current_account
                    stringBeanFpAccountBoundUseCurrentAccount = stringBean.fp__account_bound_use_current_account;
                    // read stringBean.fp__account_bound_switch_account
                    stringBeanFpAccountBoundSwitchAccount = stringBean.fp__account_bound_switch_account;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The setText adapter compares the new value with the current text and skips unchanged
            // values.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, stringBeanFpAccountBoundAccountMismatch);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fpAccountBoundAccountMismatchAlert, stringBeanFpAccountBoundAccountMismatchAlert);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fpAccountBoundUseCurrentAccountButton, stringBeanFpAccountBoundUseCurrentAccount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fpAccountBoundSwitchAccountButton, stringBeanFpAccountBoundSwitchAccount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): stringBean
        flag 1 (0x2L): null
        flag mapping end*/
}
