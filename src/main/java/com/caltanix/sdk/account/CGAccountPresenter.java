/*
 * Turns account requests from CGAccount into calls to the account server, the social login layer
 * and the UI windows, and reports every outcome back through callbacks on the same CGAccount.
 * Direct requests (password change, SMS code, captcha validation, account info) build a parameter
 * map and go through RequestHelper. Login and bind requests either go to
 * cgSessionContainer.authenticate or first run CGSdk.loginSocial, turn the returned social profile
 * into parameters with getSocialMap and then authenticate. After a successful social bind or
 * login, checkSocialInfo refreshes the social profile and calls bindSocialInfo. bindSocialInfo
 * then fetches the linked accounts and rewrites the CGSdk social bind list. The current session
 * always comes from the CGSession singleton, and mSocialUserProfile carries a social profile from
 * a failed bind attempt to a later tryLogin.
 */
package com.caltanix.sdk.account;

import android.os.Bundle;
import android.text.TextUtils;

import com.caltanix.sdk.CGCallback;
import com.caltanix.sdk.CGError;
import com.caltanix.sdk.CGSdk;
import com.caltanix.sdk.account.bean.MobileLoginBean;
import com.caltanix.sdk.account.views.WindowManager;
import com.caltanix.sdk.bi.events.BiKpiDscDataEvent;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.DeviceUtils;
import com.caltanix.sdk.utils.LibStringUtil;
import com.caltanix.sdk.utils.LocalStorageUtils;
import com.caltanix.sdk.utils.LogUtil;
import com.caltanix.sdk.utils.LogUtils.CGLog;
import com.caltanix.sdk.utils.LogUtils.bean.CGNormalReportLog;
import com.caltanix.sdk.utils.SystemUtil;
import com.caltanix.sdk.utils.VerificationTool.VerificationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each public method here is an IPeresenter override. Apart from the state checks in login and
 * bind, each one either starts one asynchronous request or hands off to the session container, and
 * reports its result only through cgAccount or the listener it was given.
 */
public class CGAccountPresenter implements IPeresenter {

    /**
     * Receives every result callback (login, bind, password, bind-or-login, session open). It is
     * fixed at construction and never replaced.
     */
    private CGAccount cgAccount;
    /**
     * Always created here as a CGSessionPresenter, and public, so other code can swap or call it
     * directly. Each authenticate call in this class goes through it, as do open, deActive and
     * social profile updates.
     */
    public CGSessionContainer cgSessionContainer;
    /**
     * Written only in the two tryBindError fallbacks (tryBindElseLoginSocial and
     * bindOrLoginWithConfirm) and read only by tryLogin's success path to emit a BI event. Nothing
     * here clears it, so it keeps the last profile stored.
     */
    private JSONObject mSocialUserProfile;

    public CGAccountPresenter(CGAccount cgAccount) {
        this.cgAccount = cgAccount;
        this.cgSessionContainer = new CGSessionPresenter();
    }

    /**
     * Reflects the singleton session's active flag, not any state held by this presenter.
     */
    public boolean isUserLoggedIn() {
        return getSession().isActive();
    }

    /**
     * Always returns the process-wide singleton, so each call sees the latest session fields that
     * authenticate or socialReLogin may have changed.
     */
    public CGSession getSession() {
        return CGSession.getInstance();
    }

    @Override
    public void deActive() {
        // Session teardown is left entirely to the session container.
        this.cgSessionContainer.deActive();
    }

    @Override
    public void socialUserInfoUpdate(JSONObject socialUserInfo) {
        // Forwards a refreshed social profile. checkSocialInfo uses the same container method
        // after socialUserUpdate.
        this.cgSessionContainer.socialUserInfoUpdate(socialUserInfo);
    }

    @Override
    public void changePassword(String oldPassword, String newPassword) {
        // Identifies the account by the current session fpid and the game's id and key. It sends
        // both passwords under the change_password method.
        final Map<String, String> changePasswordParams = new HashMap<>();
        changePasswordParams.put("game_id", ContextUtils.getGameId());
        changePasswordParams.put("game_key", ContextUtils.getGameKey());
        changePasswordParams.put("method", "change_password");
        changePasswordParams.put("fpid", CGSession.getInstance().getFpid());
        changePasswordParams.put("old_password", oldPassword);
        changePasswordParams.put("new_password", newPassword);

        // the passwords are kept out of the logs
        final Map<String, String> loggableParams = new HashMap<>(changePasswordParams);
        loggableParams.remove("old_password");
        loggableParams.remove("new_password");

        // Success is reported as pending rather than done. The server's fpid is passed on, and a
        // response without an "fpid" string turns into FailedChangePassword instead of a success.
        RequestHelper.request(changePasswordParams, new RequestHelper.OnRequestListener() {
            @Override
            public void onSuccess(final JSONObject data) {
                try {
                    LogUtil.terminal(new CGNormalReportLog.Builder("CGAccountPresenter", "account").
                            logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.d).methodName("changePassword").
                            eTag("change_password").eventParams("newPassword:" +
                            loggableParams).currentState("success").
                            logs(String.format(Locale.getDefault(), "changePassword success = %s",
                                    data.toString())).build());
                    // getString throws when "fpid" is missing or null, which sends control to the
                    // catch block below.
                    cgAccount.onChangePasswordPending(data.getString("fpid"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    cgAccount.onChangePasswordError(CGError.FailedChangePassword);
                }
            }

            @Override
            public void onError(final CGError cgError) {
                // Server or transport errors are passed to the account unchanged.
                LogUtil.terminal(new CGNormalReportLog.Builder().logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.e)
                        .methodName("changePassword").eTag("change_password")
                        .eventParams(String.format(Locale.getDefault(),
                                "newPassword: %s", loggableParams)).
                                logs(String.format(Locale.getDefault(), "changePassword error : %s",
                                        cgError.toString()))
                        .build());
                cgAccount.onChangePasswordError(cgError);
            }
        });
    }

    /**
     * The listener is optional. With a null listener the SMS request is still sent, but its
     * outcome only reaches the terminal log.
     */
    @Override
    public void sendSmsCodeOnListener(final String mobile, String csc, String type,
                                      final CGAccount.SendSmsCodeListener listener) {
        final Map<String, String> data = new HashMap<>();
        data.put("method", "sendSmsCode");
        data.put("mobile", mobile);
        data.put("csc", csc);
        data.put("type", type);
        // The device id is read from the activity that is current when the request is built, not
        // when the response arrives.
        data.put("device_id", DeviceUtils.getAndroidId(ContextUtils.getCurrentActivity()));

        RequestHelper.request(data, new RequestHelper.OnRequestListener() {

            @Override
            public void onSuccess(final JSONObject data) {
                LogUtil.terminal(new CGNormalReportLog.Builder().logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.d)
                        .methodName("sendSmsCode").eTag("sendSmsCode")
                        .eventParams("phoneNumber:" + mobile).currentState("success")
                        .logs("sendSmsCode success = " + data.toString()).build());
                if (null != listener) {
                    try {
                        // The server's "result" string is handed to the listener as the success
                        // message. A response without it is reported as
                        // FailedToParseAccountResponse.
                        String message = data.getString("result");
                        listener.onSuccess(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.onError(CGError.FailedToParseAccountResponse);
                    }
                }
            }

            @Override
            public void onError(CGError cgError) {
                LogUtil.terminal(new CGNormalReportLog.Builder("CGAccountPresenter", CGNormalReportLog.ACCOUNT_MODULE).
                        logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.e).methodName("sendSmsCode").
                        eTag("sendSmsCode").eventParams("phoneNumber:" + mobile).
                        logs("sendSmsCode error = " + cgError.toString())
                        .build());
                if (null != listener) {
                    listener.onError(cgError);
                }
            }
        });
    }

    /**
     * Runs only when the user is logged in and the session has an account type. In every other
     * case it returns silently, and onBindSocialInfo is not called at all. isCallback is carried
     * through untouched, so the account can tell its own refreshes (false, as used here) from
     * caller-requested ones.
     */
    @Override
    public void bindSocialInfo(final boolean isCallback) {
        boolean loginstate = CGAccount.getInstance().isUserLoggedIn();
        if (loginstate) {
            final CGSession session = getSession();
            CGAccountType type = session.getAccountType();
            if (type != null) {
                final Map<String, String> params = new HashMap<>();
                params.put("game_id", ContextUtils.getGameId());
                params.put("fpid", session.getFpid());
                params.put("method", "get_account_info");
                // Only social sessions send social_type and platform_name. Email, mobile and other
                // groups query account info by game_id and fpid alone.
                if (CGAccountType.Group.Social.equals(getAccountTypeGroup(session))) {
                    String socialPlatform = type.getSocialPlatform();
                    // The platform code "fb" is sent as "fb-business" and any other code is sent
                    // unchanged. For example, a session platform of "fb" yields
                    // social_type=fb-business.
                    params.put("social_type", socialPlatform.equals("fb") ? "fb-business" : socialPlatform);
                    params.put("platform_name", getSession().getSnsName());
                }
                // This is the only request in the class that passes the extra false flag to
                // RequestHelper. The other requests use the two-argument form.
                RequestHelper.request(params, false, new RequestHelper.OnRequestListener() {
                    @Override
                    public void onSuccess(final JSONObject data) {
                        bindSocialSuccess(data, params, isCallback);
                    }

                    @Override
                    public void onError(final CGError cgError) {
                        LogUtil.terminal(new CGNormalReportLog.Builder("CGAccountPresenter", "account").
                                logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.e).methodName("bindSocialInfo").
                                eTag("account-bind-callback").eventParams(params.toString()).
                                logs("get_account_info, bindSocialInfo onerror:" + cgError.toJsonString())
                                .build());
                        // On failure the account still gets a callback, with success=false and no
                        // social array.
                        cgAccount.onBindSocialInfo(isCallback, false, null);
                    }
                });
            }
        }
    }

    /**
     * Accepts two response shapes and normalises both into one JSONArray of {platform: info}
     * objects. It also collects the names of all linked sign-in methods into the global social
     * bind list.
     */
    private void bindSocialSuccess(JSONObject data, Map<String, String> params,
                                   boolean isCallback) {
        LogUtil.terminal(new CGNormalReportLog.Builder("CGAccountPresenter",
                "account").logType(CGLog.LogType.rum).
                logLevel(CGLog.LogLevel.d).methodName("bindSocialInfo")
                .eTag("account-bind-callback")
                .eventParams(params.toString()).logs("get_account_info, bindSocialInfo:" +
                data.toString()).build());
        List<String> mLinkedList = new ArrayList<>();
        JSONArray socialArray = new JSONArray();
        try {
            // In the social_detail form, each array element is an object whose first key is the
            // platform name. For example, [{"fb":{...}},{"gg":{...}}] adds "fb" and "gg".
            if (data.has("social_detail")) {
                data.opt("social_detail");
                socialArray = data.getJSONArray("social_detail");
                for (int i = 0; i < socialArray.length(); i++) {
                    mLinkedList.add(socialArray.getJSONObject(i).keys().next());
                }
            } else {
                // Without social_detail the response must carry platform_ids, or getJSONArray
                // throws and the whole call reports failure. Each non-empty "name:id" entry is
                // rebuilt into the social_detail shape so callers see one format. For example,
                // "gg:123" becomes {"gg":{"social_id":"123","nick_name":""}}.
                JSONArray platformArray = data.getJSONArray("platform_ids");
                for (int k = 0; k < platformArray.length(); k++) {
                    String platformInfo = platformArray.optString(k);
                    // Empty entries are skipped and add neither a list name nor an array element.
                    if (!TextUtils.isEmpty(platformInfo)) {
                        String[] paltforms = platformInfo.split(":");
                        mLinkedList.add(paltforms[0]);
                        JSONObject threeInfo = new JSONObject();
                        threeInfo.put("social_id", paltforms[1]);
                        threeInfo.put("nick_name", "");
                        JSONObject threeInfoArray = new JSONObject();
                        threeInfoArray.put(paltforms[0], threeInfo);
                        socialArray.put(threeInfoArray);
                    }
                }
            }
            // "email" is listed only when the stored address is non-empty and passes
            // LibStringUtil.isEmail. A present but malformed address counts as not linked.
            if (data.has("email")) {
                String account = data.getString("email");
                if (!TextUtils.isEmpty(account) && LibStringUtil.isEmail(account)) {
                    mLinkedList.add("email");
                }
            }
            // "mobile" is listed whenever the field is present and non-empty, with no format
            // check.
            if (data.has("mobile") && !TextUtils.isEmpty(data.getString("mobile"))) {
                mLinkedList.add("mobile");
            }
            // The shared list is cleared first, so a response with no links leaves it empty
            // instead of keeping entries from an earlier fetch.
            CGSdk.getSocialBindList().clear();
            if (mLinkedList.size() > 0) {
                CGSdk.setSocialBindList(mLinkedList);
            }
            // socialArray may be an empty array, for example when no platforms are linked, which
            // is still reported as success.
            cgAccount.onBindSocialInfo(isCallback, true, socialArray);
        } catch (JSONException e) {
            // Any JSON shape problem, including a missing platform_ids, reports failure with a
            // null array.
            e.printStackTrace();
            cgAccount.onBindSocialInfo(isCallback, false, null);
        }
    }

    /**
     * The checks run in a fixed order. If the SDK is not installed, it fails. If a session is
     * already active, it reopens that session. If Email or Mobile has no params, it shows the
     * matching window. If the type is null, it shows the generic login window. If there is no
     * network, it fails. Only then does it start a social or direct authentication. An active
     * session therefore wins even when credentials are supplied.
     */
    @Override
    public void login(final CGAccountType accountType, Map<String, String> params) {
        if (!CGSdk.isSdkInstalled()) {
            LogUtil.terminal(new CGNormalReportLog.Builder("CGAccountPresenter",
                    "account").logType(CGLog.LogType.rum).
                    logLevel(CGLog.LogLevel.d).methodName("login")
                    .eTag("social-login")
                    .eventParams(null == accountType ? "" : accountType.getSocialType()).logs("[caltanix] sdk " +
                    "not install completely")
                    .build());
            cgAccount.onDelegateLoginError(CGError.SdkNotInstall);
            return;
        }
        if (isUserLoggedIn()) {
            cgSessionContainer.open();
            return;
        }
        // Email and Mobile are tested before the null-type check. A null type with null params
        // falls through to showLogin.
        if (accountType == CGAccountType.Email && null == params) {
            WindowManager.getInstance().showEmailAccount();
            return;
        }
        if (accountType == CGAccountType.Mobile && null == params) {
            WindowManager.getInstance().showMobilelAccount();
            return;
        }
        if (null == accountType) {
            WindowManager.getInstance().showLogin();
            return;
        }
        if (!SystemUtil.isNetworkConnected()) {
            cgAccount.onLoginError(CGError.FailedToConnectToAccountServer);
            return;
        }
        // Social types ignore any params passed in. Their parameters come entirely from the social
        // profile returned by loginSocial.
        if (accountType.getGroup().equals(CGAccountType.Group.Social)) {
            loginSocial(accountType);
        } else {
            if (null == params) {
                params = new HashMap<>();
            }
            // The caller's map is modified in place. Any existing method or require_bound_info
            // entries are overwritten.
            params.put("method", accountType.getApi());
            params.put("require_bound_info", "true");
            cgSessionContainer.authenticate(accountType, params);
        }
    }

    /**
     * login with social
     */
    private void loginSocial(final CGAccountType accountType) {
        // The social type is lower-cased with the device's default locale before being handed to
        // the social layer.
        String socialType = accountType.getSocialType().toLowerCase(Locale.getDefault());
        // Social login runs first. Only its user profile lets getSocialMap build the server
        // request, and authentication starts inside this callback.
        CGSdk.loginSocial(socialType, new CGCallback() {
            @Override
            public void onSuccess(final JSONObject user) {
                LogUtil.terminal(new CGNormalReportLog.Builder("CGAccountPresenter",
                        "account").logType(CGLog.LogType.rum).
                        logLevel(CGLog.LogLevel.d).methodName("login")
                        .eTag("account-login-callback")
                        .eventParams(accountType.getSocialType()).currentState("success")
                        .logs(LogUtil.getJsonFormate(loggableUser(user), "Social Login Success user.toJson = "))
                        .build());
                try {
                    // getSocialMap throws when the profile lacks uid or access_token. Any such
                    // exception, or one from the steps after it, ends up as ErrorUnspecific
                    // through onLoginError.
                    Map<String, String> params = getSocialMap(accountType, user);
                    cgSessionContainer.authenticate(accountType, params);
                    // social_type is added after authenticate has been called, so it reaches only
                    // the BI event and never the login parameters.
                    user.put("social_type", accountType.getSocialType().toLowerCase(Locale.getDefault()));
                    new BiKpiDscDataEvent(user).trace();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.terminal(new CGNormalReportLog.Builder("CGAccountPresenter",
                            "account").logType(CGLog.LogType.rum).
                            logLevel(CGLog.LogLevel.m).methodName("login")
                            .eTag("account-login-callback")
                            .eventParams(accountType.getSocialType())
                            .errorCode(CGError.ErrorUnspecific.getErrCode()).
                                    logs("Social Login error \uff1a " + e.getMessage()).build());
                    cgAccount.onLoginError(CGError.ErrorUnspecific);
                }
            }

            @Override
            public void onError(CGError e) {
                LogUtil.terminal(new CGNormalReportLog.Builder("CGAccountPresenter",
                        "account").logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.m).
                        methodName("login").eTag("account-login-callback")
                        .eventParams(accountType.getSocialType()).
                                errorCode(e.getErrCode()).
                                logs(LogUtil.getJsonFormate(e.toJsonString(), "Social Login error \uff1a ")).build());
                // Errors from the social layer are passed to the account unchanged, unlike
                // bindSocial, which replaces them.
                cgAccount.onLoginError(e);
            }
        });
    }

    /**
     * bind your existing information with social information
     */
    private void bindSocial(final CGAccountType accountType) {
        // This is the same social-login-then-authenticate sequence as loginSocial. Binding to the
        // current account comes from getSocialMap adding the session fpid when one exists.
        // Failures are reported through onBindAccountError.
        String socialType = accountType.getSocialType().toLowerCase(Locale.getDefault());
        CGSdk.loginSocial(socialType, new CGCallback() {
            @Override
            public void onSuccess(final JSONObject user) {
                LogUtil.terminal(new CGNormalReportLog.Builder("CGAccountPresenter",
                        "account").logType(CGLog.LogType.rum).
                        logLevel(CGLog.LogLevel.d).methodName("bind")
                        .eTag("account-bind-callback")
                        .eventParams(accountType.getSocialType()).currentState("success").
                                logs(LogUtil.getJsonFormate(loggableUser(user), "Social Login Success user.toJson = "))
                        .build());
                try {
                    Map<String, String> params = getSocialMap(accountType, user);
                    cgSessionContainer.authenticate(accountType, params);
                    user.put("social_type", accountType.getSocialType().toLowerCase(Locale.getDefault()));
                    new BiKpiDscDataEvent(user).trace();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.terminal(new CGNormalReportLog.Builder("CGAccountPresenter",
                            "account").logType(CGLog.LogType.rum).
                            logLevel(CGLog.LogLevel.e).methodName("bind")
                            .eTag("account-bind-callback")
                            .eventParams(accountType.getSocialType())
                            .errorCode(CGError.FailedToBindWithSocialID.getErrCode()).
                                    logs(LogUtil.getJsonFormate(CGError.FailedToBindWithSocialID.toJsonString(), "fail to bind because of json exception ")).build());
                    // Any exception from building the parameters or tracing becomes
                    // FailedToBindWithSocialID.
                    cgAccount.onBindAccountError(CGError.FailedToBindWithSocialID);
                }
            }

            @Override
            public void onError(CGError e) {
                LogUtil.terminal(new CGNormalReportLog.Builder("CGAccountPresenter",
                        "account").logType(CGLog.LogType.rum).
                        logLevel(CGLog.LogLevel.e).methodName("bind")
                        .eTag("account-bind-callback")
                        .eventParams(accountType.getSocialType())
                        .errorCode(e.getErrCode())
                        .logs(LogUtil.getJsonFormate(CGError.FailedToBindWithSocialID.toJsonString(), "fail to bind because of error ")).build());
                // Every social-layer error is replaced by FailedToBindWithSocialID. The original
                // error code survives only in the log's errorCode field.
                cgAccount.onBindAccountError(CGError.FailedToBindWithSocialID);
            }
        });
    }

    // Copy of a social user profile without its tokens, for logging.
    private static String loggableUser(JSONObject user) {
        // Parsing the serialised text gives a separate object, so the removals never touch the
        // caller's profile, which still feeds getSocialMap. A failure returns an empty string
        // instead of throwing.
        try {
            JSONObject copy = new JSONObject(user.toString());
            copy.remove("access_token");
            copy.remove("access_token_secret");
            return copy.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    // Copy of a captcha validation response without its token, for logging.
    private static String loggableResponse(JSONObject response) {
        try {
            // Same copy-by-reparse approach as loggableUser. Here only the top-level "token" key
            // is stripped.
            JSONObject copy = new JSONObject(response.toString());
            copy.remove("token");
            return copy.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * 获取社交信息Map集合
     */
    private Map<String, String> getSocialMap(CGAccountType accountType, JSONObject user) throws JSONException {
        // Builds the authenticate parameters from a social profile. uid and access_token are
        // required, and getString throws JSONException without them. access_token_secret, email
        // and name are added only when present. os and require_bound_info are always set.
        Map<String, String> params = new HashMap<>();
        params.put("method", accountType.getApi());
        params.put(
                "platform_id",
                String.format(Locale.getDefault(), "%s:%s", accountType.getSocialPlatform(),
                        user.getString("uid")));
        params.put("access_token", user.getString("access_token"));
        if (null != getSession()) {
            String fpid = getSession().getFpid();
            // fpid and social_type are mutually exclusive here. A non-empty session fpid ties the
            // request to the current account, and otherwise the platform name is sent as
            // social_type.
            if (!TextUtils.isEmpty(fpid)) {
                params.put("fpid", fpid);
            } else {
                params.put("social_type", accountType.getSocialPlatform());
            }
        }
        if (user.has("access_token_secret")) {
            params.put("access_token_secret", user.getString("access_token_secret"));
        }
        if (user.has("email")) {
            params.put("platform_email", user.getString("email"));
        }
        params.put("os", "android");
        if (user.has("name")) {
            params.put("platform_name", user.getString("name"));
        }
        params.put("require_bound_info", "true");
        return params;
    }

    @Override
    public void getTokenMobile(final MobileLoginBean bean, String code,
                               final TokenCallBack tokenCallBack) {
        // The method's code argument is sent as "type", while bean.code is sent as "code". Both
        // mobile and csc come from the bean.
        final Map<String, String> data = new HashMap<>();
        data.put("method", "captchaValidation");
        data.put("mobile", bean.mobile);
        data.put("csc", bean.csc);
        data.put("code", bean.code);
        data.put("type", code);

        RequestHelper.request(data, new RequestHelper.OnRequestListener() {

            @Override
            public void onSuccess(final JSONObject data) {
                LogUtil.terminal(new CGNormalReportLog.Builder("CGAccountPresenter",
                        "account").logType(CGLog.LogType.rum).
                        logLevel(CGLog.LogLevel.d).methodName("captchaValidation").eTag
                        ("captchaValidation").eventParams("phoneNumber:" + bean.mobile).
                        currentState("success").logs("captchaValidation success = " + loggableResponse(data))
                        .build());
                if (null != tokenCallBack) {
                    try {
                        // The token is the only value taken from the response. A missing token
                        // becomes FailedToParseAccountResponse. With a null callback the result is
                        // only logged.
                        String token = data.getString("token");
                        tokenCallBack.onTokenCallBackSuccess(token);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tokenCallBack.onTokenCallBackError(CGError.FailedToParseAccountResponse);
                    }
                }
            }

            @Override
            public void onError(CGError cgError) {
                LogUtil.terminal(new CGNormalReportLog.Builder("CGAccountPresenter",
                        "account").logType(CGLog.LogType.rum).
                        logLevel(CGLog.LogLevel.e).methodName("captchaValidation").
                        eTag("captchaValidation").eventParams("phoneNumber:" + bean.mobile).
                        logs("sendSmsCode error = " + cgError.toString())
                        .build());
                if (null != tokenCallBack) {
                    tokenCallBack.onTokenCallBackError(cgError);
                }
            }
        });
    }

    /**
     * Checks run in order. Not logged in means log and return with no callback. A null type shows
     * the bind window. Express is rejected with ErrorUnspecific. Only then does it choose social
     * or direct binding.
     */
    @Override
    public void bind(final CGAccountType accountType, Map<String, String> params) {
        if (!isUserLoggedIn()) {
            LogUtil.terminal(new CGNormalReportLog.Builder("CGAccountPresenter",
                    "account").logLevel(CGLog.LogLevel.d).
                    logs("User is not logged in.").build());
            return;
        }
        if (null == accountType) {
            WindowManager.getInstance().showBind();
            return;
        }
        if (accountType.equals(CGAccountType.Express)) {
            cgAccount.onBindAccountError(CGError.ErrorUnspecific);
            return;
        }
        if (accountType.getGroup().equals(CGAccountType.Group.Social)) {
            bindSocial(accountType);
        } else {
            if (null == params) {
                params = new HashMap<>();
            }
            // Direct binding is sent as a signup carrying the current fpid. The caller's map is
            // modified in place, overwriting any method or fpid entries.
            params.put("method", "signup");
            params.put("fpid", getSession().getFpid());
            cgSessionContainer.authenticate(accountType, params);
        }
    }

    @Override
    public void tryBindElseLogin(final CGAccountType accountType) {
        // A missing session or the Express type ends the call after logging, with no callback.
        // Non-social types pass this check, but nothing after it handles them, so they also end
        // without a callback.
        if (!isUserLoggedIn() || accountType.equals(CGAccountType.Express)) {
            LogUtil.terminal(new CGNormalReportLog.Builder("CGAccountPresenter",
                    "account").logType(CGLog.LogType.rum).
                    logLevel(CGLog.LogLevel.d).methodName("tryBindElseLogin")
                    .eTag("account-bindOrLogin-callback")
                    .eventParams(accountType.getSocialType()).
                            logs("User is not logged in or wrong account type").build());
            return;
        }
        if (accountType.getGroup().equals(CGAccountType.Group.Social)) {
            Bundle params = new Bundle();
            params.putString("social_type", accountType.getSocialType());
            // The platform's social session is logged out through CGSdk.callApi, with a Bundle
            // holding social_type, before the new social login starts.
            CGSdk.callApi("Social.logout", new Class[]{Bundle.class}, params);
            tryBindElseLoginSocial(accountType);
        }
    }

    /**
     * Tries to bind the social identity to the current account first. If that bind fails, it
     * retries as a plain login with the same identity through tryLogin. If the social login itself
     * or parameter building fails, a session whose group matches Platform's group is reported as a
     * login success, and any other session is reported as an error.
     */
    private void tryBindElseLoginSocial(final CGAccountType accountType) {
        String socialType = accountType.getSocialType().toLowerCase(Locale.getDefault());
        CGSdk.loginSocial(socialType, new CGCallback() {
            @Override
            public void onSuccess(final JSONObject user) {
                LogUtil.terminal(new CGNormalReportLog.Builder("CGAccountPresenter",
                        "account").logType(CGLog.LogType.rum).
                        logLevel(CGLog.LogLevel.d).methodName("tryBindElseLogin")
                        .eTag("account-bindOrLogin-callback")
                        .eventParams(accountType.getSocialType()).currentState("success").logs(LogUtil.getJsonFormate(loggableUser(user),
                        "Social Login Success user info = ")).build());
                try {
                    final Map<String, String> loginParams = getSocialMap(accountType, user);
                    // The bind attempt passes false as the last authenticate argument, while
                    // tryLogin passes true for its retry.
                    loginParams.put("require_bound_info", "true");
                    user.put("social_type", accountType.getSocialType().toLowerCase(Locale.getDefault()));
                    cgSessionContainer.authenticate(accountType, loginParams, new CGAccount.tryBind() {
                        @Override
                        public void tryBindSuccess(CGSession session) {
                            // Each outcome is mirrored to VerificationUtils. Successes and the
                            // confirm prompt pass 1 as the last argument, and errors pass 0.
                            VerificationUtils.FunctionSendToPc("result", "onBindOrLoginSuccess:" + session.toJsonString(), 1);
                            // true marks this as a completed bind. tryLogin reports the same
                            // callback with false.
                            cgAccount.onBindOrLoginSuccessByDelegate(true, session);
                            // Refreshes the social profile and then the linked-account list for
                            // the new session.
                            checkSocialInfo(session);
                            new BiKpiDscDataEvent(user).trace();
                        }

                        @Override
                        public void tryBindError(CGError error) {
                            LogUtil.terminal(new CGNormalReportLog.Builder("CGAccountPresenter",
                                    "account").logLevel(CGLog.LogLevel.d).logs("tryBindError").build());
                            // Dropping fpid means the retry no longer targets the current account.
                            // The profile is kept so tryLogin can emit the BI event once its login
                            // succeeds.
                            loginParams.remove("fpid");
                            CGAccountPresenter.this.mSocialUserProfile = user;
                            tryLogin(accountType, loginParams);
                        }
                    }, false);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.terminal(new CGNormalReportLog.Builder("CGAccountPresenter",
                            "account").logLevel(CGLog.LogLevel.d).logs("JSONException:" + e.getMessage()).build());
                    // Parameter building failed (for example, uid missing). A session in the
                    // Platform group is still treated as a successful login with the existing
                    // session, and only other groups get FailedToBindWithSocialID.
                    if (CGAccountType.Platform.getGroup().equals(getAccountTypeGroup(getSession()))) {
                        LogUtil.terminal(new CGNormalReportLog.Builder("CGAccountPresenter",
                                "account").logType(CGLog.LogType.rum).
                                logLevel(CGLog.LogLevel.e).methodName("tryBindElseLogin")
                                .eTag("account-bindOrLogin-callback")
                                .eventParams(accountType.getSocialType()).
                                        currentState("success").logs("Social Login Success account type group = "
                                        + getSession().getAccountType().getGroup()).build());
                        VerificationUtils.FunctionSendToPc("result", "onLoginSuccess:" + getSession().toJsonString(), 1);
                        cgAccount.onLoginSuccessByDelegate(getSession());
                    } else {
                        LogUtil.terminal(new CGNormalReportLog.Builder("CGAccountPresenter",
                                "account").logType(CGLog.LogType.rum).
                                logLevel(CGLog.LogLevel.e).methodName("tryBindElseLogin")
                                .eTag("account-bindOrLogin-callback").
                                        eventParams(accountType.getSocialType())
                                .errorCode(CGError.FailedToBindWithSocialID.getErrCode()).logs
                                        ("Social Login faile because of json exception info").build());
                        VerificationUtils.FunctionSendToPc("result", "onBindOrLoginError:" + CGError.FailedToBindWithSocialID.toJsonString(), 0);
                        cgAccount.onBindOrLoginErrorsByDelegate(CGError.FailedToBindWithSocialID);
                    }
                }
            }

            @Override
            public void onError(CGError cgError) {
                LogUtil.terminal(new CGNormalReportLog.Builder("CGAccountPresenter",
                        "account").logLevel(CGLog.LogLevel.d).logs("onError:" +
                        cgError.toJsonString()).build());
                // The same Platform-group rule applies when the social layer itself fails. The
                // current session is reported as a login success, and otherwise the social error
                // is passed on.
                if
                        (CGAccountType.Platform.getGroup().equals(getAccountTypeGroup(getSession()))) {
                    LogUtil.terminal(new CGNormalReportLog.Builder("CGAccountPresenter",
                            "account").logLevel(CGLog.LogLevel.d).
                            logs(getSession().getAccountType() + " in").build());
                    VerificationUtils.FunctionSendToPc("result", "onLoginSuccess:" + getSession().toJsonString(), 1);

                    cgAccount.onLoginSuccessByDelegate(getSession());
                } else {
                    VerificationUtils.FunctionSendToPc("result", "onBindOrLoginError:" + cgError.toJsonString(), 0);
                    cgAccount.onBindOrLoginErrorsByDelegate(cgError);
                }
            }
        });
    }

    /**
     * Authenticates with the given parameters and true as the last argument. On success it records
     * the login, refreshes social and linked-account data, and reports
     * onBindOrLoginSuccessByDelegate with false, meaning a login rather than a bind.
     */
    @Override
    public void tryLogin(final CGAccountType accountType, Map<String, String> loginParams) {
        LogUtil.terminal(new CGNormalReportLog.Builder("CGAccountPresenter",
                "account").logLevel(CGLog.LogLevel.d).logs("tryLogin").build());
        cgSessionContainer.authenticate(accountType, loginParams, new CGAccount.tryBind() {
            @Override
            public void tryBindSuccess(CGSession session) {
                CGSdk.logUserLogin(session.getFpid());
                // bindSocialInfo is called here and again at the end of checkSocialInfo, so
                // account info may be fetched twice for one login.
                bindSocialInfo(false);
                VerificationUtils.FunctionSendToPc("result", "onBindOrLoginSuccess:" + session.toJsonString(), 1);
                cgAccount.onBindOrLoginSuccessByDelegate(false, session);
                LogUtil.terminal(new CGNormalReportLog.Builder("CGAccountPresenter",
                        "account").logLevel(CGLog.LogLevel.d).
                        logs("tryLogin tryBindSuccess:" + session.toJsonString()).build());
                checkSocialInfo(session);
                // The profile stored by a failed bind attempt is tagged with the lower-cased
                // social type and traced. Any exception here is swallowed.
                if (null != mSocialUserProfile) {
                    try {
                        mSocialUserProfile.put("social_type", accountType.getSocialType().toLowerCase(Locale.getDefault()));
                        new BiKpiDscDataEvent(mSocialUserProfile).trace();
                    } catch (Exception err) {
                        err.fillInStackTrace();
                    }
                }
            }

            @Override
            public void tryBindError(CGError error) {
                LogUtil.terminal(new CGNormalReportLog.Builder("CGAccountPresenter",
                        "account").logLevel(CGLog.LogLevel.d).logs("tryLogin " +
                        "tryBindError").build());
                // A Platform-group session turns the failed login into a success report for the
                // current session. Otherwise the error goes to onBindOrLoginErrorsByDelegate.
                if
                        (CGAccountType.Platform.getGroup().equals(getAccountTypeGroup(getSession()))) {
                    VerificationUtils.FunctionSendToPc("result", "onLoginSuccess:" + getSession().toJsonString(), 1);
                    cgAccount.onLoginSuccessByDelegate(getSession());
                } else {
                    VerificationUtils.FunctionSendToPc("result", "onBindOrLoginError:" + getSession().toJsonString(), 0);
                    cgAccount.onBindOrLoginErrorsByDelegate(error);
                }
            }
        }, true);
    }

    /**
     * Returns null when the session or its account type is missing. Callers compare with
     * constant.equals(result), so a null result simply never matches.
     */
    private CGAccountType.Group getAccountTypeGroup(CGSession session) {
        CGAccountType.Group eType = null;
        if (null != session) {
            CGAccountType accountType = session.getAccountType();
            if (null != accountType) {
                eType = accountType.getGroup();
            }
        }
        return eType;
    }

    /**
     * Social sessions refresh their profile through socialUserUpdate, push it to the session
     * container, and then fetch linked accounts. The error path still fetches them. Non-social
     * sessions fetch them directly. If a social session has no account type or no social type,
     * nothing is called.
     */
    private void checkSocialInfo(CGSession session) {
        if (CGAccountType.Group.Social.equals(getAccountTypeGroup(session))) {
            // The type is read from the singleton session, not from the session argument. The
            // argument only selects the branch.
            CGAccountType accountType = getSession().getAccountType();
            if (accountType != null && accountType.getSocialType() != null) {
                final String finalSocialType = accountType.getSocialType().toLowerCase(Locale.getDefault());
                CGSdk.socialUserUpdate(finalSocialType, new CGCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            // A failed put is ignored. The response is still forwarded without
                            // social_type.
                            response.put("social_type", finalSocialType);
                        } catch (JSONException e) {

                        }
                        cgSessionContainer.socialUserInfoUpdate(response);
                        bindSocialInfo(false);
                    }

                    @Override
                    public void onError(CGError cgError) {
                        bindSocialInfo(false);
                    }
                });
            }
        } else {
            bindSocialInfo(false);
        }
    }

    @Override
    public void bindOrLoginWithConfirm(final CGAccountType accountType) {
        // A null type is logged and ignored, with no callback.
        if (accountType == null) {
            LogUtil.terminal(new CGNormalReportLog.Builder("CGAccountPresenter",
                    "account").logLevel(CGLog.LogLevel.d).
                    logs("occur an error!account type is null!").build());
            return;
        }
        // Same guard as tryBindElseLogin. Non-social types also pass it and then do nothing.
        if (!isUserLoggedIn() || accountType.equals(CGAccountType.Express)) {
            LogUtil.terminal(new CGNormalReportLog.Builder("CGAccountPresenter",
                    "account").logType(CGLog.LogType.rum).
                    logLevel(CGLog.LogLevel.d).methodName("tryBindElseLogin")
                    .eTag("account-bindOrLogin-callback")
                    .eventParams(accountType.getSocialType()).
                            logs("User is not logged in or wrong account type").build());
            return;
        }
        // Mirrors tryBindElseLoginSocial up to the bind attempt. When the bind fails, it does not
        // fall back to login. It saves the login parameters and asks the caller to confirm through
        // onBindOrLoginWithConfirmBYDelegate.
        if (accountType.getGroup().equals(CGAccountType.Group.Social)) {
            Bundle params = new Bundle();
            params.putString("social_type", accountType.getSocialType());
            CGSdk.callApi("Social.logout", new Class[]{Bundle.class}, params);
            String socialType = accountType.getSocialType().toLowerCase(Locale.getDefault());
            CGSdk.loginSocial(socialType, new CGCallback() {
                @Override
                public void onSuccess(final JSONObject user) {
                    LogUtil.terminal(new CGNormalReportLog.Builder("CGAccountPresenter",
                            "account").logType(CGLog.LogType.rum).
                            logLevel(CGLog.LogLevel.d).methodName("tryBindElseLogin")
                            .eTag("account-bindOrLogin-callback")
                            .eventParams(accountType.getSocialType()).currentState("success").logs("Social Login Success user info = "
                            + loggableUser(user)).build());
                    try {
                        // Unlike tryBindElseLoginSocial, require_bound_info is not set again here.
                        // The value from getSocialMap is used as is.
                        final Map<String, String> loginParams = getSocialMap(accountType, user);
                        user.put("social_type", accountType.getSocialType().toLowerCase(Locale.getDefault()));
                        cgSessionContainer.authenticate(accountType, loginParams, new CGAccount.tryBind() {
                            @Override
                            public void tryBindSuccess(CGSession session) {
                                VerificationUtils.FunctionSendToPc("result", "onBindOrLoginSuccess:" + session.toJsonString(), 1);
                                cgAccount.onBindOrLoginSuccessByDelegate(true, session);
                                checkSocialInfo(session);
                                new BiKpiDscDataEvent(user).trace();
                            }

                            @Override
                            public void tryBindError(CGError error) {
                                LogUtil.terminal(new CGNormalReportLog.Builder("CGAccountPresenter",
                                        "account").logLevel(CGLog.LogLevel.d).
                                        logs("tryBindError, error:" + error.toJsonString()).build());
                                // For error code 1109 the fpid entry is set to an empty string.
                                // Both the saved parameters and the confirm callback then carry ""
                                // instead of the session fpid.
                                if (1109 == error.getErrCode()) {
                                    loginParams.put("fpid", "");
                                }
                                // The saved map holds the CGAccountType object under login_type
                                // plus every login parameter. It is written through
                                // LocalStorageUtils under the key "login_params", using the
                                // current activity as context.
                                HashMap loginParamsSave = new HashMap();
                                loginParamsSave.put("login_type", accountType);
                                loginParamsSave.putAll(loginParams);
                                LocalStorageUtils.writeObject(ContextUtils.getCurrentActivity(), "login_params", loginParamsSave);
                                VerificationUtils.FunctionSendToPc("result", "onBindOrLoginWithConfirm:" + loginParams.get("fpid"), 1);
                                // The profile is kept so a later tryLogin can emit its BI event.
                                CGAccountPresenter.this.mSocialUserProfile = user;
                                // The value comes from loginParams. If getSocialMap added
                                // social_type instead of fpid because the session had none, this
                                // is null.
                                cgAccount.onBindOrLoginWithConfirmBYDelegate(loginParams.get("fpid"));
                            }
                        }, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.terminal(new CGNormalReportLog.Builder("CGAccountPresenter",
                                "account").logLevel(CGLog.LogLevel.d).
                                logs("JSONException:" + e.getMessage()).build());
                        // Same Platform-group fallback as in tryBindElseLoginSocial. Parameter
                        // failures become a login success for the existing session, and otherwise
                        // FailedToBindWithSocialID.
                        if (CGAccountType.Platform.getGroup().equals(getAccountTypeGroup(getSession()))) {
                            LogUtil.terminal(new CGNormalReportLog.Builder("CGAccountPresenter",
                                    "account").logType(CGLog.LogType.rum).
                                    logLevel(CGLog.LogLevel.e).methodName("tryBindElseLogin")
                                    .eTag("account-bindOrLogin-callback")
                                    .eventParams(accountType.getSocialType()).currentState("success").logs("Social Login " +
                                            "Success account type group = "
                                            + getSession().getAccountType().getGroup()).build());
                            VerificationUtils.FunctionSendToPc("result", "onLoginSuccess:" + getSession().toJsonString(), 1);
                            cgAccount.onLoginSuccessByDelegate(getSession());
                        } else {
                            LogUtil.terminal(new CGNormalReportLog.Builder("CGAccountPresenter",
                                    "account").logType(CGLog.LogType.rum).
                                    logLevel(CGLog.LogLevel.e).methodName("tryBindElseLogin")
                                    .eTag("account-bindOrLogin-callback").
                                            eventParams(accountType.getSocialType())
                                    .errorCode(CGError.FailedToBindWithSocialID.getErrCode()).logs
                                            ("Social Login faile because of json exception info").build());
                            VerificationUtils.FunctionSendToPc("result", "onBindOrLoginError:" + CGError.FailedToBindWithSocialID.toJsonString(), 0);
                            cgAccount.onBindOrLoginErrorsByDelegate(CGError.FailedToBindWithSocialID);
                        }
                    }
                }

                @Override
                public void onError(CGError cgError) {
                    LogUtil.terminal(new CGNormalReportLog.Builder("CGAccountPresenter",
                            "account").logLevel(CGLog.LogLevel.d).logs("onError:" +
                            cgError.toJsonString()).build());
                    // Social-layer errors follow the same rule. A Platform-group session is
                    // reported as logged in, and other sessions get the original error.
                    if
                            (CGAccountType.Platform.getGroup().equals(getAccountTypeGroup(getSession()))) {
                        LogUtil.terminal(new CGNormalReportLog.Builder("CGAccountPresenter",
                                "account").logLevel(CGLog.LogLevel.d).
                                logs(getSession().getAccountType() + " in").build());
                        VerificationUtils.FunctionSendToPc("result", "onLoginSuccess:" + getSession().toJsonString(), 1);

                        cgAccount.onLoginSuccessByDelegate(getSession());
                    } else {
                        VerificationUtils.FunctionSendToPc("result", "onBindOrLoginError:" + cgError.toJsonString(), 0);
                        cgAccount.onBindOrLoginErrorsByDelegate(cgError);
                    }
                }
            });
        }
    }

    @Override
    public void socialReLogin() {
        // Without an account type on the session nothing happens, and onOpenSession is not called.
        CGAccountType accountType = getSession().getAccountType();
        if (accountType != null) {
            String socialType = accountType.getSocialType().toLowerCase(Locale.getDefault());
            CGSdk.loginSocial(socialType, new CGCallback() {
                @Override
                public void onSuccess(final JSONObject user) {
                    try {
                        // The new identity is built the same way as platform_id in getSocialMap.
                        // For example, platform "fb" and uid "42" give "fb:42", which is then
                        // compared with the session's snsId.
                        String snsId = String.format(Locale.getDefault(), "%s:%s",
                                accountType.getSocialPlatform(),
                                user.getString("uid"));
                        String snsToken = user.getString("access_token");
                        String snsName = null;
                        if (user.has("name")) {
                            snsName = user.getString("name");
                        }
                        // A matching identity re-authenticates. A different one stores the new id,
                        // token and name on the session and shows the mismatch window, without
                        // authenticating.
                        if (snsId.equals(getSession().getSnsId())) {
                            Map<String, String> params = getSocialMap(accountType, user);
                            cgSessionContainer.authenticate(accountType, params);
                        } else {
                            CGSession session = getSession();
                            session.setSnsId(snsId);
                            session.setSnsAccessToken(snsToken);
                            session.setSnsName(snsName);
                            WindowManager.getInstance().showAccountMismatch();
                        }
                        // The BI event is emitted in both branches, after the match decision.
                        user.put("social_type", accountType.getSocialType().toLowerCase(Locale.getDefault()));
                        new BiKpiDscDataEvent(user).trace();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A missing uid or access_token, or any other exception, reports the
                        // session as not opened. Social-layer errors do the same.
                        cgAccount.onOpenSession(false);
                    }
                }

                @Override
                public void onError(CGError error) {
                    cgAccount.onOpenSession(false);
                }
            });
        }
    }

    @Override
    public void authenticate(CGAccountType accountType, Map<String, String> params) {
        // Direct pass-through with no login-state or network checks, unlike login and bind.
        cgSessionContainer.authenticate(accountType, params);
    }

}
