/*
 * Routes advertising requests from the app to per-network helper objects that are located by
 * reflection from configuration. initialize reads a JSON config, builds one helper for each listed
 * adapter name and stores it in adHelpers. The public load, show, check and consent calls then map
 * a CGAdvertisingType to that same key and a CGAdvertisingDuty to a function object, and forward
 * the call to the helper, posting most calls to the main thread. Failures go back through a single
 * CGAdDelegate, which setDelegate also pushes into every helper. Lifecycle logs carry a
 * process-wide id plus a per-ad-unit id created on each loadAd.
 */
package com.caltanix.sdk.advertising;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.caltanix.sdk.BaseModule;
import com.caltanix.sdk.CGError;
import com.caltanix.sdk.CGSdk;
import com.caltanix.sdk.dynamicproxy.ApiAnnotation;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.DeviceUtils;
import com.caltanix.sdk.utils.LogUtil;
import com.caltanix.sdk.utils.LogUtils.CGLog;
import com.caltanix.sdk.utils.LogUtils.bean.CGNormalReportLog;
import com.caltanix.sdk.utils.ReflectionUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CGAdvertising extends BaseModule {

    /**
     * Ad networks a caller can target; getHelperName maps each one to the lowercase key under
     * which initialize stored its helper.
     */
    public enum CGAdvertisingType {
        HuaweiAd,
        MopubAd,
        AdmobAd,
        MaxAd
    }

    /**
     * Ad formats; each constant name minus its "Ad" suffix becomes the middle part of the function
     * class name built in getFunction.
     */
    public enum CGAdvertisingDuty {
        OpenAd,
        InterstitialAd,
        RewardAd
    }

    public static final String AD_TAG_EVENT_NAME = "cg__ad_revdata";
    public static final String SUB_MODULE_VERSION = String.format(Locale.getDefault(), "%s.%s", "5.6.0", 0);

    public final static String AD_MAX = "max";
    public final static String AD_MOPUB = "mopub";
    public final static String AD_ADMOB = "admob";
    private final static String LOG_TAG = CGAdvertising.class.getSimpleName();
    public static boolean IS_AD_INCOME = false;
    /**
     * Milliseconds in one minute (60,000), used to convert the configured expiration interval.
     */
    public static long MINUTE = 1000 * 60;
    /**
     * Defaults to 60 minutes, or 3,600,000 ms; initialize overrides it with ad_expiration_interval
     * minutes, so a value of 30 gives 1,800,000 ms. It is a public static, so it is shared across
     * the process.
     */
    public static long EXPIRATION_INTERVAL = MINUTE * 60;
    /**
     * Filled once with a random uuid by initialize when empty, and sent as primaryId in every
     * report id, so all reports from one process share it.
     */
    public static String InstallId = "";
    /**
     * Gates reportLifeCycleLog; initialize can turn it off through is_send_life_cycle.
     */
    public static boolean IS_SEND_LIFE_CYCLE = true;

    private final static CGAdvertising instance = new CGAdvertising();
    private CGAdDelegate delegate = null;
    /**
     * Maps an ad unit id to the uuid created by its latest loadAd, sent as secondaryId so a unit's
     * load and show logs can be matched.
     */
    private HashMap<String, String> loadUuid = new HashMap<>();

    /**
     * Replaces any previous uuid for this unit on each call, so every load starts a new
     * secondaryId; an empty unit id stores nothing.
     */
    private void putReportUuid(String adUnitId) {
        try {
            String uuid = DeviceUtils.createUuid();
            if (loadUuid != null && !TextUtils.isEmpty(adUnitId)) {
                loadUuid.put(adUnitId, uuid);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ADVERTISING_MODULE)
                    .logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.m).logs("putReportUuid Error:" + e.getMessage()).build());
        }
    }

    /**
     * After removal, reports for this unit carry an empty secondaryId until the next loadAd
     * creates a new one.
     */
    public void removeReportId(String adUnitId) {
        if (loadUuid != null) {
            loadUuid.remove(adUnitId);
        }
    }

    /**
     * Helpers keyed by the lowercased adapter name from config; only adapters that initialize
     * processed without an exception are present, and the forwarding methods iterate it.
     */
    private Map<String, BaseAdvertisingHelper> adHelpers = new HashMap<String, BaseAdvertisingHelper>();

    /**
     * Stores the delegate and pushes it into every helper already registered; helpers registered
     * later get it inside initialize, so calling this before or after initialize both reach all
     * helpers.
     */
    public void setDelegate(CGAdDelegate delegate) {
        if (this.delegate != null) {
            this.delegate = null;
        }
        this.delegate = delegate;
        Iterator<String> i = adHelpers.keySet().iterator();
        while (i.hasNext()) {
            String helperName = i.next();
            BaseAdvertisingHelper helperInstance = adHelpers.get(helperName);
            helperInstance.setDelegate(delegate);
        }
    }

    private CGAdvertising() {
    }

    public static CGAdvertising getInstance() {
        return instance;
    }

    public CGAdDelegate getDelegate() {
        return delegate;
    }

    /**
     * Builds a function class name from the helper key and the duty and fetches its singleton by
     * reflection. For RewardAd with "admob", split gives "Reward", so the class is
     * com.caltanix.sdk.advertising.admob.AdmobRewardFunction. The empty check returns null only
     * for a constant name that starts with "Ad", which none of the three does.
     */
    private AdFunction getFunction(CGAdvertisingDuty currentFunction, String helperName) {
        String functionStr = currentFunction.name().split("Ad")[0];
        if (TextUtils.isEmpty(functionStr)) return null;

        String functionName = String.format(Locale.getDefault(),
                "com.caltanix.sdk.advertising.%s.%c%s%sFunction",
                helperName,
                Character.toUpperCase(helperName.charAt(0)),
                helperName.substring(1),
                functionStr
        );


        return (AdFunction) ReflectionUtils.invokeStaticMethod(functionName, "getInstance", null);
    }

    /**
     * Returns a JSON text holding InstallId and this unit's uuid from loadUuid, with secondaryId
     * left empty when the unit has no entry.
     */
    private String getReportId(String adUnitId) {
        String secSendIden = "";
        if (loadUuid != null && loadUuid.get(adUnitId) != null) {
            secSendIden = loadUuid.get(adUnitId);
        }
        return String.format("{ \"primaryId\": \"%s\",\"secondaryId\": \"%s\" }", InstallId, secSendIden);
    }

    /**
     * Every report builder gets the rum type and m level; only when type is exactly "MopubAd" are
     * the report id and the advertising-for-server state omitted. The five-argument overload
     * passes "", so its logs always include them.
     */
    public CGNormalReportLog.Builder createReportlog(String tag, String adUnitId, String type) {
        if (type.equals("MopubAd")) {
            return new CGNormalReportLog.Builder(tag, CGNormalReportLog.ADVERTISING_MODULE).logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.m);
        }
        return new CGNormalReportLog.Builder(tag, CGNormalReportLog.ADVERTISING_MODULE).logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.m).
                eventParams(getReportId(adUnitId)).currentState("advertising-for-server");
    }

    /**
     * Logs nothing when IS_SEND_LIFE_CYCLE is false; otherwise it adds method, eTag and text to
     * the builder from createReportlog.
     */
    public void reportLifeCycleLog(String tag, String adUnitId, String type, String method, String eTag, String log) {
        if (IS_SEND_LIFE_CYCLE)
            LogUtil.terminal(createReportlog(tag, adUnitId, type).methodName(method).eTag(eTag).logs(log).build());

    }

    public void reportLifeCycleLog(String tag, String adUnitId, String method, String eTag, String log) {
        reportLifeCycleLog(tag, adUnitId, "", method, eTag, log);

    }

    @Override
    public boolean isUserLoginRequired() {
        return false;
    }

    @Override
    public void initialize(JSONObject config) throws Exception {
        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ADVERTISING_MODULE)
                .logLevel(CGLog.LogLevel.m)
                .methodName("initialize")
                .logs("CGAdvertising start initialize:" + "Version" + SUB_MODULE_VERSION).build());
        // Keeps an existing InstallId, so calling initialize again does not change the primaryId.
        if (TextUtils.isEmpty(InstallId)) InstallId = DeviceUtils.createUuid();

        JSONArray adapters = config.getJSONArray("adapters");
        if (config.has("ad_expiration_interval")) {
            EXPIRATION_INTERVAL = MINUTE * config.getInt("ad_expiration_interval");
        }
        if (config.has("is_send_life_cycle")) {
            IS_SEND_LIFE_CYCLE = config.getBoolean("is_send_life_cycle");
        }
        if (config.has("is_ad_income")) {
            IS_AD_INCOME = config.getBoolean("is_ad_income");
        }
        // Each adapter is handled in its own try block, so one adapter whose class cannot be found
        // or whose setup throws is only skipped and the rest still register. An adapter listed
        // without a matching config object is logged and skipped.
        for (int i = 0; i < adapters.length(); i++) {
            try {
                // The lowercased name is used both to look up the adapter's config object and as
                // the adHelpers key, so it must equal a value from getHelperName, such as "max",
                // for later calls to find it.
                String adapterName = adapters.getString(i).toLowerCase();
                if (config.has(adapterName)) {
                    JSONObject helperConfig = config.getJSONObject(adapterName);
                    BaseAdvertisingHelper helper = getHelper(adapterName);
                    helper.initialize(helperConfig);
                    if (helper != null && delegate != null) helper.setDelegate(delegate);
                    // Registration happens only after helper.initialize returns normally; an
                    // exception skips the put.
                    adHelpers.put(adapterName, helper);
                } else {
                    LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ADVERTISING_MODULE)
                            .logLevel(CGLog.LogLevel.d).logs("Payment adapter config error, please check !!!").build());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ADVERTISING_MODULE)
                .logLevel(CGLog.LogLevel.d).logs("Enabled helpers: " + adHelpers.keySet()).build());
        moduleInitialized = true;
    }

    /**
     * Builds a helper class name from the lowercased adapter name and calls its static getInstance
     * by reflection. For "max" this is com.caltanix.sdk.advertising.max.CGMaxHelper, and for
     * "huaweiad" it is com.caltanix.sdk.advertising.huaweiad.CGHuaweiadHelper.
     */
    private BaseAdvertisingHelper getHelper(String name)
            throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        name = name.toLowerCase(Locale.getDefault());
        String helperName = String.format(Locale.getDefault(),
                "com.caltanix.sdk.advertising.%s.CG%c%sHelper",
                name,
                Character.toUpperCase(name.charAt(0)),
                name.substring(1)
        );

        return (BaseAdvertisingHelper) ReflectionUtils.invokeStaticMethod(helperName, "getInstance", null);
    }

    /**
     * Returns the adHelpers key for an ad type; the strings must match the adapter names that
     * initialize lowercased from config.
     */
    private String getHelperName(CGAdvertisingType currentAd) {
        String helperName = "";
        switch (currentAd) {
            case AdmobAd:
                helperName = AD_ADMOB;
                break;
            case MopubAd:
                helperName = AD_MOPUB;
                break;
            case HuaweiAd:
                helperName = "huaweiad";
                break;
            case MaxAd:
                helperName = AD_MAX;
                break;
            default:
                break;
        }
        return helperName;
    }

    @Override
    public void onDestroy() {
        // Forwards the host lifecycle event to every registered helper; the same loop shape
        // repeats for activity results, login, logout, pause and resume.
        Iterator<String> i = adHelpers.keySet().iterator();
        while (i.hasNext()) {
            String adType = i.next();
            adHelpers.get(adType).onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Iterator<String> i = adHelpers.keySet().iterator();
        while (i.hasNext()) {
            String adType = i.next();
            adHelpers.get(adType).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onUserLogin(String userId) {
        Iterator<String> i = adHelpers.keySet().iterator();
        while (i.hasNext()) {
            String adType = i.next();
            adHelpers.get(adType).onUserLogin(userId);
        }
    }

    @Override
    public void onUserLogout() {
        Iterator<String> i = adHelpers.keySet().iterator();
        while (i.hasNext()) {
            String adType = i.next();
            adHelpers.get(adType).onUserLogout();
        }
    }

    @Override
    public void onPause() {
        Iterator<String> i = adHelpers.keySet().iterator();
        while (i.hasNext()) {
            String adType = i.next();
            adHelpers.get(adType).onPause();
        }
    }

    @Override
    public void onResume() {
        Iterator<String> i = adHelpers.keySet().iterator();
        while (i.hasNext()) {
            String adType = i.next();
            adHelpers.get(adType).onResume();
        }
    }

    @Override
    public void netWorkConnection(boolean isConnect) {
        super.netWorkConnection(isConnect);
        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ADVERTISING_MODULE)
                .logLevel(CGLog.LogLevel.d)
                .logs("onNetWorkConnect-payment:" + isConnect)
                .build());
    }

    /**
     * Fixed to the RewardAd duty; unlike isAdLoaded it writes no log before delegating.
     */
    @Deprecated
    @ApiAnnotation(clazz = "CGAdvertising")
    public boolean isRewardAdLoaded(CGAdvertisingType currentAd, String unitId) {
        return invokeReturnMethodWrapper("isAdLoaded", CGAdvertisingDuty.RewardAd, currentAd, unitId);
    }

    /**
     * Unlike loadAd, this neither creates a new report uuid nor writes a lifecycle log before
     * loading.
     */
    @Deprecated
    @ApiAnnotation(clazz = "CGAdvertising")
    public void loadRewardAd(CGAdvertisingType currentAd, String unitId) {
        invokeMethodWrapper("load", CGAdvertisingDuty.RewardAd, currentAd, unitId);
    }

    @Deprecated
    @ApiAnnotation(clazz = "CGAdvertising")
    public void showRewardAd(CGAdvertisingType currentAd, String unitId) {
        invokeMethodWrapper("show", CGAdvertisingDuty.RewardAd, currentAd, unitId);
    }

    /**
     * Runs synchronously on the caller's thread and returns false when the helper or function
     * class is absent.
     */
    @ApiAnnotation(clazz = "CGAdvertising")
    public boolean isAdLoaded(CGAdvertisingDuty currentDuty, CGAdvertisingType currentAd, String unitId) {
        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ADVERTISING_MODULE)
                .logLevel(CGLog.LogLevel.d)
                .logs(String.format(Locale.getDefault(), "invoke method: isAdLoaded, invoke function: %s, type: %s, id: %s", currentDuty.name(), currentAd.name(), unitId))
                .build());
        return invokeReturnMethodWrapper("isAdLoaded", currentDuty, currentAd, unitId);
    }

    /**
     * Passes a null duty, which is safe because the isModuleInitialized branch never resolves a
     * function; an ad type with no registered helper yields false.
     */
    @ApiAnnotation(clazz = "CGAdvertising")
    public boolean isModuleInstalled(CGAdvertisingType currentAd) {
        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ADVERTISING_MODULE)
                .logLevel(CGLog.LogLevel.d)
                .logs(String.format(Locale.getDefault(), "invoke method: isModuleInstalled, invoke type: %s", currentAd.name()))
                .build());
        return invokeReturnMethodWrapper("isModuleInitialized", null, currentAd, null);
    }

    /**
     * The uuid is stored before the lifecycle log, so the ad-load report and any later reports for
     * this unit share the new secondaryId.
     */
    @ApiAnnotation(clazz = "CGAdvertising")
    public void loadAd(CGAdvertisingDuty currentDuty, CGAdvertisingType currentAd, String unitId) {
        putReportUuid(unitId);
        reportLifeCycleLog(LOG_TAG, unitId, currentAd.name(), "loadAd", "ad-load", String.format("LoadTag,ad-load, adFuncType: %s, adPlatformType: %s, adUnitId: %s", currentDuty.name(), currentAd.name(), unitId));
        invokeMethodWrapper("load", currentDuty, currentAd, unitId);
    }

    @ApiAnnotation(clazz = "CGAdvertising")
    public void showAd(CGAdvertisingDuty currentDuty, CGAdvertisingType currentAd, String unitId) {
        reportLifeCycleLog(LOG_TAG, unitId, currentAd.name(), "showAd", "ad-show", String.format("ShowTag,ad-show, adFuncType: %s, adPlatformType: %s, adUnitId: %s", currentDuty.name(), currentAd.name(), unitId));
        // User login check
        boolean isUserNotLoggedIn = (ContextUtils.getCurrentUser() == null || TextUtils.isEmpty(ContextUtils.getCurrentUser().getUid())) && !CGAdvertisingType.HuaweiAd.equals(currentAd);

        // A missing current user or an empty uid stops every type except HuaweiAd; the delegate
        // gets AdmobShowAdFailNotLogin even for MaxAd or MopubAd, and the show call is never
        // forwarded.
        if (isUserNotLoggedIn) {
            if (delegate != null) {
                delegate.onAdFailedToShow(currentDuty, unitId, CGError.AdmobShowAdFailNotLogin);
            }
            reportLifeCycleLog(LOG_TAG, unitId, currentAd.name(), "showAd", "ad-show-fail", "show Error:" + CGError.AdmobShowAdFailNotLogin);
            return;
        }
        invokeMethodWrapper("show", currentDuty, currentAd, unitId);
    }

    /**
     * Fixes the duty to RewardAd and passes a non-empty unit id so the call gets past the empty-id
     * check and the function lookup in invokeMethodWrapper; neither value is passed on to the
     * helper's consent call.
     */
    @ApiAnnotation(clazz = "CGAdvertising")
    public void isShowGDPR(CGAdvertisingType currentAd) {
        invokeMethodWrapper("shouldShowGDPRDialog", CGAdvertisingDuty.RewardAd, currentAd, "0101");
    }

    /**
     * Calls ShowMaxDebuggerTool on the max helper singleton by reflection whether or not that
     * adapter was listed in config; reflection errors are only printed.
     */
    public void ShowMaxDebuggerTool() {
        String helperName = "com.caltanix.sdk.advertising.max.CGMaxHelper";
        Object helperInstance = ReflectionUtils.invokeStaticMethod(helperName, "getInstance", null);
        try {
            Class<?> helperType = Class.forName("com.caltanix.sdk.advertising.max.CGMaxHelper");
            Method ShowMaxDebuggerTool = helperType.getMethod("ShowMaxDebuggerTool");
            ShowMaxDebuggerTool.invoke(helperInstance);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    @ApiAnnotation(clazz = "CGAdvertising")
    public void showGDPRDialog(CGAdvertisingType currentAd) {
        invokeMethodWrapper("showGDPRDialog", CGAdvertisingDuty.RewardAd, currentAd, "0101");
    }

    /**
     * Always posts to the main looper, even from the main thread, so the runnable runs later and
     * never inside the caller's stack.
     */
    private void runInMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Synchronous counterpart of invokeMethodWrapper for calls that return a value; an unknown
     * funcName, a missing helper or a missing function all fall through to false.
     */
    private boolean invokeReturnMethodWrapper(String funcName, final CGAdvertisingDuty currentDuty, final CGAdvertisingType currentAd, final String unitId) {
        String helperName = getHelperName(currentAd);

        BaseAdvertisingHelper helperInstance = adHelpers.get(helperName);
        if (helperInstance != null) {
            switch (funcName) {
                case "isModuleInitialized": {
                    return helperInstance.isModuleInitialized();
                }
                case "isAdLoaded": {
                    AdFunction function = getFunction(currentDuty, helperName);
                    if (function != null) {
                        return helperInstance.isAdLoaded(function, unitId);
                    }
                    break;
                }
            }
        }
        return false;
    }

    /**
     * Logs right away, then does all checks and dispatch on the main thread, so delegate callbacks
     * arrive after this method has returned.
     */
    private void invokeMethodWrapper(final String funcName, final CGAdvertisingDuty currentDuty, final CGAdvertisingType currentAd, final String unitId) {
        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ADVERTISING_MODULE)
                .logLevel(CGLog.LogLevel.d)
                .logs(String.format("invoke method: %s, adFuncType: %s, adPlatformType: %s, adUnitId: %s", funcName, currentDuty.name(), currentAd.name(), unitId))
                .build());
        runInMain(new Runnable() {
            @Override
            public void run() {
                // An empty unit id ends the call for every type except HuaweiAd. The delegate is
                // told only for load and show on AdmobAd, MopubAd and MaxAd; consent calls and
                // calls made while no delegate is set just return.
                if (TextUtils.isEmpty(unitId) && currentAd != CGAdvertisingType.HuaweiAd) {
                    CGError error = null;
                    switch (currentAd) {
                        case AdmobAd:
                            error = CGError.AdmobIdNullError;
                            break;
                        case MopubAd:
                            error = CGError.MopubIdNullError;
                            break;
                        case MaxAd:
                            error = CGError.MaxIdNullError;
                            break;
                        default:
                            break;
                    }
                    if (error != null && delegate != null) {

                        if ("load".equals(funcName)) {
                            reportLifeCycleLog(LOG_TAG, unitId, currentAd.name(), "invokeMethodWrapper", "ad-loaded-fail", String.format("LoadTag,invoke method: %s, adFuncType: %s, adPlatformType: %s, adUnitId: %s, Error: %s", funcName, currentDuty.name(), currentAd.name(), unitId, error.toJsonString()));
                            delegate.onAdFailedToLoad(currentDuty, unitId, error);
                        } else if ("show".equals(funcName)) {
                            reportLifeCycleLog(LOG_TAG, unitId, currentAd.name(), "invokeMethodWrapper", "ad-show-fail", String.format("LoadTag,invoke method: %s, adFuncType: %s, adPlatformType: %s, adUnitId: %s, Error: %s", funcName, currentDuty.name(), currentAd.name(), unitId, error.toJsonString()));
                            delegate.onAdFailedToShow(currentDuty, unitId, error);
                        }
                    }
                    return;
                }

                String helperName = getHelperName(currentAd);
                BaseAdvertisingHelper helperInstance = adHelpers.get(helperName);
                if (helperInstance != null) {
                    // The function is resolved even for consent calls, so a missing RewardAd
                    // function class for the network makes the consent calls fail as well.
                    AdFunction function = getFunction(currentDuty, helperName);
                    if (function != null) {
                        switch (funcName) {
                            case "load":
                                helperInstance.loadAd(function, unitId);
                                break;
                            case "show":
                                helperInstance.showAd(function, unitId);
                                break;
                            case "shouldShowGDPRDialog":
                                helperInstance.shouldShowConsentDialog();
                                break;
                            case "showGDPRDialog":
                                helperInstance.showConsentDialog();
                                break;
                        }
                        // Returning here keeps the AdCalledFail path below for cases where the
                        // helper or function class was not found; an unmatched funcName also ends
                        // here without error.
                        return;
                    }
                }
                // Reached when no helper is registered under the type's key or no function class
                // exists for the duty; the extra text includes the unit id.
                CGError error = CGError.AdCalledFail;
                error.setExtra(String.format(Locale.getDefault(), "current ad function not exist, %s please check it.", unitId));

                if (delegate != null) {
                    // Stays "ad-loaded-fail" for load and for consent calls, and only show
                    // switches it; the report is sent only when a delegate is set.
                    String eTag = "ad-loaded-fail";
                    if ("load".equals(funcName)) {
                        delegate.onAdFailedToLoad(currentDuty, unitId, error);
                    } else if ("show".equals(funcName)) {
                        delegate.onAdFailedToShow(currentDuty, unitId, error);
                        eTag = "ad-show-fail";
                    }
                    reportLifeCycleLog(LOG_TAG, unitId, currentAd.name(), "invokeMethodWrapper", eTag, String.format("invoke method: %s, adFuncType: %s, adPlatformType: %s, adUnitId: %s, Error: %s", funcName, currentDuty.name(), currentAd.name(), unitId, error.toJsonString()));
                }
            }
        });
    }

    /**
     * Does nothing unless a delegate is set and IS_AD_INCOME is true. Spaces are removed from
     * networkName, the values are logged and wrapped in AdIncomeData, and the delegate may return
     * an altered object or null. Only a non-null result that passes isCorrect is traced under
     * AD_TAG_EVENT_NAME; any exception is caught and logged.
     */
    public void sendDataToTGA(String source, String rit_id, String id, String adUnitFormat, String networkName, double amountUSD, String currency, String adSdkVersion) {
        try {
            if (CGAdvertising.getInstance().getDelegate() != null && IS_AD_INCOME) {
                if (!TextUtils.isEmpty(networkName)) {
                    networkName = networkName.replace(" ", "");
                }
                LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ADVERTISING_MODULE)
                        .logType(CGLog.LogType.rum)
                        .logLevel(CGLog.LogLevel.d)
                        .methodName("sendDataToTGA")
                        .eTag("send-data-to-tga").logs(String.format("cg_ad_source:%s cg_rit_id:%s cg_id:%s cg_adunit_format:%s cg_network_name:%s cg_amount_usd:%s cg_currency:%s cg_ad_sdk_version:%s", source, rit_id, id, adUnitFormat, networkName, amountUSD, currency, adSdkVersion)).build());
                AdIncomeData adIncomeData = new AdIncomeData(source, rit_id, id, adUnitFormat, networkName, amountUSD, currency, adSdkVersion);
                AdIncomeData data = CGAdvertising.getInstance().getDelegate().onAdIncomeNotice(adIncomeData);
                if (data != null && data.isCorrect()) {
                    CGSdk.traceData(CGAdvertising.AD_TAG_EVENT_NAME, data.getJSONOBject(), 2);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ADVERTISING_MODULE)
                    .logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.m).logs("sendDataToTGA Error:" + e.getMessage()).build());
        }

    }
}
