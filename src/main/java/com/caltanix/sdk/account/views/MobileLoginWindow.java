/*
 * Mobile-number and password login screen. The constructor wires the fields and buttons, then
 * calls getCallingCode, which fetches calling codes through CGAccount; on success the list is
 * stored and its first entry becomes the selected country. Tapping the code label opens a popup
 * list that replaces that selection. Login checks the country, then the number against the country
 * name through WindowManager.isMobile, then the password length, and only then calls loginMobile
 * with the number, the country's csc and the password.
 */
package com.caltanix.sdk.account.views;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.ResourceUtils;

import java.util.List;

public class MobileLoginWindow extends BaseWindow {
    /**
     * Passwords shorter than six characters are rejected with a toast, and no login call is made.
     */
    private static final int MIN_PASSWORD_LEN = 6;
    /**
     * The selected country is null until the fetch succeeds with a non-empty list or the user
     * picks an entry; login is refused while it is null or its csc is empty.
     */
    private CountryCallingCodeBean bean = null;
    private TextView countryCallingCode;
    /**
     * The list from the last successful fetch; the code label ignores taps while it is null.
     */
    List<CountryCallingCodeBean> list;

    public MobileLoginWindow() {
        super(WindowId.MobileLogin, "fp__account_mobile_login");
        Activity activity = ContextUtils.getCurrentActivity();

        EditText eTMobile = view.findViewById(ResourceUtils.getId(activity, "fp__account_mobile_field"));
        EditText eTPassword = view.findViewById(ResourceUtils.getId(activity, "fp__account_password_field"));

        Button bLogin = view.findViewById(ResourceUtils.getId(activity, "fp__account_mobile_login_button"));
        TextView bRegister = view.findViewById(ResourceUtils.getId(activity, "fp__account_register_tv"));
        TextView bResetPassword = view.findViewById(ResourceUtils.getId(activity, "fp__account_reset_password_tv"));

        countryCallingCode = view.findViewById(ResourceUtils.getId(activity, "fp__account_country_calling_code"));

        TextView title = view.findViewById(ResourceUtils.getId(activity, "login_title"));
        title.setTypeface(Typeface.createFromAsset(activity.getAssets(),  "font/Roboto-Medium.ttf"));

        bLogin.setTransformationMethod(null);

        // Both fields start empty each time the window is built.
        eTMobile.setText("");
        eTPassword.setText("");

        eTMobile.requestFocus();

        int size = activity.getResources().getDimensionPixelSize(ResourceUtils.getDimenId(activity,"fp__account_button_icon_size"));

        bRegister.setText(CGSdk.getStringBean().fp__account_register);
        bResetPassword.setText(CGSdk.getStringBean().fp__account_reset_password);

        WindowDecorate.decorateViewDrawable(eTPassword, size, size, "fp__account_lock");
        WindowDecorate.decorButtonStyle(bLogin, 10);
        WindowDecorate.decorViewText(bRegister);
        WindowDecorate.decorViewText(bResetPassword);

        countryCallingCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list != null) {
                    showPopuList(activity, list);
                }
            }
        });

        bLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mobile = eTMobile.getText().toString();
                String password = eTPassword.getText().toString();
                // Checks run in order (country, number, password length); the first failure shows
                // its toast and stops.
                if (bean == null || bean.csc.isEmpty()) {
                    WindowManager.getInstance().showToast(activity, CGSdk.getStringBean().fp__account_error_invalid_country_code);
                    return;
                }
                if (!TextUtils.isEmpty(mobile) && WindowManager.getInstance().isMobile(mobile, bean.country_name)) {
                    if (password.length() < MIN_PASSWORD_LEN) {
                        WindowManager.getInstance().showToast(activity, CGSdk.getStringBean().fp__account_error_min_password_len);
                    } else {
                        CGAccount.getInstance().loginMobile(mobile, bean.csc, password);
                    }
                } else {
                    WindowManager.getInstance().showToast(activity, CGSdk.getStringBean().fp__account_error_invalid_mobile);
                }
            }
        });

        bResetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WindowManager.getInstance().showWindow(WindowId.ResetPasswordMobile);
            }
        });

        bRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WindowManager.getInstance().showWindow(WindowId.RegisterMobile);
            }
        });

        // The fetch starts after every listener is set; until it succeeds, login shows the
        // invalid-country toast.
        getCallingCode(activity);
    }

    public void getCallingCode(Activity activity) {
        CGAccount.getInstance().countryCallingCodeOnListener(new CGAccount.CountryCallingCodeListener() {
            @Override
            public void onSuccess(List<CountryCallingCodeBean> countryCallingCodeBeans) {
                list = countryCallingCodeBeans;
                // A null or empty list leaves bean unset and the label unchanged.
                if (null != list && list.size() > 0) {
                    bean = list.get(0);
                    countryCallingCode.setText(list.get(0).country_name + "+" + list.get(0).csc);
                }
            }

            @Override
            public void onError(CGError error) {
                // On error, bean keeps its previous value and the toast shows CGError's localized
                // message for the code.
                WindowManager.getInstance().showToast(ContextUtils.getCurrentActivity(), CGError.getLocalizedErrorMsg(error.getErrCode()));
            }
        });
    }

    /**
     * Shows the list as a 300 by 300 px popup anchored under the code label. Tapping row i stores
     * list.get(i) as the selected country, updates the label as name+csc and dismisses the popup.
     */
    public void showPopuList(Activity activity, List<CountryCallingCodeBean> list) {
        ListView listView = new ListView(activity);
        Resources resources = activity.getResources();
        Drawable windowDrawable = resources.getDrawable(ResourceUtils.getDrawableId(activity, "fp__account_window_bg"));
        listView.setBackground(windowDrawable);
        listView.setAdapter(new CountryCallingCodeAdapter(list, activity));
        // 创建一个PopuWidow对象
        PopupWindow popupWindow = new PopupWindow(listView, 300, 300, true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                CountryCallingCodeBean countryCallingCodeBean = list.get(i);
                MobileLoginWindow.this.bean = countryCallingCodeBean;
                countryCallingCode.setText(countryCallingCodeBean.country_name + "+" + countryCallingCodeBean.csc);
                popupWindow.dismiss();
            }
        });
        popupWindow.showAsDropDown(countryCallingCode);
    }

    @Override
    protected boolean canBeClosedByUser() {
        // Unlike the main login window, this one may be closed by the user.
        return true;
    }
}
