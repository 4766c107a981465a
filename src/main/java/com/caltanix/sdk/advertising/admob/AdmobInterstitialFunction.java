/*
 * Keeps one loaded AdMob interstitial per ad unit id, shows it on request, and reports load, show,
 * close and paid-revenue events to the SDK's logging and to the delegate held by CGAdmobHelper.
 * loadAd fills the mLoadedAd cache from the asynchronous load callback; isAdLoaded checks an entry
 * for expiry and drops it once stale; showAd takes the cached ad, attaches full-screen callbacks
 * and shows it. A cached ad is used once: showing, dismissing or failing to show removes its
 * entry, so another loadAd is needed before the next showAd. Callers are expected to set the
 * delegate before loadAd, which throws without it.
 */
package com.caltanix.sdk.advertising.admob;

import android.app.Activity;
import android.os.SystemClock;

import com.caltanix.sdk.CGError;
import com.caltanix.sdk.advertising.AdFunction;
import com.caltanix.sdk.advertising.CGAdvertising;
import com.caltanix.sdk.advertising.admob.bean.AdvertBean;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.LogUtil;
import com.caltanix.sdk.utils.LogUtils.CGLog;
import com.caltanix.sdk.utils.LogUtils.bean.CGNormalReportLog;
import com.caltanix.sdk.utils.ReflectionUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public class AdmobInterstitialFunction implements AdFunction {
    private static final String LOG_TAG = "AdmobInterstitialFunction";
    /**
     * Cache of loaded ads by ad unit id, each wrapped with its expiry uptime; null until the first
     * loadAd, and isAdLoaded and showAd treat null as nothing loaded.
     */
    private ConcurrentHashMap<String, AdvertBean> mLoadedAd;

    private AdmobInterstitialFunction() {
    }

    /**
     * Holder class: the JVM creates INSTANCE only when getInstance first touches this class, and
     * class initialization runs once even with concurrent callers.
     */
    private static class AdmobInsertInstance {
        private static final AdmobInterstitialFunction INSTANCE = new AdmobInterstitialFunction();
    }

    public static AdmobInterstitialFunction getInstance() {
        return AdmobInsertInstance.INSTANCE;
    }

    @Override
    public void loadAd(final String adUnitId) {
        // The delegate is a hard precondition here, yet every callback below checks it again,
        // because it is read anew when each asynchronous event arrives.
        if (CGAdmobHelper.getInstance().getDelegate() == null) {
            throw new IllegalArgumentException("AdLoadingDelegate is null error");
        }
        // Read before the cache check but only used for a fresh load; showAd reads the current
        // activity again at show time.
        Activity activity = ContextUtils.getCurrentActivity();
        final CGError error = CGError.AdmobLoadingAdFail;
        if (this.mLoadedAd == null) {
            this.mLoadedAd = new ConcurrentHashMap<>();
        }
        // A still-valid cached ad is reported as loaded at once, without a network request;
        // isAdLoaded also drops an expired entry here so the load below replaces it.
        if (isAdLoaded(adUnitId)) {
            CGAdvertising.getInstance().reportLifeCycleLog(LOG_TAG, adUnitId, "loadAd", "ad-loaded-success", String.format("LoadTag,AdmobInterstitialFunction loadAd success!adUnitId:%s, ", adUnitId));
            if (CGAdmobHelper.getInstance().getDelegate() != null) {
                CGAdmobHelper.getInstance().getDelegate().onAdLoaded(CGAdvertising.CGAdvertisingDuty.InterstitialAd, adUnitId);
                return;
            }
            return;
        }
        AdRequest request = new AdRequest.Builder().build();
        try {
            // Results arrive later through this callback; loadAd itself returns right after the
            // request starts.
            InterstitialAd.load(activity, adUnitId, request, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(final InterstitialAd interstitialAd) {
                    if (CGAdmobHelper.getInstance().getDelegate() != null) {
                        CGAdvertising instance = CGAdvertising.getInstance();
                        String logTag = AdmobInterstitialFunction.LOG_TAG;
                        instance.reportLifeCycleLog(logTag, interstitialAd.getAdUnitId(), "onAdLoaded", "ad-loaded-success", String.format("LoadTag,AdmobInterstitialFunction:onAdLoaded. adFuncType: AdmobInterstitial, adPlatformType: Admob, adUnitId: %s,", interstitialAd.getAdUnitId()));
                        // The paid listener is attached at load time so revenue is reported for
                        // this ad object whenever AdMob sends a paid event, including after it
                        // leaves the cache.
                        interstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
                            @Override
                            public void onPaidEvent(AdValue adValue) {
                                String adapterCloudName = "";
                                // The mediation adapter class name, lower-cased, serves as the
                                // network name; it stays empty when AdMob gives no adapter name.
                                if (interstitialAd.getResponseInfo().getMediationAdapterClassName() != null) {
                                    adapterCloudName = interstitialAd.getResponseInfo().getMediationAdapterClassName().toLowerCase();
                                }
                                // The id returned from the BI report is reused in the lifecycle
                                // log and the TGA event so the three records can be matched.
                                String cgId = CGAdmobHelper.getInstance().sendDataToBi("INTERSTITIAL", adValue, adapterCloudName);
                                CGAdvertising cgAdvertising = CGAdvertising.getInstance();
                                String paidLogTag = AdmobInterstitialFunction.LOG_TAG;
                                cgAdvertising.reportLifeCycleLog(paidLogTag, interstitialAd.getAdUnitId(), "onPaidEvent", "ad-paid-event", String.format("interstitial cg_ad_source:%s cg_rit_id:%s cg_id:%s cg_adunit_format:%s cg_network_name:%s cg_amount_usd:%s cg_currency:%s cg_ad_sdk_version:%s", "admob", interstitialAd.getAdUnitId(), cgId, "INTERSTITIAL", adapterCloudName, Long.valueOf(adValue.getValueMicros()), adValue.getCurrencyCode(), MobileAds.getVersionString()));
                                // Converts micros to currency units, e.g. 1,500,000 micros becomes
                                // 1.5.
                                double revenue = (float) adValue.getValueMicros() / 1000000.0d;
                                CGAdvertising.getInstance().sendDataToTGA("admob", interstitialAd.getAdUnitId(), cgId, "INTERSTITIAL", adapterCloudName, revenue, adValue.getCurrencyCode(), MobileAds.getVersionString());
                                // The Adjust module is optional, so it is called via reflection
                                try {
                                    // Adjust gets the raw micros value as a Double, not the
                                    // converted revenue; if the Adjust class or method is not
                                    // present, reflection throws and the catch below only logs it.
                                    ReflectionUtils.invokeInstanceMethod("com.caltanix.sdk.marketing.adjust.CGAdjustHelper", "reportAdRevenueToAdjust", new Class[]{String.class, Double.class, String.class}, new Object[]{"admob_sdk", Double.valueOf(new Long(adValue.getValueMicros()).doubleValue()), adValue.getCurrencyCode()});
                                    LogUtil.terminal(new CGNormalReportLog.Builder(CGAdmobHelper.LOG_TAG, CGNormalReportLog.ADVERTISING_MODULE).logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.d).methodName("sendPurchaseLogToFacebook").logs(String.format("%s detail, amount:%s, currency:%s ", "admob_sdk", Long.valueOf(adValue.getValueMicros()), adValue.getCurrencyCode())).build());
                                } catch (Exception e) {
                                    // Any exception from the reflective call is swallowed here so
                                    // a missing Adjust module never stops the revenue reporting
                                    // above.
                                    LogUtil.terminal(new CGNormalReportLog.Builder(CGAdmobHelper.LOG_TAG, CGNormalReportLog.ADVERTISING_MODULE).logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.e).methodName("sendPurchaseLogToFacebook").eTag("payment-sdk-to-game-callback-buy").logs(String.format("CGAdjust module not support(%s)", e.fillInStackTrace())).build());
                                }
                            }
                        });
                        // Expiry is absolute uptime: an ad loaded at uptime 10,000 ms is valid
                        // until 10,000 + EXPIRATION_INTERVAL, and isAdLoaded rejects it once
                        // uptime passes that stamp.
                        AdvertBean advertBean = new AdvertBean(SystemClock.uptimeMillis() + CGAdvertising.EXPIRATION_INTERVAL, interstitialAd);
                        // Keyed by the requested id, not interstitialAd.getAdUnitId(); a later
                        // load for the same id replaces the earlier entry.
                        AdmobInterstitialFunction.this.mLoadedAd.put(adUnitId, advertBean);
                        CGAdmobHelper.getInstance().getDelegate().onAdLoaded(CGAdvertising.CGAdvertisingDuty.InterstitialAd, adUnitId);
                        return;
                    }
                    LogUtil.terminal(new CGNormalReportLog.Builder(AdmobInterstitialFunction.LOG_TAG, CGNormalReportLog.ADVERTISING_MODULE).logLevel(CGLog.LogLevel.d).logs(String.format("CGAdmobHelper onInterstitialAdLoadSuccess :%s,but delegate can not find", adUnitId)).build());
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Both error and error2 read the same CGError.AdmobLoadingAdFail field, so the
                    // formatted extra set on error2 replaces this raw one before the delegate sees
                    // it.
                    error.setExtra(loadAdError.toString());
                    if (CGAdmobHelper.getInstance().getDelegate() != null) {
                        CGError error2 = CGError.AdmobLoadingAdFail;
                        // Without a delegate nothing is cached and the failure is only logged
                        // below.
                        error2.setExtra(String.format(Locale.getDefault(), "admob errMsg:%s", loadAdError.toString()));
                        CGAdvertising instance = CGAdvertising.getInstance();
                        String logTag = AdmobInterstitialFunction.LOG_TAG;
                        instance.reportLifeCycleLog(logTag, adUnitId, "onAdFailedToLoad", "ad-loaded-fail", String.format("Load tag,AdmobInterstitialFunction:onAdLoadFailed.adFuncType: AdmobInterstitial, adPlatformType: Admob, adUnitId: %s,", adUnitId) + " Error:" + error2.toJsonString());
                        CGAdmobHelper.getInstance().getDelegate().onAdFailedToLoad(CGAdvertising.CGAdvertisingDuty.InterstitialAd, adUnitId, error2);
                        return;
                    }
                    LogUtil.terminal(new CGNormalReportLog.Builder(AdmobInterstitialFunction.LOG_TAG, CGNormalReportLog.ADVERTISING_MODULE).logLevel(CGLog.LogLevel.e).logs(String.format(Locale.getDefault(), "CGAdmobHelper onInterstitialAdLoadFailure :%s,but delegate can not find", adUnitId)).build());
                }
            });
        } catch (NullPointerException e) {
            // Handles a NullPointerException thrown synchronously by InterstitialAd.load,
            // reporting it through the same delegate path as an asynchronous load failure.
            error.setExtra(e.getMessage());
            CGAdvertising.getInstance().reportLifeCycleLog(LOG_TAG, adUnitId, "onAdFailedToLoad", "ad-loaded-fail", String.format(Locale.getDefault(), "CGAdmobHelper NullPointerException onInterstitialAdLoadFailure :%s, errMsg:%s", adUnitId, error.toJsonString()));
            if (CGAdmobHelper.getInstance().getDelegate() != null) {
                error.setExtra(String.format(Locale.getDefault(), "admob errMsg:%s", e.getMessage()));
                CGAdmobHelper.getInstance().getDelegate().onAdFailedToLoad(CGAdvertising.CGAdvertisingDuty.InterstitialAd, adUnitId, error);
            }
            e.printStackTrace();
        }
    }

    @Override
    public void showAd(final String adUnitId) {
        // Showing needs an unexpired cached entry; otherwise the failure goes to the delegate at
        // once and no AdMob call is made.
        if (!isAdLoaded(adUnitId)) {
            CGError error = CGError.AdmobShowAdFail;
            error.setExtra(String.format("InterstitialAd, %s unloading or loading fail.", adUnitId));
            CGAdvertising.getInstance().reportLifeCycleLog(LOG_TAG, adUnitId, "showAd", "ad-show-fail", String.format("ShowTag,Not Loaded. adFuncType: AdmobInterstitial, adPlatformType: Admob, adUnitId: %s,", adUnitId) + " Error:" + error.toJsonString());
            if (CGAdmobHelper.getInstance().getDelegate() != null) {
                CGAdmobHelper.getInstance().getDelegate().onAdFailedToShow(CGAdvertising.CGAdvertisingDuty.InterstitialAd, adUnitId, error);
                return;
            }
            return;
        }
        // isAdLoaded has just confirmed the map, the entry and its ad are non-null; getAdvertBus
        // returns the stored InterstitialAd.
        InterstitialAd ad = (InterstitialAd) this.mLoadedAd.get(adUnitId).getAdvertBus();
        // The callback is set before show() so that the opened, dismissed and failed events reach
        // it.
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                if (CGAdmobHelper.getInstance().getDelegate() != null) {
                    CGAdvertising instance = CGAdvertising.getInstance();
                    String logTag = AdmobInterstitialFunction.LOG_TAG;
                    instance.reportLifeCycleLog(logTag, adUnitId, "showAd", "ad-show-success", String.format("ShowTag,AdmobInterstitialFunction:onAdDisplayed. adFuncType: AdmobInterstitial, adPlatformType: Admob, adUnitId: %s,", adUnitId));
                    CGAdmobHelper.getInstance().getDelegate().onAdOpened(CGAdvertising.CGAdvertisingDuty.InterstitialAd, adUnitId);
                    // Dropping the entry once the ad is on screen stops isAdLoaded from offering
                    // the same ad again; when the delegate is missing, dismissal or failure
                    // removes it instead.
                    AdmobInterstitialFunction.this.mLoadedAd.remove(adUnitId);
                    return;
                }
                LogUtil.terminal(new CGNormalReportLog.Builder(AdmobInterstitialFunction.LOG_TAG, CGNormalReportLog.ADVERTISING_MODULE).logLevel(CGLog.LogLevel.e).logs(String.format(Locale.getDefault(), "CGAdmobHelper onInterstitialAdOpened :%s,but delegate can not find", adUnitId)).build());
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // The map can only be null here if it was never created, so this check only guards
                // the removal.
                if (AdmobInterstitialFunction.this.mLoadedAd != null) {
                    AdmobInterstitialFunction.this.mLoadedAd.remove(adUnitId);
                }
                CGAdvertising instance = CGAdvertising.getInstance();
                String logTag = AdmobInterstitialFunction.LOG_TAG;
                instance.reportLifeCycleLog(logTag, adUnitId, "showAd", "ad-close", String.format("ShowTag,AdmobInterstitialFunction:onAdHidden. adFuncType: AdmobInterstitial, adPlatformType: Admob, adUnitId: %s,", adUnitId));
                // Clears the report id kept for this ad unit now that its show cycle has ended.
                CGAdvertising.getInstance().removeReportId(adUnitId);
                if (CGAdmobHelper.getInstance().getDelegate() != null) {
                    CGAdmobHelper.getInstance().getDelegate().onAdClosed(CGAdvertising.CGAdvertisingDuty.InterstitialAd, adUnitId);
                    return;
                }
                LogUtil.terminal(new CGNormalReportLog.Builder(AdmobInterstitialFunction.LOG_TAG, CGNormalReportLog.ADVERTISING_MODULE).logLevel(CGLog.LogLevel.e).logs(String.format(Locale.getDefault(), "CGAdmobHelper onInterstitialAdClosed :%s,but delegate can not find", adUnitId)).build());
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // A failed show also consumes the entry, so the caller has to load again before
                // retrying.
                if (AdmobInterstitialFunction.this.mLoadedAd != null) {
                    AdmobInterstitialFunction.this.mLoadedAd.remove(adUnitId);
                }
                if (CGAdmobHelper.getInstance().getDelegate() != null) {
                    CGError error2 = CGError.AdmobShowAdFail;
                    // The message carries AdMob's numeric code and text, e.g. "admob errCode:1,
                    // errMsg:..." for code 1.
                    error2.setExtra(String.format(Locale.getDefault(), "admob errCode:%d, errMsg:%s", Integer.valueOf(adError.getCode()), adError.getMessage()));
                    CGAdvertising instance = CGAdvertising.getInstance();
                    String logTag = AdmobInterstitialFunction.LOG_TAG;
                    instance.reportLifeCycleLog(logTag, adUnitId, "showAd", "ad-show-fail", String.format("ShowTag,AdmobInterstitialFunction:onAdDisplayFailed. adFuncType: AdmobInterstitial, adPlatformType: Admob, adUnitId: %s,", adUnitId) + " Error:" + error2.toJsonString());
                    CGAdmobHelper.getInstance().getDelegate().onAdFailedToShow(CGAdvertising.CGAdvertisingDuty.InterstitialAd, adUnitId, error2);
                    return;
                }
                LogUtil.terminal(new CGNormalReportLog.Builder(AdmobInterstitialFunction.LOG_TAG, CGNormalReportLog.ADVERTISING_MODULE).logLevel(CGLog.LogLevel.e).logs(String.format("CGAdmobHelper onInterstitialAdFailedToShow :%s,but delegate can not find", adUnitId)).build());
            }
        });
        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ADVERTISING_MODULE).logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.e).eTag("ad-start-showing").logs(String.format("ShowTag,AdmobInterstitialFunction start showing,adFuncType: AdmobInterstitial, adPlatformType: Admob,adUnitId: %s,", adUnitId)).build());
        // Shows on whichever activity is current now, which may differ from the one used when
        // loading.
        ad.show(ContextUtils.getCurrentActivity());
    }

    @Override
    public boolean isAdLoaded(String adUnitId) {
        ConcurrentHashMap<String, AdvertBean> loadedAd = this.mLoadedAd;
        // An empty or never-created map means nothing is loaded, with no lookup needed.
        if (loadedAd != null && loadedAd.size() != 0) {
            AdvertBean storeAdvert = this.mLoadedAd.get(adUnitId);
            // Valid only while the expiry stamp is not before the current uptime and the wrapped
            // ad is present.
            if (storeAdvert != null && storeAdvert.getTimeStamp() >= SystemClock.uptimeMillis() && storeAdvert.getAdvertBus() != null) {
                return true;
            }
            // Drop expired or empty entries
            this.mLoadedAd.remove(adUnitId);
            return false;
        }
        return false;
    }
}
