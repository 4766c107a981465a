/*
 * Resolves the account screens' layouts to their binding classes for the data-binding library.
 * Fifteen layout resource ids are first mapped to local numbers 1 to 15, and getDataBinder uses
 * that number plus the root view's tag to choose between a layout's portrait and landscape
 * binding. getLayoutId runs the relation backwards, from tag to layout id, through a table holding
 * two tags per layout. All tables are static and filled at class load, so adding a layout means
 * updating the id table, the switch and the tag table together.
 */
package com.caltanix.sdk.account;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.caltanix.sdk.account.databinding.DdAccountBindBindingImpl;
import com.caltanix.sdk.account.databinding.DdAccountBindBindingLandImpl;
import com.caltanix.sdk.account.databinding.DdAccountMainLoginBindingImpl;
import com.caltanix.sdk.account.databinding.DdAccountMainLoginBindingLandImpl;
import com.caltanix.sdk.account.databinding.DdResetPasswordSuccessDialogBindingImpl;
import com.caltanix.sdk.account.databinding.DdResetPasswordSuccessDialogBindingLandImpl;
import com.caltanix.sdk.account.databinding.FpAccountAccountMismatchBindingImpl;
import com.caltanix.sdk.account.databinding.FpAccountAccountMismatchBindingLandImpl;
import com.caltanix.sdk.account.databinding.FpAccountBindAccountWithEmailBindingImpl;
import com.caltanix.sdk.account.databinding.FpAccountBindAccountWithEmailBindingLandImpl;
import com.caltanix.sdk.account.databinding.FpAccountBoundAccountBindingImpl;
import com.caltanix.sdk.account.databinding.FpAccountBoundAccountBindingLandImpl;
import com.caltanix.sdk.account.databinding.FpAccountChangePasswordBindingImpl;
import com.caltanix.sdk.account.databinding.FpAccountChangePasswordBindingLandImpl;
import com.caltanix.sdk.account.databinding.FpAccountEmailLoginBindingImpl;
import com.caltanix.sdk.account.databinding.FpAccountEmailLoginBindingLandImpl;
import com.caltanix.sdk.account.databinding.FpAccountMobileLoginBindingImpl;
import com.caltanix.sdk.account.databinding.FpAccountMobileLoginBindingLandImpl;
import com.caltanix.sdk.account.databinding.FpAccountRegisterBindingImpl;
import com.caltanix.sdk.account.databinding.FpAccountRegisterBindingLandImpl;
import com.caltanix.sdk.account.databinding.FpAccountRegisterMobileBindingImpl;
import com.caltanix.sdk.account.databinding.FpAccountRegisterMobileBindingLandImpl;
import com.caltanix.sdk.account.databinding.FpAccountResetPasswordBindingImpl;
import com.caltanix.sdk.account.databinding.FpAccountResetPasswordBindingLandImpl;
import com.caltanix.sdk.account.databinding.FpAccountSwitchAccountBindingImpl;
import com.caltanix.sdk.account.databinding.FpAccountSwitchAccountBindingLandImpl;
import com.caltanix.sdk.account.databinding.FpAccountSwitchToBoundAccountBindingImpl;
import com.caltanix.sdk.account.databinding.FpAccountSwitchToBoundAccountBindingLandImpl;
import com.caltanix.sdk.account.databinding.FpAccountUserCenterBindingImpl;
import com.caltanix.sdk.account.databinding.FpAccountUserCenterBindingLandImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Only this package's layouts are handled; any other layout gets null or 0 rather than an
 * exception.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps each layout resource id to a local case number for the switch in getDataBinder, and its
   * capacity of 15 matches the entries below. SparseIntArray.get returns 0 for a missing key,
   * which is why 0 is never a case number.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    // Numbers run from 1 to 15, and each must match a case label below. Otherwise that layout's
    // views would get null instead of a binding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dd__account_bind, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dd__account_main_login, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dd_reset_password_success_dialog, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fp__account_account_mismatch, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fp__account_bind_account_with_email, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fp__account_bound_account, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fp__account_change_password, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fp__account_email_login, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fp__account_mobile_login, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fp__account_register, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fp__account_register_mobile, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fp__account_reset_password, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fp__account_switch_account, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fp__account_switch_to_bound_account, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fp__account_user_center, 15);
  }

  /**
   * Creates the binding for a single-root layout. Example: R.layout.fp__account_register gives 10
   * from the table. A root view tagged "layout-land/fp__account_register_0" then yields
   * FpAccountRegisterBindingLandImpl, and "layout/fp__account_register_0" yields
   * FpAccountRegisterBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id missing from this table reads as 0, skips everything below and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here, so views of other layouts
      // never need to carry one.
      final Object tag = view.getTag();
      // Without a tag, a known layout cannot be told apart as portrait or landscape, so it fails
      // with a RuntimeException.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case tests the two tag strings of its layout. The order of the two checks varies
      // between cases but does not matter, since a tag can equal at most one of them.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/dd__account_bind_0".equals(tag)) {
            return new DdAccountBindBindingImpl(component, view);
          }
          if ("layout-land/dd__account_bind_0".equals(tag)) {
            return new DdAccountBindBindingLandImpl(component, view);
          }
          // A tag naming neither variant, such as one belonging to another layout, ends in an
          // IllegalArgumentException carrying the received tag.
          throw new IllegalArgumentException("The tag for dd__account_bind is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout-land/dd__account_main_login_0".equals(tag)) {
            return new DdAccountMainLoginBindingLandImpl(component, view);
          }
          if ("layout/dd__account_main_login_0".equals(tag)) {
            return new DdAccountMainLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dd__account_main_login is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout-land/dd_reset_password_success_dialog_0".equals(tag)) {
            return new DdResetPasswordSuccessDialogBindingLandImpl(component, view);
          }
          if ("layout/dd_reset_password_success_dialog_0".equals(tag)) {
            return new DdResetPasswordSuccessDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dd_reset_password_success_dialog is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout-land/fp__account_account_mismatch_0".equals(tag)) {
            return new FpAccountAccountMismatchBindingLandImpl(component, view);
          }
          if ("layout/fp__account_account_mismatch_0".equals(tag)) {
            return new FpAccountAccountMismatchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fp__account_account_mismatch is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout-land/fp__account_bind_account_with_email_0".equals(tag)) {
            return new FpAccountBindAccountWithEmailBindingLandImpl(component, view);
          }
          if ("layout/fp__account_bind_account_with_email_0".equals(tag)) {
            return new FpAccountBindAccountWithEmailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fp__account_bind_account_with_email is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout-land/fp__account_bound_account_0".equals(tag)) {
            return new FpAccountBoundAccountBindingLandImpl(component, view);
          }
          if ("layout/fp__account_bound_account_0".equals(tag)) {
            return new FpAccountBoundAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fp__account_bound_account is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout-land/fp__account_change_password_0".equals(tag)) {
            return new FpAccountChangePasswordBindingLandImpl(component, view);
          }
          if ("layout/fp__account_change_password_0".equals(tag)) {
            return new FpAccountChangePasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fp__account_change_password is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout-land/fp__account_email_login_0".equals(tag)) {
            return new FpAccountEmailLoginBindingLandImpl(component, view);
          }
          if ("layout/fp__account_email_login_0".equals(tag)) {
            return new FpAccountEmailLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fp__account_email_login is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/fp__account_mobile_login_0".equals(tag)) {
            return new FpAccountMobileLoginBindingImpl(component, view);
          }
          if ("layout-land/fp__account_mobile_login_0".equals(tag)) {
            return new FpAccountMobileLoginBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fp__account_mobile_login is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/fp__account_register_0".equals(tag)) {
            return new FpAccountRegisterBindingImpl(component, view);
          }
          if ("layout-land/fp__account_register_0".equals(tag)) {
            return new FpAccountRegisterBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fp__account_register is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout-land/fp__account_register_mobile_0".equals(tag)) {
            return new FpAccountRegisterMobileBindingLandImpl(component, view);
          }
          if ("layout/fp__account_register_mobile_0".equals(tag)) {
            return new FpAccountRegisterMobileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fp__account_register_mobile is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout-land/fp__account_reset_password_0".equals(tag)) {
            return new FpAccountResetPasswordBindingLandImpl(component, view);
          }
          if ("layout/fp__account_reset_password_0".equals(tag)) {
            return new FpAccountResetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fp__account_reset_password is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout-land/fp__account_switch_account_0".equals(tag)) {
            return new FpAccountSwitchAccountBindingLandImpl(component, view);
          }
          if ("layout/fp__account_switch_account_0".equals(tag)) {
            return new FpAccountSwitchAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fp__account_switch_account is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/fp__account_switch_to_bound_account_0".equals(tag)) {
            return new FpAccountSwitchToBoundAccountBindingImpl(component, view);
          }
          if ("layout-land/fp__account_switch_to_bound_account_0".equals(tag)) {
            return new FpAccountSwitchToBoundAccountBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fp__account_switch_to_bound_account is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout-land/fp__account_user_center_0".equals(tag)) {
            return new FpAccountUserCenterBindingLandImpl(component, view);
          }
          if ("layout/fp__account_user_center_0".equals(tag)) {
            return new FpAccountUserCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fp__account_user_center is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from the lookup table, which read as 0.
    return null;
  }

  /**
   * In the multi-root variant, a null or empty array returns null before any lookup, and only the
   * first view's tag is checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        // As in the single-view method, a known layout whose first view is untagged throws.
        throw new RuntimeException("view must have a tag");
      }
      // There are no case labels, so even a known layout with a valid tag falls through to null
      // here. Every layout in this mapper gets its binding only through the single-view method.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Turns a root tag into its layout resource id. A layout's portrait and landscape tags give the
   * same id, so "layout/fp__account_user_center_0" and "layout-land/fp__account_user_center_0"
   * both return R.layout.fp__account_user_center.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Null tags and unknown tags both yield 0, the same value the id table gives for a missing
    // entry.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the bindable property name for a local id, for example "stringBean" for 1. Ids other
   * than 0 and 1 give null, because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the one other mapper this module relies on, the base adapters mapper from the
   * data-binding library. A new list and a new mapper instance are made on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The property-name table sits in its own nested class, so it is filled only when
   * convertBrIdToString first touches it; the JVM initializes nested classes lazily.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Id 0 is named "_all", and id 1, "stringBean", is the only other named property.
      sKeys.put(0, "_all");
      sKeys.put(1, "stringBean");
    }
  }

  /**
   * Tag-to-layout table read by getLayoutId and likewise loaded on first use. It holds 30 keys:
   * two tags for each of fifteen layouts.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(30);

    static {
      // Each key is "layout/" or "layout-land/" plus the layout name and "_0". These strings must
      // match those tested in getDataBinder exactly, or a tag accepted there would map to 0 here.
      sKeys.put("layout/dd__account_bind_0", R.layout.dd__account_bind);
      sKeys.put("layout-land/dd__account_bind_0", R.layout.dd__account_bind);
      sKeys.put("layout-land/dd__account_main_login_0", R.layout.dd__account_main_login);
      sKeys.put("layout/dd__account_main_login_0", R.layout.dd__account_main_login);
      sKeys.put("layout-land/dd_reset_password_success_dialog_0", R.layout.dd_reset_password_success_dialog);
      sKeys.put("layout/dd_reset_password_success_dialog_0", R.layout.dd_reset_password_success_dialog);
      sKeys.put("layout-land/fp__account_account_mismatch_0", R.layout.fp__account_account_mismatch);
      sKeys.put("layout/fp__account_account_mismatch_0", R.layout.fp__account_account_mismatch);
      sKeys.put("layout-land/fp__account_bind_account_with_email_0", R.layout.fp__account_bind_account_with_email);
      sKeys.put("layout/fp__account_bind_account_with_email_0", R.layout.fp__account_bind_account_with_email);
      sKeys.put("layout-land/fp__account_bound_account_0", R.layout.fp__account_bound_account);
      sKeys.put("layout/fp__account_bound_account_0", R.layout.fp__account_bound_account);
      sKeys.put("layout-land/fp__account_change_password_0", R.layout.fp__account_change_password);
      sKeys.put("layout/fp__account_change_password_0", R.layout.fp__account_change_password);
      sKeys.put("layout-land/fp__account_email_login_0", R.layout.fp__account_email_login);
      sKeys.put("layout/fp__account_email_login_0", R.layout.fp__account_email_login);
      sKeys.put("layout/fp__account_mobile_login_0", R.layout.fp__account_mobile_login);
      sKeys.put("layout-land/fp__account_mobile_login_0", R.layout.fp__account_mobile_login);
      sKeys.put("layout/fp__account_register_0", R.layout.fp__account_register);
      sKeys.put("layout-land/fp__account_register_0", R.layout.fp__account_register);
      sKeys.put("layout-land/fp__account_register_mobile_0", R.layout.fp__account_register_mobile);
      sKeys.put("layout/fp__account_register_mobile_0", R.layout.fp__account_register_mobile);
      sKeys.put("layout-land/fp__account_reset_password_0", R.layout.fp__account_reset_password);
      sKeys.put("layout/fp__account_reset_password_0", R.layout.fp__account_reset_password);
      sKeys.put("layout-land/fp__account_switch_account_0", R.layout.fp__account_switch_account);
      sKeys.put("layout/fp__account_switch_account_0", R.layout.fp__account_switch_account);
      sKeys.put("layout/fp__account_switch_to_bound_account_0", R.layout.fp__account_switch_to_bound_account);
      sKeys.put("layout-land/fp__account_switch_to_bound_account_0", R.layout.fp__account_switch_to_bound_account);
      sKeys.put("layout-land/fp__account_user_center_0", R.layout.fp__account_user_center);
      sKeys.put("layout/fp__account_user_center_0", R.layout.fp__account_user_center);
    }
  }
}
