/*
 * Keeps the main login layout's text in step with a StringValuesBean. mapBindings fills eleven
 * slots. Ten of the views go to the base binding, and the root LinearLayout is held here.
 * setStringBean and setVariable save the bean, raise bit 0x1 in mDirtyFlags and ask for a rebind.
 * executeBindings then takes and clears the flags and writes fp__account_login and
 * fp__account_register into two TextViews. The flag field is the state these methods share, and
 * each of them accesses it only under synchronized(this).
 */
package com.caltanix.sdk.account.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.caltanix.sdk.account.BR;
import com.caltanix.sdk.account.R;

public class DdAccountMainLoginBindingLandImpl extends DdAccountMainLoginBinding {

    /**
     * No included layouts, so there are no nested bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 3 to 10 are looked up by id. Slots 0 to 2 come from the views' binding tags during
     * mapBindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fp__logo, 3);
        sViewsWithIds.put(R.id.fp__text, 4);
        sViewsWithIds.put(R.id.fp__account_login_large_ly, 5);
        sViewsWithIds.put(R.id.dd__account_express_login_button, 6);
        sViewsWithIds.put(R.id.fp__account_social_play_with, 7);
        sViewsWithIds.put(R.id.fp__account_login_small_ly, 8);
        sViewsWithIds.put(R.id.email_layout, 9);
        sViewsWithIds.put(R.id.policy_info, 10);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;

    public DdAccountMainLoginBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Array length 11, one slot per indexed view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DdAccountMainLoginBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Count 0: no observable objects are watched, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            );
        // Drops the binding tags from the tagged views once mapBindings no longer needs them.
        this.fpAccountEmailLoginClickable.setTag(null);
        this.fpAccountRegisterClickable.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers this binding on the root, then forces a first pass so both texts get values
        // even without a bean.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x2. A lost 0x1 does not matter, since either bit
                // triggers the same full update.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter or invalidateAll until the next executeBindings clears the
            // bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Handles only BR.stringBean and returns false for any other id. A value of the wrong type
        // throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.stringBean == variableId) {
            setStringBean((com.caltanix.sdk.db.bean.StringValuesBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Passing null leaves both TextViews with null text after the next pass.
     */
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
        // Reading and zeroing together under the lock means a concurrent setter's bit survives for
        // the following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.caltanix.sdk.db.bean.StringValuesBean stringBean = mStringBean;
        java.lang.String stringBeanFpAccountLogin = null;
        java.lang.String stringBeanFpAccountRegister = null;

        // Example: flags 0x1 & 0x3 = 0x1, and 0x2 & 0x3 = 0x2. Either result is nonzero, so both
        // texts are rewritten.
        if ((dirtyFlags & 0x3L) != 0) {

                // Without a bean both strings stay null.
                if (stringBean != null) {
                    // read stringBean.fp__account_login
                    stringBeanFpAccountLogin = stringBean.fp__account_login;
                    // read stringBean.fp__account_register
                    stringBeanFpAccountRegister = stringBean.fp__account_register;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fpAccountEmailLoginClickable, stringBeanFpAccountLogin);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fpAccountRegisterClickable, stringBeanFpAccountRegister);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): stringBean
        flag 1 (0x2L): null
        flag mapping end*/
}
