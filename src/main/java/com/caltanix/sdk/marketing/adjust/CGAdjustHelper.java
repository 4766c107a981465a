/*
 * Connects the SDK's marketing-helper lifecycle to the Adjust library. initialize reads a JSON
 * config, builds an AdjustConfig with tracking and attribution callbacks, and starts Adjust. Later
 * calls forward pause, resume, network changes, login, user updates and trace data to Adjust as
 * sessions or events, and ad revenue goes through the report methods. The attribution callback
 * stores the adid, network, tracker name and campaign in local storage, where getAdjustId,
 * getCampaign and isHighQualityUserFromAds read them back. The click label is kept in a static
 * field so the marketing listener can be told about it at attribution time if a uid exists, or
 * later in onUserLogin.
 */
package com.caltanix.sdk.marketing.adjust;

import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.AdjustSessionFailure;
import com.adjust.sdk.AdjustSessionSuccess;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.adjust.sdk.OnSessionTrackingFailedListener;
import com.adjust.sdk.OnSessionTrackingSucceededListener;
import com.caltanix.sdk.CGSdk;
import com.caltanix.sdk.dynamicproxy.ApiAnnotation;
import com.caltanix.sdk.internal.UserInfo;
import com.caltanix.sdk.marketing.BaseMarketingHelper;
import com.caltanix.sdk.utils.ChannelUtil;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.DeviceUtils;
import com.caltanix.sdk.utils.LocalStorageUtils;
import com.caltanix.sdk.utils.LogUtil;
import com.caltanix.sdk.utils.LogUtils.CGLog;
import com.caltanix.sdk.utils.LogUtils.bean.CGNormalReportLog;
import com.caltanix.sdk.utils.RuntimeConstantsUtils;
import com.caltanix.sdk.utils.SystemUtil;
import com.caltanix.sdk.utils.VerificationTool.VerificationUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared singleton reached through getInstance; the event tokens and app token stay null until
 * initialize has run, so token-based calls expect initialize first.
 */
public class CGAdjustHelper extends BaseMarketingHelper {
    private static final String LOG_TAG = CGAdjustHelper.class.getSimpleName();
    //Sub module version
    private static final String SUB_MODULE_VERSION = String.format("%s.%s", "5.6.0", 0);
    /**
     * Created eagerly, so every caller shares this one instance and its fields.
     */
    private static final CGAdjustHelper instance = new CGAdjustHelper();
    /**
     * Local-storage key for the Adjust device id, written by the attribution callback and by
     * getAdjustId.
     */
    private static final String KEY_ADJUST_ID = "FP_MARKETING_ADJUST_ID";
    private String appToken;
    private String newUserEventToken;
    private String firstLaunchEventToken;
    private String mUid;
    /**
     * Static so the last click label from attribution is kept until onUserLogin, which may run
     * before or after the callback.
     */
    private static String adjustClickLabel;
    /**
     * Cache for getCampaign, filled lazily from the stored install_source value rather than from
     * the attribution campaign key.
     */
    private String campaign = null;
    /**
     * Set from the config's enable key; it gates only traceRum output, while Adjust's own log
     * level is fixed at VERBOSE below.
     */
    private boolean debug = false;

    /**
     * whether enable resend Adjust event.
     */
    private boolean isResendEventEnabled;
    /**
     * Prints the log only when debug is true and the log is non-null, so the two opening calls in
     * initialize print on a first call only if debug was already true, since enable is read after
     * them.
     */
    @Override
    public void traceRum(CGNormalReportLog log) {
        if (log != null && debug){
            LogUtil.terminal(log);
        }
    }

    public static CGAdjustHelper getInstance() {
        return instance;
    }
    /**
     * app_token and first_launch_event_token are read with getString, so a missing key throws
     * JSONException before Adjust is touched; the other keys are optional. helperConfig and
     * helperInitialized are set last, so any exception leaves the helper unmarked.
     */
    @Override
    public void initialize(JSONObject object) throws Exception {
        this.traceRum(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.MARKETING_MODULE).logLevel(CGLog.LogLevel.d).logs("adjust helper init with config data, adjust library version = " + Adjust.getSdkVersion()).build());
        this.traceRum(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.MARKETING_MODULE).logLevel(CGLog.LogLevel.d).logs(String.format("Module:%s,Version:%s", LOG_TAG, SUB_MODULE_VERSION)).build());
        appToken = object.getString("app_token");
        firstLaunchEventToken = object.getString("first_launch_event_token");
        if (object.has("new_user_event_token")) {
            newUserEventToken = object.getString("new_user_event_token");
        }
        if (object.has("enable_resend_event")) {
            isResendEventEnabled = object.getBoolean("enable_resend_event");
        }
        if (object.has("enable")) {
            debug = object.getBoolean("enable");
        }

        String environment;
        long secretId = 0L;
        long info1 = 0L;
        long info2 = 0L;
        long info3 = 0L;
        long info4 = 0L;
        // All five signature values are read together and a missing one throws; they are passed to
        // setAppSecret as given.
        if (object.has("signature") ){
            JSONObject signatureObject = object.getJSONObject("signature");
            secretId = signatureObject.getLong("secretId");
            info1 = signatureObject.getLong("info1");
            info2 = signatureObject.getLong("info2");
            info3 = signatureObject.getLong("info3");
            info4 = signatureObject.getLong("info4");

            this.traceRum(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.MARKETING_MODULE).logLevel(CGLog.LogLevel.d).logs("adjust signature: loaded").build());
        }

        // The runtime environment string is passed to AdjustConfig unchanged.
        environment = RuntimeConstantsUtils.getEnvironment();
        // Built from the current activity; every listener and option below must be set before
        // Adjust.onCreate reads this config.
        final AdjustConfig config = new AdjustConfig(ContextUtils.getCurrentActivity(), appToken,
                environment);
        config.setLogLevel(LogLevel.VERBOSE);
        // With buffering off Adjust sends each event as it is tracked, and send-in-background lets
        // it keep sending while the app is in the background.
        config.setEventBufferingEnabled(false);
        config.setSendInBackground(true);
        // Each of the four tracking listeners logs the server JSON response and passes the same
        // text to VerificationUtils with 1 for success and 0 for failure.
        config.setOnEventTrackingSucceededListener(new OnEventTrackingSucceededListener() {
            @Override
            public void onFinishedEventTrackingSucceeded(AdjustEventSuccess adjustEventSuccess) {
                traceRum(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.MARKETING_MODULE).logLevel(CGLog.LogLevel.d).logs(String.format("adjust EventTrackingSucceeded: %s", adjustEventSuccess.jsonResponse)).build());
                VerificationUtils.FunctionSendToPc("result", String.format("adjust EventTrackingSucceeded: %s", adjustEventSuccess.jsonResponse), 1);
            }
        });
        config.setOnEventTrackingFailedListener(new OnEventTrackingFailedListener() {
            @Override
            public void onFinishedEventTrackingFailed(AdjustEventFailure adjustEventFailure) {
                traceRum(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.MARKETING_MODULE).logLevel(CGLog.LogLevel.d).logs(String.format("adjust EventTrackingFailed: %s", adjustEventFailure.jsonResponse)).build());
                VerificationUtils.FunctionSendToPc("result", String.format("adjust EventTrackingFailed: %s", adjustEventFailure.jsonResponse), 0);
            }
        });

        config.setOnSessionTrackingSucceededListener(new OnSessionTrackingSucceededListener() {
            @Override
            public void onFinishedSessionTrackingSucceeded(AdjustSessionSuccess adjustSessionSuccess) {
                traceRum(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.MARKETING_MODULE).logLevel(CGLog.LogLevel.d).logs(String.format("adjust OnSessionTrackingSucceeded: %s", adjustSessionSuccess.jsonResponse)).build());
                VerificationUtils.FunctionSendToPc("result", String.format("adjust OnSessionTrackingSucceeded: %s", adjustSessionSuccess.jsonResponse), 1);
            }
        });
        config.setOnSessionTrackingFailedListener(new OnSessionTrackingFailedListener() {
            @Override
            public void onFinishedSessionTrackingFailed(AdjustSessionFailure adjustSessionFailure) {
                traceRum(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.MARKETING_MODULE).logLevel(CGLog.LogLevel.d).logs(String.format("adjust OnSessionTrackingFailed: %s", adjustSessionFailure.jsonResponse)).build());
                VerificationUtils.FunctionSendToPc("result", String.format("adjust OnSessionTrackingFailed: %s", adjustSessionFailure.jsonResponse), 0);
            }
        });

        // Any exception from the channel lookup is caught and printed so initialization goes on;
        // an empty channel leaves the default tracker unset.
        String channel = "";
        try {
            channel = ChannelUtil.getChannel(ContextUtils.getCurrentActivity());
            if (!TextUtils.isEmpty(channel)) {
                this.traceRum(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.MARKETING_MODULE).logLevel(CGLog.LogLevel.d).logs(String.format("adjust track: %s", channel)).build());
                config.setDefaultTracker(channel);
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        // A secretId of zero or below, which includes the default when there is no signature
        // block, skips setAppSecret.
        if ( secretId > 0L ){
            config.setAppSecret(secretId, info1,info2,info3,info4);
        }

        // Each value is saved only when present (adid and clickLabel when non-null, the rest when
        // non-empty), so a later attribution with blank fields keeps earlier stored values.
        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution adjustAttribution) {
                traceRum(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.MARKETING_MODULE).eTag("onReceiveMarketingMessage")
                        .logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.d)
                        .logs(String.format("adjustAttribution = %s", adjustAttribution.toString())).build());
                if (adjustAttribution.adid != null) {
                    LocalStorageUtils.save(ContextUtils.getCurrentActivity(), KEY_ADJUST_ID, adjustAttribution.adid);
                }
                if (adjustAttribution.clickLabel != null) {
                    adjustClickLabel = adjustAttribution.clickLabel;
                    // The listener is called here only when a uid already exists; otherwise
                    // onUserLogin replays the saved label once a uid arrives.
                    if (ContextUtils.getCurrentUser().getUid() != null){
                        CGSdk.OnReceiveMarketingMessageListener listener = CGSdk.getMarketingListener();
                        if (listener != null){
                            listener.onReceiveMarketingMessage("adjust", adjustClickLabel, ContextUtils.getCurrentUser().getUid());
                        }
                    }
                }
                String network = adjustAttribution.network;
                if (!TextUtils.isEmpty(network)){
                    LocalStorageUtils.save(ContextUtils.getCurrentActivity(), "install_source_network", network);
                }
                String installSource = adjustAttribution.trackerName;
                if (!TextUtils.isEmpty(installSource)) {
                    LocalStorageUtils.save(ContextUtils.getCurrentActivity(), "install_source", installSource);
                }
                // The campaign goes under adjust_attribution, read by isHighQualityUserFromAds,
                // while trackerName went under install_source, read by getCampaign.
                String adjustAttribution1 = adjustAttribution.campaign;
                if (!TextUtils.isEmpty(adjustAttribution1)) {
                    LocalStorageUtils.save(ContextUtils.getCurrentActivity(), "adjust_attribution", adjustAttribution1);
                }
            }
        });
        Adjust.onCreate(config);
        // Offline mode is forced at start only when the SDK is in offline mode and no network is
        // available; netWorkConnection changes it afterwards.
        if (ContextUtils.isOffLineMode() && !SystemUtil.isNetWorkAvailable) {
            Adjust.setOfflineMode(true);
        }
        this.helperConfig = object;
        helperInitialized = true;
    }

    /**
     * A null or empty token is ignored rather than passed to Adjust.
     */
    public void setPushToken(String pushToken) {
        if (!TextUtils.isEmpty(pushToken)) {
            Adjust.setPushToken(pushToken, ContextUtils.getCurrentActivity());
        }
    }

    /**
     * Prefers the stored id and falls back to Adjust.getAdid; any non-empty result is written
     * back, even when it came from storage. When neither source has an id the result is null or
     * empty.
     */
    public String getAdjustId() {
        String adjustId = LocalStorageUtils.retrieve(ContextUtils.getCurrentActivity(), KEY_ADJUST_ID,null);
        if (TextUtils.isEmpty(adjustId)){
            adjustId = Adjust.getAdid();
        }
        if (!TextUtils.isEmpty(adjustId)) {
            LocalStorageUtils.save(ContextUtils.getActiveContext(), KEY_ADJUST_ID, adjustId);
        }
        return adjustId;
    }

    /**
     * 上报广告变现收益到adjust
     *
     * @param adRevenueType : adjust允许定义上报的类型
     */
    public void reportAdRevenueToAdjust(String adRevenueType, Double revenue, String currency) {
        // The revenue is divided by one million before sending, so a caller passing 2500000
        // reports 2.5 in the given currency; the other revenue methods send their value unchanged.
        LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, String.format("reportAdRevenueToAdjust call: advervenuetype:%s, %s,%s", adRevenueType, String.valueOf(revenue), currency));
        AdjustAdRevenue adRevenue = new AdjustAdRevenue(adRevenueType);
        adRevenue.setRevenue(revenue / 1E06, currency);
        Adjust.trackAdRevenue(adRevenue);
    }

    /**
     * Sends revenue as given under the admob_sdk source, with the network and unit attached.
     */
    public void reportAdAdmobRevenueToAdjust(Double revenue, String currency, String adRevenueNetwork, String adRevenueUnit) {
        AdjustAdRevenue adRevenue = new AdjustAdRevenue("admob_sdk");
        adRevenue.setRevenue(revenue, currency);
        adRevenue.setAdRevenueNetwork(adRevenueNetwork);
        adRevenue.setAdRevenueUnit(adRevenueUnit);
        Adjust.trackAdRevenue(adRevenue);
    }

    /**
     * The currency is fixed to USD, so callers pass revenue already in US dollars.
     */
    public void reportAdMaxRevenueToAdjust(Double revenue, String adRevenueNetwork, String adRevenueUnit, String adRevenuePlacement) {
        AdjustAdRevenue adRevenue = new AdjustAdRevenue("applovin_max_sdk");
        adRevenue.setRevenue(revenue, "USD");
        adRevenue.setAdRevenueNetwork(adRevenueNetwork);
        adRevenue.setAdRevenueUnit(adRevenueUnit);
        adRevenue.setAdRevenuePlacement(adRevenuePlacement);
        Adjust.trackAdRevenue(adRevenue);
    }

    /**
     * Hands the raw JSON to Adjust under the mopub source; jsonObject is used for the log line
     * first, so it must be non-null.
     */
    public void reportAdRevenueMopubToAdjust(String adRevenueType, JSONObject jsonObject) {
        LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, String.format("reportAdRevenueToAdjust call: advervenuetype:%s,%s", adRevenueType, jsonObject.toString()));
        Adjust.trackAdRevenue("mopub", jsonObject);
    }

    /**
     * 上报adjust事件
     *
     * @param event
     */
    @ApiAnnotation(clazz = "CGAdjustHelper")
    public void adjustTrackEvent(String event) {
        // Sends the token with no parameters and logs only the token.
        this.traceRum(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.MARKETING_MODULE).logLevel(CGLog.LogLevel.d).logs("adjust helper trace event token = " + event).build());
        Adjust.trackEvent(new AdjustEvent(event));
    }

    /**
     * 上报adjust事件
     *
     * @param event
     * @param params
     */
    @ApiAnnotation(clazz = "CGAdjustHelper")
    public void adjustTrackEvent(String event, HashMap<String, String> params) {
        // Each pair becomes a callback parameter on the event and is also joined into the log
        // text, for example {fpid=42} logs fpid:42, with a trailing comma; null or empty params
        // send a bare event and log an empty string. Key order follows HashMap iteration.
        AdjustEvent adjustEvent = new AdjustEvent(event);
        StringBuilder sb = new StringBuilder();
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                sb.append(key);
                sb.append(":");
                sb.append(params.get(key));
                sb.append(",");

                //参数仅作为adjust回调参数上报
                adjustEvent.addCallbackParameter(key, params.get(key));
            }
        }

        this.traceRum(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ADJUST_MODULE).logLevel(CGLog.LogLevel.d).methodName("adjustTrackEvent").logs(sb.toString()).build());
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * Caches the first non-empty install_source value; while storage holds nothing, each call
     * reads storage again.
     */
    public String getCampaign() {
        if (TextUtils.isEmpty(campaign)) {
            campaign = LocalStorageUtils.retrieve(ContextUtils.getCurrentActivity(), "install_source", null);
        }
        return campaign;
    }

    /**
     * Lower-cases the stored attribution campaign and returns true when it contains any of the
     * four marker substrings; a missing or empty campaign gives false. Example: Spring_VO_Test
     * becomes spring_vo_test and matches _vo_.
     */
    public boolean isHighQualityUserFromAds() {
        String campaign = LocalStorageUtils.retrieve(ContextUtils.getCurrentActivity(), "adjust_attribution", null);
        this.traceRum(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.MARKETING_MODULE).logLevel(CGLog.LogLevel.d).logs("isHighQualityUser = " + (TextUtils.isEmpty(campaign) ? "null" : campaign)).build());
        return !TextUtils.isEmpty(campaign) && (campaign.toLowerCase(Locale.getDefault()).contains("_vo_") || campaign.toLowerCase(Locale.getDefault()).contains("_aeo_") || campaign.toLowerCase(Locale.getDefault()).contains("_2.5_") || campaign.toLowerCase(Locale.getDefault()).contains("_3.0_"));
    }

    /**
     * Acts only in offline mode: losing both mobile and wifi puts Adjust offline and regaining
     * either brings it back; outside offline mode the call is ignored.
     */
    @Override
    public void netWorkConnection(boolean isMobileOrWifi) {
        if (ContextUtils.isOffLineMode()) {
            Adjust.setOfflineMode(!isMobileOrWifi);
        }
    }

    /**
     * Forwarded so Adjust can follow the app's pause and resume for session tracking.
     */
    @Override
    public void onPause() {
        Adjust.onPause();
    }

    @Override
    public void onResume() {
        Adjust.onResume();
    }

    /**
     * Stores the uid, even when null, for the first-launch event in onUserInfoUpdate, and replays
     * a click label received earlier to the marketing listener when both are present.
     */
    @Override
    public void onUserLogin(String puid) {
        mUid = puid;
        this.traceRum(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.MARKETING_MODULE).logLevel(CGLog.LogLevel.d).logs("Adjust helper onUserLogin.").build());
        if (puid != null && adjustClickLabel != null) {
            this.traceRum(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.MARKETING_MODULE).logLevel(CGLog.LogLevel.d).logs("Adjust helper onReceiveMarketingMessage.").build());
            CGSdk.OnReceiveMarketingMessageListener listener = CGSdk.getMarketingListener();
            if (listener != null) {
                listener.onReceiveMarketingMessage("adjust", adjustClickLabel, puid);
            }
        }
    }

    /**
     * Sends the first-launch event once, guarded by the stored ADJUST_FIRST_OPEN_SEND flag, or on
     * every call when resend is enabled. fpid comes from mUid, so it is whatever the last
     * onUserLogin set and may be null; distinct_id and role_id are added only when non-empty.
     */
    @Override
    public void onUserInfoUpdate(UserInfo userInfo) {
        //首次启动上报
        if (!(LocalStorageUtils.retrieveBoolean(ContextUtils.getCurrentActivity(), "ADJUST_FIRST_OPEN_SEND", false)) || isResendEventEnabled) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("fpid", mUid);
            String distinctId = DeviceUtils.getUuid(ContextUtils.getCurrentActivity());
            if (!TextUtils.isEmpty(distinctId)) {
                map.put("distinct_id", distinctId);
            }
            String roleId = userInfo.getGameUserId();
            if (!TextUtils.isEmpty(roleId)) {
                map.put("role_id", roleId);
            }
            adjustTrackEvent(firstLaunchEventToken, map);
            // The flag is written only after the event has been handed to adjustTrackEvent.
            LocalStorageUtils.save(ContextUtils.getCurrentActivity(), "ADJUST_FIRST_OPEN_SEND", true);
        }
    }

    /**
     * Returns at once when no new_user_event_token was configured; otherwise sends that token with
     * fpid and distinct_id, each only when non-empty.
     */
    @Override
    public void onNewUser(String fpid) {
        if (TextUtils.isEmpty(newUserEventToken)) {
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        if (!TextUtils.isEmpty(fpid)) {
            map.put("fpid", fpid);
        }
        String distinctId = DeviceUtils.getUuid(ContextUtils.getCurrentActivity());
        if (!TextUtils.isEmpty(distinctId)) {
            map.put("distinct_id", distinctId);
        }
        adjustTrackEvent(newUserEventToken, map);
    }

    @Override
    public void onTraceData(String event, JSONObject properties, int whichDataChannel) {
        // 0x10 is the adjust data channel bit, -1 means all channels
        this.traceRum(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.MARKETING_MODULE).logLevel(CGLog.LogLevel.d).logs(String.format("[century game] adjust onTraceData whichDataChannel:%d, whichDataChannel & CGDataChannelType.ADJUST:%d", whichDataChannel, whichDataChannel & 0x10)).build());
        // A value of -1 returns before the bit test, so no event is sent for it.
        if (whichDataChannel == -1) {
            return;
        }

        // Example: 18 (0x12) has bit 0x10 set and is sent, while 2 lacks it and is skipped.
        if ((whichDataChannel & 0x10) != 0) {
            if (properties == null) {
                adjustTrackEvent(event);
            } else {
                // Values are read with getString, so they are sent as strings; a key whose read
                // throws is printed and skipped, and the remaining keys are still sent.
                Iterator<String> keys = properties.keys();
                HashMap<String, String> map = new HashMap<>();
                while (keys.hasNext()) {
                    try {
                        String key = keys.next();
                        map.put(key, properties.getString(key));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                adjustTrackEvent(event, map);
            }
        }
    }
}
