/*
 * Builds the email registration form: the constructor finds and styles the email and two password
 * fields, clears them, and wires the register button. A tap checks the email first, then a
 * password of at least six characters, then that the confirmation matches, and shows only the
 * first failure as a toast. When all three pass it hands the email and password to
 * CGAccount.register, which takes no callback here.
 */
package com.caltanix.sdk.account.views;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.caltanix.sdk.CGSdk;
import com.caltanix.sdk.account.CGAccount;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.ResourceUtils;

public class RegisterWindow extends BaseWindow
{
    private static final int MIN_PASSWORD_LEN = 6;

    public RegisterWindow()
    {
        // The window id is fixed to Register and the layout name goes to the base class, which
        // provides the view the lookups below read.
        super(WindowId.Register, "fp__account_register");

        Activity activity = ContextUtils.getCurrentActivity();

        EditText emailTextField = view.findViewById(ResourceUtils.getId(activity, "fp__account_email_field"));
        EditText fieldPassword = view.findViewById(ResourceUtils.getId(activity, "fp__account_password_field"));
        EditText confirmPasswordText = view.findViewById(ResourceUtils.getId(activity, "fp__account_confirm_password_field"));
        Button registerButton = view.findViewById(ResourceUtils.getId(activity, "fp__account_register_button"));

        TextView textView = view.findViewById(ResourceUtils.getId(activity, "register_email"));
        textView.setTypeface(Typeface.createFromAsset(activity.getAssets(), "font/Roboto-Medium.ttf"));

        registerButton.setTransformationMethod(null);

        emailTextField.setText("");
        emailTextField.requestFocus();
        fieldPassword.setText("");
        confirmPasswordText.setText("");

        // One dimension resource sets both sides of the field icons, so they are square.
        int width = activity.getResources().getDimensionPixelSize(ResourceUtils.getDimenId(activity, "fp__account_button_icon_size"));
        int height = width;

        WindowDecorate.decorateViewDrawable(emailTextField, width, height, "fp__account_user");
        WindowDecorate.decorateViewDrawable(confirmPasswordText, width, height, "fp__account_lock");
        WindowDecorate.decorateViewDrawable(fieldPassword, width, height, "fp__account_lock");
        WindowDecorate.decorButtonStyle(registerButton, 10);

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String emailText = emailTextField.getText().toString();
                String passwordText = fieldPassword.getText().toString();
                String confirmPassword = confirmPasswordText.getText().toString();
                // The email must be non-empty and match the platform's email pattern; an empty
                // string fails both, and either failure shows the invalid-email toast.
                if (!emailText.isEmpty() && Patterns.EMAIL_ADDRESS.matcher(emailText).matches())
                {
                    // The length check returns early, so a short password is reported even if the
                    // confirmation also differs.
                    if (passwordText.length() < MIN_PASSWORD_LEN) {
                        // A click handler already runs on the UI thread, where runOnUiThread runs
                        // the toast at once.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, CGSdk.getStringBean().fp__account_error_min_password_len, Toast.LENGTH_SHORT).show();
                            }
                        });
                        return;
                    }
                    // An empty confirmation is rejected even when the password field matches it.
                    if (confirmPassword.isEmpty() || !confirmPassword.equals(passwordText))
                    {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, CGSdk.getStringBean().fp__account_error_password_not_match, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    else {
                        CGAccount.getInstance().register(emailText, passwordText);
                    }
                }
                else
                {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, CGSdk.getStringBean().fp__account_error_invalid_email, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });

    }

    @Override
    protected boolean canBeClosedByUser() {
        return true;
    }
}
