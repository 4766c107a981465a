/*
 * Shows the account-mismatch popup and hands the user's choice to the CGAccount singleton: one
 * button continues with the current account and the other cancels. BaseWindow inflates the layout
 * for this name and binds the shared string bean into it, so the views looked up below already
 * exist.
 */
package com.caltanix.sdk.account.views;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.caltanix.sdk.account.CGAccount;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.ResourceUtils;

public class AccountMismatchWindow extends BaseWindow {

  public AccountMismatchWindow() {
    super(WindowId.AccountMismatch, "fp__account_account_mismatch");

    final Activity activity = ContextUtils.getCurrentActivity();

    Button currentAccountBt = view.findViewById(ResourceUtils.getId(activity, "fp__account_bound_use_current_account_button"));
    Button boundAccountBt = view.findViewById(ResourceUtils.getId(activity, "fp__account_bound_switch_account_button"));

    // A null transformation method drops any transformation set by the theme, such as all-caps, so
    // both labels show the bound text as written.
    currentAccountBt.setTransformationMethod(null);
    boundAccountBt.setTransformationMethod(null);

    CGAccount.getInstance().getSession().getSnsPlatform();

    currentAccountBt.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        CGAccount.getInstance().onAccountMismatchContinue();
      }
    });
    boundAccountBt.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        CGAccount.getInstance().onAccountMismatchCancel();
      }
    });
  }
}
