/*
 * Binds a StringValuesBean to the user-center layout and writes only two of its strings, into the
 * bind-account and switch-account buttons. Ten views are looked up once in the constructor.
 * Changing the bean or invalidating sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings then swaps the bits out under the lock and updates both texts. The other found
 * views are just passed to the superclass.
 */
package com.caltanix.sdk.account.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.caltanix.sdk.account.BR;
import com.caltanix.sdk.account.R;

public class FpAccountUserCenterBindingLandImpl extends FpAccountUserCenterBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id-bearing view is assigned a slot from 3 to 9. Slots 0, 1 and 2 are not listed
        // here and receive the root layout and the two buttons whose texts are bound.
        sViewsWithIds.put(R.id.fp__account_close_button, 3);
        sViewsWithIds.put(R.id.fp__account_fpid, 4);
        sViewsWithIds.put(R.id.fp__account_bound_info, 5);
        sViewsWithIds.put(R.id.fp__account_change_password_button, 6);
        sViewsWithIds.put(R.id.fp__account_support_button, 7);
        sViewsWithIds.put(R.id.fp__account_fanpage_button, 8);
        sViewsWithIds.put(R.id.fp__account_logout_clickable, 9);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;

    public FpAccountUserCenterBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The array is sized 10 because the highest slot in use is 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FpAccountUserCenterBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are observed (the 0), which is why onFieldChange returns false. Every
        // cast reads a single slot.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[2]
            );
        this.fpAccountBindAccountButton.setTag(null);
        this.fpAccountSwitchAccountButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Executes after the field initializer has run, replacing the all-ones value with 0x2.
        // This makes the first executeBindings set the texts even while no bean is present.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 requests a full rebind. Because executeBindings checks the mask 0x3, it acts
                // like a bean change.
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
        // Returns true only for BR.stringBean. Passing a value that is not a StringValuesBean
        // throws ClassCastException at the cast.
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
            // Copying and clearing the flags under one lock ensures that a change arriving
            // mid-pass raises a new bit and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.caltanix.sdk.db.bean.StringValuesBean stringBean = mStringBean;
        java.lang.String stringBeanFpAccountBindYourAccount = null;
        java.lang.String stringBeanFpAccountSwitchAccount = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null bean leaves both strings null, and the buttons get null texts.
                if (stringBean != null) {
                    // read stringBean.fp__account_bind_your_account
                    stringBeanFpAccountBindYourAccount = stringBean.fp__account_bind_your_account;
                    // read stringBean.fp__account_switch_account
                    stringBeanFpAccountSwitchAccount = stringBean.fp__account_switch_account;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fpAccountBindAccountButton, stringBeanFpAccountBindYourAccount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fpAccountSwitchAccountButton, stringBeanFpAccountSwitchAccount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): stringBean
        flag 1 (0x2L): null
        flag mapping end*/
}
