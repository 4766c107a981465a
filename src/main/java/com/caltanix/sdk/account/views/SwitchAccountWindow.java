/*
 * Shows a confirmation with two buttons before switching accounts. Cancel calls the inherited
 * back(). Switch closes the user center, deactivates the account, clears every SDK window and then
 * starts the login flow, with login() called last after the windows have been cleared.
 */
package com.caltanix.sdk.account.views;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.caltanix.sdk.account.CGAccount;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.ResourceUtils;

public class SwitchAccountWindow extends BaseWindow
{
    public SwitchAccountWindow()
    {
        super(WindowId.SwitchAccount, "fp__account_switch_account");
        Activity activity = ContextUtils.getCurrentActivity();

        Button cancelButton = view.findViewById(ResourceUtils.getId(activity, "fp__account_cancel_button"));
        Button switchButton = view.findViewById(ResourceUtils.getId(activity, "fp__account_switch_account_button"));

        // A null transformation method shows the button labels exactly as the layout gives them.
        cancelButton.setTransformationMethod(null);
        switchButton.setTransformationMethod(null);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CGAccount.getInstance().onCloseUserCenter();
                CGAccount.getInstance().deActive();
                WindowManager.getInstance().clearWindows();
                CGAccount.getInstance().login();
            }
        });
    }
}
