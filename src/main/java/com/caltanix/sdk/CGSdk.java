/*
 * Static entry point that boots the SDK and routes host-app calls to feature modules. It first
 * reads packaged options and manifest metadata, then builds a configuration, either online through
 * ConfigUtils or from an offline config string. From that configuration it creates modules by
 * reflection and keeps them in the shared EnabledModules registry. Two flags, sdkInstalled and
 * sdkProInstalled, decide whether runOrQueue runs a job now or parks it in jobQueue until
 * flushJobQueue replays it on the UI thread. The expected order is onCreate (activity setup,
 * lifecycle and network receivers, monitoring), then install, then logUserLogin or logNewUser,
 * which create the modules held back in pendingModules.
 */
package com.caltanix.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltanix.sdk.bi.CGBi;
import com.caltanix.sdk.bi.events.BiGameInfoEvent;
import com.caltanix.sdk.bi.events.BiKpiSessionStartEvent;
import com.caltanix.sdk.db.bean.StringValuesBean;
import com.caltanix.sdk.dynamicproxy.ApiAnnotation;
import com.caltanix.sdk.internal.CGJsonCommonRequest;
import com.caltanix.sdk.internal.EnabledModules;
import com.caltanix.sdk.internal.JobQueue;
import com.caltanix.sdk.internal.UserInfo;
import com.caltanix.sdk.proguardkeep.Proguard;
import com.caltanix.sdk.rum.CGRum;
import com.caltanix.sdk.utils.ConfigUtils;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.DeviceInfo;
import com.caltanix.sdk.utils.DeviceUtils;
import com.caltanix.sdk.utils.LocalStorageUtils;
import com.caltanix.sdk.utils.LogUtil;
import com.caltanix.sdk.utils.LogUtils.CGLog;
import com.caltanix.sdk.utils.LogUtils.CGLogUtil;
import com.caltanix.sdk.utils.LogUtils.bean.CGNormalReportLog;
import com.caltanix.sdk.utils.NetworkUtils;
import com.caltanix.sdk.utils.PermissionUtil;
import com.caltanix.sdk.utils.PhotoUtil;
import com.caltanix.sdk.utils.ReflectionUtils;
import com.caltanix.sdk.utils.RuntimeConstantsUtils;
import com.caltanix.sdk.utils.SplashUtils;
import com.caltanix.sdk.utils.SuperDialog;
import com.caltanix.sdk.utils.SystemUtil;
import com.caltanix.sdk.utils.VerificationTool.VerificationUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CGSdk {

    public static final String RESOURCE_MD5 = "cb98cefe9edc12b878739a2b26546e1a";

    private static final String logTag = CGSdk.class.getSimpleName();
    /**
     * Maps a module name to its config object for modules whose isUserLoginRequired() is true.
     * handleInstallConfig fills it, and each login or new-user call builds all of its entries
     * again. Nothing here removes entries, so every later login makes fresh instances and replaces
     * them in the registry.
     */
    private static final Map<String, JSONObject> pendingModules = new HashMap<>();
    /**
     * Extra runtime permissions. setExtraPermission stores them only when both the device and the
     * target SDK are at API 23 or higher, and installWithConfig requests them when the list is
     * non-empty.
     */
    private static ArrayList<String> extraPermissions = null;
    private static OnReceivePushNotificationListener pushListener = null;
    private static OnRequestPermissionListener permissionListener = null;
    /**
     * Full install flag. handleInstallConfig sets this and sdkProInstalled as a pair, so at most
     * one of them is true after it runs, and either one lets runOrQueue run jobs straight away.
     */
    private static boolean sdkInstalled;
    /**
     * Offline (pro) install flag. It is set when the config came from the offline string and did
     * not report sdk_inited as true.
     */
    private static boolean sdkProInstalled;
    /**
     * Captured only on an install call made before the network check has finished, so that
     * onNetworkChanged can replay install with the same listener.
     */
    private static OnInstallSdkListener installListener;
    private static CGSettings settings;
    /**
     * Connectivity receiver registered on the Application in setupActivity. It is unregistered
     * when the launch activity is destroyed.
     */
    private static NetWorkCallBackImp networkCallBack;
    private static OnReceiveMarketingMessageListener marketingListener = null;
    private static String languageCode;
    /**
     * Main-looper handler created once in setupActivity. Any message it handles broadcasts
     * ACTION_NETWORK_CHECK to the current activity, and onNetworkChanged posts message 0 with a
     * delay to recheck later.
     */
    private static Handler netHandler = null;
    /**
     * True while an offline install is waiting for the first network result. onNetworkChanged
     * clears it and calls install again.
     */
    private static boolean pendingInstall;
    private static OnInstallSdkListener pendingListener;
    /**
     * Offline config string kept by installOffline. installWithConfig loads it when offline mode
     * is on and no network is available.
     */
    private static String offlineConfig;
    private static IntentFilter intentFilter;
    /**
     * Engine version read from manifest metadata. When non-empty, getSdkVersion appends it.
     */
    private static String unityVersion;
    /**
     * Either "production" or "sandbox" once manifest metadata has been read, and null before that.
     * It selects encrypted config entries, backup endpoints and log verbosity.
     */
    private static String environment = null;
    /**
     * Set by onActivityStarted and onActivityStopped of the launch activity. The paused/resumed
     * callbacks set a separate flag in ContextUtils.
     */
    private static boolean foreground;
    private static StringValuesBean stringBean;
    private static CGLogUtil logger = new CGLogUtil("core", logTag);
    private static List<String> socialBindList = new ArrayList<>();
    private static List<String> socialTypeList = new ArrayList<>();
    /**
     * Class name of the launch activity. Every lifecycle callback below ignores all other
     * activities, and if this is empty, every callback returns early.
     */
    private static String launchActivityName;
    /**
     * Set to true by checkNetwork once a connectivity result exists. volatile makes the write
     * visible to threads that read it later in install and installOffline.
     */
    private static volatile boolean netChecked = false;

    /**
     * Jobs submitted through runOrQueue before either install flag is set. flushJobQueue drains
     * it.
     */
    private static final JobQueue jobQueue = new JobQueue();
    /**
     * Registry of live modules, keyed by the module name exactly as the config lists it. callApi
     * looks names up after lowercasing them, so only lowercase keys can be reached from there.
     */
    private static final EnabledModules modules = new EnabledModules();

    /**
     * Registered in setupActivity and removed by its own onActivityDestroyed. Lifecycle work
     * reaches modules through runOrQueue, so events that arrive before install are replayed after
     * it.
     */
    private static Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        @ApiAnnotation(clazz = "CGSdk")
        public void onActivityDestroyed(Activity activity) {
            LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                            .logLevel(CGLog.LogLevel.d)
                            .logs("onActivityDestroyed()："+(activity!=null?activity.getClass().getName():"null")).build());
            if (TextUtils.isEmpty(launchActivityName) || !launchActivityName.equals(activity.getClass().getName())) {
                LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                                .logLevel(CGLog.LogLevel.d)
                                .logs("onActivityDestroyed()："+"return").build());
                return;
            }
            // Prints the API trace map collected by LogUtil and then clears it, so the next run of
            // the launch activity starts with an empty map.
            JSONObject map = LogUtil.getLogMap();
            if (null != map) {
                LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                                            .logLevel(CGLog.LogLevel.d)
                                            .logs("send api process test broadcast " + "apiTestPrint" + " mapcount123:" + map.length())
                                            .build());
                LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                                            .logLevel(CGLog.LogLevel.d)
                                            .logs("apiTestPrint" + ":" + map.toString())
                                            .build());
                LogUtil.clearLogSet();
            }
            // Before install, destroy is only queued and runs when flushJobQueue runs.
            runOrQueue(new JobQueue.Job() {
                @Override
                public void run() {
                    modules.destroy();
                }
            });
            // Unregistering a receiver that is not registered throws. The empty catch keeps the
            // rest of the teardown going.
            try {
                if (networkCallBack != null) activity.getApplication().unregisterReceiver(networkCallBack);
            } catch(Exception e) { }
            // Clearing the current activity lets a later onCreate pass its early-return check and
            // run setupActivity again.
            ContextUtils.setCurrentActivity(null);
            pushListener = null;
            marketingListener = null;
            Application application = activity.getApplication();
            // After this the callbacks object sees no more events until setupActivity registers it
            // again.
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            // Drops any pending delayed network recheck so the handler does not broadcast to an
            // activity that is gone.
            if (netHandler != null && netHandler.hasMessages(0))
                netHandler.removeMessages(0);
        }

        @Override
        @ApiAnnotation(clazz = "CGSdk")
        public void onActivityPaused(Activity activity) {
            LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                            .logLevel(CGLog.LogLevel.d)
                            .logs("onActivityPaused()").build());
            if (TextUtils.isEmpty(launchActivityName) || !launchActivityName.equals(activity.getClass().getName())) {
                LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                                            .logLevel(CGLog.LogLevel.d)
                                            .logs("onActivityPaused()："+"return").build());
                return;
            }
            // Only the ContextUtils flag changes here. The static foreground field follows start
            // and stop instead.
            ContextUtils.setIsAppInForeground(false);
            runOrQueue(new JobQueue.Job() {
                @Override
                public void run() {
                    modules.pause();
                }
            });
        }

        @Override
        @ApiAnnotation(clazz = "CGSdk")
        public void onActivityResumed(Activity activity) {
            LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                                        .logLevel(CGLog.LogLevel.d)
                                        .logs("onActivityResumed()").build());
            if (TextUtils.isEmpty(launchActivityName) || !launchActivityName.equals(activity.getClass().getName())) {
                LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                                            .logLevel(CGLog.LogLevel.d)
                                            .logs("onActivityResumed()："+"return").build());
                return;
            }
            // The resumed launch activity becomes the context that later dialogs, storage calls
            // and flushJobQueue use.
            ContextUtils.setCurrentActivity(activity);
            ContextUtils.setIsAppInForeground(true);
            ConfigUtils.handleCalibrate();
            runOrQueue(new JobQueue.Job() {
                @Override
                public void run() {
                    modules.resume();
                }
            });
        }

        @Override
        @ApiAnnotation(clazz = "CGSdk")
        public void onActivityStarted(Activity activity) {
            LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                            .logLevel(CGLog.LogLevel.d)
                            .logs("onActivityStarted()").build());
            if(TextUtils.isEmpty(launchActivityName) || !launchActivityName.equals(activity.getClass().getName())){
                LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                                .logLevel(CGLog.LogLevel.d)
                                .logs("onActivityResumed()："+"return").build());
                return;
            }
            foreground = true;
            // Each start of the launch activity gets a new session id. The matching clear happens
            // inside the stop job, so before install it waits in the queue with modules.stop().
            ContextUtils.createSessionId();
            LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                    .logLevel(CGLog.LogLevel.d)
                    .logs("CGSdk onStart intent action =  " + activity.getIntent().getAction()).build());
            runOrQueue(new JobQueue.Job() {
                @Override
                public void run() {
                    modules.start();
                }
            });
        }

        @Override
        @ApiAnnotation(clazz = "CGSdk")
        public void onActivityStopped(Activity activity) {
            LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                            .logLevel(CGLog.LogLevel.d)
                            .logs("onActivityStopped()："+(activity!=null?activity.getClass().getName():"null")).build());
            if(TextUtils.isEmpty(launchActivityName) || !launchActivityName.equals(activity.getClass().getName())){
                LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                                .logLevel(CGLog.LogLevel.d)
                                .logs("onActivityStopped()："+"return").build());
                return;
            }
            LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                    .logLevel(CGLog.LogLevel.d)
                    .logs("onStop()").build());
            // Cleared at once, even though the module stop work may still be queued.
            foreground = false;
            runOrQueue(new JobQueue.Job() {
                @Override
                public void run() {
                    modules.stop();
                    ContextUtils.clearSessionId();
                }
            });
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                            .logLevel(CGLog.LogLevel.d)
                            .logs("onActivitySaveInstanceState()").build());
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                            .logLevel(CGLog.LogLevel.d)
                            .logs("onActivityCreated()").build());
        }
    };

    /**
     * Only writes a log line; it has no other effect.
     */
    @Deprecated
    public static void endGameServer() {
        LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                .logLevel(CGLog.LogLevel.d)
                .logs("endGameServer").build());
    }

    public static String getGameLanguageCode() {
        return languageCode;
    }

    public static OnReceiveMarketingMessageListener getMarketingListener() {
        return marketingListener;
    }

    public static String getMetaEnvironment() {
        return environment;
    }

    public static OnReceivePushNotificationListener getNotificationListener() {
        return pushListener;
    }

    public static String getSdkName() {
        return "Lumen SDK for Android";
    }

    /**
     * For example, unityVersion "1.0" gives "5.7.0-f35-U1.0". With no engine version, the bare SDK
     * version is returned.
     */
    public static String getSdkVersion() {
        if(!TextUtils.isEmpty(unityVersion)) {
            return "5.7.0-f35" + "-U" + unityVersion;
        }
        return "5.7.0-f35";
    }

    public static List<String> getSocialBindList() {
        return socialBindList;
    }

    public static List<String> getSocialTypeList() {
        return socialTypeList;
    }

    /**
     * Returns the bean stored by setStringBean if there is one. Otherwise it builds a new bean on
     * each call from the stored resource hash, the current language code and an empty array, and
     * does not cache it.
     */
    public static StringValuesBean getStringBean() {
        String md5 = LocalStorageUtils.retrieve(ContextUtils.getActiveContext(), "resource_md5", null);
        return stringBean == null ? new StringValuesBean(md5, CGSdk.getGameLanguageCode(), new JSONArray()) : stringBean;
    }

    /**
     * Looks up the string resource by name at run time. If it is missing, getIdentifier returns 0
     * and getString throws, which is caught, so the method returns null.
     */
    public static String getVersionInfo(Context context) {
        try {
            int debugResId = context.getResources().getIdentifier("fp_versionInfo", "string", context.getPackageName());
            return context.getString(debugResId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Entry point for installing. It decrypts the game id and key, applies an optional backup
     * config endpoint, picks the production or sandbox secret from manifest metadata, and reads
     * the offline config entry for the current environment. An empty entry means an online
     * install; a non-empty one goes to installOffline. Every exception is mapped to a CGError and
     * sent to listener.onError.
     */
    @ApiAnnotation(clazz="CGSdk")
    public static void install(CGSettings settings, OnInstallSdkListener listener) {
        Activity activity = ContextUtils.getCurrentActivity();
        try {
            // Only calls made before the first network result store the listener and settings.
            // Later replays from onNetworkChanged therefore use these stored values.
            if(!netChecked) {
                installListener = listener;
                CGSdk.settings = settings;
            }
            // The current activity must already be set by onCreate. Otherwise this throws a
            // NullPointerException, which the catch below reports as ErrorUnspecific.
            String packName = activity.getPackageName();
            String secret = CGOptions.getInstance().getSecret_android_game();
            // the decryption key is derived from the package name
            JSONObject appJson = new JSONObject(DeviceUtils.decryptAES(secret, String.format("%s..", packName)));
            String appId = appJson.getString("game_id");
            String appKey = appJson.getString("game_key");
            String fpcs_url_backup=CGOptions.getInstance().getFpcs_url_backup();
            // The backup option is a JSON object keyed by environment name. Only an entry for the
            // current environment replaces the backup endpoint.
            if(!TextUtils.isEmpty(fpcs_url_backup)) {
                JSONObject backObject=new JSONObject(fpcs_url_backup);
                if(backObject.has(environment)){
                    CGSdk.setConfigEndpointBackup(backObject.getString(environment));
                    LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                            .logLevel(CGLog.LogLevel.d)
                            .logs(String.format("%s configbackup:%s",environment,backObject)).build());
                }
            }
            PackageManager pm = activity.getPackageManager();
            int flag = PackageManager.GET_META_DATA;
            ApplicationInfo appInfo = pm.getApplicationInfo(activity.getPackageName(), flag);
            // The manifest boolean decides which encrypted secret holds the per-environment
            // offline config.
            boolean isProduction = appInfo.metaData.getBoolean("dd_sdk_environment_production");
            String secretGame = isProduction ? CGOptions.getInstance().getSecret_android_production() : CGOptions.getInstance().getSecret_android_sandbox();
            JSONObject gameJson = new JSONObject(DeviceUtils.decryptAES(secretGame, String.format("%s..", packName)));
            // For environment "sandbox" the key is "proConfig_android_sandbox". If the key is
            // absent, getString throws a JSONException, which is reported as ErrorUnspecific.
            String proConfig = gameJson.getString(String.format("proConfig_android_%s", environment));
            LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                            .logType(CGLog.LogType.rum)
                            .logLevel(CGLog.LogLevel.e).methodName("install").eTag("install-call")
                            .currentState(!TextUtils.isEmpty(proConfig)?"offline":"online")
                            .logs("gameType:" + (TextUtils.isEmpty(proConfig)?"online":"offline"))
                            .build());
            // The state logged above uses the same test: an empty string means online, anything
            // else means offline.
            if(TextUtils.isEmpty(proConfig)) {
                installWithConfig(activity, appId, appKey, settings, listener);
            } else {
                installOffline(activity, appId, appKey, settings, listener, proConfig);
            }
        } catch (Exception e) {
            // Maps the failure to an error. IOException gives ConfigFileNotExistError; encoding
            // and cipher exceptions give ConfigFileParsingfailure; everything else, JSON errors
            // included, stays ErrorUnspecific with the message attached.
            CGError error = CGError.ErrorUnspecific;
            if(e instanceof IOException) {
                error = CGError.ConfigFileNotExistError;
                LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                        .logLevel(CGLog.LogLevel.d)
                        .logs(error.toJsonString()).build());
            } else if(e instanceof UnsupportedEncodingException || e instanceof NoSuchAlgorithmException ||
                    e instanceof NoSuchPaddingException || e instanceof InvalidKeyException ||
                    e instanceof BadPaddingException || e instanceof IllegalBlockSizeException) {
                error = CGError.ConfigFileParsingfailure;
                error.setExtra(e.getLocalizedMessage());
                LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                        .logType(CGLog.LogType.rum)
                        .logLevel(CGLog.LogLevel.m)
                        .methodName("install").eTag("sdk-exception").eventParams(settings.toString()).errorCode(error.getErrCode())
                        .logs(e.toString()).build());
            } else {
                error.setExtra(e.getLocalizedMessage());
                LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                        .logType(CGLog.LogType.rum)
                        .logLevel(CGLog.LogLevel.m)
                        .methodName("install").eTag("sdk-exception").eventParams(settings.toString()).errorCode(error.getErrCode())
                        .logs(e.toString()).build());
            }
            listener.onError(error);
        }
    }

    public static boolean isForeground() {
        return foreground;
    }

    /**
     * Returns false before a full install even if the registry already has the name. The lookup
     * uses the exact string passed in.
     */
    public static boolean isModuleEnabled(String moduleName) {
        return isSdkInstalled() && modules.containsKey(moduleName);
    }

    /**
     * True only when the SDK is installed, the module is registered, and that module reports the
     * helper as enabled.
     */
    public static boolean isModuleHelperEnabled(String moduleName, String helperName) {
        return isSdkInstalled() && modules.containsKey(moduleName) &&
                modules.get(moduleName).isHelperEnabled(helperName);
    }

    public static boolean isSdkInstalled() {
        return sdkInstalled;
    }

    public static boolean isSdkProInstalled() {
        return sdkProInstalled;
    }

    /**
     * Same as a login, but it also marks the current user as new and sends a new-user event
     * instead of a login event.
     */
    @ApiAnnotation(clazz="CGSdk")
    public static void logNewUser(String userId) {
        startUserSession(userId);
    }

    public static void logPayment(String orderId,String currency,String payment, JSONObject products, JSONObject extraInfo) {
        trackPayment(orderId, currency,payment, products, extraInfo);
    }

    @ApiAnnotation(clazz="CGSdk")
    public static void logUserInfoUpdate(UserInfo userInfo) {
        updateUserInfo(userInfo);
    }

    /**
     * Crashlytics is reached through reflection, so it works only when that library is present;
     * the calls are skipped when getInstance yields null. Pending modules are created after the
     * crash reporter is tagged with the user id and SDK version.
     */
    @ApiAnnotation(clazz="CGSdk")
    public static void logUserLogin(String userId) {
        Object inst = ReflectionUtils.invokeStaticMethod("com.google.firebase.crashlytics.FirebaseCrashlytics", "getInstance", null);
        if (inst != null) {
            try {
                ReflectionUtils.invokeInstanceMethod(inst, "setUserId", new Class[]{String.class}, userId);
                ReflectionUtils.invokeInstanceMethod(inst, "setCustomKey", new Class[]{String.class, String.class}, "cg_sdk_version", getSdkVersion());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        initPendingModules(userId);
    }

    @ApiAnnotation(clazz="CGSdk")
    public static void logUserLogout() {
        endUserSession();
    }

    public static void loginSocial(String socialType, CGCallback callback) {
        if (modules != null)
            modules.dispatchSocialLogin(socialType, callback);
    }

    /**
     * The notification-settings request code is handled here: the push listener gets the current
     * enabled state. Every other result goes to the modules and the photo helper, and is queued if
     * the SDK is not installed yet.
     */
    @ApiAnnotation(clazz="CGSdk")
    public static void onActivityResult(Activity activity,
        final int requestCode, final int resultCode, final Intent intent) {
        LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                .logLevel(CGLog.LogLevel.d)
                .logs("onActivityResult()").build());
        ContextUtils.setCurrentActivity(activity);
        if(requestCode == DeviceUtils.NOTIFICATION_SETTING_REQUEST_CODE) {
            if (pushListener != null) {
                boolean isEnable = DeviceUtils.isNotificationEnabled(activity);
                pushListener.onNotificationAuthorizationStatus(isEnable);
            }
        } else {
            runOrQueue(new JobQueue.Job() {
                @Override
                public void run() {
                    modules.dispatchActivityResult(requestCode, resultCode, intent);
                    PhotoUtil.getInstance().reqeustPhoto(requestCode,intent);
                }
            });
        }
    }

    /**
     * Only the first activity does setup. Later calls return while a current activity is set, and
     * onActivityDestroyed clears it so a new launch can set up again. setupActivity must run first
     * because initMonitoring reads the current activity it stores.
     */
    public static void onCreate(Activity activity, Bundle savedInstanceState) {
        if (ContextUtils.getCurrentActivity() != null)
            return;
        setupActivity(activity);
        initMonitoring();
        Intent intent = activity.getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                Set<String> key = bundle.keySet();
                // An intent extra with the key "google.sent_time" means a push notification opened
                // the app. The stored flag is read and reset in handleInstallConfig.
                if(key.contains("google.sent_time")) {
                    LocalStorageUtils.save(activity,"push_reback_open",Boolean.TRUE);
                } else {
                    LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                            .logLevel(CGLog.LogLevel.e)
                            .logs("not google push").build());
                }
            }
        }
    }

    /**
     * The install-referrer intent goes to the modules, and is queued until install if needed.
     */
    public static void onInstallReferrerReceiver(final Context context, final Intent intent) {
        LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                .logLevel(CGLog.LogLevel.d)
                .logs("onInstallReferrerReceiver()").build());
        runOrQueue(new JobQueue.Job() {
            @Override
            public void run() {
                modules.dispatchInstallReferrer(context, intent);
            }
        });
    }

    /**
     * Pairs each permission name with the grant result at the same index. If a name repeats, the
     * last result wins. Other request codes, or a missing listener, are ignored.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PermissionUtil.REQUEST_CODE && permissionListener != null) {
            HashMap<String, Integer> map = new HashMap<>();
            for (int i = 0; i < permissions.length; i++) {
                map.put(permissions[i], grantResults[i]);
            }
            permissionListener.onRequestPermissionResult(map);
        }
    }

    /**
     * Dispatched directly, not through runOrQueue, so modules must already be registered to
     * receive it.
     */
    @ApiAnnotation(clazz="CGSdk")
    public static void onSessionEnd() {
        modules.dispatchSessionEnd();
    }

    @ApiAnnotation(clazz="CGSdk")
    public static void onSessionStart() {
        modules.dispatchSessionStart();
    }

    /**
     * Can run before onCreate. It sets the environment and engine version from manifest metadata,
     * decrypts the helper option with the package-derived key, and hands the JSON to a helper
     * class initialized by reflection. It also sets the offline-games switch. Any failure is only
     * logged.
     */
    public static void preInitHelpshiftConfig(Context context) {
        try {
            String packName = context.getPackageName();
            PackageManager pm = context.getPackageManager();
            int flag = PackageManager.GET_META_DATA;
            ApplicationInfo appInfo = pm.getApplicationInfo(packName, flag);
            boolean isProduction = appInfo.metaData.getBoolean("dd_sdk_environment_production");
            environment = isProduction ? "production" : "sandbox";
            String unityVersion = appInfo.metaData.getString("dd_sdk_unity_version");
            CGSdk.unityVersion = unityVersion;
            LocalStorageUtils.retrieve(context,"config_set",null);
            String helpshift=CGOptions.getInstance().getHelpshift();
            if(!TextUtils.isEmpty(helpshift)) {
                String hsString=DeviceUtils.decryptAES(helpshift, String.format("%s..",packName));
                LogUtil.terminal(LogUtil.LogType.e,null,logTag,LogUtil.getJsonFormate(hsString,"HsString is :"));
                ReflectionUtils.invokeInstanceMethod("com.caltanix.sdk.support.helpshift.CGHelpshiftHelper", "initialize", new Class[]{JSONObject.class}, new Object[]{new JSONObject(hsString)});
            } else {
                LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                        .logLevel(CGLog.LogLevel.e)
                        .logs("HsString is null").build());
            }
            String is_offline_games = CGOptions.getInstance().getIs_offline_games();
            // Only the exact string "true" turns offline games on. A null option leaves the
            // current value unchanged.
            if(is_offline_games != null) {
                ConfigUtils.IS_OFFLINE_GAMES = is_offline_games.equals("true");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                    .logLevel(CGLog.LogLevel.e)
                    .logs("RUM install exception:"+e.getMessage()).build());
        }
    }

    /**
     * Sends the device description for the given store id through the shared Volley queue. The
     * caller hears the outcome only through the callback.
     */
    public static void queryDeviceLevel(String storeId,DeviceInfo deviceInfo, final DeviceUtils.OnQueryDeviceLevel callback) {
        String appId = String.format("https://devcenter.lumen.example/api/devices/%s", storeId);
        CGJsonCommonRequest jsonRequest = new CGJsonCommonRequest(appId, deviceInfo.toMap(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // toString(4) pretty-prints the response and can throw JSONException. In that
                    // case onQueryFail is called instead of onQuerySuccess.
                    LogUtil.terminal(LogUtil.LogType.d, null,logTag,"CGJsonCommonRequest jsonObject:" + jsonObject.toString(4));
                    callback.onQuerySuccess(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onQueryFail();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.fillInStackTrace();
                // Logs the HTTP status when there is one; a timeout or a failed connection has no
                // network response.
                LogUtil.terminal(LogUtil.LogType.d, null,logTag,"CGJsonCommonRequest onErrorResponse:" + (error.networkResponse!=null?error.networkResponse.statusCode:"networkResponse null"));
                callback.onQueryFail();
            }
        });
        NetworkUtils.add(jsonRequest);
    }

    public static void registerMarketingListener(OnReceiveMarketingMessageListener listener) {
        marketingListener = listener;
    }

    /**
     * Requires a current activity. A payload saved under "<package>_push" is delivered once to the
     * new listener, with origin "google" and isActive false, and then deleted. After that, the
     * listener replaces any earlier one.
     */
    public static void registerPushNotificationListener(OnReceivePushNotificationListener listener) {

        Activity activity = ContextUtils.getCurrentActivity();
        String keyName = new StringBuilder(activity.getPackageName() + "_push").toString();
        LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                .logLevel(CGLog.LogLevel.d)
                .logs("read notification: " + keyName).build());
        String saved_push = LocalStorageUtils.retrieve(activity, keyName, null);
        LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                .logLevel(CGLog.LogLevel.d)
                .logs("read saved_push: " + saved_push).build());
        if (saved_push != null) {
            listener.onReceivePushNotification("google", false,
                    saved_push);
            LocalStorageUtils.wipe(activity, keyName);
        }
        pushListener = listener;
    }

    public static void registerRequestPermissionListener(OnRequestPermissionListener listener) {
        permissionListener = listener;
    }

    @ApiAnnotation(clazz="CGSdk")
    public static void reportExceptionToCrashlytics(Exception e) {
        Object inst = ReflectionUtils.invokeStaticMethod("com.google.firebase.crashlytics.FirebaseCrashlytics", "getInstance", null);
        if (inst != null) {
            try {
                ReflectionUtils.invokeInstanceMethod(inst, "recordException", new Class[]{Exception.class}, e);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @ApiAnnotation(clazz="CGSdk")
    public static void setConfigEndpointBackup(String backupEndpoint) {
        RuntimeConstantsUtils.setConfigEndpointBackup(backupEndpoint);
    }

    @ApiAnnotation(clazz="CGSdk")
    public static void setDebug(boolean isDebug) {
        LogUtil.setIsDebug(isDebug);
    }

    public static void setExtraPermission(Context context, ArrayList<String> extraPermission) {
        // Runtime permissions exist only from API 23 (M), so the list is kept only when the device
        // and the app target both reach that level.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M && context.getApplicationInfo().targetSdkVersion>=Build.VERSION_CODES.M) {
            CGSdk.extraPermissions = extraPermission;
        } else {
            LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                    .logLevel(CGLog.LogLevel.d)
                    .logs("requestExtraPermission system version or targetsdkversion low 23").build());
        }
    }

    /**
     * Maps the enum to a language code and forces the app's Resources locale to match. zh_CN and
     * zh_TW map to the simplified and traditional Chinese locales; any other code becomes new
     * Locale(code). The resource request for the language then runs even when the code is null.
     */
    @ApiAnnotation(clazz="CGSdk")
    public static void setGameLanguage(CGLanguage language) {
        LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                .logType(CGLog.LogType.rum)
                .logLevel(CGLog.LogLevel.d).methodName("setGameLanguage").eTag("sdk-set-language")
                .eventParams("language :" + language)
                .logs("setGameLanguage language code = " + language).build());

        languageCode = SystemUtil.getLanguageCode(language);
        if(languageCode != null) {
            Context amContext = ContextUtils.getActiveContext();
            Resources resources = amContext.getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            Configuration configuration = resources.getConfiguration();
            configuration.locale = languageCode.equals("zh_CN") ? Locale.SIMPLIFIED_CHINESE : languageCode.equals("zh_TW") ? Locale.TRADITIONAL_CHINESE : new Locale(languageCode);
            // Changes the configuration of the shared Resources object, so strings loaded from
            // this context afterwards use the chosen locale.
            resources.updateConfiguration(configuration, displayMetrics);
        }
        String md5 = LocalStorageUtils.retrieve(ContextUtils.getActiveContext(), "resource_md5", null);
        ConfigUtils.requestResource(md5, languageCode);
    }

    public static void setSocialBindList(List<String> socialBindList) {
        CGSdk.socialBindList = socialBindList;
    }

    /**
     * A null bean is ignored, so the bean set earlier stays in use.
     */
    public static void setStringBean(StringValuesBean bean) {
        if(bean != null)
            stringBean = bean;
    }

    public static void setTypeList(List<String> socialTypeList) {
        CGSdk.socialTypeList = socialTypeList;
    }

    public static void socialUserUpdate(String socialType, CGCallback callback){
        if (modules != null)
            modules.dispatchSocialUserUpdate(socialType, callback);
    }

    /**
     * Starts the analytics session only once. If CGBi already marks a session as started, nothing
     * happens. Otherwise a missing session id is created, and the session-start and game-info
     * events are sent once an id exists.
     */
    @ApiAnnotation(clazz = "CGSdk")
    public static void startGameServer() {
        if (CGBi.isIsSessionStarted()){
            LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                    .logLevel(CGLog.LogLevel.d)
                    .logs("startGameServer return").build());
            return;
        }
        if(TextUtils.isEmpty(ContextUtils.getSessionId())){
            ContextUtils.createSessionId();
        }
        if(!TextUtils.isEmpty(ContextUtils.getSessionId())) {
            LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                    .logLevel(CGLog.LogLevel.d)
                    .logs("startGameServer sessionid!=null").build());
            CGBi.setIsSessionStarted(true);
            new BiKpiSessionStartEvent().trace();
            new BiGameInfoEvent().trace();
        }
    }

    public static void traceData(String eventName, JSONObject attrs, int whichDataChannel) {
        if (modules != null)
            modules.dispatchTraceData(eventName, attrs, whichDataChannel);
    }

    /**
     * Builds the class name from the module name. For example, "Payment" is lowercased to
     * "payment" and becomes "payment.CGPayment" under the SDK root package; its static
     * getInstance() gives the module. A missing class or method throws, and callers catch that per
     * module.
     */
    private static BaseModule createModule(String moduleName) throws ClassNotFoundException,
    NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        String pkgName = moduleName.toLowerCase(Locale.getDefault());
        String className = String.format("%s.CG%c%s", pkgName, Character.toUpperCase(
            pkgName.charAt(0)), pkgName.substring(1));
        return (BaseModule)ReflectionUtils.invokeStaticMethod(
            String.format("com.caltanix.sdk.%s", className), "getInstance", null);
    }

    /**
     * Registers the activity and sets up the process-wide hooks. This includes the splash, version
     * info, the optional verification flow, the environment and log level, the network-check
     * handler, Firebase and analytics helpers started through reflection, the connectivity
     * receiver and the lifecycle callbacks.
     */
    private static void setupActivity(Activity activity) {
        ContextUtils.setCurrentActivity(activity);

        SplashUtils.tryFlash();
        DeviceUtils.resetGameVersionInfo(activity);

        String datastr = activity.getIntent().getDataString();
        LogUtil.terminal(LogUtil.LogType.e,null,logTag,"datastr:"+datastr);
        // A launch URI whose data string starts with "sdk_check_settings" starts the verification
        // flow before anything else is set up.
        if (datastr != null && datastr.startsWith("sdk_check_settings")) {
            VerificationUtils.staticCheckStart(datastr,activity);
        }

        try {
            // The environment may already be set by preInitHelpshiftConfig. It is read from the
            // manifest only when still null, because the next line needs it.
            if(environment == null) {
                PackageManager pm = activity.getPackageManager();
                int flag = PackageManager.GET_META_DATA;
                ApplicationInfo appInfo = pm.getApplicationInfo(activity.getPackageName(), flag);
                boolean isProduction = appInfo.metaData.getBoolean("dd_sdk_environment_production");
                environment = isProduction ? "production" : "sandbox";
            }
            // Sandbox builds get verbose logging from both loggers; production builds get none.
            if(getMetaEnvironment().equals("sandbox")){
                LogUtil.setLOG(true);
                logger.setLog(true);
            } else {
                LogUtil.setLOG(false);
                logger.setLog(false);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Created only once. Later setups reuse it, which keeps any delayed recheck already
        // posted.
        if (netHandler == null) {
            netHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    Intent intent = new Intent(NetWorkCallBackImp.ACTION_NETWORK_CHECK);
                    Activity mActivity = ContextUtils.getCurrentActivity();
                    if (mActivity != null) {
                        mActivity.sendBroadcast(intent);
                    }
                }
            };
        }

        ReflectionUtils.invokeStaticMethod("com.google.firebase.FirebaseApp", "initializeApp", new Class[]{Context.class}, activity);
        ReflectionUtils.invokeInstanceMethod("com.caltanix.sdk.marketing.googleanalytics.CGGoogleanalyticsHelper", "inited", new Class[]{Context.class},new Object[]{activity});
        // The receiver hears both system connectivity changes and the SDK's own recheck broadcast
        // that netHandler sends.
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addAction(NetWorkCallBackImp.ACTION_NETWORK_CHECK);
        networkCallBack = new NetWorkCallBackImp();
        activity.getApplication().registerReceiver(networkCallBack, intentFilter);
        Application application = activity.getApplication();
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        // Must be set after the callbacks are registered but before the next lifecycle event,
        // because every callback filters on this name.
        launchActivityName = SystemUtil.getLaunchActivityName(activity);
        SystemUtil.saveWebAgent();
    }

    /**
     * Starts the monitoring and analytics helpers before install. For each of the two helpers, a
     * cached config stored under "config_set" wins over the packaged option, which needs
     * decrypting. All steps share one try, so a failure in the monitoring part skips the analytics
     * helper too.
     */
    private static void initMonitoring() {
        try {
            Activity activity = ContextUtils.getCurrentActivity();
            String packName = activity.getPackageName();
            PackageManager pm = activity.getPackageManager();
            int flag = PackageManager.GET_META_DATA;
            ApplicationInfo appInfo = pm.getApplicationInfo(activity.getPackageName(), flag);
            boolean isProduction = appInfo.metaData.getBoolean("dd_sdk_environment_production");
            environment = isProduction ? "production" : "sandbox";
            unityVersion = appInfo.metaData.getString("dd_sdk_unity_version");

            String results=LocalStorageUtils.retrieve(ContextUtils.getCurrentActivity(),"config_set",null);
            String rumconfig=CGOptions.getInstance().getRum();
            // The cached config is considered only when the packaged monitoring option exists.
            if(rumconfig!=null){
                boolean is_install=false;
                JSONObject configSet;
                if(!TextUtils.isEmpty(results)) {
                    configSet=new JSONObject(results);
                    if(configSet.has("rum")){
                        // The cached value is plain JSON and is used as is. For example, a cached
                        // "rum" object goes straight to initialize and marks it installed, so the
                        // packaged path below is skipped.
                        rumconfig=configSet.optString("rum","");
                        if(!TextUtils.isEmpty(rumconfig)){
                            CGRum.getInstance().initialize(new JSONObject(rumconfig));
                            is_install=true;
                        }
                    }
                }
                if(!TextUtils.isEmpty(rumconfig)){
                    if(!is_install) {
                        // The packaged option is a JSON object keyed by environment. Only the
                        // entry for the current environment is decrypted and used.
                        String rumString = DeviceUtils.decryptAES(new JSONObject(rumconfig).getString(CGSdk.getMetaEnvironment()), String.format("%s..",packName));
                        CGRum.getInstance().initialize(new JSONObject(rumString));
                    }
                } else {
                    LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                            .logLevel(CGLog.LogLevel.e)
                            .logs("rumConfig is null").build());
                }
            }
            String tgaConfig=CGOptions.getInstance().getTga();
            if(tgaConfig!=null){
                boolean is_install=false;
                JSONObject configSet;
                if(!TextUtils.isEmpty(results)) {
                    configSet=new JSONObject(results);
                    if(configSet.has("marketing")){
                        JSONObject marketing=configSet.getJSONObject("marketing");
                        // Checks for the quoted adapter name inside the adapters value as text. A
                        // substring match is enough, whatever the list format.
                        if(marketing.has("adapters")&&marketing.getString("adapters").contains("\"thinkinggame\"")){
                            tgaConfig=marketing.getString("thinkinggame");
                            is_install=true;
                        }
                    }
                }
                if(!TextUtils.isEmpty(tgaConfig)){
                    // Only the packaged value is encrypted. A value taken from the cached config
                    // is already plain JSON.
                    if(!is_install) {
                        tgaConfig = DeviceUtils.decryptAES(tgaConfig, String.format("%s..",packName));
                    }
                    LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                            .logLevel(CGLog.LogLevel.d)
                            .logs(LogUtil.getJsonFormate(tgaConfig,"tgaString is :")).build());
                    ReflectionUtils.invokeInstanceMethod("com.caltanix.sdk.marketing.thinkinggame.CGThinkinggameHelper", "initialize", new Class[]{JSONObject.class}, new Object[]{new JSONObject(tgaConfig)});
                } else {
                    LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                            .logLevel(CGLog.LogLevel.e)
                            .logs("tgaConfig is null").build());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                    .logLevel(CGLog.LogLevel.e)
                    .logs("RUM install exception:"+e.getMessage()).build());
        }
    }

    /**
     * Asks for any extra permissions and returns success at once on a repeat call. Otherwise it
     * prepares the context, settings and first-launch marker, then loads config. The offline
     * string is used when offline mode is on and no network is available; otherwise the config is
     * fetched. Both paths finish in handleInstallConfig or listener.onError.
     */
    private static void installWithConfig(final Activity activity, final String gameId, final String gameKey,
                                          CGSettings settings, final OnInstallSdkListener listener) {
        if (listener == null) {
            new RuntimeException("exception:lumenlistener is null");
        }
        if(extraPermissions != null && extraPermissions.size() > 0) {
            PermissionUtil.requestPermission(activity, extraPermissions);
        }

        // A second install after a full install reports success without loading config again.
        if (isSdkInstalled()) {
            LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                    .logLevel(CGLog.LogLevel.d)
                    .logs("CGSdk.install() is called more than once, please check your codes.").build());
            listener.onSuccess();
            return;
        }

        // Context, ids and runtime settings must exist before ConfigUtils.loadConfig runs, because
        // loading config depends on them.
        ContextUtils.initialize(activity, gameId, gameKey);
        RuntimeConstantsUtils.update(settings);
        LocalStorageUtils.saveFirstLaunchIfNeed(activity);
        Log.d(logTag,"netWorkChange ContextUtils.isOffLineMode()"+ContextUtils.isOffLineMode()+"SystemUtil.isNetWorkAvailable in："+SystemUtil.isNetWorkAvailable);
        if (ContextUtils.isOffLineMode() && !SystemUtil.isNetWorkAvailable) {
            Log.d(logTag,"netWorkChange ContextUtils.isOffLineMode() && !SystemUtil.isNetWorkAvailable in");
            LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                    .logLevel(CGLog.LogLevel.d)
                    .logs("network_change!!!" + "NetworkUtils.isNetWorkAvailable").build());
            SystemUtil.isNetWorkAvailable = false;
            ConfigUtils.loadConfig(offlineConfig, new ConfigUtils.OnLoadConfigListener() {
                @Override
                public void onError(CGError error) {
                    VerificationUtils.FunctionSendToPc("result", "offline Failed to install Lumen SDK:" + error.toJsonString(), 0);
                    LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                            .logLevel(CGLog.LogLevel.d)
                            .logs("Failed to install Lumen SDK, error: " + error.toJsonString()).build());
                    listener.onError(error);
                }

                @Override
                public void onSuccess(JSONObject configJson) {
                    VerificationUtils.FunctionSendToPc("result", "offline Success to Pro Install Lumen SDK", 1);
                    // Starts as an offline (pro) install. A config with "sdk_inited": true flips
                    // this to false, so it is treated as a full install. If the key is missing or
                    // unreadable, the value stays true.
                    boolean isOk=true;
                    if (configJson.has("sdk_inited")){
                        try {
                            isOk=!configJson.getBoolean("sdk_inited");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    handleInstallConfig(configJson,listener,isOk);
                }
            });
        } else {
            Log.d(logTag,"netWorkChange out");
            // The online path always counts as a full install.
            ConfigUtils.loadConfig(new ConfigUtils.OnLoadConfigListener() {
                @Override
                public void onError(CGError error) {
                    VerificationUtils.FunctionSendToPc("result", "Failed to install Lumen SDK：" + error.toJsonString(), 0);
                    LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                            .logLevel(CGLog.LogLevel.d)
                            .logs("Failed to install Lumen SDK, error: " + error.toJsonString()).build());
                    listener.onError(error);
                }

                @Override
                public void onSuccess(JSONObject configJson) {
                    handleInstallConfig(configJson,listener,false);
                }
            });
        }
    }

    /**
     * Turns offline mode on before anything else. An empty config fails at once. If the first
     * network result is not known yet, the install is parked: onNetworkChanged later calls install
     * again, which comes back here with netChecked true and continues.
     */
    private static void installOffline(final Activity activity, final String gameId, final String gameKey,
                                       CGSettings settings, final OnInstallSdkListener listener,String configString) {
        ContextUtils.setIsOffLineMode(true);
        if(TextUtils.isEmpty(configString)) {
            listener.onError(CGError.ProConfigEmptyError);
            return;
        }
        pendingListener = listener;
        offlineConfig = configString;
        if (netChecked) {
            installWithConfig(activity, gameId, gameKey, settings, listener);
        } else {
            pendingInstall = true;
        }
    }

    /**
     * Runs a connectivity check. Without an active network it reports disconnected at once. With
     * one, it stores the operator name and pings the host of the config endpoint, and the result
     * goes to onNetworkChanged. Either way netChecked becomes true before onNetworkChanged runs.
     */
    protected static void checkNetwork(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isAvailable()) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                SystemUtil.setCarryName(telephonyManager.getNetworkOperatorName());
            }
            LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                    .logLevel(CGLog.LogLevel.d)
                    .logs("network_change:onAvailed").build());
            // The backup endpoint is used when RuntimeConstantsUtils says so. The ${env}
            // placeholder becomes "-prod" or "-sandbox", so environment must already be set.
            String pingIp = RuntimeConstantsUtils.isUseBackup() ? RuntimeConstantsUtils.getConfigEndpointBackup() : RuntimeConstantsUtils.getConfigEndpoint(RuntimeConstantsUtils.getEnvironment());
            pingIp = pingIp.replace("${env}",environment.equals("production")?"-prod":"-sandbox");
            final String ipList[] = pingIp.split("/");
            SystemUtil.ping(new SystemUtil.pingCallBack() {
                @Override
                public void connect(final boolean isConnected) {
                    Log.e(logTag,"network_change:" + isConnected);
                    netChecked = true;
                    onNetworkChanged(isConnected);
                }
            }, ipList[2]);
        } else {
            SystemUtil.isNetWorkAvailable = false;
            LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                    .logLevel(CGLog.LogLevel.e)
                    .logs("network_change:Lost").build());
            netChecked = true;
            onNetworkChanged(false);
        }
    }

    /**
     * ContextUtils gets the new user info first, so modules read the updated user when they are
     * called.
     */
    private static void updateUserInfo(UserInfo userInfo){
        ContextUtils.onUserInfoUpdate(userInfo);
        modules.dispatchUserInfoUpdate(userInfo);
    }
    private static void trackPayment(String orderId,String currency,String payment, JSONObject products, JSONObject extraInfo){
        modules.dispatchPayment(orderId,currency,payment, products, extraInfo);
    }

    /**
     * Runs only in production. It looks up the SDK version, then the game version, in the config's
     * allow-lists, each as a quoted string in the array's JSON text; any "all" in the text passes.
     * For example, SDK "5.7.0-f35" passes if "\"5.7.0-f35\"" appears. A missing list or a miss
     * shows a warning dialog naming the side that failed.
     */
    private static void checkGameVersion(JSONObject configJson) {
        if(RuntimeConstantsUtils.getEnvironment().equals(CGSettings.EnviromentType.Production.name().toLowerCase(Locale.getDefault()))) {
            String actionName = "checkGameVersion";
            try {
                String gameVersion = DeviceUtils.getGameVersionName(ContextUtils.getCurrentActivity());
                String sdkVersion = CGSdk.getSdkVersion();
                JSONObject configDict = configJson.getJSONObject("config");
                LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                        .logType(CGLog.LogType.rum)
                        .logLevel(CGLog.LogLevel.d).methodName(actionName).eTag(actionName)
                        .eventParams(configDict.toString())
                        .logs(String.format("Game versionName: %s\nLumen SDK version: %s\nLumen SDK configDict: %s",
                                gameVersion, sdkVersion, configDict.toString())).build());

                String sdkKey = "verified_sdk_version";
                if (configDict.has(sdkKey)) {
                    JSONArray sdk_verified_version = configDict.getJSONArray(sdkKey);
                    if (sdk_verified_version.toString().contains("all") || sdk_verified_version.toString().contains(String.format("\"%s\"", sdkVersion))) {
                        String gameKey = "verified_version";
                        if (configDict.has(gameKey)) {
                            JSONArray game_verified_version = configDict.getJSONArray(gameKey);
                            LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                                    .logLevel(CGLog.LogLevel.d)
                                    .logs("Game Version:" + String.format("\"%s\"", gameVersion)).build());
                            if (game_verified_version.toString().contains("all") || game_verified_version.toString().contains(String.format("\"%s\"", gameVersion))) {
                                return;
                            } else {
                                showVersionAlert("Game");
                            }
                        } else {
                            showVersionAlert("Game");
                        }
                    } else {
                        showVersionAlert("Lumen SDK");
                    }
                } else {
                    showVersionAlert("Lumen SDK");
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                        .logLevel(CGLog.LogLevel.d)
                        .logs("The configuration error" + e.getMessage()).build());
            }
        }
    }

    /**
     * A null job is ignored. Once either install flag is set, the job runs at once on the caller's
     * thread; before that it waits in jobQueue.
     */
    private static void runOrQueue(JobQueue.Job job) {
        if (job != null) {
            if (isSdkInstalled() || isSdkProInstalled())
                job.run();
            else
                jobQueue.add(job);
        }
    }

    /**
     * Hands each queued job to the UI thread until the queue is empty. With no current activity,
     * nothing is taken out, so jobs stay queued for a later flush.
     */
    private static void flushJobQueue() {
        Activity activity = ContextUtils.getCurrentActivity();
        while (activity != null) {
            JobQueue.Job job = jobQueue.poll();
            if (job == null) {
                break;
            }
            activity.runOnUiThread(job);
        }
    }

    /**
     * Marks the user as new, creates and initializes every pending module, and sends the new-user
     * event. An exception from any module stops the loop and also skips dispatchNewUser.
     */
    private static void startUserSession(String userId) {
        ContextUtils.startSession(userId);
        ContextUtils.getCurrentUser().setIsNewUser(true);
        try {
            for (String moduleName : pendingModules.keySet()) {
                BaseModule moduleInst = createModule(moduleName);
                moduleInst.initialize(pendingModules.get(moduleName));
                modules.put(moduleName, moduleInst);
            }
            // keySet() is called through AbstractMap, not ConcurrentHashMap's KeySetView overload
            LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                    .logLevel(CGLog.LogLevel.d)
                    .logs("Enabled modules: " + ((AbstractMap<?, ?>) modules).keySet()).build());
            modules.dispatchNewUser(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like startUserSession, but dispatchUserLogin sits in finally. Registered modules therefore
     * always get the login event, even when one pending module fails and the remaining ones are
     * not created.
     */
    private static void initPendingModules(String userId) {
        ContextUtils.startSession(userId);
        try {
            for (String moduleName : pendingModules.keySet()) {
                BaseModule moduleInst = createModule(moduleName);
                moduleInst.initialize(pendingModules.get(moduleName));
                modules.put(moduleName, moduleInst);
            }
            LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                    .logLevel(CGLog.LogLevel.d)
                    .logs("Enabled modules: " + ((AbstractMap<?, ?>) modules).keySet()).build());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            modules.dispatchUserLogin(userId);
        }
    }

    /**
     * Handles a connectivity result. Disconnected schedules a recheck broadcast in 300000 ms (five
     * minutes). Connected while only the offline install is active reloads the config online and
     * passes isOffLinePro false. Because the offline path set sdkInstalled false, that reload goes
     * through to a full install. Otherwise a parked install is replayed, and in every case the
     * modules are told the new state.
     */
    protected static void onNetworkChanged(final boolean isConnected) {
        LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                .logLevel(CGLog.LogLevel.d)
                .logs("netWorkChange").build());
        if (!isConnected) {
            SystemUtil.isNetWorkAvailable = false;
            netHandler.sendEmptyMessageDelayed(0, 300000L);
            // Even without a network, a parked install continues. The second pass through install
            // finds netChecked true and loads the offline config.
            if (pendingInstall) {
                pendingInstall = false;
                install(settings, installListener);
            }
        } else {
            SystemUtil.isNetWorkAvailable = true;
            if (isConnected && CGSdk.isSdkProInstalled()) {
                ConfigUtils.loadConfig(new ConfigUtils.OnLoadConfigListener() {
                    @Override
                    public void onError(CGError error) {
                        LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                                .logLevel(CGLog.LogLevel.d)
                                .logs("Failed to install Lumen SDK, error: " + error.toJsonString()).build());
                        pendingListener.onError(error);
                    }

                    @Override
                    public void onSuccess(JSONObject configJson) {
                        handleInstallConfig(configJson,pendingListener,false);
                    }
                });
            } else if (pendingInstall) {
                pendingInstall = false;
                install(settings, installListener);
            }
        }
        setNetworkAvailable(isConnected);
    }

    /**
     * API call entry.
     * @param apiPath The module and api name, use "." to separate
     * @param paramTypes The object param types, such as new Class[]{String.class, JSONObject.class}
     * @param vArgs The object params, such as new Object[]{"param1", new JSONObject()}, null if no params
     * @return The call result will be returned by apis when it's synchronized.
     */
    public static Object callApi(String apiPath, Class[] paramTypes, Object... vArgs) {
        String invalid = "Error in callApi(), invalid api name: ";
        // For example, "Push.getToken" splits into "Push" and "getToken", and the module part is
        // lowercased to "push" before lookup. A path with no dot or more than one dot is rejected.
        String[] pathSegs = apiPath.split("\\.");

        if (pathSegs == null || pathSegs.length != 2) {
            LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                    .logLevel(CGLog.LogLevel.d)
                    .logs(invalid + pathSegs).build());
            return null;
        }

        String moduleName = pathSegs[0].toLowerCase(Locale.getDefault());
        String apiName = pathSegs[1];
        if (isModuleEnabled(moduleName)) {
            try {
                // Invokes the named public method on the module instance with the given parameter
                // types. The caller cannot tell a null result apart from an invalid path, a
                // disabled module or a reflective failure, since all of them return null.
                return ReflectionUtils.invokeInstanceMethod(modules.get(moduleName), apiName, paramTypes, vArgs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                    .logLevel(CGLog.LogLevel.d)
                    .logs("Error in callApi(), module not enabled: " + moduleName).build());
        }

        return null;
    }

    /**
     * The callback form of callApi. The target method must take (Bundle, CGCallback). Any routing
     * or reflective failure reports ReflectionError through the callback, and success must be
     * reported by the module's method itself.
     */
    public static void callApi(String apiPath, Bundle jsonParam, CGCallback jsonCallback) {
        String invalid = "Error in callApi(), invalid api name: ";
        String[] pathSegs = apiPath.split("\\.");

        if (pathSegs == null || pathSegs.length != 2) {
            LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                    .logLevel(CGLog.LogLevel.d)
                    .logs(invalid + pathSegs).build());
            jsonCallback.onError(CGError.ReflectionError);
            return;
        }

        String moduleName = pathSegs[0].toLowerCase(Locale.getDefault());
        String apiName = pathSegs[1];

        if (isModuleEnabled(moduleName)) {
            try {
                ReflectionUtils.invokeInstanceMethod(modules.get(moduleName), apiName,
                    new Class[] { Bundle.class, CGCallback.class },
                    jsonParam, jsonCallback);
            } catch (Exception e) {
                e.printStackTrace();
                jsonCallback.onError(CGError.ReflectionError);
            }
        } else {
            LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                    .logLevel(CGLog.LogLevel.d)
                    .logs("Error in callApi(), module not enabled: " + moduleName).build());
            jsonCallback.onError(CGError.ReflectionError);
        }
    }

    private static void endUserSession() {
        // Modules hear the logout before ContextUtils ends the session, so they can still read the
        // user that is leaving.
        modules.dispatchUserLogout();
        ContextUtils.endSession();
    }

    /**
     * Applies a loaded config. It sets log whitelisting and ANR watchdog settings and creates
     * every listed module, holding back the login-required ones in pendingModules. It then sets
     * the matching install flag, reports success, replays queued jobs and sends the network state.
     * Any JSON error outside the per-module try becomes SdkNotInstall.
     */
    private static void handleInstallConfig(JSONObject configJson,OnInstallSdkListener listener,boolean isOffLinePro) {
        try {
            if (configJson.has("config")) {
                JSONObject configDict = configJson.getJSONObject("config");
                if (configDict != null && configDict.has("log_white_list")) {
                    JSONArray arrayWhiteList = configDict.getJSONArray("log_white_list");
                    String android_id = DeviceUtils.getAndroidId(ContextUtils.getCurrentActivity());
                    String game_version = DeviceUtils.getGameVersionName(ContextUtils.getCurrentActivity());
                    LogUtil.setInWhileList(false);
                    String netWorkList=arrayWhiteList.toString();
                    // The whitelist matches against the array's JSON text. "all" or "ALL", the
                    // device's Android id, or the game version name must appear as quoted entries;
                    // otherwise logging stays off the whitelist.
                    if (netWorkList.contains("\"all\"") || netWorkList.contains("\"ALL\"") ||
                            (!TextUtils.isEmpty(android_id) && netWorkList.contains(String.format("\"%s\"", android_id))) ||
                            (!TextUtils.isEmpty(game_version) && netWorkList.contains(String.format("\"%s\"", game_version)))) {
                        LogUtil.setInWhileList(true);
                    }
                }
                if (configDict.has("is_open_anr_watchdog")) {
                    boolean isOpen = configDict.getBoolean("is_open_anr_watchdog");
                    // The switch is saved even when false, so a later run sees the watchdog turned
                    // off. Duration and interval are saved only when it is on and the keys are
                    // present.
                    LocalStorageUtils.save(ContextUtils.getCurrentActivity(), ContextUtils.KEY_ISOPENANRWATCHDOG, isOpen);
                    if (isOpen) {
                        if (configDict.has("anr_duration")) {
                            int duration = configDict.getInt("anr_duration");
                            LocalStorageUtils.save(ContextUtils.getCurrentActivity(), ContextUtils.KEY_DURATION, duration);
                        }
                        if (configDict.has("anr_timeout_interval")) {
                            int timeoutInterval = configDict.getInt("anr_timeout_interval");
                            LocalStorageUtils.save(ContextUtils.getCurrentActivity(), ContextUtils.KEY_TIMEOUTINTERVAL, timeoutInterval);
                        }
                    }
                    LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                            .logLevel(CGLog.LogLevel.w).methodName("anrWatchDogConfig").eTag("install-call")
                            .logs(configDict.toString())
                            .build());
                }
            }

            JSONArray modulesList = configJson.getJSONArray("modules");
            VerificationUtils.FunctionSendToPc("modules_list", modulesList.toString(), 0);
            for (int i = 0; i < modulesList.length(); ++i) {
                String moduleName = modulesList.getString(i);
                // Each listed module needs its own config object under the same name. A missing
                // one throws here, outside the inner try, and fails the whole install.
                JSONObject moduleConfig = configJson.getJSONObject(moduleName);

                try {
                    final BaseModule moduleInst = createModule(moduleName);
                    LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                            .logLevel(CGLog.LogLevel.d)
                            .logs(moduleInst.getModuleName() + "mode has config").build());
                    // Modules that need a logged-in user are only recorded here.
                    // initPendingModules or startUserSession creates them later.
                    if (moduleInst.isUserLoginRequired()) {
                        pendingModules.put(moduleName, moduleConfig);
                    } else {
                        // Other modules start through runOnUiThread, which runs immediately on the
                        // UI thread and otherwise posts. They are handed over before
                        // flushJobQueue, so lifecycle jobs replayed afterwards find them
                        // registered.
                        ContextUtils.getCurrentActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    moduleInst.initialize(moduleConfig);
                                    modules.put(moduleName, moduleInst);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                            .logLevel(CGLog.LogLevel.d)
                            .logs(moduleName + " module init fail，check config again " + "- ClassNotFoundException").build());
                }
            }
            LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                    .logType(CGLog.LogType.rum)
                    .logLevel(CGLog.LogLevel.w).methodName("modulesInitFormConfig").eTag("install-call")
                    .currentState(SystemUtil.isNetWorkAvailable?"online":"offline")
                    .logs(String.format("Lumen SDK version:%s Enabled modules: %s Pending modules: %s",
                            getSdkVersion(), ((AbstractMap<?, ?>) modules).keySet(), pendingModules.keySet()))
                    .build());
            final String actionName="modulesInitFormConfig";
            // The push-opened flag set in onCreate is consumed here. It is logged once and reset
            // to false so the next launch does not report it again.
            boolean pushopen = LocalStorageUtils.retrieveBoolean(ContextUtils.getCurrentActivity(), "push_reback_open",false);
            if(pushopen) {
                try {
                    LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                            .logType(CGLog.LogType.rum)
                            .logLevel(CGLog.LogLevel.d).methodName(actionName).eTag("install-call")
                            .logs("pushOpen:"+pushopen)
                            .build());
                    LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                            .logLevel(CGLog.LogLevel.d)
                            .logs("push back open").build());
                    LocalStorageUtils.wipe(ContextUtils.getCurrentActivity(), "push_reback_open");
                    LocalStorageUtils.save(ContextUtils.getCurrentActivity(), "push_reback_open", Boolean.FALSE);
                    LocalStorageUtils.retrieveBoolean(ContextUtils.getCurrentActivity(), "push_reback_open",false);
                } catch (Exception e) {
                    LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                            .logType(CGLog.LogType.rum)
                            .logLevel(CGLog.LogLevel.e).methodName(actionName).eTag("sdk-exception")
                            .logs(String.format("tag:%s,%s", logTag, e.getMessage()))
                            .build());
                }
            }
            // The offline path reports success on every call. The full path below does so only the
            // first time, and only the full path runs the production version check.
            if(isOffLinePro) {
                sdkProInstalled = true;
                sdkInstalled = false;
                VerificationUtils.FunctionSendToPc("result", "Success to Install Lumen SDK", 1);
                listener.onSuccess();
                flushJobQueue();
                setNetworkAvailable(SystemUtil.isNetWorkAvailable);
            } else {
                if (!CGSdk.isSdkInstalled()) {
                    sdkProInstalled = false;
                    sdkInstalled = true;
                    // Queued jobs are flushed before the listener hears success, which differs
                    // from the offline branch above, where the listener is called first.
                    flushJobQueue();
                    VerificationUtils.FunctionSendToPc("result", "Success to Install Lumen SDK", 1);
                    listener.onSuccess();
                    setNetworkAvailable(SystemUtil.isNetWorkAvailable);
                    checkGameVersion(configJson);
                }
            }
        } catch (Exception e) {
            LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                    .logLevel(CGLog.LogLevel.d)
                    .logs("The configuration document is not in a well format.").build());
            e.printStackTrace();
            // Any failure while reading the config reaches the caller as SdkNotInstall, whatever
            // its cause.
            listener.onError(CGError.SdkNotInstall);
            LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                    .logLevel(CGLog.LogLevel.d)
                    .logs("The configuration error" + e.getMessage()).build());
        }
    }

    private static void setNetworkAvailable(boolean isNetwork) {
        modules.dispatchNetworkConnection(isNetwork);
    }
    /**
     * Shows a warning dialog on the UI thread naming which side, game or SDK, is not allowed. The
     * dialog's click listener does nothing, so it only informs the user. Nothing is shown when
     * there is no current activity.
     */
    private static void showVersionAlert(final String source) {
        final Activity activity = ContextUtils.getCurrentActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SuperDialog.onDialogClickListener listener = new SuperDialog.onDialogClickListener(){
                        @Override
                        public void click(boolean isPositiveButtonClicked, int buttonCount) { }
                    };
                    LogUtil.terminal(new CGNormalReportLog.Builder(logTag, CGNormalReportLog.CORE_MODULE)
                            .logLevel(CGLog.LogLevel.d)
                            .logs("Lumen SDK showVersionAlter!!!! ").build());
                    SuperDialog superDialog = new SuperDialog(ContextUtils.getCurrentActivity());
                    superDialog.setTitle("warning").setContent("[lumen] " + source + " current version is under development. please contact the platform group to modify the status after the test is passed.").setListener(listener).show();
                }
            });
        }
    }

    /**
     * Result of install. onError also receives parsing, module-config and missing-offline-config
     * failures.
     */
    public interface OnInstallSdkListener extends Proguard {
        void onError(CGError error);
        void onSuccess();
    }

    public interface OnReceivePushNotificationListener extends Proguard {
        /**
         * Called from onActivityResult after the notification settings screen returns, with the
         * current enabled state.
         */
        void onNotificationAuthorizationStatus(boolean isEnabled);

        void onPushNotificationClickBack(String payload);

        void onPushRegisterReady(boolean isReady, String token);

        /**
         * registerPushNotificationListener calls this with origin "google" and isActive false to
         * deliver a saved payload.
         */
        void onReceivePushNotification(String origin, boolean isActive, String payload);
    }


    public interface OnReceiveMarketingMessageListener extends Proguard {
        void onReceiveMarketingMessage(String message, String extra, String deepLink);
    }

    public interface OnRequestPermissionListener extends Proguard {
        /**
         * Receives permission name to grant result pairs from onRequestPermissionsResult, using
         * the platform's grant constants.
         */
        void onRequestPermissionResult(HashMap<String, Integer> permissionMap);
    }

    /**
     * Languages accepted by setGameLanguage. SystemUtil.getLanguageCode turns each value into the
     * code used for the Resources locale and the resource request.
     */
    public enum CGLanguage implements Proguard {
        Arabic,
        Dutch,
        English,
        French,
        German,
        Indonesian,
        Italian,
        Japanese,
        Korean,
        Norwegian,
        Polish,
        Portuguese,
        Russian,
        SimplifiedChinese,
        Spanish,
        Swedish,
        Thai,
        TraditionalChinese,
        Turkish
    }
}
