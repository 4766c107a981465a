/*
 * Runs the BI module as one shared instance that turns SDK and game callbacks into BI events.
 * initialize reads the config, builds the BiEventQueue, stores the app tag locally, starts a
 * background lookup of the advertising id and drains kept rows. Until the queue exists, traceEvent
 * writes events to the database through BiEventQueue.keep; afterwards it enqueues them. Logins and
 * regained connectivity start further drains. Session end, payments and trace data build and trace
 * their own events.
 */
package com.caltanix.sdk.bi;

import android.content.Context;
import android.text.TextUtils;

import com.caltanix.sdk.BaseModule;
import com.caltanix.sdk.bi.biException.UnRunSessionStartExcption;
import com.caltanix.sdk.bi.events.BiBaseEvent;
import com.caltanix.sdk.bi.events.BiKpiAdRevenueDataEvent;
import com.caltanix.sdk.bi.events.BiKpiPaymentEvent;
import com.caltanix.sdk.bi.events.EventTag;
import com.caltanix.sdk.internal.UserInfo;
import com.caltanix.sdk.proguardkeep.Proguard;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.LocalStorageUtils;
import com.caltanix.sdk.utils.LogUtils.CGLog;
import com.caltanix.sdk.utils.LogUtils.CGLogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import org.json.JSONObject;

/**
 * The BI module ("bi"): sends the SDK's and the game's BI events to the log agent through BiEventQueue.
 * <p>
 * "bi_app_tag"      -> app id of the events, log-agent tag prefix
 * "bi_app_key"      -> signing key
 * "log_agent_url"   -> endpoint
 * "data_version"    -> data_version of the events (optional, default "2.0")
 */
public class CGBi extends BaseModule implements Proguard {
    private static final String LOG_TAG = "CGBi";
    /** traceData channel bit of BI (-1 = every channel). */
    private static final int BI_DATA_CHANNEL = 4;
    private static final String GAID_KEY = "CG_BI_GOOGLE_PLAY_AD_ID";

    private static final CGBi instance = new CGBi();
    private static volatile boolean isSessionStarted = false;
    private static CGLogUtil mLogUtil = new CGLogUtil("bi", LOG_TAG);

    private BiEventQueue queue;
    private String googlePlayAdId;

    public static CGBi getInstance() {
        return instance;
    }

    public static boolean isIsSessionStarted() {
        return isSessionStarted;
    }

    public static void setIsSessionStarted(boolean started) {
        isSessionStarted = started;
    }

    public static String getAppTag() {
        return BiEventQueue.getAppTag();
    }

    public static String getDataVersion() {
        return BiEventQueue.getDataVersion();
    }

    public enum BiSingleEventName {
        ad_revdata(EventTag.Core),
        delivered(EventTag.Custom),
        installed_from_shortlink(EventTag.Custom),
        login_from_shortlink(EventTag.Custom),
        open(EventTag.Custom),
        redeem_fb_shareImage(EventTag.Custom),
        redeem_shortLink(EventTag.Custom),
        share_fb_shareImage(EventTag.Custom),
        share_shortlink(EventTag.Custom);

        private final EventTag eventTag;

        BiSingleEventName(EventTag eventTag) {
            this.eventTag = eventTag;
        }

        /** The log-agent tag the event is sent under. */
        public String getTag() {
            // Reads the queue's static tag and key, which stay null until initialize has built a
            // BiEventQueue.
            return BiEventQueue.getAppTag() + eventTag.getTagSuffix();
        }

        /** The key its signature is made with. */
        public String getKey() {
            return BiEventQueue.getAppKey();
        }
    }

    @Override
    public synchronized void initialize(JSONObject configs) throws Exception {
        String appTag = configs.getString("bi_app_tag");
        String appKey = configs.getString("bi_app_key");
        String endpoint = configs.getString("log_agent_url");
        String dataVersion = configs.optString("data_version", "2.0");
        queue = new BiEventQueue(appTag, appKey, dataVersion, endpoint);

        final Context context = ContextUtils.getActiveContext();
        // the BI app id push events carry when the game is not running (CGFcmHelper)
        LocalStorageUtils.save(context, "bi_app_key", appTag);
        // Runs on its own thread, so initialize does not wait for the advertising id.
        loadGooglePlayAdId(context);

        moduleInitialized = true;
        mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder().logLevel(CGLog.LogLevel.d)
                .logs("BI module initialized, tag:" + appTag + " endpoint:" + endpoint).build());
        // Sends rows kept before initialization, giving rows without a user the current uid when
        // someone is logged in.
        queue.drain(currentUid());
    }

    @Override
    public String getModuleName() {
        return "bi";
    }

    public String getEndpoint() {
        return BiEventQueue.getEndpoint();
    }

    public String getGooglePlayAdId() {
        // The background lookup may not have finished yet, so the value saved by an earlier lookup
        // is read instead and cached when found.
        if (TextUtils.isEmpty(googlePlayAdId)) {
            googlePlayAdId = LocalStorageUtils.retrieve(ContextUtils.getActiveContext(), GAID_KEY, null);
        }
        return googlePlayAdId;
    }

    /** The store the game was installed from. */
    public String getInstallSource() {
        try {
            Context context = ContextUtils.getActiveContext();
            // Any exception, such as no active context, yields null. The package manager itself
            // may also return null.
            return context.getPackageManager().getInstallerPackageName(context.getPackageName());
        } catch (Exception e) {
            return null;
        }
    }

    /** Sends the event, or keeps it in the database until BI can send. */
    public void traceEvent(BiBaseEvent event) {
        if (queue == null) {
            // Before initialize the event is only stored, and a later drain sends it.
            BiEventQueue.keep(event);
        } else {
            queue.enqueue(event);
        }
    }

    public void sdkSingleEventReport(BiSingleEventName eventName, Map<String, Object> params) {
        // ad_revdata has its own event class built from the params. Every other name becomes a
        // generic event with the name's tag.
        if (eventName == BiSingleEventName.ad_revdata) {
            new BiKpiAdRevenueDataEvent(new JSONObject(params)).trace();
            return;
        }
        BiBaseEvent event = new BiBaseEvent(eventName.name(), eventName.eventTag);
        Gson gson = new Gson();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Gson turns each value into a JSON tree, so nested maps and lists keep their
                // structure.
                event.getProperties().add(entry.getKey(), gson.toJsonTree(entry.getValue()));
            }
        }
        event.trace();
    }

    @Override
    public void onNewUser(String userId) {
        // userId is not used, and no properties are added here.
        new BiBaseEvent("new_user", EventTag.Core).trace();
    }

    @Override
    public void onUserLogin(String userId) {
        if (queue != null) {
            // Kept rows without a user get this id before they are sent.
            queue.drain(userId);
        }
    }

    @Override
    public void netWorkConnection(boolean isConnected) {
        if (isConnected && queue != null) {
            queue.drain(currentUid());
        }
    }

    @Override
    public void onSesseionEnd() {
        try {
            BiBaseEvent event = new BiBaseEvent("session_end", EventTag.Core);
            event.getProperties().addProperty("session_length", ContextUtils.getSessionLength());
            event.trace();
            // Reached only when building and tracing succeeded. On UnRunSessionStartExcption only
            // a log line is written, and the flag keeps its value.
            setIsSessionStarted(false);
        } catch (UnRunSessionStartExcption e) {
            mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder().logLevel(CGLog.LogLevel.d)
                    .logs("session_end without session_start").build());
        }
    }

    /**
     * CGPayment.sendBiPayment passes (productId, throughCargo = the store's order id, providerId = our order id,
     * info = the verify data with type/title/product_type, extra) in the places of
     * (orderId, currency, payment, products, extraInfo).
     */
    @Override
    public void onPayment(String productId, String transactionId, String orderId, JSONObject info, JSONObject extra) {
        // Null info or extra become empty objects, so every lookup below falls back to a default
        // instead of failing.
        JSONObject data = info == null ? new JSONObject() : info;
        JSONObject more = extra == null ? new JSONObject() : extra;
        // Amount comes from info, else extra. Currency comes from info currency, then info
        // currency_code, then extra currency. Missing strings become empty. For is_test, info
        // {"is_test": 1} fails optBoolean but passes optInt and gives 1, {"is_test": true} gives 1
        // through optBoolean, and anything else gives 0.
        new BiKpiPaymentEvent(
                data.optString("amount", more.optString("amount")),
                data.optString("currency", data.optString("currency_code", more.optString("currency"))),
                productId,
                data.optString("title"),
                data.optString("product_type"),
                transactionId,
                data.optString("type"),
                more.optString("d_currency_received_type"),
                more.optString("m_currency_received"),
                more.optString("c_items_received"),
                orderId,
                data.optBoolean("is_test") || data.optInt("is_test") == 1 ? 1 : 0).trace();
    }

    @Override
    public void onTraceData(String name, JSONObject data, int whichDataChannel) {
        if (whichDataChannel != -1 && (whichDataChannel & BI_DATA_CHANNEL) == 0) {
            return;
        }
        BiBaseEvent event = new BiBaseEvent(name, EventTag.Custom);
        if (data != null) {
            // The org.json object is reparsed into a Gson tree. Only top-level keys are copied,
            // and nested values travel inside them.
            JsonObject json = new JsonParser().parse(data.toString()).getAsJsonObject();
            for (String key : json.keySet()) {
                event.getProperties().add(key, json.get(key));
            }
        }
        event.trace();
    }

    private static String currentUid() {
        UserInfo user = ContextUtils.getCurrentUser();
        return user == null ? null : user.getUid();
    }

    private void loadGooglePlayAdId(final Context context) {
        // A thread of its own, because the advertising id lookup blocks and must not run on the
        // main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Found by reflection so the module works without the Play services ads
                    // library. A missing class or any failure is caught and leaves the id unset.
                    Class<?> client = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
                    Object info = client.getMethod("getAdvertisingIdInfo", Context.class).invoke(null, context);
                    String gaid = (String) info.getClass().getMethod("getId").invoke(info);
                    if (!TextUtils.isEmpty(gaid)) {
                        googlePlayAdId = gaid;
                        LocalStorageUtils.save(context, GAID_KEY, gaid);
                    }
                } catch (Throwable e) {
                    // no Play services ads identifier
                }
            }
        }, "bi-gaid").start();
    }
}
