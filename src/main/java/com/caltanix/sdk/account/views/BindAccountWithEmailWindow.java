/*
 * Builds the form where a user binds an email and password to an account. It clears the form and
 * focuses the email field. On each button press it re-reads the three fields and checks them in a
 * fixed order: email format, then password length, then the repeated password. The first failing
 * check shows one toast and ends the tap. Only input that passes every check reaches CGAccount's
 * bind call as an Email-type binding.
 */
package com.caltanix.sdk.account.views;

import android.app.Activity;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.caltanix.sdk.CGSdk;
import com.caltanix.sdk.account.CGAccount;
import com.caltanix.sdk.account.CGAccountType;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

public class BindAccountWithEmailWindow extends BaseWindow {
    /**
     * Counted in Java chars, so with 6 the password "abc12" (length 5) is refused and "abc123"
     * passes. The other account windows each declare their own copy of this limit.
     */
    private static final int MIN_PASSWORD_LEN = 6;

    public BindAccountWithEmailWindow() {
        super(WindowId.BindAccountWithEmail, "fp__account_bind_account_with_email");

        final Activity activity = ContextUtils.getCurrentActivity();

        // Grab controls
        final EditText emailField = view.findViewById(ResourceUtils.getId(activity, "fp__account_email_field"));
        final EditText passwordField = view.findViewById(ResourceUtils.getId(activity, "fp__account_password_field"));
        final EditText confirmPasswordField = view.findViewById(ResourceUtils.getId(activity, "fp__account_confirm_password_field"));
        final Button bindWithEmailButton = view.findViewById(ResourceUtils.getId(activity, "fp__account_bind_with_email_button"));

        // Set default values / behaviors
        emailField.setText("");
        passwordField.setText("");
        confirmPasswordField.setText("");

        emailField.requestFocus();

        // Attach event listeners
        bindWithEmailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String email = emailField.getText().toString();
                final String password = passwordField.getText().toString();
                final String confirmPassword = confirmPasswordField.getText().toString();

                if (email.isEmpty() || !android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    // Click callbacks already run on the UI thread, where runOnUiThread runs the
                    // toast at once. The return stops the later checks and the bind call.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, CGSdk.getStringBean().fp__account_error_invalid_email, Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }

                if (password.length() < MIN_PASSWORD_LEN) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, CGSdk.getStringBean().fp__account_error_min_password_len, Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }

                // Compared with equals, so case and spaces count: "Secret1" and "secret1" do not
                // match, and no field is trimmed.
                if (confirmPassword.isEmpty() || !confirmPassword.equals(password)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, CGSdk.getStringBean().fp__account_error_password_not_match, Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }

                // Reached only when all three checks pass. Just the "email" and "password" keys
                // are sent; the repeated password is not.
                Map<String, String> params = new HashMap<>();
                params.put("email", email);
                params.put("password", password);
                CGAccount.getInstance().bind(CGAccountType.Email, params);
            }
        });
    }
}
