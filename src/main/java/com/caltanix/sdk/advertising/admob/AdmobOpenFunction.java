/*
 * Loads, caches and shows Google Mobile Ads app-open ads through one process-wide singleton, with
 * loaded ads kept in mLoadedAd by ad unit id. loadAd either reports an already cached ad as loaded
 * right away or starts AppOpenAd.load. The load callback caches the ad, notifies the CGAdmobHelper
 * delegate and attaches a paid-event listener that forwards revenue. showAd takes a cached ad,
 * attaches a full-screen callback that drops it from the cache when it is shown, dismissed or
 * fails, and uses isShowingAd to refuse a second show while one is on screen. On process
 * ON_CREATE, a saved config file decides whether an ad is loaded, and the isOncreate flag makes
 * that load show the ad on success.
 */
package com.caltanix.sdk.advertising.admob;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.caltanix.sdk.CGError;
import com.caltanix.sdk.advertising.AdFunction;
import com.caltanix.sdk.advertising.CGAdvertising;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.LogUtil;
import com.caltanix.sdk.utils.LogUtils.CGLog;
import com.caltanix.sdk.utils.LogUtils.CGLogUtil;
import com.caltanix.sdk.utils.LogUtils.bean.CGNormalReportLog;
import com.caltanix.sdk.utils.ObjectStorageUtils;
import com.caltanix.sdk.utils.ReflectionUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public class AdmobOpenFunction implements AdFunction, LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private static final String LOG_TAG = "AdmobOpenFunction";
    /**
     * Static logger under the "advertising" module and CGAdmobHelper's tag, so terminal logs from
     * this class carry the helper's tag rather than LOG_TAG.
     */
    private static final CGLogUtil mLogUtil = new CGLogUtil("advertising", CGAdmobHelper.LOG_TAG);
    /**
     * Ads that are loaded but not yet shown, keyed by ad unit id. The map is created lazily by the
     * first loadAd, so it is null until then, and readers outside loadAd check for that.
     */
    private ConcurrentHashMap<String, AppOpenAd> mLoadedAd;
    /**
     * Set from onAdShowedFullScreenContent until onAdDismissedFullScreenContent; while it is true,
     * showAd takes its failure branch.
     */
    private boolean isShowingAd;
    /**
     * Set by the process ON_CREATE path so that the next successful load shows its ad at once;
     * both load callbacks clear it.
     */
    private boolean isOncreate;
    /**
     * Weak reference to the most recently created activity, so holding it does not keep that
     * activity alive.
     */
    private WeakReference<Activity> currentWeakAct;
    private String currentAdUnitId;

    /**
     * Holder idiom: the JVM initializes this nested class, and so builds the singleton, only on
     * the first getInstance call, under class-initialization locking.
     */
    private static class AdmobOpenInstance {
        private static final AdmobOpenFunction INSTANCE = new AdmobOpenFunction();
    }

    public static AdmobOpenFunction getInstance() {
        return AdmobOpenInstance.INSTANCE;
    }

    /**
     * Runs when the process lifecycle reaches ON_CREATE; because addObserver brings a new observer
     * up to the current state, this can also fire from inside the constructor. The && evaluates
     * isStateOpened first, so currentAdUnitId is refreshed from the config file before the
     * emptiness test reads it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        if (isStateOpened() && !TextUtils.isEmpty(currentAdUnitId)) {
            isOncreate = true;
            loadAd(currentAdUnitId);
        } else {
            mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder().logLevel(CGLog.LogLevel.d).logs(String.format("current ad id: %s, state: %s", currentAdUnitId, isStateOpened())).build());
        }
    }
    /**
     * Private so that only the holder creates it. If ContextUtils has no Application yet, activity
     * callbacks are never registered and currentWeakAct stays null.
     */
    private AdmobOpenFunction() {
        Application app = ContextUtils.getApplication();
        if (app != null) {
            app.registerActivityLifecycleCallbacks(this);
        }

        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Only activity creation is tracked; the remaining callbacks are empty and exist to satisfy
     * the interface.
     */
    @Override
    public void onActivityCreated(@NonNull Activity activity,@Nullable Bundle savedInstanceState) {
        setCurrentActivity(activity);
    }
    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
    /**
     * If the unit already has a cached ad, it logs success and notifies the delegate synchronously
     * without a new request; otherwise it requests a portrait app-open ad and the outcome arrives
     * later through loadCallback. The cached path does not read isOncreate, so an ON_CREATE load
     * that hits the cache shows nothing and leaves the flag set.
     */
    @Override
    public void loadAd(@NonNull String adUnitId) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Must exist before the request, because the success callback puts the new ad into it.
        if (mLoadedAd == null) {
            mLoadedAd = new ConcurrentHashMap<>();
        }

        if (mLoadedAd.containsKey(adUnitId)) {
            CGAdvertising.getInstance().reportLifeCycleLog(LOG_TAG, adUnitId, "onAdLoaded", "ad-loaded-success", String.format("LoadTag,AdmobOpenFunction:onAdLoaded. adFuncType: Open, adPlatformType: Admob, adUnitId: %s,", adUnitId));

            if (CGAdmobHelper.getInstance().getDelegate() != null) {
                CGAdmobHelper.getInstance().getDelegate().onAdLoaded(CGAdvertising.CGAdvertisingDuty.OpenAd, adUnitId);
            }
            return;
        }

        try {
            mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder().logLevel(CGLog.LogLevel.d).logType(CGLog.LogType.rum).eTag("ad-start-showing").logs(String.format("ShowTag,AdmobOpenFunction start showing, adFuncType: AdmobOpen, adPlatformType: Admob, adUnitId: %s,", adUnitId)).build());

            // The callbacks capture adUnitId, so the ad is cached under the requested id, while
            // the success log prints the id reported by the ad itself.
            AppOpenAd.AppOpenAdLoadCallback loadCallback =
                    new AppOpenAd.AppOpenAdLoadCallback()
                    {
                        @Override
                        public void onAdLoaded(@NonNull AppOpenAd appOpenAd)
                        {
                            CGAdvertising.getInstance().reportLifeCycleLog(LOG_TAG, adUnitId, "onAdLoaded", "ad-loaded-success", String.format("LoadTag,AdmobOpenFunction:onAdLoaded. adFuncType: Open, adPlatformType: Admob, adUnitId: %s,", appOpenAd.getAdUnitId()));

                            // Caching before notifying lets the delegate call isAdLoaded or showAd
                            // from inside onAdLoaded and find the ad.
                            mLoadedAd.put(adUnitId, appOpenAd);
                            if (CGAdmobHelper.getInstance().getDelegate() != null) {
                                CGAdmobHelper.getInstance().getDelegate().onAdLoaded(CGAdvertising.CGAdvertisingDuty.OpenAd, adUnitId);
                            }
                            // Only loads started from onCreate show their ad automatically; the
                            // flag is cleared afterwards whether or not it was set.
                            if (isOncreate) {
                                showAd(adUnitId);
                            }
                            isOncreate = false;

                            mLogUtil.logToTerminal(mLogUtil.setBuilder().logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.m).eTag("advert-load-callback").logs(String.format(Locale.getDefault(), "CGAdmobHelper onOpenAdLoadSuccess :%s", adUnitId)).build());

                            // Registered once per loaded ad, and fires for each revenue event the
                            // ad reports while it is shown.
                            appOpenAd.setOnPaidEventListener(new OnPaidEventListener() {
                                @Override
                                public void onPaidEvent(AdValue adValue) {
                                    // The lowercased mediation adapter class name identifies the
                                    // serving adapter; it stays empty when the response carries no
                                    // adapter name.
                                    String type = "";
                                    if (appOpenAd.getResponseInfo().getMediationAdapterClassName() != null) {
                                        type = appOpenAd.getResponseInfo().getMediationAdapterClassName().toLowerCase(Locale.getDefault());
                                    }
                                    CGAdvertising.getInstance().reportLifeCycleLog(LOG_TAG, adUnitId, "onPaidEvent", "ad-paid-event", String.format("CGAdmobHelper onPaidEvent :%s,ClassName:%s,valueMicros:%s", adUnitId, type, adValue.getValueMicros()));

                                    // Revenue goes to BI under the fixed format label "OPEN",
                                    // together with the adapter type found above.
                                    CGAdmobHelper.getInstance().sendDataToBi("OPEN", adValue, type);

                                    try {
                                        // The marketing module is reached by class name through
                                        // reflection, so this works without a compile-time
                                        // dependency; any exception, including a missing module,
                                        // is only logged. The amount is passed in micros as a
                                        // Double, e.g. 1500 micros becomes 1500.0 and is not
                                        // divided by a million.
                                        ReflectionUtils.invokeInstanceMethod("com.caltanix.sdk.marketing.adjust.CGAdjustHelper", "reportAdRevenueToAdjust", new Class[]{String.class, Double.class, String.class}, new Object[]{"admob_sdk", new Long(adValue.getValueMicros()).doubleValue(), adValue.getCurrencyCode()});

                                        LogUtil.terminal(new CGNormalReportLog.Builder(CGAdmobHelper.LOG_TAG, CGNormalReportLog.ADVERTISING_MODULE).logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.d).methodName("sendPurchaseLogToFacebook").logs(String.format(Locale.getDefault(), "%s detail, amount:%s, currency:%s ", "admob_sdk", String.valueOf(adValue.getValueMicros()), adValue.getCurrencyCode())).build());
                                    } catch (Exception e) {
                                        LogUtil.terminal(new CGNormalReportLog.Builder(CGAdmobHelper.LOG_TAG, CGNormalReportLog.ADVERTISING_MODULE).logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.e).methodName("sendPurchaseLogToFacebook").eTag("payment-sdk-to-game-callback-buy").logs(String.format(Locale.getDefault(), "CGAdjust module not support(%s)", e.fillInStackTrace())).build());
                                    }
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // Cleared so that a later, unrelated successful load does not show its
                            // ad automatically.
                            isOncreate = false;

                            // Without a delegate, the failure is only written to the terminal, and
                            // no lifecycle log is reported.
                            if (CGAdmobHelper.getInstance().getDelegate() != null) {
                                CGError error = CGError.AdmobLoadingAdFail;
                                error.setExtra(String.format(Locale.getDefault(), "admob errMsg:%s", loadAdError.toString()));
                                CGAdvertising.getInstance().reportLifeCycleLog(LOG_TAG, adUnitId, "onAdFailedToLoad", "ad-loaded-fail", String.format("LoadTag,AdmobOpenFunction:onAdLoadFailed.adFuncType: AdmobOpen, adPlatformType: Admob, adUnitId: %s,", adUnitId) + " Error:" + error.toJsonString());


                                mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder().logLevel(CGLog.LogLevel.e).logs(String.format(Locale.getDefault(), "CGAdmobHelper onOpenedAdFailedToLoad :%s, errMsg:%s", adUnitId, error.toJsonString())).build());


                                CGAdmobHelper.getInstance().getDelegate().onAdFailedToLoad(CGAdvertising.CGAdvertisingDuty.OpenAd, adUnitId, error);
                            } else {
                                mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder().logLevel(CGLog.LogLevel.e).logs(String.format(Locale.getDefault(), "CGAdmobHelper onOpenedAdFailedToLoad :%s,but delegate can not find", adUnitId)).build());
                            }
                        }
                    };

            mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder()
                            .logLevel(CGLog.LogLevel.e)
                            .eTag("ad-start-loading")
                            .logs(String.format("LoadTag,admob ad-start-loading,adFuncType: Open, adPlatformType: admob, adUnitId: %s,", adUnitId))
                            .build());

            // Loads through the Application context from ContextUtils. If a null there raises a
            // NullPointerException synchronously, the catch below turns it into a load failure.
            AppOpenAd.load(ContextUtils.getApplication(), adUnitId, adRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);

        } catch (NullPointerException e) {
            // The synchronous failure path first reports the raw exception message as the extra.
            // For example, message "m" is logged as extra "m", and the delegate branch then
            // rewrites it as "admob errMsg:m" before the delegate receives it.
            CGError error = CGError.AdmobLoadingAdFail;
            error.setExtra(e.getMessage());
            CGAdvertising.getInstance().reportLifeCycleLog(LOG_TAG, adUnitId, "onAdFailedToLoad", "ad-loaded-fail", "LoadTag,NullPointerException AdmobOpenFunction:onAdLoadFailed.adFuncType: AdmobOpen, adPlatformType: Admob, adUnitId:" + adUnitId + " Error:" + error.toJsonString());


            mLogUtil.logToTerminal(mLogUtil.setBuilder().logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.e).eTag("advert-load-callback").errorCode(error.getErrCode()).logs(String.format(Locale.getDefault(), "CGAdmobHelper onOpenedAdFailedToLoad :%s, errMsg:%s", adUnitId, error.toJsonString())).build());


            if (CGAdmobHelper.getInstance().getDelegate() != null) {
                error.setExtra(String.format(Locale.getDefault(), "admob errMsg:%s", e.getMessage()));
                CGAdmobHelper.getInstance().getDelegate().onAdFailedToLoad(CGAdvertising.CGAdvertisingDuty.OpenAd, adUnitId, error);
            }

            e.printStackTrace();
        }
    }

    /**
     * Shows only when a cached ad exists and no app-open ad is on screen. Otherwise it reports
     * CGError.AdmobShowAdFail to the delegate and sends a not-loaded lifecycle log, all
     * synchronously.
     */
    @Override
    public void showAd(@NonNull String adUnitId) {
        if (isAdLoaded(adUnitId) && !isShowingAd) {

            FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Every outcome removes the unit from the cache so that the same AppOpenAd is
                    // never shown twice; a new loadAd is needed before the next show of that unit.
                    if (mLoadedAd != null && mLoadedAd.containsKey(adUnitId)) {
                        mLoadedAd.remove(adUnitId);
                    }

                    // Reset on dismissal, which lets later showAd calls proceed again.
                    isShowingAd = false;
                    if (CGAdmobHelper.getInstance().getDelegate() != null) {
                        CGAdvertising.getInstance().reportLifeCycleLog(LOG_TAG, adUnitId, "onAdClosed", "ad-close", String.format("ShowTag,AdmobOpenFunction:onAdClosed. adFuncType: AdmobOpen, adPlatformType: Admob, adUnitId: %s,", adUnitId));


                        CGAdmobHelper.getInstance().getDelegate().onAdClosed(CGAdvertising.CGAdvertisingDuty.OpenAd, adUnitId);
                    } else {
                        mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder().logLevel(CGLog.LogLevel.e).logs(String.format("CGAdmobHelper onOpenAdClosed :%s,but delegate can not find", adUnitId)).build());
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    if (mLoadedAd != null && mLoadedAd.containsKey(adUnitId)) {
                        mLoadedAd.remove(adUnitId);
                    }

                    if (CGAdmobHelper.getInstance().getDelegate() != null) {
                        CGError error = CGError.AdmobShowAdFail;
                        error.setExtra(String.format(Locale.getDefault(), "admob errCode:%d, errMsg:%s", adError.getCode(), adError.getMessage()));
                        CGAdvertising.getInstance().reportLifeCycleLog(LOG_TAG, adUnitId, "onAdFailedToShow", "ad-show-fail", String.format("ShowTag,AdmobOpenFunction:onAdFailedToShow. adFuncType: AdmobOpen, adPlatformType: Admob, adUnitId: %s,", adUnitId) + " Error:" + error.toJsonString());


                        CGAdmobHelper.getInstance().getDelegate().onAdFailedToShow(CGAdvertising.CGAdvertisingDuty.OpenAd, adUnitId, error);
                    } else {
                        mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder().logLevel(CGLog.LogLevel.e).logs(String.format(Locale.getDefault(), "CGAdmobHelper onOpenAdFailedToShow :%s,but delegate can not find", adUnitId)).build());
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Set before the delegate is notified, so a showAd call made from the
                    // delegate's onAdOpened is refused.
                    isShowingAd = true;
                    if (mLoadedAd != null) {
                        mLoadedAd.remove(adUnitId);
                    }

                    if (CGAdmobHelper.getInstance().getDelegate() != null) {
                        CGAdvertising.getInstance().reportLifeCycleLog(LOG_TAG, adUnitId, "onAdOpened", "ad-show-success", String.format("ShowTag,AdmobOpenFunction:onAdOpened. adFuncType: AdmobOpen, adPlatformType: Admob, adUnitId: %s,", adUnitId));

                        CGAdmobHelper.getInstance().getDelegate().onAdOpened(CGAdvertising.CGAdvertisingDuty.OpenAd, adUnitId);
                    } else {
                        mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder().logLevel(CGLog.LogLevel.e).logs(String.format(Locale.getDefault(), "CGAdmobHelper onOpenAdOpened :%s,but delegate can not find", adUnitId)).build());
                    }
                }
            };

            mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder()
                            .logLevel(CGLog.LogLevel.e)
                            .logs(String.format("ShowTag,AdmobOpenFunction start showing, adFuncType: AdmobOpen, adPlatformType: Admob, adUnitId: %s,", adUnitId))
                            .build());

            // The entry is non-null here because isAdLoaded has just checked it. The callback is
            // set before show so that every full-screen event reaches it.
            AppOpenAd appOpenAd = mLoadedAd.get(adUnitId);
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            // Shown on the activity from ContextUtils.getCurrentActivity, not on the one held in
            // currentWeakAct.
            appOpenAd.show(ContextUtils.getCurrentActivity());
        } else {

            if (CGAdmobHelper.getInstance().getDelegate() != null) {
                CGAdmobHelper.getInstance().getDelegate().onAdFailedToShow(CGAdvertising.CGAdvertisingDuty.OpenAd, adUnitId, CGError.AdmobShowAdFail);
            }
            CGAdvertising.getInstance().reportLifeCycleLog(LOG_TAG, adUnitId, "showAd", "ad-show-fail", String.format("ShowTag,AdmobOpenFunction: Not Loaded, adFuncType: AdmobOpen, adPlatformType: Admob, adUnitId: %s,", adUnitId) + " Error:" + CGError.AdmobShowAdFail.toJsonString());
        }
    }

    /**
     * False before the first loadAd, while the map is still null, and false for a unit whose ad
     * has been shown, dismissed or failed to show.
     */
    @Override
    public boolean isAdLoaded(@NonNull String adUnitId) {
        return mLoadedAd != null && mLoadedAd.get(adUnitId) != null;
    }

    private Activity getCurrentActivity(){
        return currentWeakAct != null ? currentWeakAct.get() : null;
    }

    private void setCurrentActivity(Activity activity) {
        currentWeakAct = new WeakReference<>(activity);
    }

    // Reads the saved open-ad config; also updates currentAdUnitId from it.
    private boolean isStateOpened() {
        // Without an active context it returns false and leaves currentAdUnitId unchanged.
        Context context = ContextUtils.getActiveContext();
        if (context == null) {
            return false;
        }
        // The config lives in app-private file storage under a name built from the package; for
        // example, package com.example.app reads com.example.app_cg_ad_config.
        String fileName = context.getPackageName() + "_cg_ad_config";
        boolean isOpen = false;
        try {
            // A missing file yields false and keeps the previous currentAdUnitId; IO or
            // class-loading errors are printed and also yield false.
            if (context.getFileStreamPath(fileName).exists()) {
                HashMap savedMap = (HashMap) ObjectStorageUtils.readState(context, fileName);
                currentAdUnitId = (String) savedMap.get("adUnitId");
                isOpen = (boolean) savedMap.get("isOpen");
            }
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        return isOpen;
    }
}
