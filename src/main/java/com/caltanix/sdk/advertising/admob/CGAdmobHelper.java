/*
 * Adapts the AdMob Mobile Ads SDK to the CGAdvertising framework as one shared instance.
 * initialize reads a JSON config that holds the revenue-report flag, an optional reflective
 * adapter setup, test devices, network names, publisher IDs and a privacy URL, and then starts the
 * Mobile Ads SDK. Its completion callback sets the inherited moduleInitialized flag and notifies
 * the delegate. loadAd, showAd, isAdLoaded and useOpenAd refuse to work until that flag is set.
 * Consent dialogs run through two paths: the legacy consent SDK (the PAC methods, which reuse one
 * cached form) and the User Messaging Platform (the UMP methods, which share mUMPInformation).
 * Both paths report back only through mDelegate. The PAC path reads mPublisherIds and mPrivacyUrl,
 * so it depends on initialize having run first.
 */
package com.caltanix.sdk.advertising.admob;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.caltanix.sdk.CGError;
import com.caltanix.sdk.advertising.AdFunction;
import com.caltanix.sdk.advertising.BaseAdvertisingHelper;
import com.caltanix.sdk.advertising.CGAdDelegate;
import com.caltanix.sdk.advertising.CGAdvertising;
import com.caltanix.sdk.bi.CGBi;
import com.caltanix.sdk.dynamicproxy.ApiAnnotation;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.DeviceUtils;
import com.caltanix.sdk.utils.LogUtil;
import com.caltanix.sdk.utils.LogUtils.CGLog;
import com.caltanix.sdk.utils.LogUtils.bean.CGNormalReportLog;
import com.caltanix.sdk.utils.ObjectStorageUtils;
import com.caltanix.sdk.utils.ReflectionUtils;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base-class hooks (initialize, loadAd, showAd, setDelegate, the consent methods) are
 * overridden here, and the moduleInitialized flag they check is inherited rather than declared in
 * this class.
 */
public class CGAdmobHelper extends BaseAdvertisingHelper {

    /**
     * Config key whose JSON array of strings is turned into AdMob test device IDs. An empty or
     * absent array leaves the request configuration untouched.
     */
    private static final String REWARD_AD_TEST_DEVICE_LIST = "ad_test_device_list";
    /**
     * Config key for a boolean that controls whether sendDataToBi forwards paid-event revenue to
     * CGBi.
     */
    private static final String IS_SEND_REVENUE_TO_BI = "is_send_revenue_to_bi";
    private static final String PANGLE_APPName_TAG = "pangle_app_name";
    private static final String PANGLE_APPID_TAG = "pangle_app_id";
    private static final String PANGLE_TAG = "pangle";
    /**
     * Class loaded by name through ReflectionUtils. initialize calls its static "init(Context,
     * String, String)" with the app id and app name from the "pangle" object, so this class only
     * needs to resolve at run time.
     */
    private static final String PANGLE_ADAPTER_CLASSNAME = "com.caltanix.sdk.advertising.admob.adapter.TTAdManagerHolder";
    private static final String NETWORK_TAG = "network";
    /**
     * Holds the config's "network" array exactly as it was given. It stays null if initialize
     * never saw that key, so callers of getNetworkName must handle null.
     */
    private JSONArray mNetworkName = null;
    /**
     * Defaults to false and changes only when the config explicitly contains
     * is_send_revenue_to_bi.
     */
    private boolean isSendDataToBi = false;
    // admob隐私协议
    private ConsentInformation mUMPInformation;
    /**
     * Built once by initPACForm and reused by every later showPACConsentDialog call. The form's
     * listener reads this field to call show() once loading finishes.
     */
    private ConsentForm mPACForm;

    /**
     * Appended to the package name to form the private file name used by useOpenAd. For example,
     * package "com.example.app" gives the file "com.example.app_cg_ad_config".
     */
    public static final String AD_CONFIG_SUFFIX = "_cg_ad_config";
    public static final String LOG_TAG = CGAdmobHelper.class.getSimpleName();
    private static final String SUB_MODULE_VERSION = String.format("%s.%s", "5.6.0", 0);

    /**
     * 初始化
     **/
    @Override
    public void initialize(JSONObject config) throws Exception {
        // The lifecycle log goes out before any config parsing. Because initialize can throw on a
        // mistyped key (getBoolean, getJSONObject, getJSONArray), this order still leaves a record
        // of the attempt.
        CGAdvertising.getInstance().reportLifeCycleLog(LOG_TAG, "", "initialize", "ad-initialize", String.format("adPlatformType: Admob,Version:%s", SUB_MODULE_VERSION));
        // The current activity is captured once here and passed to MobileAds.initialize below.
        Activity activity = ContextUtils.getCurrentActivity();
        // org.json's getBoolean accepts a boolean or the strings "true"/"false" and throws
        // JSONException for anything else, which aborts initialize.
        if (config.has(IS_SEND_REVENUE_TO_BI)) {
            isSendDataToBi = config.getBoolean(IS_SEND_REVENUE_TO_BI);
        }
        // Only an explicit false blacklists this helper's tag for RUM logs. An absent key or true
        // leaves RUM reporting unchanged.
        if (config.has("enable_rum_report") && !config.getBoolean("enable_rum_report")) {
            LogUtil.setRumBlackListKey(LOG_TAG);
        }
        // The reflective adapter setup needs both pangle_app_id and pangle_app_name. If either is
        // missing or empty, the whole block is skipped with no log.
        if (config.has(PANGLE_TAG)) {
            JSONObject pangleObject = config.getJSONObject(PANGLE_TAG);
            String appId = null;
            String appName = null;
            if (pangleObject.has(PANGLE_APPID_TAG)){
                appId = pangleObject.getString(PANGLE_APPID_TAG);
            }
            if (pangleObject.has(PANGLE_APPName_TAG)) {
                appName = pangleObject.getString(PANGLE_APPName_TAG);
            }
            // TextUtils.isEmpty treats both null (the key was absent) and "" as empty, so either
            // case skips the reflective call.
            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appName)) {
                LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ADVERTISING_MODULE)
                        .logLevel(CGLog.LogLevel.d)
                        .logType(CGLog.LogType.rum)
                        .logs(String.format("CGAdmobHelper pangle app_id:%s,app_name:%s", appId, appName))
                        .build());
                // The current activity is fetched again here and passed as the Context argument
                // that matches the Class array signature.
                ReflectionUtils.invokeStaticMethod(PANGLE_ADAPTER_CLASSNAME, "init", new Class[]{Context.class, String.class, String.class}, ContextUtils.getCurrentActivity(), appId, appName);

            }
        }
        JSONArray deviceTestList = null;
        if (config.has(REWARD_AD_TEST_DEVICE_LIST)) {
            deviceTestList = config.getJSONArray(REWARD_AD_TEST_DEVICE_LIST);
        }
        // The flag is reset before MobileAds.initialize, so load/show/isAdLoaded calls made while
        // a re-initialization is pending are refused until the completion callback sets it back to
        // true.
        moduleInitialized = false;
        // Each array element is read with getString. For example, ["A","B"] becomes a two-item
        // list of test device IDs. This is logged at error level so it stands out in RUM logs.
        if (deviceTestList != null && deviceTestList.length() > 0) {
            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ADVERTISING_MODULE)
                    .logLevel(CGLog.LogLevel.e)
                    .logType(CGLog.LogType.rum)
                    .logs(String.format("CGAdmobHelper add test device list:%s", deviceTestList.toString()))
                    .build());
            List<String> deviceIds = new ArrayList<>();
            for (int i = 0; i < deviceTestList.length(); i++) {
                deviceIds.add(deviceTestList.getString(i));
            }
            // The request configuration is installed before MobileAds.initialize so that it is
            // already in effect for ad requests made after startup.
            RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().setTestDeviceIds(deviceIds).build();
            MobileAds.setRequestConfiguration(requestConfiguration);
        }

        if (config.has(NETWORK_TAG)) {
            this.mNetworkName = config.getJSONArray(NETWORK_TAG);
        }
        // optJSONArray yields null when the key is absent or not an array, and jsonToArray later
        // maps null to an empty String array. optString with a null fallback leaves mPrivacyUrl
        // null when there is no privacy_url.
        mPublisherIds = config.optJSONArray("publisher_ids");
        mPrivacyUrl = config.optString("privacy_url", null);
        // Initialization is asynchronous: initialize returns immediately, and everything below
        // runs later inside this callback.
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                CGAdvertising.getInstance().reportLifeCycleLog(LOG_TAG, "", "onInitializationComplete", "ad-initialize-success", "CGAdmobHelper init success");
                // Builds one JSON object per adapter with adapter_name, status (the
                // initialization-state enum name) and description. An adapter without a status
                // object is recorded by name only.
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                Set<String> keySet = statusMap.keySet();
                JsonArray jsonArray = new JsonArray();
                for (String key : keySet) {
                    AdapterStatus adapterStatus = statusMap.get(key);
                    JsonObject statusObject = new JsonObject();
                    statusObject.addProperty("adapter_name", key);
                    if (adapterStatus != null) {
                        statusObject.addProperty("status", adapterStatus.getInitializationState().name());
                        statusObject.addProperty("description", adapterStatus.getDescription());
                    }
                    jsonArray.add(statusObject);
                }
                if (!TextUtils.isEmpty(jsonArray.toString())) {
                    LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ADVERTISING_MODULE)
                            .logType(CGLog.LogType.rum)
                            .logLevel(CGLog.LogLevel.e)
                            .eTag("advert-init-adapter-status")
                            .currentState("success")
                            .logs(LogUtil.getJsonFormate(jsonArray.toString(), "ad adapter:"))
                            .build());
                }
                // The flag is set before the delegate is notified, so a delegate that loads an ad
                // inside onAdInited passes the moduleInitialized checks.
                moduleInitialized = true;
                AdmobOpenFunction.getInstance();
                // If setDelegate was never called, the framework-wide delegate from CGAdvertising
                // is adopted and kept in mDelegate for all later callbacks.
                if (mDelegate == null) {
                    mDelegate = CGAdvertising.getInstance().getDelegate();
                }
                // onAdInited is sent here only when a delegate exists at completion time.
                // setDelegate covers delegates that are registered after this point.
                if (mDelegate != null) {
                    mDelegate.onAdInited(CGAdvertising.CGAdvertisingType.AdmobAd);
                }
            }
        });

    }

    @Override
    public boolean isUserLoginRequired() {
        return false;
    }

    /**
     * The uid from the last onUserLogin call, or null before any login. Login is not required for
     * this module.
     */
    public String mUid = null;

    @Override
    public void onUserLogin(String uid) {
        mUid = uid;
    }

    @Override
    public boolean isModuleInitialized() {
        return moduleInitialized;
    }

    /**
     * Eagerly created when the class loads, so every caller of getInstance shares the same flags,
     * delegate and consent objects.
     */
    private static final CGAdmobHelper instance = new CGAdmobHelper();

    public static CGAdmobHelper getInstance() {
        return instance;
    }

    @Override
    @ApiAnnotation(clazz = "CGAdmobHelper")
    public void loadAd(AdFunction function, String adUnit) {
        // Before initialization finishes, the request is dropped after an error log and no
        // delegate callback fires, so callers are not told the load never started.
        if (moduleInitialized) {
            function.loadAd(adUnit);
        } else {
            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ADVERTISING_MODULE)
                    .logLevel(CGLog.LogLevel.e)
                    .logs("CGAdmobHelper hasn't init!!!")
                    .build());
        }
    }

    @Override
    @ApiAnnotation(clazz = "CGAdmobHelper")
    public void showAd(AdFunction function, String adUnit) {
        // Same gate as loadAd: before initialization finishes, showing is skipped with only an
        // error log.
        if (moduleInitialized) {
            function.showAd(adUnit);
        } else {
            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ADVERTISING_MODULE)
                    .logLevel(CGLog.LogLevel.e)
                    .logs("CGAdmobHelper hasn't init!!!")
                    .build());
        }
    }

    @Override
    @ApiAnnotation(clazz = "CGAdmobHelper")
    public boolean isAdLoaded(AdFunction function, String adUnit) {
        if (moduleInitialized) {
            // Before initialization this returns false whatever the AdFunction holds, so "not
            // loaded" and "not initialized" look the same to the caller.
            return function.isAdLoaded(adUnit);
        } else {
            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ADVERTISING_MODULE)
                    .logLevel(CGLog.LogLevel.e)
                    .logs("CGAdmobHelper hasn't init!!!")
                    .build());
        }
        return false;
    }

    /**
     * Set by setDelegate or by the fallback in the initialization callback. Every callback in this
     * class checks it for null before use, so without a delegate, results are only logged.
     */
    private CGAdDelegate mDelegate = null;

    @Override
    public CGAdDelegate getDelegate() {
        return mDelegate;
    }

    public JSONArray getNetworkName() {
        return mNetworkName;
    }

    public boolean isSendDataToBi() {
        return isSendDataToBi;
    }

    /**
     * Persists open-ad settings as a serialized map in the app's private file. The method reads
     * the existing map, changes two keys and writes the whole map back, so any other keys survive.
     * For example, useOpenAd(true,"u1") stores {isOpen=true, adUnitId=u1}; a later
     * useOpenAd(false,null) stores {isOpen=false, adUnitId=u1}, because the id is only written
     * when state is true.
     */
    public void useOpenAd(boolean state, String id) {
        if (!moduleInitialized) {
            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ADVERTISING_MODULE)
                    .logLevel(CGLog.LogLevel.d)
                    .logs("CGAdmobHelper hasn't init!!!")
                    .build());

            return;
        }
        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ADVERTISING_MODULE)
                .logLevel(CGLog.LogLevel.d)
                .logs(String.format("useOpenAd: state: %s, id: %s", state, id))
                .build());
        // With no active context there is nowhere to write, so the call ends silently.
        Context activeContext = ContextUtils.getActiveContext();
        if (activeContext == null) {
            return;
        }
        String fileName = activeContext.getPackageName() + AD_CONFIG_SUFFIX;
        Map<String, Object> map = null;
        // The existence check lets the first call start from an empty map instead of going through
        // the read-failure path.
        if (activeContext.getFileStreamPath(fileName).exists()) {
            //给map赋值
            try {
                // A read that throws IOException or ClassNotFoundException is only printed. map
                // then stays null and is replaced by an empty map, so the following write replaces
                // the file with just the new keys.
                map = (HashMap<String, Object>) ObjectStorageUtils.readState(activeContext, fileName);
            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("isOpen", state);
        if (state) {
            map.put("adUnitId", id);
        }
        try {
            // Write failures are printed and swallowed, and the caller gets no indication that the
            // setting was not saved.
            ObjectStorageUtils.writeState(map, activeContext, fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setDelegate(CGAdDelegate delegate) {
        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ADVERTISING_MODULE)
                .logType(CGLog.LogType.rum)
                .logLevel(CGLog.LogLevel.m)
                .eTag("ad-set-delegate")
                .logs("admob advertising setDelegate success")
                .build());
        // A delegate registered after initialization has already completed is told onAdInited at
        // once, before it is stored. This way late registrations still learn the module is ready.
        if (delegate != null && isModuleInitialized()) {
            delegate.onAdInited(CGAdvertising.CGAdvertisingType.AdmobAd);
        }
        mDelegate = delegate;
    }

    public String sendDataToBi(String unitFormat, AdValue adValue, String networkName) {
        // Revenue is the micro-unit value divided by one million. For example, 1500000 micros
        // gives 1.5 in the currency reported by AdValue.
        float valueMicros = adValue.getValueMicros();
        double revenue = valueMicros / 1000000.0;
        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ADVERTISING_MODULE)
                .logType(CGLog.LogType.rum)
                .logLevel(CGLog.LogLevel.m)
                .eTag("advert-earned")
                .logs(String.format("Paid event of value %s AdUnit_format %s ad_source %s, in currency %s of " +
                                "precision %s%n from ad network %s.",
                        revenue,
                        unitFormat,
                        "admob",
                        adValue.getCurrencyCode(),
                        adValue.getPrecisionType(),
                        networkName))
                .build());
        // A fresh id is generated on every call and returned whether or not the BI event is sent,
        // so the caller always gets an id for this paid event.
        String logId = DeviceUtils.createUuid();
        // The BI event (ad_revdata) carries the same id as the returned value, which lets the
        // caller match its own records to the BI report.
        if (isSendDataToBi()) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("AdUnit_format", unitFormat);
            params.put("publisher_revenue", revenue);
            params.put("id", logId);
            params.put("currency", adValue.getCurrencyCode());
            params.put("network_name", networkName);
            params.put("ad_source", "admob");
            CGBi.getInstance().sdkSingleEventReport(CGBi.BiSingleEventName.ad_revdata, params);
        }
        return logId;
    }

    @Override
    public void shouldShowConsentDialog() {
        // Uses the legacy consent path with is_show_dialog false, so the delegate only learns
        // whether a dialog is needed and no form is shown.
        shouldShowPACConsentDialog(false);
    }

    @Override
    public void showConsentDialog() {
        // Goes straight to loading the legacy consent form without first checking consent status.
        showPACConsentDialog();
    }

    /**
     * Registers a test device and forces EEA debug geography on the legacy consent singleton for
     * the current activity. This affects the consent info requests that shouldShowPACConsentDialog
     * makes afterwards.
     */
    public void addPACTestParams(String test_devices) {
        Activity activity = ContextUtils.getCurrentActivity();
        //添加测试设备id
        com.google.ads.consent.ConsentInformation.getInstance(activity).addTestDevice(test_devices);
        //设置为 地区需要同意
        com.google.ads.consent.ConsentInformation.getInstance(activity).setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);
    }

    /**
     * Set by initialize. jsonToArray turns it into the String array passed to the legacy consent
     * info request, and null becomes an empty array.
     */
    private JSONArray mPublisherIds;

    private void shouldShowPACConsentDialog(boolean is_show_dialog) {
        Activity activity = ContextUtils.getCurrentActivity();
        // Without a current activity the method returns before any request is made, so the
        // delegate gets no onShouldShowDialog callback at all.
        if (activity == null) {
            return;
        }
        com.google.ads.consent.ConsentInformation consentInformation = com.google.ads.consent.ConsentInformation.getInstance(activity);
        if (consentInformation != null) {
            // The request is asynchronous. The delegate hears back only from one of the two
            // listener methods below.
            consentInformation.requestConsentInfoUpdate(jsonToArray(mPublisherIds), new ConsentInfoUpdateListener() {
                @Override
                public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                    LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ADVERTISING_MODULE)
                            .logType(CGLog.LogType.rum)
                            .logLevel(CGLog.LogLevel.m)
                            .eTag("advert-should-dialog-success-callback")
                            .logs("onConsentInfoUpdated consentStatus:  " + consentStatus)
                            .build());
                    // A dialog is reported as needed only when the status is UNKNOWN and the
                    // request location is in the EEA or unknown. For example, a PERSONALIZED
                    // status gives false with AdShowDialogNotRequired, and the status is named in
                    // the error's extra.
                    if (ConsentStatus.UNKNOWN == consentStatus && com.google.ads.consent.ConsentInformation
                            .getInstance(activity).isRequestLocationInEeaOrUnknown()) {
                        if (mDelegate != null) {
                            mDelegate.onShouldShowDialog(true, null);
                        }

                        // When is_show_dialog is true, the form load starts right after the
                        // delegate has been told a dialog is needed.
                        if (is_show_dialog) {
                            showPACConsentDialog();
                        }
                    } else {
                        if (mDelegate != null) {
                            CGError err = CGError.AdShowDialogNotRequired;
                            err.setExtra("current state need not show: " + consentStatus);
                            mDelegate.onShouldShowDialog(false, err);
                        }
                    }
                }

                @Override
                public void onFailedToUpdateConsentInfo(String error) {
                    // The failure text becomes the extra of AdShowDialogNotInit. The plain error
                    // log below is written whether or not a delegate exists.
                    if (mDelegate != null) {
                        CGError err = CGError.AdShowDialogNotInit;
                        err.setExtra(error);
                        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ADVERTISING_MODULE)
                                .logType(CGLog.LogType.rum)
                                .logLevel(CGLog.LogLevel.e)
                                .eTag("advert-should-dialog-fail-callback")
                                .errorCode(err.getErrCode())
                                .logs("onFailedToUpdateConsentInfo errorDescription:  " + error)
                                .build());
                        mDelegate.onShouldShowDialog(false, err);
                    }
                    LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ADVERTISING_MODULE)
                            .logLevel(CGLog.LogLevel.e)
                            .logs("onFailedToUpdateConsentInfo errorDescription:  " + error)
                            .build());
                }
            });
        } else {
            // Reached only when the legacy consent singleton comes back null. In that case the
            // delegate gets AdShowDialogNotInit with no extra.
            if (mDelegate != null) {
                mDelegate.onShouldShowDialog(false, CGError.AdShowDialogNotInit);
            }
        }
    }

    private void showPACConsentDialog() {
        // The form is built only once and then reused. If initPACForm returns early because there
        // is no activity, mPACForm stays null and nothing is shown or reported.
        if (mPACForm == null) {
            initPACForm(mPrivacyUrl);
        }
        if (mPACForm != null) {
            // load() is asynchronous. The form appears from the listener's onConsentFormLoaded,
            // not here.
            mPACForm.load();
        }
    }

    /**
     * Set by initialize from privacy_url, and null when that key was absent.
     */
    private String mPrivacyUrl;

    private void initPACForm(String urlString) {
        Activity activity = ContextUtils.getCurrentActivity();
        if (activity == null) {
            return;
        }
        URL privacyUrl = null;
        try {
            // If parsing throws MalformedURLException, the error is only printed and privacyUrl
            // stays null, but the form is still built with it below.
            privacyUrl = new URL(urlString);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // The form offers the personalized, non-personalized and ad-free choices. The listener
        // reads mPACForm and mDelegate when the callbacks fire, so it sees their values at that
        // time rather than at build time.
        mPACForm = new ConsentForm.Builder(activity, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // The form is shown only after loading completes. The delegate is told the
                        // dialog succeeded as soon as show() is called, without waiting for the
                        // user's choice.
                        if (mPACForm != null) {
                            mPACForm.show();
                            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ADVERTISING_MODULE)
                                    .logType(CGLog.LogType.rum)
                                    .logLevel(CGLog.LogLevel.m)
                                    .eTag("advert-show-dialog-success-callback")
                                    .logs("onConsentFormLoaded successful")
                                    .build());
                            if (mDelegate != null) {
                                mDelegate.onShowDialogSuccessful();
                            }
                            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ADVERTISING_MODULE)
                                    .logLevel(CGLog.LogLevel.d)
                                    .logs("showConsentDialog onConsentDialogLoaded")
                                    .build());
                        }

                    }

                    @Override
                    public void onConsentFormOpened() {

                    }

                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {

                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        // A load error is reported as AdShowDialogLoadError carrying the library's
                        // description. The error is logged whether or not a delegate exists.
                        if (mDelegate != null) {
                            CGError err = CGError.AdShowDialogLoadError;
                            err.setExtra(errorDescription);
                            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ADVERTISING_MODULE)
                                    .logType(CGLog.LogType.rum)
                                    .logLevel(CGLog.LogLevel.e)
                                    .eTag("advert-show-dialog-fail-callback")
                                    .errorCode(err.getErrCode())
                                    .logs("showConsentDialog onConsentDialogLoadFailed: " + errorDescription)
                                    .build());
                            mDelegate.onShowDialogFail(err);
                        }
                        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ADVERTISING_MODULE)
                                .logLevel(CGLog.LogLevel.e)
                                .logs("showConsentDialog onConsentDialogLoadFailed: " + errorDescription)
                                .build());

                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withAdFreeOption()
                .build();
    }

    /**
     * Builds UMP debug settings that force EEA geography and add one hashed test device ID. Every
     * request from shouldShowUMPConsentDialog carries these settings.
     */
    private ConsentDebugSettings addUMPTestParams() {
        Activity activity = ContextUtils.getCurrentActivity();
        return new ConsentDebugSettings.Builder(activity)
                .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                .addTestDeviceHashedId("CF810E3AC076D7BD5C987B33163C5869")
                .build();
    }

    /**
     * Runs the UMP consent check: the user is marked as not under the age of consent, the debug
     * settings are attached, and the result goes to the delegate. When is_show_dialog is true and
     * a form is available, the form is also shown.
     */
    private void shouldShowUMPConsentDialog(boolean is_show_dialog) {
        Activity activity = ContextUtils.getCurrentActivity();
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)  // 不是未成年用户
                .setConsentDebugSettings(addUMPTestParams())      // 测试参数
                .build();

        // 初始化
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        // Stored so that the callbacks below and showUMPConsentDialog all read status from the
        // same ConsentInformation instance.
        mUMPInformation = consentInformation;
        if (consentInformation != null) {
            consentInformation.requestConsentInfoUpdate(
                    activity,
                    params,
                    // 更新同意信息成功回调
                    new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                        @Override
                        public void onConsentInfoUpdateSuccess() {
                            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ADVERTISING_MODULE)
                                    .logLevel(CGLog.LogLevel.d)
                                    .logs("onConsentInfoUpdateSuccess consentStatus:  " + mUMPInformation.getConsentStatus())
                                    .build());
                            // 判断当前用户是否需要展示广告隐私政策
                            if (mUMPInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                                // Only the REQUIRED status counts as needing a dialog. Any other
                                // status gives false with AdShowDialogNotRequired, and the status
                                // is named in the extra.
                                if (mDelegate != null) {
                                    mDelegate.onShouldShowDialog(true, null);
                                }
                                // Even when consent is required, the form is shown only if the
                                // caller asked for it and UMP reports a form available. Otherwise
                                // only the delegate callback happens.
                                if (is_show_dialog && mUMPInformation.isConsentFormAvailable()) {
                                    showUMPConsentDialog();
                                }
                            } else {
                                if (mDelegate != null) {
                                    CGError err = CGError.AdShowDialogNotRequired;
                                    err.setExtra("current state need not show: " + mUMPInformation.getConsentStatus());
                                    mDelegate.onShouldShowDialog(false, err);
                                }
                            }
                        }
                    },
                    // 更新同意信息失败回调
                    new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                        @Override
                        public void onConsentInfoUpdateFailure(FormError formError) {
                            // Unlike the legacy path, a failed info update is reported through
                            // onShowDialogFail rather than onShouldShowDialog. Its extra is a JSON
                            // object holding admobErrorCode and admobErrorMsg.
                            if (mDelegate != null) {
                                JSONObject object = new JSONObject();
                                try {
                                    object.put("admobErrorCode", formError.getErrorCode());
                                    object.put("admobErrorMsg", formError.getMessage());
                                } catch (JSONException jsonException) {
                                    jsonException.printStackTrace();
                                }
                                CGError err = CGError.AdShowDialogLoadError;
                                err.setExtra(object.toString());
                                mDelegate.onShowDialogFail(err);
                            }
                            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ADVERTISING_MODULE)
                                    .logLevel(CGLog.LogLevel.e)
                                    .logs("onConsentInfoUpdateFailure errorDescription:  " + formError.getErrorCode())
                                    .build());
                        }
                    });
        } else {
            if (mDelegate != null) {
                mDelegate.onShouldShowDialog(false, CGError.AdShowDialogNotInit);
            }
        }
    }

    /**
     * Loads and shows the UMP form. If no consent check has run yet, it first fetches
     * ConsentInformation for the current activity, since the load callback reads the status from
     * it.
     */
    public void showUMPConsentDialog() {
        Activity activity = ContextUtils.getCurrentActivity();
        if (mUMPInformation == null) {
            mUMPInformation = UserMessagingPlatform.getConsentInformation(activity);
        }
        UserMessagingPlatform.loadConsentForm(
                activity,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(com.google.android.ump.ConsentForm consentForm) {
                        // Status is checked again after the load, so a form is shown only while
                        // consent is still REQUIRED. Otherwise the delegate gets
                        // onShouldShowDialog(false) with AdShowDialogNotRequired.
                        int consentStatus = mUMPInformation.getConsentStatus();
                        if (consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
                            // 展示表单
                            consentForm.show(activity, new com.google.android.ump.ConsentForm.OnConsentFormDismissedListener() {
                                @Override
                                public void onConsentFormDismissed(FormError formError) {
                                }
                            });
                            // Success is reported right after show() is called, not when the form
                            // is dismissed, so it does not mean the user has made a choice.
                            if (mDelegate != null) {
                                mDelegate.onShowDialogSuccessful();
                            }
                            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ADVERTISING_MODULE)
                                    .logLevel(CGLog.LogLevel.d)
                                    .logs("onConsentFormLoadSuccess  ： ")
                                    .build());
                        } else {
                            if (mDelegate != null) {
                                CGError err = CGError.AdShowDialogNotRequired;
                                err.setExtra("current state need not show: " + mUMPInformation.getConsentStatus());
                                mDelegate.onShouldShowDialog(false, err);
                            }
                        }
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                        // A load failure is reported to the delegate with the same
                        // admobErrorCode/admobErrorMsg JSON extra used for failed info updates.
                        if (mDelegate != null) {
                            JSONObject object = new JSONObject();
                            try {
                                object.put("admobErrorCode", formError.getErrorCode());
                                object.put("admobErrorMsg", formError.getMessage());
                            } catch (JSONException jsonException) {
                                jsonException.printStackTrace();
                            }
                            CGError err = CGError.AdShowDialogLoadError;
                            err.setExtra(object.toString());
                            mDelegate.onShowDialogFail(err);
                        }
                        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ADVERTISING_MODULE)
                                .logLevel(CGLog.LogLevel.e)
                                .logs("showConsentDialog onConsentFormLoadFailure: " + formError.toString())
                                .build());
                    }
                }
        );
    }

    /**
     * Converts a JSON array of strings to a String array of the same length. For example,
     * ["pub-1","pub-2"] gives {"pub-1","pub-2"}, and null gives an empty array. If reading an
     * element throws JSONException, that slot is left null and the loop continues.
     */
    private String[] jsonToArray(JSONArray jsonArray) {
        if (jsonArray == null) {
            return new String[0];
        }
        String[] strings = new String[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                strings[i] = (String) jsonArray.get(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return strings;
    }
}
