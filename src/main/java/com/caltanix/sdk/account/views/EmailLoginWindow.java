/*
 * Builds the email sign-in window. It clears and styles the email and password fields and the
 * login button. On each login tap it checks the email format and password length, then passes both
 * to CGAccount's login call with the Email account type. A clickable text asks WindowManager to
 * show the reset-password window. A failed check shows a single toast and ends the tap, and the
 * fields are read fresh on every tap.
 */
package com.caltanix.sdk.account.views;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.caltanix.sdk.CGSdk;
import com.caltanix.sdk.account.CGAccount;
import com.caltanix.sdk.account.CGAccountType;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

public class EmailLoginWindow extends BaseWindow {
    private static final int MIN_PASSWORD_LEN = 6;

    /**
     * Returning true lets the user close this sign-in window.
     */
    @Override
    protected boolean canBeClosedByUser() {
        return true;
    }

    public EmailLoginWindow() {
        super(WindowId.EmailLogin, "fp__account_email_login");

        final Activity activity = ContextUtils.getCurrentActivity();

        // Grab controls
        final EditText emailField = view.findViewById(ResourceUtils.getId(activity, "fp__account_email_field"));
        final EditText passwordField = view.findViewById(ResourceUtils.getId(activity, "fp__account_password_field"));
        final Button loginButton = view.findViewById(ResourceUtils.getId(activity, "fp__account_email_login_button"));
        final TextView resetPasswordClickable = view.findViewById(ResourceUtils.getId(activity, "fp__account_reset_password_clickable"));

        // The forgot-password label takes its text from the SDK string bean, replacing whatever
        // the layout sets.
        resetPasswordClickable.setText(CGSdk.getStringBean().fp__account_forgot_your_password);

        TextView loginEmail = view.findViewById(ResourceUtils.getId(activity, "login_email"));
        // The font is loaded from the app's assets each time the window is built, so the file must
        // exist under this asset path.
        loginEmail.setTypeface(Typeface.createFromAsset(activity.getAssets(), "font/Roboto-Medium.ttf"));

        // Set default values / behaviors
        loginButton.setTransformationMethod(null);
        emailField.setText("");
        passwordField.setText("");

        emailField.requestFocus();

        Resources windowResources = activity.getResources();
        // The dimension is resolved to whole pixels for the screen density. It is then passed as
        // both size arguments for the user and lock icons on the two fields.
        int mButtonIconSize = windowResources.getDimensionPixelSize(ResourceUtils.getDimenId(activity, "fp__account_button_icon_size"));

        WindowDecorate.decorateViewDrawable(emailField, mButtonIconSize, mButtonIconSize, "fp__account_user");
        WindowDecorate.decorateViewDrawable(passwordField, mButtonIconSize, mButtonIconSize, "fp__account_lock");
        WindowDecorate.decorButtonStyle(loginButton, 10.0F);
        WindowDecorate.decorViewText(resetPasswordClickable);

        // Attach event listeners
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String email = emailField.getText().toString();
                final String password = passwordField.getText().toString();

                if (email.isEmpty() || !android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, CGSdk.getStringBean().fp__account_error_invalid_email, Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }

                // Only length is checked here, with no repeated password. For example "12345" is
                // refused without calling login.
                if (password.length() < MIN_PASSWORD_LEN) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, CGSdk.getStringBean().fp__account_error_min_password_len, Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }

                // Reached only after both checks pass. The values go under the same "email" and
                // "password" keys the bind window sends.
                Map<String, String> params = new HashMap<>();
                params.put("email", email);
                params.put("password", password);
                CGAccount.getInstance().login(CGAccountType.Email, params);
            }
        });

        resetPasswordClickable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the reset window by its id. This handler does not close or change the
                // sign-in window itself.
                WindowManager.getInstance().showWindow(WindowId.ResetPassword);
            }
        });
    }
}
