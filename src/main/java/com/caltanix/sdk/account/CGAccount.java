/*
 * Runs the account part of the SDK as one shared instance: it reads its switches from a JSON
 * config in initialize, starts login, registration, binding, password and SMS flows, and reports
 * each result to the host app. Requests go out either through the presenter, which is built with
 * this instance, or directly through RequestHelper, and results come back through the protected
 * and public on* methods. Each of those on* methods sends the result either to an open window
 * tracked by WindowManager or to the static Delegate. Bind results raised while the user center is
 * open are held in jobQueue until runJobsInQueue is called. The last login choice is kept in
 * tempAccountType and tempParameters so onOpenSession can retry it, and the stored LOGIN_PARAMS
 * map feeds confirmLogin until logout or a declined confirmation wipes it.
 */
package com.caltanix.sdk.account;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.caltanix.sdk.BaseModule;
import com.caltanix.sdk.CGCallback;
import com.caltanix.sdk.CGError;
import com.caltanix.sdk.CGSdk;
import com.caltanix.sdk.account.bean.CountryCallingCodeBean;
import com.caltanix.sdk.account.bean.MobileLoginBean;
import com.caltanix.sdk.account.views.WindowManager;
import com.caltanix.sdk.bi.CGBi;
import com.caltanix.sdk.dynamicproxy.ApiAnnotation;
import com.caltanix.sdk.internal.JobQueue;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.DeviceUtils;
import com.caltanix.sdk.utils.LocalStorageUtils;
import com.caltanix.sdk.utils.LogUtil;
import com.caltanix.sdk.utils.LogUtils.CGLog;
import com.caltanix.sdk.utils.LogUtils.bean.CGNormalReportLog;
import com.caltanix.sdk.utils.ResourceUtils;
import com.caltanix.sdk.utils.RuntimeConstantsUtils;
import com.caltanix.sdk.utils.VerificationTool.VerificationUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only one instance exists, created eagerly in the instance field. Most settings live on that
 * instance, but delegate, jobQueue, availableAccountTypes and showLogo are static fields.
 */
public class CGAccount extends BaseModule {
    private static final String LOG_TAG = "CGAccount";
    private static final String MODULE_TAG = "ACCOUNT";
    private static final String SUB_MODULE_VERSION = String.format("%s.%s", "5.6.0", 0);

    /**
     * Pair of callbacks for one bind attempt: it gets either the resulting session or the error.
     */
    protected interface tryBind {
        void tryBindSuccess(CGSession session);

        void tryBindError(CGError error);
    }

    /**
     * Local storage key of the saved login map. confirmLogin reads it, and clearLoginStatus
     * removes it.
     */
    public static final String LOGIN_PARAMS = "login_params";

    /**
     * The presenter field is built with this object during construction, so presenter callbacks
     * always reach this same singleton.
     */
    private static final CGAccount instance = new CGAccount();

    /**
     * Holds delegate calls for bind results that must wait until user center pages have closed.
     * Each add is preceded by clear, so only the latest pending result survives. runJobsInQueue
     * empties it.
     */
    private static final JobQueue jobQueue = new JobQueue();

    /**
     * Cache for getAvailableAccountTypes. A null value means it has not been fetched yet, and
     * nothing in this class resets it once filled.
     */
    private static Set<CGAccountType> availableAccountTypes;

    /**
     * Static and public, so its value is shared by all readers. initialize overwrites it only when
     * show_logo is present.
     */
    public static boolean showLogo = true;

    private String fanpageUrl;
    /**
     * Set by onOpenSession when it forces a bind. The first bind result outside the user center
     * clears it and is then reported to the delegate as a login success instead of a bind result.
     */
    private boolean forceBindingFlag;

    /**
     * Account type of the most recent login call, null when no type was chosen. onOpenSession
     * reuses it, together with tempParameters, to retry after a failed session open.
     */
    private CGAccountType tempAccountType;

    private boolean enableWelcomeMessage = true;
    private boolean enableForceBinding = false;
    /**
     * One day is 86,400,000 ms, and times 3 that is 259,200,000 ms. The int product fits well
     * within int range before it widens to long. The config key force_binding_after_seconds can
     * replace it.
     */
    private long forceBindingAfterMillis = 86400000 * 3;
    private boolean enableBindAccountInUserCenter = true;
    private boolean enableSwitchAccountInUserCenter = true;
    private boolean enableLogoutInUserCenter = true;
    private boolean enableSwitchToBoundAccount = true;
    private boolean enableChangePassword = true;
    private boolean enableFanpage = false;
    /**
     * Defaults in this block stand until initialize finds the matching config key.
     */
    private boolean enableCheckSession = true;
    public boolean showEmail = true;
    public boolean showGuest = true;
    public String privacyUrl = "https://www.caltanix.com/privacy-policy";
    public String termsUrl = "https://www.caltanix.com/terms-of-service/";
    public boolean policyEnable = false;

    private JSONObject mSocialUserProfile = null;

    public static final String SEND_SMS_CODE_TYPE_UNREGISTERED = "0";
    public static final String SEND_SMS_CODE_TYPE_REGISTERED = "1";

    /**
     * Parameters of the most recent login call, kept with tempAccountType for the retry in
     * onOpenSession. Null when the caller passed none.
     */
    private Map<String, String> tempParameters = null;

    /**
     * Receives most server-backed actions. Its results come back through the on* methods of this
     * class or through the ByDelegate wrappers.
     */
    private IPeresenter presenter = new CGAccountPresenter(this);

    public static CGAccount getInstance() {
        return instance;
    }

    /**
     * Callbacks the host app implements. Stored statically by setDelegate.
     */
    public interface Delegate {
        void onLoginSuccess(CGSession session);

        void onLoginError(CGError err);

        void onBindAccountSuccess(CGSession session);

        void onBindAccountError(CGError error);

        void onLogout();

        void onCloseUserCenter();

        void onBindSocialInfo(boolean bind, JSONArray jsonArrayAccount);

        void onResetPasswordPending(String fpid);

        void onResetPasswordError(CGError err);

        void onBindOrLoginSuccess(boolean isTryBind, CGSession session);

        void onBindOrLoginError(CGError err);

        void onBindOrLoginWithConfirm(String fpid);

        void onSendSmsCodeSuccess(String data);

        void onSendSmsCodeError(CGError CGError);

        void onCountryCallingCodeSuccess(List<CountryCallingCodeBean> list);

        void onCountryCallingCodeError(CGError CGError);

        void onResetMobilePasswordSuccess(String fpid);

        void onResetMobilePasswordError(CGError CGError);
    }

    /**
     * Several paths below call it without a null check, among them login, onLoginSuccess, onLogout
     * and the bind results, so setDelegate must run before any flow starts.
     */
    private static Delegate delegate;

    @Override
    public void initialize(JSONObject jsonObject) throws Exception {

        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ACCOUNT_MODULE)
                .module(CGNormalReportLog.ACCOUNT_MODULE).logLevel(CGLog.LogLevel.d).logs("Module:" + LOG_TAG
                        + ",Version:" + SUB_MODULE_VERSION).build());

        // set passport client endpoint
        if (jsonObject.has("passport_client_new_api_endpoint")) {
            String newPassportClientEndpoint = jsonObject.getString("passport_client_new_api_endpoint");
            // An empty endpoint string is ignored, so the endpoint already set stays in use.
            if (!TextUtils.isEmpty(newPassportClientEndpoint)) {
                RuntimeConstantsUtils.setPassportClientEndpoint(newPassportClientEndpoint);
            }
        }

        // Welcome Message
        if (jsonObject.has("enable_welcome_msg")) {
            enableWelcomeMessage = jsonObject.getBoolean("enable_welcome_msg");
            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ACCOUNT_MODULE)
                    .module(CGNormalReportLog.ACCOUNT_MODULE).logLevel(CGLog.LogLevel.d).logs(
                            "enable_welcome_msg:" + enableWelcomeMessage).build());
        } else {
            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ACCOUNT_MODULE)
                    .module(CGNormalReportLog.ACCOUNT_MODULE).logLevel(CGLog.LogLevel.d).logs(
                            "enable_welcome_msg not in ").build());
        }
        if (jsonObject.has("show_logo")) {
            showLogo = jsonObject.getBoolean("show_logo");
        }
        // Force binding Window
        if (jsonObject.has("enable_force_binding_window")) {
            // The delay key is read only inside this branch, so force_binding_after_seconds
            // without enable_force_binding_window has no effect.
            enableForceBinding = jsonObject.getBoolean("enable_force_binding_window");
            if (jsonObject.has("force_binding_after_seconds")) {
                // The 1000L operand makes the multiplication long. For example, 86400 seconds
                // gives 86,400,000 ms.
                forceBindingAfterMillis = 1000L * jsonObject.getLong("force_binding_after_seconds");
            }
        }
        // Account Settings
        if (jsonObject.has("enable_bind_account")) {
            enableBindAccountInUserCenter = jsonObject.getBoolean("enable_bind_account");
        }
        if (jsonObject.has("enable_switch_account")) {
            enableSwitchAccountInUserCenter = jsonObject.getBoolean("enable_switch_account");
        }
        if (jsonObject.has("enable_change_password")) {
            enableChangePassword = jsonObject.getBoolean("enable_change_password");
        }
        if (jsonObject.has("enable_logout")) {
            enableLogoutInUserCenter = jsonObject.getBoolean("enable_logout");
        }
        if (jsonObject.has("enable_switch_to_bound_account")) {
            enableSwitchToBoundAccount = jsonObject.getBoolean("enable_switch_to_bound_account");
        }
        // Both keys must be present. If either is missing, neither the flag nor the URL changes.
        if (jsonObject.has("enable_fanpage") && jsonObject.has("fanpage_url")) {
            enableFanpage = jsonObject.getBoolean("enable_fanpage");
            fanpageUrl = jsonObject.getString("fanpage_url");
        }
        if (jsonObject.has("enable_check_session")) {
            enableCheckSession = jsonObject.getBoolean("enable_check_session");
        }

        // account types
        if (jsonObject.has("show_email")) {
            showEmail = jsonObject.getBoolean("show_email");
        }
        if (jsonObject.has("show_guest")) {
            showGuest = jsonObject.getBoolean("show_guest");
        }

        // set id alias
        if (jsonObject.has("caltanix_id_alias")) {
            String val = jsonObject.getString("caltanix_id_alias");
            // Saved under the same key name it had in the config, using the current activity as
            // the storage context.
            LocalStorageUtils.save(ContextUtils.getCurrentActivity(), "caltanix_id_alias", val);
        } else {
            LocalStorageUtils.wipe(ContextUtils.getCurrentActivity(), "caltanix_id_alias");
        }

        // set custom logo
        if (jsonObject.has("custom_logo_enable")) {
            boolean isEnable = jsonObject.getBoolean("custom_logo_enable");
            LocalStorageUtils.save(ContextUtils.getCurrentActivity(), "custom_logo_enable", isEnable);
        } else {
            LocalStorageUtils.wipe(ContextUtils.getCurrentActivity(), "custom_logo_enable");
        }

        // user privacy policy
        if (jsonObject.has("user_privacy_policy")) {
            // The policy object must contain "enable", because getBoolean throws when it is
            // absent.
            final JSONObject policy = jsonObject.getJSONObject("user_privacy_policy");
            policyEnable = policy.getBoolean("enable");
            if (policyEnable) {
                if (policy.has("privacy_policy")) {
                    String tempUrl = policy.getString("privacy_policy");
                    if (tempUrl.startsWith("https://")) {
                        privacyUrl = tempUrl;
                    }
                }
                if (policy.has("terms_of_use")) {
                    String tempUrl = policy.getString("terms_of_use");
                    if (tempUrl.startsWith("https://")) {
                        termsUrl = tempUrl;
                    }
                }
            }
        }

        // Set last, so any exception thrown above leaves the module marked as not initialized.
        moduleInitialized = true;
    }

    @ApiAnnotation(clazz = "CGAccount")
    public void setDelegate(Delegate delegate) {
        CGAccount.delegate = delegate;
    }

    @ApiAnnotation(clazz = "CGAccount")
    public void bindSocialInfo(boolean bind) {
        // The result arrives later through onBindSocialInfo.
        presenter.bindSocialInfo(bind);
    }

    /**
     * When notifyDelegate is false the result is dropped. Otherwise it goes straight to the
     * delegate with no window routing.
     */
    public void onBindSocialInfo(boolean notifyDelegate, boolean isSuccess, JSONArray jsonArrayAccount) {
        if (notifyDelegate) {
            delegate.onBindSocialInfo(isSuccess, jsonArrayAccount);
        }
    }

    @ApiAnnotation(clazz = "CGAccount")
    public void login() {
        // When the SDK is not installed, the SdkNotInstall error is reported twice, once through
        // VerificationUtils.FunctionSendToPc and once to the delegate, and no request is made.
        if (!CGSdk.isSdkInstalled()) {
            VerificationUtils.FunctionSendToPc("result", "onLoginError:" + CGError.SdkNotInstall.toJsonString(), 0);
            delegate.onLoginError(CGError.SdkNotInstall);
            return;
        }

        // Null type and null parameters also clear the remembered choice, so a later failed
        // session open retries through this method again.
        login(null, null);
    }

    public void loginEmail() {
        // Opens the email window directly. It does not touch tempAccountType or tempParameters.
        WindowManager.getInstance().showEmailAccount();
    }

    @ApiAnnotation(clazz = "CGAccount")
    public void login(CGAccountType accountType) {
        login(accountType, null);
    }

    @ApiAnnotation(clazz = "CGAccount")
    public void loginMobile(String mobile, String csc, String password) {
        // The map carries no "method" key, unlike register. The account type alone tells the
        // presenter which login this is.
        Map<String, String> parameters = new HashMap<>();
        parameters.put("mobile", mobile);
        parameters.put("password", password);
        parameters.put("csc", csc);
        login(CGAccountType.Mobile, parameters);
    }

    public void login(CGAccountType accountType, Map<String, String> parameters) {
        // Stored before the presenter call, so the retry in onOpenSession has the same choice even
        // when the result comes back quickly.
        tempAccountType = accountType;
        tempParameters = parameters;
        presenter.login(accountType, parameters);
    }

    @ApiAnnotation(clazz = "CGAccount")
    public void register(String email, String password) {
        // While a session is active, registration is only logged and then abandoned. The caller
        // gets no callback.
        if (isUserLoggedIn()) {
            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ACCOUNT_MODULE)
                    .module(CGNormalReportLog.ACCOUNT_MODULE).logLevel(CGLog.LogLevel.d)
                    .logs("User has already logged in, try to logout first.").build());
            return;
        }

        Map<String, String> parameters = new HashMap<>();
        parameters.put("method", "signup");
        parameters.put("email", email);
        parameters.put("password", password);
        // Goes straight to authenticate with method "signup". It bypasses login(), so the
        // remembered login choice is left unchanged.
        presenter.authenticate(CGAccountType.Email, parameters);
    }

    @ApiAnnotation(clazz = "CGAccount")
    public void registerMobile(MobileLoginBean mobileParams) {
        // A null bean returns silently, without any callback.
        if (mobileParams == null) {
            return;
        }
        if (isUserLoggedIn()) {
            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ACCOUNT_MODULE)
                    .module(CGNormalReportLog.ACCOUNT_MODULE).logLevel(CGLog.LogLevel.d)
                    .logs("User has already logged in, try to logout first.").build());
            return;
        }
        // Two steps: a token is fetched for the unregistered type "0", and only then is the signup
        // sent with that token. A token failure goes to onLoginError, which routes to the login
        // window or to the delegate.
        presenter.getTokenMobile(mobileParams, SEND_SMS_CODE_TYPE_UNREGISTERED, new IPeresenter.TokenCallBack() {
            @Override
            public void onTokenCallBackSuccess(String token) {
                Map<String, String> parameters = new HashMap<>();
                parameters.put("method", "signup");
                parameters.put("mobile", mobileParams.mobile);
                parameters.put("code", mobileParams.code);
                parameters.put("csc", mobileParams.csc);
                parameters.put("password", mobileParams.password);
                parameters.put("token", token);
                presenter.authenticate(CGAccountType.Mobile, parameters);
            }

            @Override
            public void onTokenCallBackError(CGError error) {
                CGAccount.getInstance()
                        .onLoginError(error);
            }
        });
    }

    @ApiAnnotation(clazz = "CGAccount")
    public void createNewExpressAccount() {
        Activity activity = ContextUtils.getCurrentActivity();
        // Replaces the stored guid with an MD5 of the Android ID joined with the current time in
        // milliseconds, so the stored value changes from one millisecond to the next. Then an
        // Express login starts.
        LocalStorageUtils.save(activity, "guid", DeviceUtils.md5(DeviceUtils.getAndroidId(activity) + System.currentTimeMillis()));
        login(CGAccountType.Express);
    }

    @ApiAnnotation(clazz = "CGAccount")
    public void logout() {
        // Calling logout while not logged in only writes a warning. No delegate callback fires.
        if (!isUserLoggedIn()) {
            Log.w(LOG_TAG, "User not logged in.");
            return;
        }
        // deActive notifies the server side first, then onLogout clears local state and tells the
        // delegate.
        deActive();
        onLogout();
    }

    public void deActive() {
        // Only forwards to the presenter. All local cleanup happens in onLogout.
        presenter.deActive();
    }

    @ApiAnnotation(clazz = "CGAccount")
    public void bind() {
        // No type and no parameters. onOpenSession uses this form when it forces binding.
        bind(null, null);
    }

    @ApiAnnotation(clazz = "CGAccount")
    public void bind(CGAccountType accountType) {
        bind(accountType, null);
    }

    @ApiAnnotation(clazz = "CGAccount")
    public void bindMobile(MobileLoginBean mobileParams) {
        // Uses the unregistered token type "0", like registerMobile. Unlike registerMobile, the
        // bind map carries no "code". A token failure is routed through onBindAccountError.
        presenter.getTokenMobile(mobileParams, SEND_SMS_CODE_TYPE_UNREGISTERED, new IPeresenter.TokenCallBack() {
            @Override
            public void onTokenCallBackSuccess(String token) {
                Map<String, String> parameters = new HashMap<>();
                parameters.put("mobile", mobileParams.mobile);
                parameters.put("csc", mobileParams.csc);
                parameters.put("token", token);
                parameters.put("password", mobileParams.password);
                bind(CGAccountType.Mobile, parameters);
            }

            @Override
            public void onTokenCallBackError(CGError error) {
                onBindAccountError(error);
            }
        });
    }

    @ApiAnnotation(clazz = "CGAccount")
    public void bind(CGAccountType accountType, Map<String, String> parameters) {
        presenter.bind(accountType, parameters);
    }

    @ApiAnnotation(clazz = "CGAccount")
    public void tryBindElseLogin(CGAccountType accountType) {
        presenter.tryBindElseLogin(accountType);
    }

    /**
     * These ByDelegate wrappers pass presenter results straight to the delegate, without window
     * routing and without null checks.
     */
    public void onBindOrLoginSuccessByDelegate(boolean isBin, CGSession session) {
        delegate.onBindOrLoginSuccess(isBin, session);
    }

    public void onLoginSuccessByDelegate(CGSession session) {
        delegate.onLoginSuccess(session);
    }

    public void onBindOrLoginErrorsByDelegate(CGError error) {
        delegate.onBindOrLoginError(error);
    }

    @ApiAnnotation(clazz = "CGAccount")
    public void bindOrLoginWithConfirm(CGAccountType accountType) {
        presenter.bindOrLoginWithConfirm(accountType);
    }

    public void onBindOrLoginWithConfirmBYDelegate(String fpid) {
        delegate.onBindOrLoginWithConfirm(fpid);
    }

    @ApiAnnotation(clazz = "CGAccount")
    public void sendSmsCode(String mobile, String csc, String enterpriseId) {
        // The wrapper checks for a null delegate before each call, so SMS results are dropped
        // quietly when no delegate is set.
        sendSmsCodeOnListener(mobile, csc, enterpriseId, new SendSmsCodeListener() {
            @Override
            public void onSuccess(String data) {
                if (delegate != null) {
                    delegate.onSendSmsCodeSuccess(data);
                }
            }

            @Override
            public void onError(CGError error) {
                if (delegate != null) {
                    delegate.onSendSmsCodeError(error);
                }
            }
        });
    }

    @ApiAnnotation(clazz = "CGAccount")
    public void sendSmsCodeOnListener(String mobile, String csc, String enterpriseId, SendSmsCodeListener listener) {
        // Lets a caller take SMS results in its own listener instead of through the delegate.
        presenter.sendSmsCodeOnListener(mobile, csc, enterpriseId, listener);
    }

    public void countryCallingCodeOnListener(final CountryCallingCodeListener listener) {
        // Sends only the method name. The reply's "data" value is converted by Gson into a list of
        // CountryCallingCodeBean.
        final Map<String, String> parameters = new HashMap<>();
        parameters.put("method", "countryCallingCode");
        RequestHelper.request(parameters, new RequestHelper.OnRequestListener() {
            @Override
            public void onSuccess(JSONObject jsonData) {

                LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ACCOUNT_MODULE)
                        .module(CGNormalReportLog.ACCOUNT_MODULE).logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.d)
                        .methodName("countryCallingCode").eTag("countryCallingCode").currentState("success")
                        .logs("countryCallingCode success = " + jsonData.toString()).build());

                try {
                    if (listener != null) {
                        // A missing "data" key makes getString throw, and that is reported as
                        // FailedToParseAccountResponse. A null listener skips parsing entirely.
                        List<CountryCallingCodeBean> datas = new Gson().fromJson(jsonData.getString("data"),
                                new TypeToken<List<CountryCallingCodeBean>>() {
                                }.getType());
                        listener.onSuccess(datas);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // parse callingCode failed
                    if (listener != null) {
                        listener.onError(CGError.FailedToParseAccountResponse);
                    }
                }
            }

            @Override
            public void onError(CGError error) {

                LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ACCOUNT_MODULE)
                        .module(CGNormalReportLog.ACCOUNT_MODULE).logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.d)
                        .methodName("countryCallingCode").eTag("countryCallingCode").currentState("success")
                        .logs("countryCallingCode onError = " + error.toString()).build());
                if (listener != null) {
                    listener.onError(error);
                }
            }
        });
    }

    @ApiAnnotation(clazz = "CGAccount")
    public void countryCallingCode() {
        countryCallingCodeOnListener(new CountryCallingCodeListener() {
            @Override
            public void onSuccess(List<CountryCallingCodeBean> datas) {
                if (delegate != null) {
                    delegate.onCountryCallingCodeSuccess(datas);
                }
            }

            @Override
            public void onError(CGError error) {
                if (delegate != null) {
                    delegate.onCountryCallingCodeError(error);
                }

            }
        });
    }

    @ApiAnnotation(clazz = "CGAccount")
    public void changePassword(String oldPassword, String newPassword) {
        // Results come back through onChangePasswordPending and onChangePasswordError. Those act
        // only while the change-password window is in the stack.
        presenter.changePassword(oldPassword, newPassword);
    }

    @ApiAnnotation(clazz = "CGAccount")
    public void resetPassword(String email) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("method", "reset_password");
        parameters.put("email", email);
        // The server's "fpid" goes to onResetPasswordPending. A reply without it is turned into
        // FailedToParseAccountResponse and routed like any other error.
        RequestHelper.request(parameters, new RequestHelper.OnRequestListener() {
            @Override
            public void onSuccess(JSONObject jsonData) {
                try {
                    String fpid = jsonData.getString("fpid");
                    onResetPasswordPending(fpid);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onResetPasswordError(CGError.FailedToParseAccountResponse);
                }
            }

            @Override
            public void onError(CGError error) {
                onResetPasswordError(error);
            }
        });
    }

    @ApiAnnotation(clazz = "CGAccount")
    public void resetMobilePassword(MobileLoginBean datas) {
        // Delegate form of resetMobilePasswordOnLinstener, with null checks on the delegate.
        resetMobilePasswordOnLinstener(datas, new ResetMobilePasswordListener() {
            @Override
            public void onSuccess(String data) {
                if (delegate != null) {
                    delegate.onResetMobilePasswordSuccess(data);
                }
            }

            @Override
            public void onError(CGError error) {
                if (delegate != null) {
                    delegate.onResetMobilePasswordError(error);
                }
            }
        });
    }

    public void resetMobilePasswordOnLinstener(final MobileLoginBean datas, final ResetMobilePasswordListener listener) {
        // Requests a token for the registered type "1", because a reset needs an existing number.
        // The reset request is then sent with mobile, code, password, csc and that token.
        presenter.getTokenMobile(datas, SEND_SMS_CODE_TYPE_REGISTERED, new IPeresenter.TokenCallBack() {
            @Override
            public void onTokenCallBackSuccess(String token) {
                Map<String, String> parameters = new HashMap<>();
                parameters.put("method", "resetPasswordMobile");
                parameters.put("mobile", datas.mobile);
                parameters.put("code", datas.code);
                parameters.put("password", datas.password);
                parameters.put("csc", datas.csc);
                parameters.put("token", token);
                RequestHelper.request(parameters, new RequestHelper.OnRequestListener() {
                    @Override
                    public void onSuccess(JSONObject jsonData) {
                        // With a null listener the request still runs, but its result is neither
                        // logged nor delivered.
                        if (listener != null) {
                            try {
                                LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ACCOUNT_MODULE)
                                        .module(CGNormalReportLog.ACCOUNT_MODULE).logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.d)
                                        .methodName("resetPasswordMobile").eTag("resetPasswordMobile")
                                        .eventParams("newPassword:***").currentState("success")
                                        .logs("resetPasswordMobile success = " + jsonData.toString()).build());

                                // The reply's fpid is passed on as the success value. Without it
                                // the listener gets FailedToParseAccountResponse.
                                String fpid = jsonData.getString("fpid");
                                listener.onSuccess(fpid);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                listener.onError(CGError.FailedToParseAccountResponse);
                            }
                        }
                    }

                    @Override
                    public void onError(CGError error) {
                        if (listener != null) {
                            listener.onError(error);

                            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ACCOUNT_MODULE)
                                    .module(CGNormalReportLog.ACCOUNT_MODULE).logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.e)
                                    .methodName("resetPasswordMobile").eTag("resetPasswordMobile")
                                    .eventParams("newPassword:***")
                                    .logs("resetPasswordMobile error = " + error.toString()).build());
                        }
                    }
                });
            }

            @Override
            public void onTokenCallBackError(CGError error) {
                if (listener != null) {
                    listener.onError(error);
                }
            }
        });
    }

    @ApiAnnotation(clazz = "CGAccount")
    public void showUserCenter() {
        // Opening the user center needs an active session. Without one the call is only logged.
        if (!isUserLoggedIn()) {
            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ACCOUNT_MODULE)
                    .module(CGNormalReportLog.ACCOUNT_MODULE).logLevel(CGLog.LogLevel.d)
                    .logs("User is not logged in.").build());
            return;
        }

        WindowManager.getInstance()
                .showUserCenter();
    }

    @Deprecated
    public void getAvailableAccountTypes(final OnGetAccountTypesListener listener) {
        if (availableAccountTypes != null) {
            listener.onSuccess(availableAccountTypes);
        } else {
            // Not initialized.
            Map<String, String> parameters = new HashMap<>();
            parameters.put("method", "retrieve_signin_methods");
            parameters.put("game_id", ContextUtils.getGameId());
            RequestHelper.request(parameters, new RequestHelper.OnRequestListener() {
                @Override
                public void onSuccess(JSONObject jsonData) {
                    try {
                        JSONArray jsonMethods = jsonData.getJSONArray("signin_methods");
                        if (jsonMethods == null) {
                            listener.onError(CGError.FailedToParseAccountResponse);
                            return;
                        }

                        // A new set replaces the cache before the list is read. Every later call
                        // then returns this same set object.
                        availableAccountTypes = new HashSet<>();

                        for (int i = 0; i < jsonMethods.length(); ++i) {
                            // Each name is lowercased before lookup. For example,
                            // ["Email","Express"] becomes "email" and "express", and each is
                            // looked up with CGAccountType.fromString.
                            String item = jsonMethods.getString(i)
                                    .toLowerCase(Locale.getDefault());
                            CGAccountType accountType = CGAccountType.fromString(item);
                            // Names that fromString cannot match are logged and skipped, so the
                            // set may be smaller than the server list.
                            if (accountType == null) {
                                // unknown account type, will ignore this
                                Log.w(LOG_TAG, "Unrecognized account type: " + item);
                            } else {
                                // check if corresponding social module enabled.
                                if (accountType.getGroup().equals(CGAccountType.Group.Social)) {
                                    // A Social type is kept only when the social helper module
                                    // with the type's lowercased name is enabled. All other groups
                                    // are always kept.
                                    if (CGSdk.isModuleHelperEnabled("social", accountType.name().toLowerCase(Locale.getDefault()))) {
                                        availableAccountTypes.add(accountType);
                                    } else {
                                        Log.w(LOG_TAG, String.format("Social module %s not enabled.", accountType.name()));
                                    }
                                } else {
                                    availableAccountTypes.add(accountType);
                                }
                            }
                        }

                        listener.onSuccess(availableAccountTypes);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.onError(CGError.FailedToParseAccountResponse);
                    }
                }

                @Override
                public void onError(CGError error) {
                    listener.onError(error);
                }
            });
        }
    }

    public boolean isUserLoggedIn() {
        // The answer comes entirely from the shared session's isActive.
        return getSession().isActive();
    }

    public CGSession getSession() {
        return CGSession.getInstance();
    }

    protected void needSocialReLogin() {
        // Opens the window that offers a switch to the bound account.
        WindowManager.getInstance()
                .showSwitchToBoundAccount();
    }

    public void socialReLogin() {
        presenter.socialReLogin();
    }

    public void onSwitchToSocialLoginCancel() {
        // The shared session is relabeled as Express and saved before the full login success path
        // runs. The delegate therefore receives an Express session.
        CGSession session = getSession();

        // if previously express account exists, then automatically use this one
        session.setAccountType(CGAccountType.Express);
        session.save();
        onLoginSuccess(session);
    }

    public void onAccountMismatchCancel() {
        // Navigate back to social account in SocialAccount module.
        socialReLogin();
    }

    public void onAccountMismatchContinue() {
        // Logs in again with the current social session's credentials. The method name comes from
        // the account type's getApi, and require_bound_info is "true".
        CGSession session = getSession();
        CGAccountType accountType = session.getAccountType();

        // Need to re-authenticate with current logged-in social account, and use "require_bound_info" = true.
        Map<String, String> parameters = new HashMap<>();
        parameters.put("method", accountType.getApi());
        parameters.put("platform_id", session.getSnsId());
        parameters.put("access_token", session.getSnsAccessToken());
        // platform_name is sent only when the session has a name, so a session without a social
        // name omits the key.
        if (session.getSnsName() != null) {
            parameters.put("platform_name", session.getSnsName());
        }
        parameters.put("require_bound_info", "true");
        presenter.authenticate(accountType, parameters);
    }

    /**
     * Example: with forcing enabled and the default 259,200,000 ms, a first login 4 days ago gives
     * 345,600,000 ms elapsed. That is larger, so the flag is set and bind() starts, and the bind
     * result is later reported as a login. After only 2 days, onLoginSuccess runs directly. A
     * failed open retries the remembered login, and with no remembered type it goes through
     * login(), which checks SDK installation again.
     */
    protected void onOpenSession(boolean loggedIn) {
        if (loggedIn) {
            // whether show force binding dialog?
            long currentTime = System.currentTimeMillis();
            long elapsedTime = currentTime - getSession()
                    .getFirstLoginMillis();
            if (enableForceBinding && elapsedTime > forceBindingAfterMillis) {
                forceBindingFlag = true;
                bind();
            } else {
                onLoginSuccess(getSession());
            }
        } else {
            // open session failed
            if (tempAccountType == null) {
                // last account type == null, auto login
                login();
            } else {
                // use user's selected account to login
                login(tempAccountType, tempParameters);
            }
        }
    }

    private void checkSocialInfo(final CGSession session) {
        // A non-social account skips the profile update. Either path ends with exactly one
        // bindSocialInfo(false) call, from the success branch or from the error branch.
        if (!session.getAccountType()
                .getGroup()
                .equals(CGAccountType.Group.Social)) {
            bindSocialInfo(false);
        } else {
            // social account need to check if social data exist on server database
            String socialType = CGAccount.getInstance()
                    .getSession()
                    .getAccountType()
                    .getSocialType()
                    .toLowerCase(Locale.getDefault());
            // The social type comes from the shared session, not from the session argument, and is
            // read again inside the callback.
            CGSdk.socialUserUpdate(socialType, new CGCallback() {

                @Override
                public void onSuccess(JSONObject data) {
                    try {
                        String socialType = CGAccount.getInstance()
                                .getSession()
                                .getAccountType()
                                .getSocialType()
                                .toLowerCase(Locale.getDefault());
                        // If adding social_type fails, the exception is ignored and the data still
                        // goes to the presenter without that key.
                        data.put("social_type", socialType);
                    } catch (JSONException e) {

                    }
                    presenter.socialUserInfoUpdate(data);
                    bindSocialInfo(false);
                }

                @Override
                public void onError(CGError e) {
                    bindSocialInfo(false);
                }
            });
        }
    }

    /**
     * Order matters. The recent user id is stored, open windows are told, and the login is logged.
     * Platform-group accounts then go to tryBindElseLogin with Google, and this method does not
     * notify the delegate for them. All other groups notify the delegate, report a pending
     * shortlink, check social info and schedule the welcome popup.
     */
    protected void onLoginSuccess(CGSession session) {

        LocalStorageUtils.save(ContextUtils.getCurrentActivity(), "CONTEXT_UTILS_RECENTLY_USERID", session.getFpid());

        // Windows are told only when at least one is open, so a login without any UI, such as a
        // session restore, skips this call.
        if (WindowManager.getInstance().getStackSize() != 0) {
            WindowManager.getInstance().onLoginSuccess();
        }

        CGSdk.logUserLogin(session.getFpid());

        if (session.getAccountType()
                .getGroup()
                .equals(CGAccountType.Group.Platform)) {
            // Platform Logins should do a "try bind" here.
            tryBindElseLogin(CGAccountType.Google);
        } else {

            VerificationUtils.FunctionSendToPc("result", "onLoginSuccess:" + session.toJsonString(), 1);

            delegate.onLoginSuccess(session);

            String senderId = LocalStorageUtils.retrieve(ContextUtils.getActiveContext(), "CONTEXT_UTILS_SENDER_ID", null);
            String token = LocalStorageUtils.retrieve(ContextUtils.getActiveContext(), "CONTEXT_UTILS_TOKEN", null);

            // Reported only when both the sender id and the token are stored. Both are wiped right
            // after, so one shortlink is reported at most once.
            if (!TextUtils.isEmpty(senderId) && !TextUtils.isEmpty(token)) {

                HashMap<String, Object> params = new HashMap<>();
                params.put("sender_id", senderId);
                params.put("token", token);
                params.put("receiver_id", session.getFpid());
                // The new-user state is read first and then set to false, so any later report for
                // the same user object sends "0".
                params.put("new_user", ContextUtils.getCurrentUser().isIsNewUser() ? "1" : "0");

                ContextUtils.getCurrentUser().setIsNewUser(false);

                CGBi.getInstance().sdkSingleEventReport(CGBi.BiSingleEventName.login_from_shortlink, params);

                LocalStorageUtils.wipe(ContextUtils.getCurrentActivity(), "CONTEXT_UTILS_SENDER_ID");
                LocalStorageUtils.wipe(ContextUtils.getCurrentActivity(), "CONTEXT_UTILS_TOKEN");
            }

            checkSocialInfo(session);
            if (enableWelcomeMessage) {
                // Posted to the main looper so the popup is built on the UI thread. The 2000 ms
                // delay runs after the delegate has been notified.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoginWelcome();
                    }
                }, 2000);
            }
        }
    }

    public void onLoginError(CGError err) {
        // If the main login window is open, it takes the error so the user can retry. Otherwise
        // the error goes to the delegate.
        if (WindowManager.getInstance()
                .isMainLoginInStack()) {
            WindowManager.getInstance()
                    .onLoginError(err);
        } else {
            onDelegateLoginError(err);
        }
    }

    public void onDelegateLoginError(CGError err) {
        // Unlike most routing methods, this one checks the delegate for null. With no delegate
        // set, the error is dropped.
        if (delegate != null) {
            VerificationUtils.FunctionSendToPc("result", "onLoginError:" + err.toJsonString(), 0);
            delegate.onLoginError(err);
        }
    }

    protected void onBindAccountSuccess(final CGSession session) {
        // Social info is checked before the result is routed, whichever path follows.
        checkSocialInfo(session);

        if (WindowManager.getInstance()
                .isUserCenterInStack()) {
            // Binding account in UserCenter, need to wait until all the previous pages closed to call the Delegate.
            jobQueue.clear();
            jobQueue.add(new JobQueue.Job() {
                @Override
                public void run() {
                    VerificationUtils.FunctionSendToPc("result", "onBindAccountSuccess:" + session.toJsonString(), 1);
                    delegate.onBindAccountSuccess(session);
                }
            });
            WindowManager.getInstance()
                    .onBindAccountSuccess();
        } else {
            // A bind started by forced binding is reported as a login success, and the flag is
            // cleared so only the first result is changed.
            if (forceBindingFlag) {
                forceBindingFlag = false;
                VerificationUtils.FunctionSendToPc("result", "onLoginSuccess:" + session.toJsonString(), 1);
                delegate.onLoginSuccess(session);
            } else {
                VerificationUtils.FunctionSendToPc("result", "onBindAccountSuccess:" + session.toJsonString(), 1);
                delegate.onBindAccountSuccess(session);
            }
        }
    }

    protected void onBindAccountError(final CGError error) {
        if (WindowManager.getInstance()
                .isUserCenterInStack()) {
            // Binding account in UserCenter, need to wait until all the previous pages closed to call the Delegate.
            jobQueue.clear();
            jobQueue.add(new JobQueue.Job() {
                @Override
                public void run() {
                    VerificationUtils.FunctionSendToPc("result", "onBindAccountError:" + error.toJsonString(), 0);
                    delegate.onBindAccountError(error);
                }
            });
            WindowManager.getInstance()
                    .onBindAccountError(error);
        } else {
            // Even a failed forced bind is reported as a login success with the current session,
            // so forced binding never blocks the login from finishing.
            if (forceBindingFlag) {
                forceBindingFlag = false;
                VerificationUtils.FunctionSendToPc("result", "onLoginSuccess:" + getSession().toJsonString(), 1);
                delegate.onLoginSuccess(getSession());
            } else {
                VerificationUtils.FunctionSendToPc("result", "onBindAccountError:" + error.toJsonString(), 0);
                delegate.onBindAccountError(error);
            }
        }
    }

    protected void onChangePasswordPending(String fpid) {
        // Without the change-password window in the stack, the result is dropped. There is no
        // delegate fallback for change password.
        if (WindowManager.getInstance()
                .isChangePasswordInStack()) {
            WindowManager.getInstance()
                    .onChangePasswordPending(fpid);
        }
    }

    protected void onChangePasswordError(CGError err) {
        if (WindowManager.getInstance()
                .isChangePasswordInStack()) {
            WindowManager.getInstance()
                    .onChangePasswordError(err);
        }
    }

    protected void onResetPasswordPending(String fpid) {
        // If the reset window is open it takes the fpid. Otherwise the delegate gets it, with no
        // null check.
        if (WindowManager.getInstance()
                .isResetPasswordInStack()) {
            WindowManager.getInstance()
                    .onResetPasswordPending(fpid);
        } else {
            VerificationUtils.FunctionSendToPc("result", "onResetPasswordPending:" + fpid, 1);
            delegate.onResetPasswordPending(fpid);
        }
    }

    protected void onResetPasswordError(CGError err) {
        // Same routing as onResetPasswordPending, for errors.
        if (WindowManager.getInstance()
                .isResetPasswordInStack()) {
            WindowManager.getInstance()
                    .onResetPasswordError(err);
        } else {
            VerificationUtils.FunctionSendToPc("result", "onResetPasswordError:" + err.toJsonString(), 0);
            delegate.onResetPasswordError(err);
        }
    }

    protected void onLogout() {
        // Order: the user center is closed if open, the recent user id and saved LOGIN_PARAMS are
        // wiped, the current user is reset, and the delegate is notified last. Because
        // LOGIN_PARAMS is wiped, confirmLogin finds nothing to replay after a logout.
        if (WindowManager.getInstance()
                .isUserCenterInStack()) {
            WindowManager.getInstance()
                    .onLogout();
        }

        LocalStorageUtils.wipe(ContextUtils.getCurrentActivity(), "CONTEXT_UTILS_RECENTLY_USERID");

        CGSdk.logUserLogout();

        VerificationUtils.FunctionSendToPc("result", "onLogout", 1);

        clearLoginStatus();

        ContextUtils.getCurrentUser().reset();
        delegate.onLogout();

    }

    public void onCloseUserCenter() {
        // Reports through VerificationUtils.FunctionSendToPc, then calls the delegate without a
        // null check.
        VerificationUtils.FunctionSendToPc("result", "onCloseUserCenter", 1);

        delegate.onCloseUserCenter();
    }

    public void backOnmainLoginUI() {
        // Leaving the main login screen is reported as a LoginCancel login error. Nothing is
        // reported when no delegate is set.
        if (delegate != null) {
            VerificationUtils.FunctionSendToPc("result", "onLoginError:" + CGError.LoginCancel.toJsonString(), 0);
            delegate.onLoginError(CGError.LoginCancel);
        }
    }

    /**
     * Fills the "{}" placeholder with a value chosen by account group and shows it in a popup
     * under the top of the visible frame. Example: with the phrase "Welcome {}" and a Social
     * session named "Player1", the text becomes "Welcome Player1 (" + type name + ")".
     */
    private void showLoginWelcome() {
        Activity activity = ContextUtils.getCurrentActivity();
        // No current activity or window means no popup, and nothing else happens.
        if (activity == null) {
            return;
        }
        final Window window = activity.getWindow();
        if (window == null) {
            Log.w(LOG_TAG, "Could not get current active window.");
            return;
        }

        LayoutInflater inflater = (LayoutInflater) activity.getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(ResourceUtils.getLayoutId(activity, "fp__account_login_welcome"), null);

        String accountWelcomePhrase = CGSdk.getStringBean().fp__account_login_welcome;
        CGSession session = CGAccount.getInstance().getSession();
        // Nothing is shown for a closed session or one without an account type.
        if (!session.isOpened() || session.getAccountType() == null) return;

        TextView textView = (TextView) view.findViewById(ResourceUtils.getId(activity, "fp__account_login_welcome_msg"));
        if (accountWelcomePhrase == null) {
            return;
        }
        // Express uses the fpid, Email the email, and Mobile the mobile number. Social uses the
        // social name plus the type, or the fpid when there is no name.
        switch (session.getAccountType().getGroup()) {
            case Express:
                accountWelcomePhrase = fillWelcomePhrase(accountWelcomePhrase, session.getFpid());
                break;
            case Email:
                accountWelcomePhrase = fillWelcomePhrase(accountWelcomePhrase, session.getEmail());
                break;
            case Mobile:
                accountWelcomePhrase = fillWelcomePhrase(accountWelcomePhrase, session.getMobile());
                break;
            case Social:
                if (session.getSnsName() == null) {
                    accountWelcomePhrase = fillWelcomePhrase(accountWelcomePhrase, session.getFpid());
                } else {
                    accountWelcomePhrase = fillWelcomePhrase(accountWelcomePhrase, session.getSnsName() + " (" + session.getAccountType()
                            .name() + ")");
                }
                break;
            // An unknown group is logged, and the phrase is still shown with "{}" left unreplaced.
            default:
                LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ACCOUNT_MODULE)
                        .module(CGNormalReportLog.ACCOUNT_MODULE).logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.e)
                        .methodName("showLoginWelcome").eTag("get_available_account")
                        .logs("Error in showLoginWelcome(): Unknown login type.").build());

                break;
        }

        textView.setText(accountWelcomePhrase);

        // Spans the full width at a fixed height of 200 pixels. Clipping is off so the popup can
        // sit at the frame edge.
        final PopupWindow welcomePopup = new PopupWindow(view);
        welcomePopup.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        welcomePopup.setHeight(200);
        welcomePopup.setClippingEnabled(false);
        welcomePopup.setAnimationStyle(ResourceUtils.getStyleId(activity, "fp__account_login_welcome_popup_slide"));

        // The handler is bound to the calling thread's looper, which is the main looper when this
        // runs from the posted welcome task. The isShowing check keeps the dismiss harmless if the
        // popup was already closed or never shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (welcomePopup != null && welcomePopup.isShowing()) {
                    welcomePopup.dismiss();
                }
            }
        }, 3000); // 3秒后隐藏欢迎弹窗

        // rect.top is the top edge of the visible display frame, used as the popup's y offset.
        Rect rect = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        // A finishing activity gets no popup, because showAtLocation would need a live window.
        if (activity.isFinishing()) {
            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ACCOUNT_MODULE)
                    .module(CGNormalReportLog.ACCOUNT_MODULE).logLevel(CGLog.LogLevel.d).logs("show welcome error，activity is finishing.").build());
            return;
        }
        welcomePopup.showAtLocation((View) activity.getWindow()
                .getDecorView()
                .findViewById(android.R.id.content), Gravity.TOP, 0, rect.top);
    }

    /**
     * Replaces every "{}" in the phrase. For example, "Hi {}" with a null value gives "Hi ".
     */
    private static String fillWelcomePhrase(String phrase, String value) {
        return phrase.replace("{}", value == null ? "" : value);
    }

    /**
     * Receives the filtered account-type set from getAvailableAccountTypes, or the error.
     */
    public interface OnGetAccountTypesListener {
        void onSuccess(Set<CGAccountType> accountTypes);

        void onError(CGError err);
    }

    /**
     * Receives the raw result string of an SMS code request, or its error.
     */
    public interface SendSmsCodeListener {
        void onSuccess(String data);

        void onError(CGError error);
    }

    /**
     * Receives the parsed calling-code list from countryCallingCodeOnListener, or the error.
     */
    public interface CountryCallingCodeListener {
        void onSuccess(List<CountryCallingCodeBean> dates);

        void onError(CGError error);
    }

    /**
     * Receives the fpid returned by a mobile password reset, or the error.
     */
    public interface ResetMobilePasswordListener {
        void onSuccess(String data);

        void onError(CGError error);
    }

    /**
     * Each of these getters returns a flag set in initialize, or its field default when the config
     * lacked the key.
     */
    public boolean isEnableBindAccountInUserCenter() {
        return enableBindAccountInUserCenter;
    }

    public boolean isEnableSwitchAccountInUserCenter() {
        return enableSwitchAccountInUserCenter;
    }

    public boolean isEnableChangePassword() {
        return enableChangePassword;
    }

    public boolean isEnableLogoutInUserCenter() {
        return enableLogoutInUserCenter;
    }

    public boolean isEnableFanpage() {
        return enableFanpage;
    }

    public String getFanpageUrl() {
        return fanpageUrl;
    }

    public boolean isEnableSwitchToBoundAccount() {
        return enableSwitchToBoundAccount;
    }

    public boolean isEnableCheckSession() {
        return enableCheckSession;
    }

    @Override
    public void onPause() {
        WindowManager.getInstance()
                .onPause();
    }

    @Override
    public void onResume() {
        WindowManager.getInstance()
                .onResume();
    }

    /**
     * Runs queued jobs in order on the calling thread until poll returns null. Because each bind
     * path clears before adding, there is usually at most one job.
     */
    public void runJobsInQueue() {
        while (true) {
            JobQueue.Job job = jobQueue.poll();
            if (job == null) {
                break;
            }
            job.run();
        }
    }

    /**
     * When confirmed, the saved login map is replayed through presenter.tryLogin. Every entry
     * except login_type and fpid is copied as a string. Example: {login_type: Email, fpid, email,
     * password} becomes tryLogin(Email, {email, password}). When declined, the saved map is wiped.
     * A confirmed replay leaves it in storage.
     */
    public void confirmLogin(boolean isConfirm) {
        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ACCOUNT_MODULE)
                .module(CGNormalReportLog.ACCOUNT_MODULE).logLevel(CGLog.LogLevel.e)
                .logs("Login again is confirm, confirm status:" + isConfirm).build());
        if (isConfirm) {
            // The stored object is cast to a map without a type check. Values are cast to String
            // one by one inside the try below.
            HashMap<String, Object> localMap = (HashMap<String, Object>) LocalStorageUtils.readObject(ContextUtils.getCurrentActivity(),
                    LOGIN_PARAMS);
            if (localMap != null && localMap.size() != 0) {
                // With no login_type stored, nothing is replayed and nothing is logged.
                CGAccountType accountType = (CGAccountType) localMap.get("login_type");
                if (accountType != null) {
                    try {
                        HashMap<String, String> map = new HashMap<String, String>();
                        Set<String> keys = localMap.keySet();
                        Iterator<String> it = keys.iterator();
                        while (it.hasNext()) {
                            String key = it.next();
                            if ("login_type".equals(key) || "fpid".equals(key)) {
                                continue;
                            }
                            map.put(key, (String) localMap.get(key));
                        }
                        presenter.tryLogin(accountType, map);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            } else {
                LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ACCOUNT_MODULE)
                        .module(CGNormalReportLog.ACCOUNT_MODULE).logLevel(CGLog.LogLevel.e)
                        .logs("Login status is not existent").build());
            }
        } else {
            clearLoginStatus();
            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ACCOUNT_MODULE)
                    .module(CGNormalReportLog.ACCOUNT_MODULE).logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.d)
                    .methodName("confirmLogin").eTag("account-bindOrLogin-callback")
                    .logs("client give up switch account").build());

        }
    }

    private void clearLoginStatus() {
        // Removes the saved login map, so confirmLogin has nothing left to replay.
        LocalStorageUtils.wipe(ContextUtils.getCurrentActivity(), LOGIN_PARAMS);
    }

    /**
     * These values come from user_privacy_policy in initialize. The URLs keep their defaults
     * unless the config supplied https values.
     */
    public boolean isPolicyEnable() {
        return policyEnable;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getTermsUrl() {
        return termsUrl;
    }
}
