/*
 * Loads, caches and shows AdMob rewarded ads for each ad unit id, passing each lifecycle step to
 * the delegate held by CGAdmobHelper and logging it through CGAdvertising. loadAd stores a loaded
 * ad in a map keyed by unit id, together with an uptime deadline. isAdLoaded gates both a repeat
 * load and showAd, and drops entries that are expired or empty. showAd takes the cached ad,
 * attaches full-screen callbacks that remove the entry once the ad is shown, fails or is
 * dismissed, then shows it with a reward listener. When BI upload is on, a paid-event listener
 * reports the revenue.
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
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.ConcurrentHashMap;

public class AdmobRewardFunction implements AdFunction {

    /**
     * Tag for this class's own logs; the paid-event logs use CGAdmobHelper.LOG_TAG instead.
     */
    private final static String LOG_TAG = "AdmobRewardFunction";
    /**
     * Prefix written into the log that follows the reflective Adjust revenue call.
     */
    private static final String ADJUST_EVENT = "admob_sdk";
    /**
     * Cache of loaded ads keyed by ad unit id, each wrapped in an AdvertBean with its expiry time.
     * It starts null and is created by the first loadAd that finds a current activity, so every
     * reader must treat null as empty.
     */
    private ConcurrentHashMap<String, AdvertBean> rewardedAdHM;

    /**
     * Holder class: the JVM creates INSTANCE only when getInstance first touches this class, which
     * gives lazy, thread-safe singleton creation without locking.
     */
    private static class AdmobRewardInstance {
        private static final AdmobRewardFunction INSTANCE = new AdmobRewardFunction();
    }

    /**
     * Private so getInstance is the only way to obtain the object.
     */
    private AdmobRewardFunction() { }

    public static AdmobRewardFunction getInstance() {
        return AdmobRewardInstance.INSTANCE;
    }

    @Override
    public void loadAd(final String adUnitIdTemp) {

        // Loading needs a live activity; with none, the call returns silently without notifying
        // the delegate.
        Activity activity = ContextUtils.getCurrentActivity();
        if (activity == null) return;

        // Lazy creation of the cache; it happens here because the load callback writes into it.
        if (rewardedAdHM == null) {
            rewardedAdHM = new ConcurrentHashMap<>();
        }
        final CGError errMsg = CGError.AdmobLoadingAdFail;

        // This also evicts an expired entry for this unit, so an old ad falls through to a fresh
        // load.
        final boolean isLoaded = isAdLoaded(adUnitIdTemp);

        // A valid cached ad already exists, so no request is made and the delegate is told at once
        // that the ad is loaded.
        if (isLoaded) {
            if (CGAdmobHelper.getInstance().getDelegate() != null) {
                CGAdvertising.getInstance().reportLifeCycleLog(LOG_TAG, adUnitIdTemp, "loadAd",
                        "ad-loaded-success", String.format("isAdLoaded is true. adFuncType: Reward, " +
                                "adPlatformType: Admob, adUnitId: %s,", adUnitIdTemp));
                CGAdmobHelper.getInstance().getDelegate().onAdLoaded(CGAdvertising.CGAdvertisingDuty.RewardAd, adUnitIdTemp);
            } else {
                LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ADVERTISING_MODULE)
                        .logLevel(CGLog.LogLevel.e).logs(String.format("CGAdmobHelper onRewardedAdLoadSuccess :%s,but delegate can not find", adUnitIdTemp)).build());
            }
            return;
        }

        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ADVERTISING_MODULE).logLevel(CGLog.LogLevel.d)
                .logType(CGLog.LogType.rum).eTag("ad-start-loading")
                .logs(String.format("LoadTag,admob ad-start-loading,adFuncType: Reward, adPlatformType: admob, adUnitId: %s,", adUnitIdTemp)).build());
        // Plain request with no targeting or extras.
        AdRequest adRequest = new AdRequest.Builder().build();

        try {
            // The result arrives later through the callback below; errors thrown synchronously by
            // the call itself are handled in the catch block.
            RewardedAd.load(activity, adUnitIdTemp, adRequest,
                    new RewardedAdLoadCallback() {
                        @Override
                        public void onAdLoaded(final RewardedAd rewardedAd) {
                            // The ad was loaded successfully.
                            CGAdvertising.getInstance().reportLifeCycleLog(LOG_TAG, rewardedAd.getAdUnitId(),
                                    "loadAd",
                                    "ad-loaded-success",
                                    String.format("LoadTag,AdmobRewardFunction:onAdLoaded. " +
                                            "adFuncType: Reward, adPlatformType: Admob, adUnitId: %s,", rewardedAd.getAdUnitId()));
                            // The ad is cached only when a delegate exists; otherwise the loaded
                            // ad is not kept and only an error log is written.
                            if(CGAdmobHelper.getInstance().getDelegate() != null){
                                // The revenue listener is attached only when BI upload is enabled,
                                // so with it off no paid event is reported for this ad.
                                if (CGAdmobHelper.getInstance().isSendDataToBi()){
                                    //ecpm上传数据
                                    rewardedAd.setOnPaidEventListener(new OnPaidEventListener() {
                                        @Override
                                        public void onPaidEvent(AdValue adValue) {
                                            try{
                                                // network_name stays empty unless the response names
                                                // a mediation adapter, in which case it is that
                                                // class name in lower case.
                                                String network_name = "";
                                                String adapterClassName;
                                                if (rewardedAd.getResponseInfo().getMediationAdapterClassName() != null){
                                                    adapterClassName = rewardedAd.getResponseInfo().getMediationAdapterClassName().toLowerCase();
                                                    network_name =  adapterClassName;
                                                }

                                                CGAdvertising.getInstance().reportLifeCycleLog(LOG_TAG, rewardedAd.getAdUnitId(),
                                                        "onPaidEvent", "ad-paid-event",
                                                        String.format("AdmobRewardFunction onPaidEvent: ad_source:%s rit_id:%s adunit_format:%s network_name:%s amount_usd:%s currency:%s ad_sdk_version:%s",
                                                                "admob",
                                                                rewardedAd.getAdUnitId(),
                                                                "REWARDED",
                                                                network_name,
                                                                adValue.getValueMicros(),
                                                                adValue.getCurrencyCode(),
                                                                MobileAds.getVersionString()));

                                                // sendDataToBi returns a dispatch id, which is
                                                // passed on to the TGA report so both records carry
                                                // the same id.
                                                String rewardedDispatchId = CGAdmobHelper.getInstance().sendDataToBi("REWARDED", adValue, network_name);
                                                // Converts micros to currency units, for example
                                                // 1,250,000 micros gives 1.25.
                                                double revenue = (float) adValue.getValueMicros() / 1E06;
                                                CGAdvertising.getInstance().sendDataToTGA("admob", rewardedAd.getAdUnitId(), rewardedDispatchId, "REWARDED", network_name, revenue, adValue.getCurrencyCode(), MobileAds.getVersionString());
                                                // The Adjust helper is reached by class name through
                                                // reflection, so this file does not depend on that
                                                // module at compile time. If the call throws, the
                                                // catch below logs it as an unsupported module.
                                                ReflectionUtils.invokeInstanceMethod("com.caltanix.sdk.marketing.adjust.CGAdjustHelper", "reportAdAdmobRevenueToAdjust", new Class[]{Double.class, String.class, String.class, String.class}, new Object[]{revenue,adValue.getCurrencyCode(),network_name,rewardedAd.getAdUnitId()});
                                                LogUtil.terminal(new CGNormalReportLog.Builder(CGAdmobHelper.LOG_TAG, CGNormalReportLog.ADVERTISING_MODULE).logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.d).methodName("reportAdAdmobRevenueToAdjust").logs(String.format("%s detail, Revenue:%s,, CurrencyCode:%s NetworkName:%s, AdUnitId:%s ", ADJUST_EVENT, adValue.getValueMicros(), adValue.getCurrencyCode(), network_name, rewardedAd.getAdUnitId())).build());
                                            }catch (Exception e){
                                                // Any failure in the revenue reporting is only
                                                // logged, so a problem in one reporting path does
                                                // not break the ad flow.
                                                LogUtil.terminal(new CGNormalReportLog.Builder(CGAdmobHelper.LOG_TAG, CGNormalReportLog.ADVERTISING_MODULE).logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.e).methodName("reportAdAdmobRevenueToAdjust").logs(String.format("CGAdjust module not support(%s)", e.fillInStackTrace())).build());
                                            }
                                        }
                                    });
                                }

                                // Store the rewardedAd
                                AdvertBean bean = new AdvertBean(SystemClock.uptimeMillis() + CGAdvertising.EXPIRATION_INTERVAL, rewardedAd);
                                // Stored before the delegate is notified, so a delegate that calls
                                // isAdLoaded or showAd from onAdLoaded finds the ad. The deadline
                                // is load time on the uptime clock plus EXPIRATION_INTERVAL;
                                // isAdLoaded rejects the entry once uptime passes it.
                                rewardedAdHM.put(adUnitIdTemp, bean);
                                CGAdmobHelper.getInstance().getDelegate().onAdLoaded(CGAdvertising.CGAdvertisingDuty.RewardAd, adUnitIdTemp);
                            }else{
                                LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ADVERTISING_MODULE)
                                        .logLevel(CGLog.LogLevel.e).logs(String.format("CGAdmobHelper onRewardedAdLoadSuccess :%s,but delegate can not find", adUnitIdTemp)).build());
                            }
                        }

                        // Nothing is cached on failure, so isAdLoaded stays false and a later
                        // loadAd starts a new request.
                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            // Handle the error
                            errMsg.setExtra(adError.toString());
                            // The log joins the formatted text with the error JSON, which carries
                            // the AdMob error string set just above.
                            CGAdvertising.getInstance().reportLifeCycleLog(LOG_TAG, adUnitIdTemp,
                                    "loadAd",
                                    "ad-loaded-fail",
                                    String.format("LoadTag,AdmobRewardFunction:onAdFailedToLoad." +
                                            "adFuncType: AdmobReward, adPlatformType: Admob, adUnitId: %s,", adUnitIdTemp) +
                                            " Error:" + errMsg.toJsonString());
                            if(CGAdmobHelper.getInstance().getDelegate() != null){
                                CGAdmobHelper.getInstance().getDelegate().onAdFailedToLoad(CGAdvertising.CGAdvertisingDuty.RewardAd, adUnitIdTemp, errMsg);
                            }else{
                                LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ADVERTISING_MODULE)
                                        .logLevel(CGLog.LogLevel.e).logs(String.format("CGAdmobHelper onRewardedAdLoadFailure :%s,but delegate can not find", adUnitIdTemp)).build());
                            }
                        }
                    });
        }catch (NullPointerException e){
            // First sets the raw exception message for the log. If a delegate exists, the extra is
            // replaced at the next step with an "admob errMsg:" prefix before the delegate is
            // called.
            errMsg.setExtra(e.getMessage());

            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ADVERTISING_MODULE).logType(CGLog.LogType.rum)
                    .logLevel(CGLog.LogLevel.e).eTag("ad-loaded-fail").errorCode(errMsg.getErrCode())
                    .logs(String.format("CGAdmobHelper onRewardedAdLoadFailure :%s, errMsg:%s"
                            , adUnitIdTemp, errMsg.toJsonString())).build());

            // Unlike the callback paths, no log entry is written here when no delegate is set.
            if (CGAdmobHelper.getInstance().getDelegate() != null) {
                errMsg.setExtra(String.format("admob errMsg:%s",e.getMessage()));
                CGAdmobHelper.getInstance().getDelegate().onAdFailedToLoad(CGAdvertising.CGAdvertisingDuty.RewardAd, adUnitIdTemp, errMsg);
            }
            e.printStackTrace();
        }
    }

    /**
     * Shows a cached ad for adUnitId. Call loadAd first and wait for the delegate's onAdLoaded,
     * otherwise this reports onAdFailedToShow.
     */
    @Override
    public void showAd(final String adUnitId) {
        Activity activity = ContextUtils.getCurrentActivity();
        final CGError errMsg = CGError.AdmobShowAdFail;
        final boolean isLoaded = isAdLoaded(adUnitId);
        // One failure path covers a missing or expired ad and a missing activity; the delegate
        // gets the error before the lifecycle log is written.
        if (!isLoaded || activity == null) {
            errMsg.setExtra(String.format("RewardAd, %s unloading or loading fail.", adUnitId));
            if (CGAdmobHelper.getInstance().getDelegate() != null) {
                CGAdmobHelper.getInstance().getDelegate().onAdFailedToShow(CGAdvertising.CGAdvertisingDuty.RewardAd, adUnitId, errMsg);
            }
            CGAdvertising.getInstance().reportLifeCycleLog(LOG_TAG, adUnitId,
                    "showAd",
                    "ad-show-fail",
                    String.format("ShowTag,AdmobRewardFunction: Not Loaded, " +
                            "adFuncType: AdmobReward, adPlatformType: Admob, adUnitId: %s,", adUnitId) +
                            " Error:" + errMsg.toJsonString());
            return;
        }

        // Safe only because isAdLoaded has just confirmed a non-null bean and ad for this key in a
        // non-null map.
        final RewardedAd rewardedAd = (RewardedAd) rewardedAdHM.get(adUnitId).getAdvertBus();
        // The callback is set before show so that the open, fail and dismiss events are all
        // captured.
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback(){
            @Override
            public void onAdShowedFullScreenContent() {
                // Called when fullscreen content is shown.
                CGAdvertising.getInstance().reportLifeCycleLog(LOG_TAG, adUnitId,
                        "onAdOpened",
                        "ad-show-success",
                        String.format("ShowTag,AdmobRewardFunction:onAdOpened. adFuncType: AdmobReward, " +
                                "adPlatformType: Admob, adUnitId: %s,", adUnitId));
                if(CGAdmobHelper.getInstance().getDelegate() != null){
                    CGAdmobHelper.getInstance().getDelegate().onAdOpened(CGAdvertising.CGAdvertisingDuty.RewardAd, adUnitId);
                    // Removal on open stops the same ad from being shown twice, but it happens
                    // only when a delegate exists; the fail and dismiss callbacks remove it in any
                    // case.
                    rewardedAdHM.remove(adUnitId);
                }else{
                    LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ADVERTISING_MODULE)
                            .logLevel(CGLog.LogLevel.e).logs(String.format("CGAdmobHelper onRewardedAdOpened :%s,but delegate can not find", adUnitId)).build());
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when ad fails to show.
                if (rewardedAdHM.containsKey(adUnitId)){
                    rewardedAdHM.remove(adUnitId);
                }

                // errMsg carries the AdMob error code and message for the log. The delegate gets a
                // separate CGError whose extra holds only the message.
                errMsg.setExtra(String.format("admob errCode:%d, errMsg:%s", adError.getCode(), adError.getMessage()));
                CGAdvertising.getInstance().reportLifeCycleLog(LOG_TAG, adUnitId,
                        "onAdFailedToShow",
                        "ad-show-fail",
                        String.format("ShowTag,AdmobRewardFunction:onAdFailedToShow. adFuncType: AdmobReward, " +
                                "adPlatformType: Admob, adUnitId: %s,", adUnitId) +
                                " Error:" + errMsg.toJsonString());
                if(CGAdmobHelper.getInstance().getDelegate() != null){
                    CGError error = CGError.AdmobShowAdFail;
                    error.setExtra(adError.getMessage());
                    CGAdmobHelper.getInstance().getDelegate().onAdFailedToShow(CGAdvertising.CGAdvertisingDuty.RewardAd, adUnitId, error);
                }else{
                    LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ADVERTISING_MODULE)
                            .logLevel(CGLog.LogLevel.e).logs(String.format("CGAdmobHelper onRewardedAdFailedToShow :%s,but delegate can not find", adUnitId)).build());
                }
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                if (rewardedAdHM.containsKey(adUnitId)){
                    rewardedAdHM.remove(adUnitId);
                }

                // Called when fullscreen content is dismissed.
                CGAdvertising.getInstance().reportLifeCycleLog(LOG_TAG, adUnitId,
                        "onAdClosed",
                        "ad-close",
                        String.format("ShowTag,AdmobRewardFunction:onAdClosed. adFuncType: AdmobReward, " +
                                "adPlatformType: Admob, adUnitId: %s,", adUnitId));
                // The report id for this unit is removed on dismissal, before the delegate's
                // onAdClosed.
                CGAdvertising.getInstance().removeReportId(adUnitId);
                if(CGAdmobHelper.getInstance().getDelegate() != null){
                    CGAdmobHelper.getInstance().getDelegate().onAdClosed(CGAdvertising.CGAdvertisingDuty.RewardAd, adUnitId);
                }else{
                    LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ADVERTISING_MODULE)
                            .logLevel(CGLog.LogLevel.e).logs(String.format("CGAdmobHelper onRewardedAdClosed :%s,but delegate can not find", adUnitId)).build());
                }
            }
        });

        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ADVERTISING_MODULE).logType(CGLog.LogType.rum)
                .logLevel(CGLog.LogLevel.e).eTag("ad-start-showing")
                .logs(String.format("ShowTag,AdmobRewardFunction start showing, adFuncType: AdmobReward, adPlatformType: Admob," +
                        "adUnitId: %s,", adUnitId)).build());
        // The reward callback is separate from the full-screen callback. It passes the reward
        // amount and type to the delegate, and only when a delegate is set.
        rewardedAd.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                if(CGAdmobHelper.getInstance().getDelegate() != null){
                    CGAdvertising.getInstance().reportLifeCycleLog(LOG_TAG, adUnitId,
                            "onUserEarnedReward",
                            "ad-rewarded",
                            String.format("ShowTag,AdmobRewardFunction:onRewarded." +
                                    "adFuncType: AdmobReward, adPlatformType: Admob, adUnitId: %s,", adUnitId));
                    CGAdmobHelper.getInstance().getDelegate().onRewarded(adUnitId, rewardItem.getAmount(), rewardItem.getType());
                }else{
                    LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ADVERTISING_MODULE)
                            .logLevel(CGLog.LogLevel.e).logs(String.format("CGAdmobHelper onRewardedAdCompleted :%s,but delegate can not find", adUnitId)).build());
                }
            }
        });
    }

    /**
     * Returns true only when the map exists, holds a bean for adUnitId, that bean's deadline is
     * not yet past on the uptime clock, and it wraps an ad. In every other case it removes the
     * key, so this check also evicts stale entries. Once the map has entries, adUnitId must be
     * non-null, because ConcurrentHashMap rejects null keys.
     */
    @Override
    public boolean isAdLoaded(String adUnitId) {

        if (rewardedAdHM == null || rewardedAdHM.size() == 0) {
            return false;
        }

        AdvertBean bean = rewardedAdHM.get(adUnitId);
        // The deadline check uses >=, so an ad is still valid at the exact deadline millisecond.
        // For example, with a deadline of 50,000 it passes at uptime 50,000 and fails at 50,001.
        if (bean != null && bean.getTimeStamp() >= SystemClock.uptimeMillis() && bean.getAdvertBus() != null) {
            return true;
        }else{
            rewardedAdHM.remove(adUnitId);
        }
        return false;
    }
    /**
     * Divides v1 by v2 using decimal arithmetic rounded HALF_UP to scale places. For example, 2 /
     * 3 at scale 2 gives 0.67 and 10 / 3 gives 3.33.
     */
    public double getdiv(double v1, double v2, int scale) {
        double result;
        try {
            // Building the BigDecimal from Double.toString keeps the short decimal form, such as
            // 0.1, rather than the exact binary expansion of the double.
            BigDecimal b1 = new BigDecimal(Double.toString(v1));
            BigDecimal b2 = new BigDecimal(Double.toString(v2));
            result = b1.divide(b2, scale, RoundingMode.HALF_UP).doubleValue();
        }catch (Exception e){
            e.printStackTrace();
            result = 0;

        }
        return result;
    }
}
