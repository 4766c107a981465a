/*
 * Builds the mobile-number form that serves three flows: registration, password reset and binding
 * an account to a phone, chosen by the WindowId passed in. The constructor finds the fields in the
 * inherited view, styles them, sets the title and button text for the chosen flow and wires three
 * click handlers, then starts loading the list of country calling codes. That load fills the
 * shared fields list and bean, and both action buttons refuse to go on while bean is null. The
 * verify-code button sends an SMS and then drives the runnable countdown, which shares mCountdown
 * and getVerifyCodeBtn with the click handler.
 */
package com.caltanix.sdk.account.views;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.caltanix.sdk.CGError;
import com.caltanix.sdk.CGSdk;
import com.caltanix.sdk.account.CGAccount;
import com.caltanix.sdk.account.adapter.CountryCallingCodeAdapter;
import com.caltanix.sdk.account.bean.CountryCallingCodeBean;
import com.caltanix.sdk.account.bean.MobileLoginBean;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.ResourceUtils;

import java.util.List;

public class MobileRegisterWindow extends BaseWindow {
    private static final int MIN_PASSWORD_LEN = 6;
    private Button getVerifyCodeBtn;
    private TextView countryCallingCode;
    private List<CountryCallingCodeBean> list;
    /**
     * Seconds left in the resend countdown; reset to 60 on every verify-code tap and counted down
     * by runnable.
     */
    private int mCountdown = 60;
    /**
     * The selected country; null until the calling-code list loads with at least one entry, so
     * until then both buttons show the invalid-country toast.
     */
    private CountryCallingCodeBean bean = null;

    public MobileRegisterWindow(WindowId windowId) {
        // The layout name goes to the base class, and the inherited view field read below holds
        // the views looked up here.
        super(windowId, "fp__account_register_mobile");

        Activity activity = ContextUtils.getCurrentActivity();
        // Without a current activity the constructor stops here, so no listeners are set and the
        // calling codes are never fetched.
        if (activity == null) {
            return;
        }

        EditText mobileText = view.findViewById(ResourceUtils.getId(activity, "fp__account_mobile_field"));
        EditText fieldVerifycode = view.findViewById(ResourceUtils.getId(activity, "fp__account_code_field"));
        EditText fieldPassword = view.findViewById(ResourceUtils.getId(activity, "fp__account_password_field"));
        EditText confirmPasswordText = view.findViewById(ResourceUtils.getId(activity, "fp__account_confirm_password_field"));
        Button registerButton = view.findViewById(ResourceUtils.getId(activity, "fp__account_register_button"));
        getVerifyCodeBtn = view.findViewById(ResourceUtils.getId(activity, "fp__account_verify_code_button"));
        countryCallingCode = view.findViewById(ResourceUtils.getId(activity, "fp__account_country_calling_code"));


        TextView textView = view.findViewById(ResourceUtils.getId(activity, "register_mobile"));
        textView.setTypeface(Typeface.createFromAsset(activity.getAssets(), "font/Roboto-Medium.ttf"));
        registerButton.setTransformationMethod(null);

        mobileText.setText("");
        mobileText.requestFocus();
        fieldVerifycode.setText("");
        fieldPassword.setText("");
        confirmPasswordText.setText("");

        // Icons are square: one dimension resource gives both width and height in pixels.
        int width = activity.getResources().getDimensionPixelSize(ResourceUtils.getDimenId(activity, "fp__account_button_icon_size"));
        int height = width;

        WindowDecorate.decorateViewDrawable(fieldVerifycode, width, height, "fp__account_lock");
        WindowDecorate.decorateViewDrawable(confirmPasswordText, width, height, "fp__account_lock");
        WindowDecorate.decorateViewDrawable(fieldPassword, width, height, "fp__account_lock");
        WindowDecorate.decorButtonStyle(registerButton, 10f);
        WindowDecorate.decorButtonStyle(getVerifyCodeBtn, 10f);

        // ResetPasswordMobile and BindAccountWithMobile get their own title and button text; every
        // other id, including plain registration, falls to the last branch.
        if (windowId.equals(WindowId.ResetPasswordMobile)) {
            textView.setText(CGSdk.getStringBean().fp__account_reset_password);
            registerButton.setText(CGSdk.getStringBean().fp__account_reset_password);
        } else if (windowId.equals(WindowId.BindAccountWithMobile)) {
            textView.setText(CGSdk.getStringBean().dd__account_bind_mobile);
            registerButton.setText(CGSdk.getStringBean().dd__account_bind_mobile);
        } else {
            textView.setText(CGSdk.getStringBean().cg__account_mainlogin_register_by_mobile);
            registerButton.setText(CGSdk.getStringBean().fp__account_register);
        }


        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNumber = mobileText.getText().toString();
                String verifyCode = fieldVerifycode.getText().toString();
                String password = fieldPassword.getText().toString();
                String confirmPassword = confirmPasswordText.getText().toString();

                // Checks run in a fixed order and only the first failure is toasted: country
                // selected, phone valid for that country, code non-empty, password at least six
                // characters, confirmation equal. For example a five-character password "abc12"
                // with a valid phone and code stops at the length check.
                if (null != bean && !bean.csc.isEmpty()) {
                    // Phone validity depends on the selected country's name, so changing the
                    // country in the popup can turn a rejected number into an accepted one.
                    if (!TextUtils.isEmpty(phoneNumber) && WindowManager.getInstance().isMobile(phoneNumber, bean.country_name)) {
                        if (TextUtils.isEmpty(verifyCode)) {
                            WindowManager.getInstance().showToast(activity, CGSdk.getStringBean().fp__account_verify_code_hint);
                        } else {
                            if (password.length() < MIN_PASSWORD_LEN) {
                                WindowManager.getInstance().showToast(activity, CGSdk.getStringBean().fp__account_error_min_password_len);
                                return;
                            }
                            if (confirmPassword.isEmpty() || !confirmPassword.equals(password)) {
                                WindowManager.getInstance().showToast(activity, CGSdk.getStringBean().fp__account_error_password_not_match);
                            } else {
                                // Everything the server call needs, including the calling code of
                                // the selected country, is packed into one MobileLoginBean.
                                MobileLoginBean mobileLoginBean = new MobileLoginBean();
                                mobileLoginBean.code = verifyCode;
                                mobileLoginBean.mobile = phoneNumber;
                                mobileLoginBean.password = password;
                                mobileLoginBean.csc = bean.csc;
                                if (windowId.equals(WindowId.ResetPasswordMobile)) {
                                    // Only the reset flow passes a listener here: success shows a
                                    // toast and clears every window, and failure shows the
                                    // localized error. The bind and register calls below take no
                                    // callback.
                                    CGAccount.getInstance().resetMobilePasswordOnLinstener(mobileLoginBean, new CGAccount.ResetMobilePasswordListener() {
                                        @Override
                                        public void onSuccess(String token) {
                                            WindowManager.getInstance().showToast(activity,CGSdk.getStringBean().fp__account_reset_password_success);
                                            WindowManager.getInstance().clearWindows();
                                        }

                                        @Override
                                        public void onError(CGError error) {
                                            // The activity is looked up again when the callback
                                            // runs instead of using the one captured when the
                                            // window was built.
                                            WindowManager.getInstance().showToast(ContextUtils.getCurrentActivity(), CGError.getLocalizedErrorMsg(error.getErrCode()));
                                        }
                                    });
                                } else if (windowId.equals(WindowId.BindAccountWithMobile)) {
                                    CGAccount.getInstance().bindMobile(mobileLoginBean);
                                } else {
                                    CGAccount.getInstance().registerMobile(mobileLoginBean);
                                }
                            }
                        }
                    } else {
                        WindowManager.getInstance().showToast(activity, CGSdk.getStringBean().fp__account_error_invalid_mobile);
                    }
                } else {
                    WindowManager.getInstance().showToast(activity, CGSdk.getStringBean().fp__account_error_invalid_country_code);
                }
            }
        });

        getVerifyCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNumber = mobileText.getText().toString();
                // Any earlier countdown value is thrown away, so each successful send counts a
                // full 60 seconds.
                mCountdown = 60;
                if (null != bean && !TextUtils.isEmpty(bean.csc)) {
                    // Unlike the register button, this handler needs only a valid phone, not a
                    // code or password.
                    if (TextUtils.isEmpty(phoneNumber) || !WindowManager.getInstance().isMobile(phoneNumber, bean.country_name)) {
                        WindowManager.getInstance().showToast(activity, CGSdk.getStringBean().fp__account_error_invalid_mobile);
                    } else {
                        // The button is disabled before the request so repeated taps cannot send
                        // more SMS; it is enabled again only on error or when the countdown ends.
                        getVerifyCodeBtn.setEnabled(false);
                        // The fourth argument is "1" in the reset flow and "0" in the other two.
                        CGAccount.getInstance().sendSmsCodeOnListener(phoneNumber, bean.csc, windowId.equals(WindowId.ResetPasswordMobile) ? "1" : "0", new CGAccount.SendSmsCodeListener() {
                            @Override
                            public void onSuccess(String token) {
                                // Starts the countdown at once through WindowManager's delayed
                                // runner; the runnable reschedules itself from then on.
                                WindowManager.getInstance().runInMainDelayed(0, runnable);
                            }

                            @Override
                            public void onError(CGError error) {
                                WindowManager.getInstance().showToast(ContextUtils.getCurrentActivity(), CGError.getLocalizedErrorMsg(error.getErrCode()));
                                getVerifyCodeBtn.setEnabled(true);
                            }
                        });
                    }
                } else {
                    WindowManager.getInstance().showToast(activity, CGSdk.getStringBean().fp__account_error_invalid_country_code);
                }

            }
        });

        countryCallingCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != list) {
                    showPopuList(activity, list);
                }
            }
        });

        getCallingCode(activity);
    }

    /**
     * Asks the account layer for the calling-code list; on success it stores the list for the
     * popup and preselects its first entry, so until it returns the calling-code label does
     * nothing when tapped.
     */
    public void getCallingCode(Activity activity) {
        CGAccount.getInstance().countryCallingCodeOnListener(new CGAccount.CountryCallingCodeListener() {

            @Override
            public void onSuccess(List<CountryCallingCodeBean> token) {
                list = token;
                if (null != list && list.size() > 0) {
                    bean = list.get(0);
                    // The label is the country name and code joined with a plus sign, the same
                    // format the popup selection writes.
                    countryCallingCode.setText(list.get(0).country_name + "+" + list.get(0).csc);

                }
            }

            @Override
            public void onError(CGError error) {
                WindowManager.getInstance().showToast(ContextUtils.getCurrentActivity(), CGError.getLocalizedErrorMsg(error.getErrCode()));

            }
        });
    }

    /**
     * Each tap builds a new list and a new 300 by 300 pixel focusable popup dropped below the
     * calling-code label; choosing a row replaces bean, updates the label and closes the popup.
     */
    public void showPopuList(Activity activity, final List<CountryCallingCodeBean> list) {
        ListView listView = new ListView(activity);
        listView.setBackground(activity.getResources().getDrawable(ResourceUtils.getDrawableId(activity, "fp__account_window_bg")));
        CountryCallingCodeAdapter countryCallingCodeAdapter = new CountryCallingCodeAdapter(list, activity);
        listView.setAdapter(countryCallingCodeAdapter);
        PopupWindow window = new PopupWindow(listView, 300, 300, true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CountryCallingCodeBean bean = list.get(position);
                MobileRegisterWindow.this.bean = bean;
                countryCallingCode.setText(MobileRegisterWindow.this.bean.country_name + "+" + MobileRegisterWindow.this.bean.csc);
                window.dismiss();

            }
        });
        window.showAsDropDown(countryCallingCode);

    }

    /**
     * Runs once per second until the count reaches zero. Trace: at mCountdown 60 it schedules the
     * next run, drops to 59 and shows "(59S)"; at 1 it drops to 0 and shows "(0S)"; the next run
     * finds 0 and restores the text and enables the button, about 60 seconds after the send.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mCountdown > 0) {
                // The next run is scheduled before the decrement, so the run that sees 0 is the
                // one that restores the button.
                WindowManager.getInstance().runInMainDelayed(1000, runnable);
                mCountdown--;
                getVerifyCodeBtn.setText(String.format(CGSdk.getStringBean().fp_count_down + "(%sS)", mCountdown));
                // Re-disabling on each tick keeps the button off even if something enabled it
                // during the countdown.
                getVerifyCodeBtn.setEnabled(false);
            } else {
                getVerifyCodeBtn.setText(CGSdk.getStringBean().cg__account_mainlogin_get_verification_code);
                getVerifyCodeBtn.setEnabled(true);
            }
        }
    };


    @Override
    protected boolean canBeClosedByUser() {
        return true;
    }

}
