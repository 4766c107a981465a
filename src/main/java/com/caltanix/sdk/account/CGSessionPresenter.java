/*
 * Drives the shared account session through its lifecycle: opening a cached session, checking it
 * with the server, logging in or binding a credential, logging out, and merging social profile
 * data. Each network path sends a parameter map through RequestHelper and handles the reply in a
 * listener. The listener rewrites the static currentSession and reports back through CGAccount
 * callbacks or a caller-supplied bind callback. Both authenticate overloads record whether the
 * session was active, and its fpid, before the request goes out. The reply is then judged against
 * that earlier state, so a live session turns a successful call into a bind rather than a login.
 */
package com.caltanix.sdk.account;

import android.os.Bundle;
import android.text.TextUtils;

import com.caltanix.sdk.CGError;
import com.caltanix.sdk.CGSdk;
import com.caltanix.sdk.internal.CGJsonRequest;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.LibStringUtil;
import com.caltanix.sdk.utils.LocalStorageUtils;
import com.caltanix.sdk.utils.LogUtil;
import com.caltanix.sdk.utils.LogUtils.CGLog;
import com.caltanix.sdk.utils.LogUtils.bean.CGNormalReportLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter over the single shared session; every public entry point first returns silently if
 * that session is null, so nothing here creates one.
 */
class CGSessionPresenter extends CGSessionContainer {
    private static final String LOG_TAG = CGSessionPresenter.class.getSimpleName();
    /**
     * Static and resolved once at class load, so every instance and every callback reads and
     * mutates the same session object.
     */
    private static CGSession currentSession = CGSession.getInstance();

    /**
     * 检查缓存的session是否有效
     */
    protected void checkSessionToNet() {
        // Without a cached session there is no key to check, and no open callback fires at all.
        if (currentSession == null) return;

        final Map<String, String> parameters = new HashMap<>();
        parameters.put("method", "check_session");
        parameters.put("session_key", currentSession.getSessionKey());
        // Read before the request so the reply is judged against the account type the check was
        // started with, even if the session changes meanwhile.
        final CGAccountType accountType = currentSession.getAccountType();

        RequestHelper.request(parameters, true, new RequestHelper.OnRequestListener() {
            @Override
            public void onSuccess(JSONObject user) {

                LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ACCOUNT_MODULE)
                        .logType(CGLog.LogType.rum)
                        .logLevel(CGLog.LogLevel.d)
                        .methodName("checkSessionToNet")
                        .eTag("check_session")
                        .eventParams(accountType != null ? accountType.getSocialType() : null)
                        .logs("session check：" + user.toString())
                        .build());

                try {
                    // The session stays valid only if the server echoes the same fpid that is
                    // cached; a reply with no fpid key falls to the else branch and is treated
                    // like a mismatch.
                    if (user.has("fpid") && user.getString("fpid").equals(currentSession.getFpid())) {
                        // Social accounts need a second check: the server session alone is not
                        // enough, the social provider must also report the user as signed in.
                        if (accountType != null && CGAccountType.Group.Social.equals(accountType.getGroup())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("social_type", accountType.getSocialType());
                            // The social module is reached through the SDK's named-API dispatch
                            // with a Bundle carrying the social type, and its result is read as a
                            // Boolean.
                            boolean isLoggedIn = (Boolean) CGSdk.callApi("Social.isUserLoggedIn", new Class[] {Bundle.class}, bundle);
                            if (isLoggedIn) {
                                currentSession.setState(CGSession.State.Active);
                                CGAccount.getInstance().onOpenSession(true);
                            }
                            else {
                                // Opened, not Active: the server still knows the session, but it
                                // cannot be used until the social provider is signed in again.
                                currentSession.setState(CGSession.State.Opened);

                                // When switching to a bound account is enabled, a social re-login
                                // is requested and onOpenSession is not called on this branch;
                                // otherwise the open is reported as failed.
                                if (CGAccount.getInstance().isEnableSwitchToBoundAccount()) {
                                    CGAccount.getInstance().needSocialReLogin();
                                }
                                else {
                                    LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ACCOUNT_MODULE)
                                            .logType(CGLog.LogType.rum)
                                            .logLevel(CGLog.LogLevel.d)
                                            .methodName("checkSessionToNet")
                                            .eTag("check_session")
                                            .eventParams(accountType != null ? accountType.getSocialType() : null)
                                            .logs("Social session expired")
                                            .build());

                                    CGAccount.getInstance().onOpenSession(false);
                                }
                            }
                        }
                        else {
                            // Non-social account groups need only the fpid match to become Active.
                            currentSession.setState(CGSession.State.Active);
                            CGAccount.getInstance().onOpenSession(true);
                        }
                    } else {
                        // A different or missing fpid means the cached session belongs to no one
                        // the server recognizes, so it is wiped before the failure is reported.
                        currentSession.clear();
                        CGAccount.getInstance().onOpenSession(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that cannot be parsed is handled like a mismatch: the session is
                    // marked Opened, cleared, and the open is reported as failed.
                    currentSession.setState(CGSession.State.Opened);
                    currentSession.clear();
                    CGAccount.getInstance().onOpenSession(false);
                }
            }

            @Override
            public void onError(CGError error) {
                LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ACCOUNT_MODULE)
                        .logType(CGLog.LogType.rum)
                        .logLevel(CGLog.LogLevel.e)
                        .methodName("checkSessionToNet")
                        .eTag("check_session")
                        .errorCode(error.getErrCode())
                        .logs("session check error：" + error.toJsonString())
                        .build());
                // Unlike a mismatch, a request error leaves the cached session data in place and
                // only drops the state to Opened before reporting failure.
                currentSession.setState(CGSession.State.Opened);
                CGAccount.getInstance().onOpenSession(false);
            }
        });
    }

    /**
     * Signs out of the social provider first when the account is social, then wipes the local
     * session; other account groups are only cleared locally.
     */
    @Override
    public void deActive() {
        if (currentSession == null) return;

        CGAccountType accountType = currentSession.getAccountType();
        if (accountType != null && CGAccountType.Group.Social.equals(accountType.getGroup())) {
            Bundle bundle = new Bundle();
            bundle.putString("social_type", accountType.getSocialType());
            CGSdk.callApi("Social.logout", new Class[]{Bundle.class}, bundle);
        }

        currentSession.clear();
    }

    /**
     * Opens a restored session and always ends in onOpenSession, either directly or through the
     * server check.
     */
    @Override
    protected void open() {
        if (currentSession == null) return;

        // A non-positive expiry means no usable cached session. Only the sign is tested here, so
        // any positive expiry goes on to the server check or to the stored state.
        if (currentSession.getExpireOn() <= 0) {
            currentSession.setState(CGSession.State.Opened);

            CGAccount.getInstance().onOpenSession(false);
        } else {
            // With session checking turned off, the stored state is trusted and reported as is,
            // with no network call.
            if (CGAccount.getInstance().isEnableCheckSession())
                checkSessionToNet();
            else
                CGAccount.getInstance().onOpenSession(currentSession.isActive());
        }
    }

    /**
     * Sends a login or bind request and applies the reply to the shared session. The result goes
     * to CGAccount's login callbacks if the session was not active beforehand, and to its bind
     * callbacks if it was.
     */
    @Override
    protected void authenticate(final CGAccountType accountType, final Map<String, String> parameters) {
        if (currentSession == null) return;
        // Captured before the request because the reply handler rewrites the session; these two
        // values are what tell a fresh login apart from a bind attempt.
        final boolean oldStateIsActive = currentSession.isActive();
        final String oldFpid = currentSession.getFpid();

        RequestHelper.request(parameters, new RequestHelper.OnRequestListener() {
            @Override
            public void onSuccess(JSONObject user) {
                // The request parameters are turned into their loggable JSON form for the report,
                // instead of being logged raw.
                JSONObject loginData = CGJsonRequest.loggableParams(parameters);
                LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ACCOUNT_MODULE)
                        .logType(CGLog.LogType.rum)
                        .logLevel(CGLog.LogLevel.d)
                        .methodName("authenticate")
                        .eTag("account-login-callback")
                        .eventParams(loginData.toString())
                        .currentState("success")
                        .logs("[caltanix] login:" + user.toString())
                        .build()
                );

                try {
                    // A bind conflict: the user was already active and the credential resolves to
                    // a different fpid. For example, active fpid "A" with the server returning "B"
                    // takes this path, and the current session is left untouched. When the session
                    // was not active, a differing fpid is simply the account being logged into.
                    if (oldStateIsActive && user.has("fpid") && !oldFpid.equals(user.getString("fpid"))) {
                        // For social credentials the provider is signed out, so its sign-in does
                        // not stay attached to the account that owns that credential.
                        if (accountType.getGroup().equals(CGAccountType.Group.Social)) {
                            // 引用SDK Internal的logout接口
                            Bundle bundle = new Bundle();
                            bundle.putString("social_type", accountType.getSocialType());
                            CGSdk.callApi("Social.logout", new Class[]{Bundle.class}, bundle);
                        }
                        CGError error;
                        JSONObject extraJson = new JSONObject();
                        // The error's extra data is a JSON object with the credential's
                        // platform_id and the fpid it is already bound to, each added only when
                        // present.
                        if (parameters.containsKey("platform_id"))
                            extraJson.put("platform_id", parameters.get("platform_id"));
                        if (!TextUtils.isEmpty(user.getString("fpid")))
                            extraJson.put("bound_id", user.getString("fpid"));

                        // Facebook, Google and Naver get their own bound-to-other errors; every
                        // other type gets the generic one. The bind overload below also maps
                        // Twitter.
                        switch (accountType) {
                            case Facebook: {
                                error = CGError.FacebookAccountBoundToOther;
                                break;
                            }
                            case Google: {
                                error = CGError.GoogleAccountBoundToOther;
                                break;
                            }
                            case Naver: {
                                error = CGError.NaverAccountBoundToOther;
                                break;
                            }
                            default: {
                                error = CGError.AccountBoundToOther;
                                break;
                            }
                        }

                        error.setExtra(extraJson.toString());
                        CGAccount.getInstance().onBindAccountError(error);
                        // Returning here skips the session rewrite entirely, so the previously
                        // active account stays in place.
                        return;
                    }

                    // Cleared first so fields from the previous account (email, mobile, SNS data)
                    // cannot carry over into the new one.
                    currentSession.clear();
                    currentSession.setAccountType(accountType);
                    String socialType = null;
                    // Where identity data comes from depends on the group. Social, Email and
                    // Mobile take it from the request parameters, Express and Platform from the
                    // server reply, and any other group sets none of these fields.
                    if (accountType.getGroup().equals(CGAccountType.Group.Social)) {
                        currentSession.setSnsId(parameters.get("platform_id"));            // ID
                        currentSession.setSnsPlatform(accountType.name());  // 平台
                        currentSession.setSnsName(parameters.get("platform_name"));           // 名称
                        currentSession.setSnsAccessToken(parameters.get("access_token"));     // 凭证
                        currentSession.setEmail(parameters.get("platform_email"));            // 邮箱

                        // socialType is used only for the current-user update below; it stays null
                        // for Express, Platform and Mobile.
                        socialType = parameters.get("social_type");
                    } else if (accountType.getGroup().equals(CGAccountType.Group.Email)) {
                        currentSession.setEmail(parameters.get("email"));
                        socialType = "email";
                    } else if (accountType.getGroup().equals(CGAccountType.Group.Express) || accountType.getGroup().equals(CGAccountType.Group.Platform)) {
                        // A server email is kept only if present, not JSON null, and valid
                        // according to LibStringUtil.isEmail; mobile and csc need only to be
                        // non-empty.
                        if (user.has("email") && !user.isNull("email") && LibStringUtil.isEmail(user.getString("email"))) {
                            currentSession.setEmail(user.getString("email"));
                        }
                        if (user.has("mobile") && !TextUtils.isEmpty(user.getString("mobile"))) {
                            currentSession.setMobile(user.getString("mobile"));
                        }
                        if (user.has("csc") && !TextUtils.isEmpty(user.getString("csc"))) {
                            currentSession.setCsc(user.getString("csc"));
                        }
                    } else if (accountType.getGroup().equals(CGAccountType.Group.Mobile)) {
                        currentSession.setMobile(parameters.get("mobile"));
                        currentSession.setCsc(parameters.get("csc"));
                    }

                    // These keys are required. A missing one throws JSONException after the
                    // session was already cleared, and the catch block then reports a parse
                    // failure.
                    currentSession.setFpid(user.getString("fpid"));                       // 玩家id
                    currentSession.setSessionKey(user.getString("session_key"));          // session_key
                    // Expiry is stored in seconds since the epoch: the clock in milliseconds is
                    // divided by 1000 and the server's lifetime is added, so 5,000,000 ms plus an
                    // expire_in of 3600 gives 8600.
                    currentSession.setExpireOn((System.currentTimeMillis() / 1000) + user.getLong("session_expire_in"));//过期时间
                    currentSession.setState(CGSession.State.Active);                      // 状态：有效

                    // The locally stored email mirrors the reply: it is saved when the server
                    // sends one and wiped otherwise, so an earlier account's email does not
                    // linger.
                    if (user.has("email") && !user.isNull("email"))
                        LocalStorageUtils.save(ContextUtils.getCurrentActivity(), "account_email", user.getString("email"));
                    else
                        LocalStorageUtils.wipe(ContextUtils.getCurrentActivity(), "account_email");
                    // Persisted only after every field and the Active state are set, so the stored
                    // copy is complete.
                    currentSession.save();

                    // A created_ts of "0" is treated like an absent one: the current user is not
                    // updated and no creation record is stored.
                    if (user.has("created_ts") && !"0".equals(user.getString("created_ts"))) {
                        ContextUtils.getCurrentUser().update(socialType,
                                currentSession.getSnsId(),
                                currentSession.getEmail(),
                                user.getString("created_ts"));

                        JSONObject createdJson = new JSONObject();
                        createdJson.put("fpid", currentSession.getFpid());
                        // The server sends seconds as a decimal string; it is turned into
                        // milliseconds, so "1500" becomes 1,500,000.
                        long createdTimestamp = Long.parseLong(user.getString("created_ts"), 10) * 1000;
                        createdJson.put("created_ts", createdTimestamp);

                        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ACCOUNT_MODULE)
                                .logLevel(CGLog.LogLevel.d)
                                .logs("created_ts:" + createdJson.toString())
                                .build());

                        LocalStorageUtils.save(ContextUtils.getCurrentActivity(), "created_ts", createdJson.toString());
                    }

                    String fpid = user.getString("fpid");
                    // Only a reply with is_new set to true is reported to the SDK as a new user; a
                    // missing flag counts as an existing user.
                    if (user.has("is_new") && user.getBoolean("is_new")) {
                        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ACCOUNT_MODULE)
                                .logType(CGLog.LogType.rum)
                                .logLevel(CGLog.LogLevel.d)
                                .methodName("authenticate")
                                .eTag("account-login-callback")
                                .eventParams(accountType.getSocialType())
                                .currentState("success")
                                .logs("new_user fpid" + fpid)
                                .build());

                        CGSdk.logNewUser(fpid);
                    } else {
                        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ACCOUNT_MODULE)
                                .logType(CGLog.LogType.rum)
                                .logLevel(CGLog.LogLevel.d)
                                .methodName("authenticate")
                                .eTag("account-login-callback")
                                .eventParams(accountType.getSocialType())
                                .currentState("success")
                                .logs("not new_user fpid" + fpid)
                                .build());
                    }

                    // Uses the state captured before the request: an inactive start means this was
                    // a login, an active one means a credential bound to the same fpid.
                    if (!oldStateIsActive) {
                        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ACCOUNT_MODULE)
                                .logType(CGLog.LogType.rum)
                                .logLevel(CGLog.LogLevel.d)
                                .methodName("authenticate")
                                .eTag("account-login-callback")
                                .eventParams(accountType.getSocialType())
                                .currentState("success")
                                .logs("login success session:" + currentSession.toJsonString())
                                .build());
                        CGAccount.getInstance().onLoginSuccess(CGSessionPresenter.currentSession);
                    } else {
                        CGAccount.getInstance().onBindAccountSuccess(CGSessionPresenter.currentSession);
                    }
                } catch (JSONException e) {
                    // Parse failures are routed the same way as successes, to the login error
                    // callback or the bind error callback depending on the earlier state.
                    e.printStackTrace();
                    LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ACCOUNT_MODULE)
                            .logType(CGLog.LogType.rum)
                            .logLevel(CGLog.LogLevel.e)
                            .errorCode(CGError.FailedToParseAccountResponse.getErrCode())
                            .methodName("authenticate")
                            .eTag("account-login-callback")
                            .eventParams(accountType.getSocialType())
                            .logs("onLoginError error ： " + e.getMessage())
                            .build());

                    if (!oldStateIsActive) {
                        CGAccount.getInstance().onLoginError(CGError.FailedToParseAccountResponse);
                    } else {
                        CGAccount.getInstance().onBindAccountError(CGError.FailedToParseAccountResponse);
                    }
                }
            }

            @Override
            public void onError(CGError error) {
                LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ACCOUNT_MODULE)
                        .logType(CGLog.LogType.rum)
                        .logLevel(CGLog.LogLevel.e)
                        .methodName("authenticate")
                        .eTag("account-login-callback")
                        .eventParams(accountType.getSocialType())
                        .logs("login error:" + error.toJsonString())
                        .build());
                // Server errors are routed by the state captured before the request, just like
                // successes.
                if (!oldStateIsActive) {
                    CGAccount.getInstance().onLoginError(error);
                } else {
                    CGAccount.getInstance().onBindAccountError(error);
                }

                // After the error is reported, an invalid platform token on a Google credential
                // also logs the whole account out.
                if (CGError.InvalidPlatformToken.getErrCode() == error.getErrCode() && CGAccountType.Google.equals(accountType)) {
                    CGAccount.getInstance().logout();
                }
            }
        });
    }

    /**
     * Variant that reports through the given bind callback instead of CGAccount. With isLogin set
     * it replaces the session unconditionally; otherwise it performs the same bound-to-other check
     * as the overload above.
     */
    @Override
    protected void authenticate(final CGAccountType accountType, final Map<String, String> parameters, final CGAccount.tryBind bind, final boolean isLogin) {
        if (currentSession == null) return;
        final boolean oldStateIsActive = currentSession.isActive();
        // Captured before the request, like the overload above, so the reply can be compared with
        // the session as it was.
        final String oldFpid = currentSession.getFpid();

        RequestHelper.request(parameters, new RequestHelper.OnRequestListener() {
            @Override
            public void onSuccess(JSONObject user) {
                LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ACCOUNT_MODULE)
                        .logType(CGLog.LogType.rum)
                        .logLevel(CGLog.LogLevel.d)
                        .methodName("authenticate")
                        .eTag("account-bind-callback")
                        .eventParams(accountType.getSocialType())
                        .currentState("success")
                        .logs("[caltanix] login:" + user.toString())
                        .build());

                try {
                    // In login mode the SDK records a logout of the current user, and the conflict
                    // check is skipped, so a different fpid simply replaces the session below.
                    if (isLogin) {
                        CGSdk.logUserLogout();
                    } else {
                        if (oldStateIsActive && user.has("fpid") && !oldFpid.equals(user.getString("fpid"))) {
                            if (accountType.getGroup().equals(CGAccountType.Group.Social)) {
                                // The social provider is signed out only when no bind callback was
                                // supplied.
                                if (bind == null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("social_type", accountType.getSocialType());
                                    CGSdk.callApi("Social.logout", new Class[]{Bundle.class}, bundle);
                                }
                            }
                            // Here the error's extra data is the raw platform_id string, not the
                            // JSON object used in the other overload.
                            String ExtraInfo = null;
                            if (parameters.containsKey("platform_id"))
                                ExtraInfo = parameters.get("platform_id");
                            CGError error = null;

                            switch (accountType) {
                                case Facebook: {
                                    error = CGError.FacebookAccountBoundToOther;
                                    break;
                                }
                                case Google: {
                                    error = CGError.GoogleAccountBoundToOther;
                                    break;
                                }
                                case Naver: {
                                    error = CGError.NaverAccountBoundToOther;
                                    break;
                                }
                                case Twitter: {
                                    error = CGError.TwitterAccountBoundToOther;
                                    break;
                                }
                                default: {
                                    error = CGError.AccountBoundToOther;
                                    break;
                                }
                            }

                            error.setExtra(ExtraInfo);

                            // The conflicting fpid, or an empty string if the reply has none, is
                            // written into the caller's own parameter map, so the caller can read
                            // it after the error callback.
                            if (user.has("fpid")) {
                                parameters.put("fpid", user.getString("fpid"));
                            } else {
                                parameters.put("fpid", "");
                            }
                            bind.tryBindError(error);
                            return;
                        }
                    }

                    currentSession.clear();
                    currentSession.setAccountType(accountType);
                    String socialType = null;
                    if (accountType.getGroup().equals(CGAccountType.Group.Social)) {
                        currentSession.setSnsId(parameters.get("platform_id"));            // ID
                        currentSession.setSnsPlatform(accountType.name());  // 平台
                        currentSession.setSnsName(parameters.get("platform_name"));           // 名称
                        currentSession.setSnsAccessToken(parameters.get("access_token"));         // 凭证
                        currentSession.setEmail(parameters.get("platform_email"));            // 邮箱
                        socialType = parameters.get("social_type");
                    } else if (accountType.getGroup().equals(CGAccountType.Group.Email)) {
                        currentSession.setEmail(parameters.get("email"));
                        socialType = "email";
                    } else if (accountType.getGroup().equals(CGAccountType.Group.Express)) {
                        if (user.has("email") && !user.isNull("email") && LibStringUtil.isEmail(user.getString("email"))) {
                            currentSession.setEmail(user.getString("email"));
                        }
                        if (user.has("mobile") && !user.isNull("mobile")) {
                            currentSession.setMobile(user.getString("mobile"));
                        }
                        if (user.has("csc") && !TextUtils.isEmpty(user.getString("csc"))) {
                            currentSession.setCsc(user.getString("csc"));
                        }
                    } else if (accountType.getGroup().equals(CGAccountType.Group.Mobile)) {
                        currentSession.setMobile(parameters.get("mobile"));
                        currentSession.setCsc(parameters.get("csc"));
                    }

                    currentSession.setFpid(user.getString("fpid"));                     // 玩家id
                    currentSession.setSessionKey(user.getString("session_key"));        // session_key
                    // Same seconds-based expiry as the other overload: the server's expire_in is
                    // added to the current time in seconds.
                    currentSession.setExpireOn((System.currentTimeMillis() / 1000) + user.getLong("session_expire_in"));//过期时间
                    currentSession.setState(CGSession.State.Active);                    // 状态：有效
                    if(user.has("email") && !user.isNull("email"))
                        LocalStorageUtils.save(ContextUtils.getCurrentActivity(), "account_email", user.getString("email"));
                    else
                        LocalStorageUtils.wipe(ContextUtils.getCurrentActivity(), "account_email");

                    currentSession.save();
                    // A created_ts of "0" is skipped, and any other value is converted from
                    // seconds to milliseconds before it is stored.
                    if (user.has("created_ts") && !"0".equals(user.getString("created_ts"))) {
                        ContextUtils.getCurrentUser().update(socialType,
                                currentSession.getSnsId(),
                                currentSession.getEmail(),
                                user.getString("created_ts"));

                        JSONObject createdJson = new JSONObject();
                        createdJson.put("fpid", currentSession.getFpid());
                        long createdTimestamp = Long.parseLong(user.getString("created_ts"), 10) * 1000;
                        createdJson.put("created_ts", createdTimestamp);

                        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ACCOUNT_MODULE)
                                .logLevel(CGLog.LogLevel.d)
                                .logs("created_ts:" + createdJson.toString())
                                .build());

                        LocalStorageUtils.save(ContextUtils.getCurrentActivity(), "created_ts", createdJson.toString());
                    }

                    String fpid = user.getString("fpid");
                    if (user.has("is_new") && user.getBoolean("is_new")) {
                        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ACCOUNT_MODULE)
                                .logType(CGLog.LogType.rum)
                                .logLevel(CGLog.LogLevel.d)
                                .methodName("authenticate")
                                .eTag("account-bind-callback")
                                .eventParams(accountType.getSocialType())
                                .currentState("success")
                                .logs("new_user fpid :" + fpid)
                                .build());

                        CGSdk.logNewUser(fpid);
                    } else {
                        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ACCOUNT_MODULE)
                                .logType(CGLog.LogType.rum)
                                .logLevel(CGLog.LogLevel.d)
                                .methodName("authenticate")
                                .eTag("account-bind-callback")
                                .eventParams(accountType.getSocialType())
                                .currentState("success")
                                .logs("not new_user fpid :" + fpid)
                                .build());
                    }

                    // In both login and bind mode, success goes only to the supplied callback;
                    // CGAccount's login and bind callbacks are not called from this overload.
                    bind.tryBindSuccess(CGSessionPresenter.currentSession);

                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ACCOUNT_MODULE)
                            .logType(CGLog.LogType.rum)
                            .logLevel(CGLog.LogLevel.e)
                            .methodName("authenticate")
                            .eTag("account-bind-callback")
                            .eventParams(accountType.getSocialType())
                            .errorCode(CGError.FailedToParseAccountResponse.getErrCode())
                            .logs("onLoginError error  =" + e.getMessage())
                            .build());
                    // A parse failure may leave the session already cleared, since clear runs
                    // before the required keys are read.
                    bind.tryBindError(CGError.FailedToParseAccountResponse);
                }
            }

            @Override
            public void onError(CGError error) {
                LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ACCOUNT_MODULE)
                        .logType(CGLog.LogType.rum)
                        .logLevel(CGLog.LogLevel.e)
                        .methodName("authenticate")
                        .eTag("account-bind-callback")
                        .eventParams(accountType.getSocialType())
                        .errorCode(error.getErrCode())
                        .logs("login error:" + error.toJsonString())
                        .build());
                // The error goes to the callback first; the Google invalid-token logout below runs
                // after it.
                bind.tryBindError(error);

                if (CGError.InvalidPlatformToken.getErrCode() == error.getErrCode() && CGAccountType.Google.equals(accountType)) {
                    CGAccount.getInstance().logout();
                }
            }
        });
    }

    /**
     * Merges a social profile reply into the session, but only when the profile belongs to the
     * social identity stored at login. An empty or null session account type is not handled
     * separately here.
     */
    @Override
    protected void socialUserInfoUpdate(JSONObject user) {
        if (currentSession == null) return;

        CGAccountType accountType = currentSession.getAccountType();

        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ACCOUNT_MODULE)
                .logType(CGLog.LogType.rum)
                .logLevel(CGLog.LogLevel.d)
                .methodName("login")
                .eTag("account-login-callback")
                .eventParams(accountType.getSocialType())
                .currentState("success")
                .logs("Social Login Success user.toJson = " + user.toString())
                .build());
        try {
            // The stored snsId comes from the request's platform_id, so it must already be in
            // "platform:uid" form. For example, platform "x" with uid "42" gives "x:42", and any
            // other snsId makes this a silent no-op.
            if (!String.format("%s:%s",accountType.getSocialPlatform(), user.getString("uid")).equals(currentSession.getSnsId())) {
                return;
            }

            // Email and name are overwritten only when the reply has them. No save call follows,
            // so the changes stay in memory until the session is saved elsewhere.
            if (user.has("email")) {
                currentSession.setEmail(user.getString("email"));
            }

            if (user.has("name")) {
                currentSession.setSnsName(user.getString("name"));
            }
        } catch (JSONException e) {
            // A missing uid or an unreadable field is only logged; any fields already updated
            // before the failure stay changed.
            e.printStackTrace();
            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ACCOUNT_MODULE)
                    .logType(CGLog.LogType.rum)
                    .logLevel(CGLog.LogLevel.m)
                    .methodName("login")
                    .eTag("account-login-callback")
                    .eventParams(accountType.getSocialType())
                    .errorCode(CGError.ErrorUnspecific.getErrCode())
                    .logs("Social Login error ： " + e.getMessage())
                    .build());
        }
    }
}
