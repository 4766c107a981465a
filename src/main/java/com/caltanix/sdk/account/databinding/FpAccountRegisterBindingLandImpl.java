/*
 * Binds the landscape registration layout to a StringValuesBean, copying five strings from the
 * bean into three input hints and two text labels. Calls to setStringBean or invalidateAll set a
 * bit in a two-bit dirty mask and request a rebind. executeBindings later consumes that mask and
 * writes all five values whenever either bit was set. A null bean clears every hint and label,
 * because each local string then stays null.
 */
package com.caltanix.sdk.account.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.caltanix.sdk.account.BR;
import com.caltanix.sdk.db.bean.StringValuesBean;

@SuppressWarnings("unchecked")
public class FpAccountRegisterBindingLandImpl extends FpAccountRegisterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    // runtime
    private long mDirtyFlags = -1L;

    public FpAccountRegisterBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the root view for 7 bound views, which fill bindings[0] to bindings[6]. This
        // variant has no includes and no views found by id, so both lookup tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FpAccountRegisterBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields are passed, which is why onFieldChange has no cases. Each
        // index selects the view cast to one parameter's type, so an index pointing at a view of
        // another type would throw ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        // Clearing each tag removes the marker that was used to locate the view, so the tag is
        // free for other use.
        this.fpAccountConfirmPasswordField.setTag(null);
        this.fpAccountEmailField.setTag(null);
        this.fpAccountPasswordField.setTag(null);
        this.fpAccountRegisterButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.registerEmail.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass, so hints and labels are written even if no bean is
        // ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x2 marks a full refresh, and executeBindings treats it
                // the same as a bean change because both bits fall under the 0x3 mask.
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
        // Only the stringBean variable is accepted; any other id returns false. A value for this
        // id that is not a StringValuesBean throws ClassCastException.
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
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the stringBean property; the rebind request that follows makes
        // executeBindings act on the 0x1 bit.
        notifyPropertyChanged(BR.stringBean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the mask in one locked step means a setStringBean arriving during
        // the view writes sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String stringBeanCgAccountMainloginRegisterByEmail = null;
        java.lang.String stringBeanFpAccountEmail = null;
        java.lang.String stringBeanFpAccountReEnterPassword = null;
        java.lang.String stringBeanFpAccountRegister = null;
        java.lang.String stringBeanFpAccountPassword = null;
        com.caltanix.sdk.db.bean.StringValuesBean stringBean = mStringBean;

        if ((dirtyFlags & 0x3L) != 0) {



                if (stringBean != null) {
                    // read stringBean.cg_account_mainlogin_register_by_email
                    stringBeanCgAccountMainloginRegisterByEmail = stringBean.cg__account_mainlogin_register_by_email;
                    // read stringBean.fp_account_email
                    stringBeanFpAccountEmail = stringBean.fp__account_email;
                    // read stringBean.fp_account_re_enter_password
                    stringBeanFpAccountReEnterPassword = stringBean.fp__account_re_enter_password;
                    // read stringBean.fp_account_register
                    stringBeanFpAccountRegister = stringBean.fp__account_register;
                    // read stringBean.fp_account_password
                    stringBeanFpAccountPassword = stringBean.fp__account_password;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.widget.TextView __targetView0 = this.fpAccountConfirmPasswordField;
            __targetView0.setHint(stringBeanFpAccountReEnterPassword);
            __targetView0 = this.fpAccountEmailField;
            __targetView0.setHint(stringBeanFpAccountEmail);
            __targetView0 = this.fpAccountPasswordField;
            __targetView0.setHint(stringBeanFpAccountPassword);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fpAccountRegisterButton, stringBeanFpAccountRegister);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.registerEmail, stringBeanCgAccountMainloginRegisterByEmail);
        }
    }
    /* flag mapping
        flag 0 (0x1L): stringBean
        flag 1 (0x2L): null
    flag mapping end*/
}
