/*
 * Bridges static calls from a game layer to the CGAccount singleton and turns CGAccount's delegate
 * events back into JSON messages for a registered CGSDKUnityCallBack. setDelegate must be called
 * first, because it stores the activity, the callback and the shared delegate that every other
 * action method depends on. Most action methods post their work onto that activity's UI thread and
 * return at once, so results arrive later as events rather than as return values. Each event
 * becomes a JsonObject whose CALLBACK_FUNCTION_NAME field names it, plus payload fields.
 * UnitSendMessage then hands that JSON to callBack.onCommonResult on the main thread.
 */
package com.caltanix.sdk.unity3d;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Patterns;

import com.caltanix.sdk.CGError;
import com.caltanix.sdk.account.CGAccount;
import com.caltanix.sdk.account.CGAccountType;
import com.caltanix.sdk.account.CGSession;
import com.caltanix.sdk.account.bean.CountryCallingCodeBean;
import com.caltanix.sdk.account.bean.MobileLoginBean;
import com.caltanix.sdk.unity3d.core.CGSDKUnityCallBack;
import com.caltanix.sdk.unity3d.core.CGSdkWrapper;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.LocalStorageUtils;
import com.caltanix.sdk.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import static com.caltanix.sdk.utils.LogUtil.LogType.d;
import static com.caltanix.sdk.utils.LogUtil.LogType.e;

/**
 * All members are static, so one callback and one activity reference serve the whole process; a
 * later setDelegate call replaces both for every caller.
 */
public class CGAccountWrapper
{

    private static String LOG_TAG = CGAccountWrapper.class.getSimpleName();
    /**
     * Captured once in setDelegate from ContextUtils.getCurrentActivity(). Every method below that
     * calls get() on it needs setDelegate to have run first and that activity to still be strongly
     * reachable elsewhere.
     */
    private static WeakReference<Activity> activityWeakReference;
    /**
     * Receives every outgoing JSON message. Each delegate method checks it before building a
     * message and only logs an error when it is null, so events that fire before setDelegate, or
     * after a null callback is passed, are dropped.
     */
    private static CGSDKUnityCallBack callBack;
    /**
     * Single shared listener registered with CGAccount in setDelegate. bindEmail and
     * registerWithEmail also call it directly to report local validation failures, so those reach
     * the game through the same message path as errors from CGAccount.
     */
    private static CGAccount.Delegate delegate = new CGAccount.Delegate()
    {

        // SESSION is filled with the session's own toJsonString output through addProperty, so it
        // arrives as an escaped JSON string inside the outer object, not as a nested object; the
        // receiver has to parse it a second time.
        @Override
        public void onLoginSuccess(CGSession session)
        {
            if (callBack != null)
            {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnLoginSuccess");
                jsonObject.addProperty(CGSdkWrapper.SESSION, session.toJsonString());
                LogUtil.terminal(d, null, LOG_TAG, String.format("onLoginSuccess success :%s", jsonObject.toString()));
                UnitSendMessage(jsonObject.toString());
            } else
            {
                LogUtil.terminal(e, null, LOG_TAG, "onLoginSuccess success ,but callback is null");
            }
        }

        // Besides CGAccount's own failures, this also carries the PasswordLength and EmailInvalid
        // errors raised locally by registerWithEmail, so the game sees them as ordinary login
        // errors.
        @Override
        public void onLoginError(CGError error)
        {
            if (callBack != null)
            {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnLoginError");
                jsonObject.addProperty(CGSdkWrapper.ERROR, error.toJsonString());
                LogUtil.terminal(d, null, LOG_TAG, String.format("onLoginError success :%s", jsonObject.toString()));
                UnitSendMessage(jsonObject.toString());
            } else
            {
                LogUtil.terminal(e, null, LOG_TAG, "onLoginError success ,but callback is null");
            }
        }

        // The message holds only the function name, because there is no payload to forward.
        @Override
        public void onLogout()
        {
            if (callBack != null)
            {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnLogout");
                LogUtil.terminal(d, null, LOG_TAG, String.format("onLogout success :%s", jsonObject.toString()));
                UnitSendMessage(jsonObject.toString());

            } else
            {
                LogUtil.terminal(e, null, LOG_TAG, "onLogout success ,but callback is null");
            }

        }

        // Same shape as the login success message, with the session in SESSION as an escaped JSON
        // string.
        @Override
        public void onBindAccountSuccess(CGSession session)
        {
            if (callBack != null)
            {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnBindAccountSuccess");
                jsonObject.addProperty(CGSdkWrapper.SESSION, session.toJsonString());
                LogUtil.terminal(d, null, LOG_TAG, String.format("OnBindAccountSuccess success :%s", jsonObject.toString()));
                UnitSendMessage(jsonObject.toString());

            } else
            {
                LogUtil.terminal(e, null, LOG_TAG, "OnBindAccountSuccess success ,but callback is null");
            }
        }

        // Besides CGAccount's own failures, this also carries the PasswordLength and EmailInvalid
        // errors raised locally by bindEmail.
        @Override
        public void onBindAccountError(CGError error)
        {
            if (callBack != null)
            {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnBindAccountError");
                jsonObject.addProperty(CGSdkWrapper.ERROR, error.toJsonString());
                LogUtil.terminal(d, null, LOG_TAG, String.format("OnBindAccountError success :%s", jsonObject.toString()));
                UnitSendMessage(jsonObject.toString());

            } else
            {
                LogUtil.terminal(e, null, LOG_TAG, "OnBindAccountError success ,but callback is null");
            }
        }

        // On failure, sends OnGetBindInfoError with the fixed CGError.GetSocialBindINfoError. On
        // success, sends OnGetBindInfoSuccess with the FPID of the current session, the social
        // entries, and the stored email when one exists. The null check on callBack is repeated in
        // each branch, so nothing is built for a missing receiver.
        @Override
        public void onBindSocialInfo(boolean success, JSONArray socialInfo)
        {
            JsonObject jsonObject = new JsonObject();
            if (!success)
            {
                if (callBack != null)
                {
                    jsonObject.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnGetBindInfoError");
                    jsonObject.addProperty(CGSdkWrapper.ERROR, CGError.GetSocialBindINfoError.toJsonString());
                    LogUtil.terminal(d, null, LOG_TAG, String.format("OnGetBindInfoError success :%s", jsonObject.toString()));
                    UnitSendMessage(jsonObject.toString());

                } else
                {
                    LogUtil.terminal(e, null, LOG_TAG, "OnGetBindInfoError success ,but callback is null");
                }
            } else
            {
                if (callBack != null)
                {
                    if (socialInfo != null)
                    {
                        socialInfo.toString();
                    }
                    // Reparses the org.json array text into a Gson JsonArray so it can be attached
                    // with add() as a real nested array. This is unlike the SESSION and ERROR
                    // fields elsewhere, which are string values.
                    JsonArray jsonArray = JsonParser.parseString(socialInfo.toString()).getAsJsonArray();
                    jsonObject.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnGetBindInfoSuccess");

                    // The FPID is read from the session currently held by CGAccount, not from the
                    // callback arguments.
                    jsonObject.addProperty(CGSdkWrapper.FPID, CGAccount.getInstance().getSession().getFpid());
                    jsonObject.add(CGSdkWrapper.SOCIAL_DETAIL, jsonArray);

                    // Reads the key account_email from local storage with a null default. EMAIL is
                    // added only when that value is neither null nor empty, so the receiver must
                    // treat the field as optional.
                    String email = LocalStorageUtils.retrieve(ContextUtils.getCurrentActivity(), "account_email", null);
                    if (!TextUtils.isEmpty(email))
                    {
                        jsonObject.addProperty(CGSdkWrapper.EMAIL,email);
                    }
                    LogUtil.terminal(d, null, LOG_TAG, String.format("OnGetBindInfoSuccess success :%s", jsonObject.toString()));
                    UnitSendMessage(jsonObject.toString());
                } else
                {
                    LogUtil.terminal(e, null, LOG_TAG, "OnGetBindInfoSuccess success ,but callback is null");
                }
            }
        }

        // Carries only the FPID under the name OnBindOrLoginWithAgainConfirm.
        // BindOrLoginWithAgainConfirmLogin and AgainConfirmLogin below are the entry points that
        // use the same confirm naming.
        @Override
        public void onBindOrLoginWithConfirm(String fpid)
        {
            //弹出邮箱或社交账号二次确认
            if (callBack != null)
            {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnBindOrLoginWithAgainConfirm");
                jsonObject.addProperty(CGSdkWrapper.FPID, fpid);
                LogUtil.terminal(d, null, LOG_TAG, String.format("onBindOrLoginWithConfirm success :%s", jsonObject.toString()));
                UnitSendMessage(jsonObject.toString());

            } else
            {
                LogUtil.terminal(e, null, LOG_TAG, "onBindOrLoginWithConfirm success ,but callback is null");
            }

        }

        // Forwards the message argument unchanged under MESSAGE.
        @Override
        public void onSendSmsCodeSuccess(String message)
        {
            if (callBack != null)
            {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnSendSmsCodeSuccess");
                jsonObject.addProperty(CGSdkWrapper.MESSAGE, message);
                LogUtil.terminal(d, null, LOG_TAG, String.format("OnSendSmsCodeSuccess success :%s", jsonObject.toString()));
                UnitSendMessage(jsonObject.toString());

            } else
            {
                LogUtil.terminal(e, null, LOG_TAG, "OnSendSmsCodeSuccess success ,but callback is null");
            }
        }

        @Override
        public void onSendSmsCodeError(CGError error)
        {
            if (callBack != null)
            {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnSendSmsCodeError");
                jsonObject.addProperty(CGSdkWrapper.ERROR, error.toJsonString());
                LogUtil.terminal(d, null, LOG_TAG, String.format("OnSendSmsCodeError success :%s", jsonObject.toString()));
                UnitSendMessage(jsonObject.toString());

            } else
            {
                LogUtil.terminal(e, null, LOG_TAG, "OnSendSmsCodeError success ,but callback is null");
            }
        }

        // A fresh Gson serializes the list into a JSON array string sent under MESSAGE, so the
        // receiver parses it again. An empty list yields "[]" and a null list yields "null".
        @Override
        public void onCountryCallingCodeSuccess(List<CountryCallingCodeBean> list)
        {
            if (callBack != null)
            {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnCountryCallingCodeSuccess");
                jsonObject.addProperty(CGSdkWrapper.MESSAGE, new Gson().toJson(list));
                LogUtil.terminal(d, null, LOG_TAG, String.format("OnCountryCallingCodeSuccess success :%s", jsonObject.toString()));
                UnitSendMessage(jsonObject.toString());

            } else
            {
                LogUtil.terminal(e, null, LOG_TAG, "OnCountryCallingCodeSuccess success ,but callback is null");
            }

        }

        @Override
        public void onCountryCallingCodeError(CGError error)
        {
            if (callBack != null)
            {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnCountryCallingCodeError");
                jsonObject.addProperty(CGSdkWrapper.ERROR, error.toJsonString());
                LogUtil.terminal(d, null, LOG_TAG, String.format("OnCountryCallingCodeError success :%s", jsonObject.toString()));
                UnitSendMessage(jsonObject.toString());

            } else
            {
                LogUtil.terminal(e, null, LOG_TAG, "OnCountryCallingCodeError success ,but callback is null");
            }
        }

        // Reports the FPID passed in by CGAccount under FPID.
        @Override
        public void onResetMobilePasswordSuccess(String fpid)
        {
            if (callBack != null)
            {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnResetMobilePasswordSuccess");
                jsonObject.addProperty(CGSdkWrapper.FPID, fpid);
                LogUtil.terminal(d, null, LOG_TAG, String.format("OnResetMobilePasswordSuccess success :%s", jsonObject.toString()));
                UnitSendMessage(jsonObject.toString());

            } else
            {
                LogUtil.terminal(e, null, LOG_TAG, "OnResetMobilePasswordSuccess success ,but callback is null");
            }
        }

        @Override
        public void onResetMobilePasswordError(CGError error)
        {
            if (callBack != null)
            {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnResetMobilePasswordError");
                jsonObject.addProperty(CGSdkWrapper.ERROR, error.toJsonString());
                LogUtil.terminal(d, null, LOG_TAG, String.format("OnResetMobilePasswordError success :%s", jsonObject.toString()));
                UnitSendMessage(jsonObject.toString());

            } else
            {
                LogUtil.terminal(e, null, LOG_TAG, "OnResetMobilePasswordError success ,but callback is null");
            }
        }

        // The pending state is reported under the name OnResetPasswordSuccess, so the game
        // receives a pending reset as its reset success event, with the FPID attached.
        @Override
        public void onResetPasswordPending(String fpid)
        {
            if (callBack != null)
            {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnResetPasswordSuccess");
                jsonObject.addProperty(CGSdkWrapper.FPID, fpid);
                LogUtil.terminal(d, null, LOG_TAG, String.format("OnResetPasswordSuccess success :%s", jsonObject.toString()));
                UnitSendMessage(jsonObject.toString());

            } else
            {
                LogUtil.terminal(e, null, LOG_TAG, "OnResetPasswordSuccess success ,but callback is null");
            }
        }

        @Override
        public void onResetPasswordError(CGError error)
        {
            if (callBack != null)
            {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnResetPasswordError");
                jsonObject.addProperty(CGSdkWrapper.ERROR, error.toJsonString());
                LogUtil.terminal(d, null, LOG_TAG, String.format("OnResetPasswordError success :%s", jsonObject.toString()));
                UnitSendMessage(jsonObject.toString());

            } else
            {
                LogUtil.terminal(e, null, LOG_TAG, "OnResetPasswordError success ,but callback is null");
            }
        }

        // Like onLogout, this sends only the function name.
        @Override
        public void onCloseUserCenter()
        {
            if (callBack != null)
            {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnCloseUserCenter");
                LogUtil.terminal(d, null, LOG_TAG, String.format("OnCloseUserCenter success :%s", jsonObject.toString()));
                UnitSendMessage(jsonObject.toString());

            } else
            {
                LogUtil.terminal(e, null, LOG_TAG, "OnCloseUserCenter success ,but callback is null");
            }
        }

        // ISBIND is added as a JSON boolean, not a string, so the receiver can tell a bind from a
        // login. It travels next to the session, which is sent as an escaped JSON string.
        @Override
        public void onBindOrLoginSuccess(boolean isBind, CGSession session)
        {
            if (callBack != null)
            {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnBindOrLoginSuccess");
                jsonObject.addProperty(CGSdkWrapper.ISBIND, isBind);
                jsonObject.addProperty(CGSdkWrapper.SESSION, session.toJsonString());
                LogUtil.terminal(d, null, LOG_TAG, String.format("OnBindOrLoginSuccess success :%s", jsonObject.toString()));
                UnitSendMessage(jsonObject.toString());

            } else
            {
                LogUtil.terminal(e, null, LOG_TAG, "OnBindOrLoginSuccess success ,but callback is null");
            }
        }

        @Override
        public void onBindOrLoginError(CGError error)
        {
            if (callBack != null)
            {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnBindOrLoginError");
                jsonObject.addProperty(CGSdkWrapper.ERROR, error.toJsonString());
                LogUtil.terminal(d, null, LOG_TAG, String.format("OnBindOrLoginError success :%s", jsonObject.toString()));
                UnitSendMessage(jsonObject.toString());

            } else
            {
                LogUtil.terminal(e, null, LOG_TAG, "OnBindOrLoginError success ,but callback is null");
            }
        }
    };



    /**
     * Calls CGAccount directly on the caller's thread without posting to the UI thread, always
     * passing true. Any answer comes back through onBindSocialInfo.
     */
    public static void getBindSocialInfo()
    {
        CGAccount.getInstance().bindSocialInfo(true);
    }

    /**
     * Maps the integer account code from the game to the name given to CGAccountType.fromString by
     * plain array indexing. For example, 2 gives "facebook" and 10 gives "google". Valid codes are
     * 0 through 15; a negative code or one above 15 throws ArrayIndexOutOfBoundsException. Every
     * caller runs this inside its posted runnable, so that exception is raised on the UI thread,
     * not in the caller.
     */
    private static String getAccountTypeFromInt(int typeIndex)
    {
        String[] typeSet = {"express","email","facebook","vk","wechat","googleplus","", "", "", "naver", "google", "cache", "apple", "twitter", "platform","huawei"};
        return typeSet[typeIndex];
    }

    /**
     * Takes the current activity as the weak reference, stores the callback and registers the
     * shared delegate with CGAccount. Calling it again replaces the activity and callback. Passing
     * null leaves the delegate registered, but each event is then logged and dropped.
     */
    public static void setDelegate(CGSDKUnityCallBack unityCallBack)
    {
        LogUtil.terminal(d,null,LOG_TAG,String.format("unity setDelegate unityCallBack:%s",unityCallBack != null?"non-null":"null"));
        activityWeakReference = new WeakReference<>(ContextUtils.getCurrentActivity());
        callBack = unityCallBack;
        CGAccount.getInstance().setDelegate(delegate);
    }

    /**
     * Synchronous pass-through that needs neither the activity reference nor setDelegate.
     */
    public static boolean isUserLoggedIn()
    {
        return CGAccount.getInstance().isUserLoggedIn();
    }

    /**
     * Posts the call to the stored activity's UI thread and returns immediately; the outcome is
     * reported later through the delegate.
     */
    public static void login()
    {
        activityWeakReference.get().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                CGAccount.getInstance().login();
            }
        });

    }

    /**
     * The type code is converted inside the runnable, so the index rules of getAccountTypeFromInt
     * apply on the UI thread.
     */
    public static void login(int type)
    {
        activityWeakReference.get().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                CGAccountType accountType = CGAccountType.fromString(getAccountTypeFromInt(type));
                CGAccount.getInstance().login(accountType);
            }
        });

    }

    /**
     * Unlike bindEmail and registerWithEmail, this does no local validation; email and password go
     * to CGAccount as-is in a map keyed "email" and "password".
     */
    public static void loginWithEmail(String email, String password)
    {
        activityWeakReference.get().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                Map<String, String> params = new HashMap<>();
                params.put("email", email);
                params.put("password", password);
                CGAccount.getInstance().login(CGAccountType.Email, params);
            }
        });

    }

    public static void bindEmail(String email, String password)
    {
        activityWeakReference.get().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (!email.isEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches())
                {
                    if (!password.isEmpty() && password.length() >= 6)
                    {
                        Map<String, String> params = new HashMap<>();
                        params.put("email", email);
                        params.put("password", password);
                        CGAccount.getInstance().bind(CGAccountType.Email, params);
                    } else
                    {
                        delegate.onBindAccountError(CGError.PasswordLength);
                    }
                } else
                {
                    delegate.onBindAccountError(CGError.EmailInvalid);
                }
            }
        });

    }

    public static void registerWithEmail(String email, String password)
    {
        activityWeakReference.get().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (!email.isEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches())
                {
                    if (!password.isEmpty() && password.length() >= 6)
                    {
                        CGAccount.getInstance().register(email, password);
                    } else
                    {
                        delegate.onLoginError(CGError.PasswordLength);
                    }
                } else
                {
                    delegate.onLoginError(CGError.EmailInvalid);
                }
            }
        });

    }

    /**
     * Takes no arguments and only posts the call to the UI thread.
     */
    public static void createNewExpressAccount()
    {
        activityWeakReference.get().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                CGAccount.getInstance().createNewExpressAccount();
            }
        });

    }

    /**
     * The email is forwarded without the format check used by bindEmail.
     */
    public static void resetPassword(String email)
    {
        activityWeakReference.get().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                CGAccount.getInstance().resetPassword(email);
            }
        });

    }

    /**
     * Posted to the UI thread like the other actions; onLogout later sends the OnLogout message.
     */
    public static void logout()
    {
        activityWeakReference.get().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                CGAccount.getInstance().logout();
            }
        });

    }

    /**
     * Binding without a type leaves the choice of account type to CGAccount.
     */
    public static void bind()
    {
        activityWeakReference.get().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                CGAccount.getInstance().bind();
            }
        });

    }

    /**
     * Uses the same integer codes as login(int), converted on the UI thread.
     */
    public static void bind(int type)
    {
        activityWeakReference.get().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                CGAccountType accountType = CGAccountType.fromString(getAccountTypeFromInt(type));
                CGAccount.getInstance().bind(accountType);
            }
        });

    }

    /**
     * Converts the code the same way, then calls tryBindElseLogin. Both outcomes can arrive
     * through onBindOrLoginSuccess, whose ISBIND flag tells them apart.
     */
    public static void bindOrLogin(int type)
    {
        activityWeakReference.get().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                CGAccountType accountType = CGAccountType.fromString(getAccountTypeFromInt(type));
                CGAccount.getInstance().tryBindElseLogin(accountType);
            }
        });

    }

    /**
     * Only posts the call; the delegate's onCloseUserCenter produces the OnCloseUserCenter
     * message.
     */
    public static void showUserCenter()
    {
        activityWeakReference.get().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                CGAccount.getInstance().showUserCenter();
            }
        });

    }

    /**
     * Converts the integer code like the other typed entry points and calls bindOrLoginWithConfirm
     * with the resulting account type.
     */
    public static void BindOrLoginWithAgainConfirmLogin(int type)
    {
        activityWeakReference.get().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                CGAccountType accountType = CGAccountType.fromString(getAccountTypeFromInt(type));
                CGAccount.getInstance().bindOrLoginWithConfirm(accountType);
            }
        });

    }

    /**
     * Forwards the boolean unchanged to CGAccount.confirmLogin on the UI thread.
     */
    public static void AgainConfirmLogin(boolean isLogin)
    {
        activityWeakReference.get().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                CGAccount.getInstance().confirmLogin(isLogin);
            }
        });

    }


    /**
     * Logs the phone number at debug level, then forwards phone number, csc and type to CGAccount
     * unchanged.
     */
    public static void sendSmsCode(String phoneNumber, String csc, String type)
    {
        activityWeakReference.get().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                LogUtil.terminal(LogUtil.LogType.d, null, CGAccountWrapper.class.getSimpleName(), "sendSmsCode:" + phoneNumber);
                CGAccount.getInstance().sendSmsCode(phoneNumber, csc, type);
            }
        });

    }

    /**
     * Same pattern as sendSmsCode: it logs the phone number, then passes phone number, csc and
     * password through.
     */
    public static void loginWithMobile(String phoneNumber, String csc, String password)
    {
        activityWeakReference.get().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                LogUtil.terminal(LogUtil.LogType.d, null, CGAccountWrapper.class.getSimpleName(), "loginWithMobile:" + phoneNumber);
                CGAccount.getInstance().loginMobile(phoneNumber, csc, password);
            }
        });

    }

    /**
     * Takes a JSON string that Gson maps onto MobileLoginBean by field name. Fields missing from
     * the JSON keep their default values, and malformed JSON throws JsonSyntaxException on the UI
     * thread.
     */
    public static void registerMobile(String mobileLoginBeanJson)
    {
        activityWeakReference.get().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                LogUtil.terminal(LogUtil.LogType.d, null, CGAccountWrapper.class.getSimpleName(), "registerMobile");
                MobileLoginBean bean = new Gson().fromJson(mobileLoginBeanJson, MobileLoginBean.class);
                CGAccount.getInstance().registerMobile(bean);
            }
        });

    }

    /**
     * Parses its argument into MobileLoginBean the same way registerMobile does.
     */
    public static void resetMobilePassword(String mobileLoginBeanJson)
    {
        activityWeakReference.get().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                LogUtil.terminal(LogUtil.LogType.d, null, CGAccountWrapper.class.getSimpleName(), "resetMobilePassword");
                MobileLoginBean bean = new Gson().fromJson(mobileLoginBeanJson, MobileLoginBean.class);
                CGAccount.getInstance().resetMobilePassword(bean);
            }
        });

    }

    /**
     * Same JSON-to-bean parsing as registerMobile, then a bind call.
     */
    public static void bindMobile(String mobileLoginBeanJson)
    {
        activityWeakReference.get().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                LogUtil.terminal(LogUtil.LogType.d, null, CGAccountWrapper.class.getSimpleName(), "bindMobile");
                MobileLoginBean bean = new Gson().fromJson(mobileLoginBeanJson, MobileLoginBean.class);
                CGAccount.getInstance().bindMobile(bean);
            }
        });

    }

    /**
     * Only posts the request; the list arrives through onCountryCallingCodeSuccess as a JSON
     * string.
     */
    public static void countryCallingCode()
    {
        activityWeakReference.get().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                LogUtil.terminal(LogUtil.LogType.d, null, CGAccountWrapper.class.getSimpleName(), "countryCallingCode");

                CGAccount.getInstance().countryCallingCode();
            }
        });
    }


    /**
     * Switches to the main thread through CGSdkWrapper.runInMain and checks callBack again when
     * the runnable runs. setDelegate can replace or clear callBack after a delegate method's own
     * check but before the post executes.
     */
    public static void UnitSendMessage(String result)
    {
        CGSdkWrapper.runInMain(new Runnable()
        {
            @Override
            public void run()
            {
                // The log includes the thread name, to confirm the message is delivered on the
                // thread runInMain chose.
                LogUtil.terminal(d, null, LOG_TAG, String.format("unity UnitSendMessage:%s ,currentThread:%s", result,Thread.currentThread().getName()));
                if (callBack != null)
                {
                    callBack.onCommonResult(result);
                }

            }
        });
    }
}
