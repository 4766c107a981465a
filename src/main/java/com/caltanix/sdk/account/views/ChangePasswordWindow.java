/*
 * Shows the change-password form. On each button press it checks the old password, the new one and
 * its repeat, then passes the old and new values to CGAccount's changePassword call. The checks
 * run in order: all fields filled, then all at least six characters, then the repeat equal to the
 * new password. The first failure shows a toast and ends the tap without reaching the account
 * call.
 */
package com.caltanix.sdk.account.views;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.caltanix.sdk.CGSdk;
import com.caltanix.sdk.account.CGAccount;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.ResourceUtils;

public class ChangePasswordWindow extends BaseWindow {
    /**
     * Applied to the old password as well, so an existing password shorter than six characters
     * cannot be entered in this form.
     */
    private static final int MIN_PASSWORD_LEN = 6;

    public ChangePasswordWindow() {
        super(WindowId.ChangePassword, "fp__account_change_password");

        final Activity activity = ContextUtils.getCurrentActivity();

        // Grab controls
        final EditText oldPasswordField = view.findViewById(ResourceUtils.getId(activity, "fp__account_old_password_field"));
        final EditText newPasswordField = view.findViewById(ResourceUtils.getId(activity, "fp__account_new_password_field"));
        final EditText confirmPasswordField = view.findViewById(ResourceUtils.getId(activity, "fp__account_re_enter_new_password_field"));
        final Button changePasswordButton = view.findViewById(ResourceUtils.getId(activity, "fp__account_change_password_button"));

        // Set default values / behaviors
        changePasswordButton.setTransformationMethod(null);
        oldPasswordField.setText("");
        newPasswordField.setText("");
        confirmPasswordField.setText("");

        // Attach event listeners
        changePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String oldPassword = oldPasswordField.getText().toString();
                final String newPassword = newPasswordField.getText().toString();
                final String confirmPassword = confirmPasswordField.getText().toString();

                // An empty field shows the minimum-length message, the same toast the next check
                // uses for short input.
                if (oldPassword.isEmpty() || newPassword.isEmpty() || confirmPassword.isEmpty()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, CGSdk.getStringBean().fp__account_error_min_password_len, Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }

                // For example, old "abc123" with new and repeat both "xyz12" stops here, because
                // the new password is 5 long, before the match is checked.
                if (oldPassword.length() < MIN_PASSWORD_LEN ||
                        newPassword.length() < MIN_PASSWORD_LEN ||
                        confirmPassword.length() < MIN_PASSWORD_LEN) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, CGSdk.getStringBean().fp__account_error_min_password_len, Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }

                // Only the repeat is compared with the new password, case-sensitively. Old and new
                // are never compared, so they may be equal.
                if (confirmPassword.isEmpty() || !confirmPassword.equals(newPassword)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, CGSdk.getStringBean().fp__account_error_password_not_match, Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }

                // The repeat has served its purpose and is not passed on; only the old and new
                // values are sent.
                CGAccount.getInstance().changePassword(oldPassword, newPassword);
            }
        });
    }
}
