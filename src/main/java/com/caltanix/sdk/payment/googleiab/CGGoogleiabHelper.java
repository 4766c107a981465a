/*
 * Runs in-app purchases through the Play Billing library for a singleton payment helper.
 * startHelper checks Play services, builds a BillingClient and connects, then queries product
 * details for in-app and subscription types, and reports init success once both answer. buy() runs
 * a chain of guards and uploads a payload through CGPayment; the billing result arrives in
 * onPurchasesUpdated. Owned purchases found by checkOngoingPurchases go to the payment server
 * through sendRequest, with up to three attempts, and are then consumed or acknowledged before the
 * game is told of success. Shared maps of details, unfinished purchases and resend counts link
 * these steps, and sendProcessParams reports each stage.
 */
package com.caltanix.sdk.payment.googleiab;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.text.TextUtils;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltanix.sdk.CGError;
import com.caltanix.sdk.CGSdk;
import com.caltanix.sdk.bi.BiEventQueue;
import com.caltanix.sdk.bi.CGBi;
import com.caltanix.sdk.dynamicproxy.ApiAnnotation;
import com.caltanix.sdk.internal.CGJsonRequest;
import com.caltanix.sdk.internal.UserInfo;
import com.caltanix.sdk.payment.BasePaymentHelper;
import com.caltanix.sdk.payment.CGPayment;
import com.caltanix.sdk.payment.CGPayment.PaymentClickType;
import com.caltanix.sdk.rum.CGRum;
import com.caltanix.sdk.rum.RumChannel;
import com.caltanix.sdk.rum.events.RumEventModel;
import com.caltanix.sdk.utils.ConfigUtils;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.DeviceUtils;
import com.caltanix.sdk.utils.LocalStorageUtils;
import com.caltanix.sdk.utils.LogUtil;
import com.caltanix.sdk.utils.LogUtils.CGLog;
import com.caltanix.sdk.utils.LogUtils.bean.CGNormalReportLog;
import com.caltanix.sdk.utils.LogUtils.bean.CGPaymentReportLog;
import com.caltanix.sdk.utils.NetworkUtils;
import com.caltanix.sdk.utils.ReflectionUtils;
import com.caltanix.sdk.utils.RuntimeConstantsUtils;
import com.caltanix.sdk.utils.SystemUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.caltanix.sdk.payment.CGPayment.ResultType.CHECKSUBSCRIPTORDERLIST;
import static com.caltanix.sdk.payment.CGPayment.ResultType.PAYINITFAIL;
import static com.caltanix.sdk.payment.CGPayment.ResultType.PAYINITSUCCESS;
import static com.caltanix.sdk.payment.CGPayment.ResultType.PURCHASEFAIL;
import static com.caltanix.sdk.payment.CGPayment.ResultType.PURCHASESUCCESS;
import static com.caltanix.sdk.payment.CGPayment.ResultType.PURCHASESUCCESSWITHPROVIDERID;

/**
 * Acts as both the payment helper and the billing client's PurchasesUpdatedListener, so every
 * purchase flow launched through the client it builds lands in onPurchasesUpdated on this same
 * object. Synchronized entry points are mixed with callbacks on the billing client, the UI thread
 * and CGPayment's thread pool. The fields below are shared across all of them without further
 * locking.
 */
public class CGGoogleiabHelper extends BasePaymentHelper implements PurchasesUpdatedListener {
    /**
     * Created eagerly and returned by getInstance. billingClient, providerId and the server URLs
     * are static, so every user of the class shares them.
     */
    private static final CGGoogleiabHelper instance = new CGGoogleiabHelper();
    final static String LOG_TAG = CGGoogleiabHelper.class.getSimpleName();
    /**
     * Module version string that initialize() writes to the debug log.
     */
    private static final String SUB_MODULE_VERSION = String.format("%s.%s", "5.6.0", 0);
    /**
     * Built by createBillingClient or connectedGoogleService and set back to null in onDestroy.
     * Most methods test it for null and isReady() before use, but updateUnfinishedDetails and
     * requestDetailFromType read it directly, so those need a built client.
     */
    static BillingClient billingClient;
    /**
     * Static value passed into the failure reports in onPurchasesUpdated. The providerId names in
     * sendRequest and the consume methods are locals or parameters that hide it.
     */
    static String providerId = null;
    /**
     * Provider id that buy() passes to CGPayment.upLoadPayload.
     */
    private static String GOOGLE_PROVIDER_ID = "11";
    /**
     * Set by initialize() from is_auto_complete_unfinish_order and defaults to true. When it is
     * false, a successful details response does not start checkOngoingPurchases.
     */
    private static boolean isAutoCompleteUnfinishOrder = true;
    private static RumEventModel rumEventModel = new RumEventModel();


    /**
     * System.nanoTime() of the last buy() that got past the repeat-tap guard. buy() compares it in
     * whole seconds against a 10 second window.
     */
    private long buyTime;
    /**
     * Limit on verification attempts per purchase. The counter for a purchase reaches this after
     * three requests, and the fourth call gives up instead of sending.
     */
    private static final int RESEND_TIME = 3;
    /**
     * Payment dispatcher. startHelper fills it from CGPayment.getInstance() when it is null, and
     * buy() returns silently while it is still null.
     */
    CGPayment mCGPayment;
    // app server url
    private static String mPaymentServerUrl;
    // backup server url
    private static String mPaymentBackUpServerUrl;
    /**
     * Sent as google_publisher with each verification request when it is non-empty.
     */
    private String mGooglePublisher;
    // app server domain中切换的flag
    private boolean mIsUsePaymentUrl = false;
    private String mPaymentAppId;
    /**
     * Original JSON of each product detail. It is recreated before each pair of detail queries and
     * delivered to the game with PAYINITSUCCESS.
     */
    private JSONArray mProductIds = null;
    /**
     * Product details keyed by product id, filled by both the INAPP and SUBS queries. buy()
     * requires the requested id to be here, and price and type lookups across the class read it.
     */
    HashMap<String, SkuDetails> mSkuDetails;
    /**
     * Product id of the last accepted buy(). onPurchasesUpdated uses it for click ids and failure
     * reports, because the failure path gets no purchase object.
     */
    private String mBuyProductid = null;
    /**
     * Set by onUserLogin to non-empty ids only. buy() refuses to run while it is empty.
     */
    String mUid = null;
    private String mRequestServerId = null;
    /**
     * Request id for the current verification. Each attempt gets a new UUID, which is replaced by
     * the server's cg_request_id when a response carries one, and the value is attached to later
     * consume reports.
     */
    private String mRequestId;
    /**
     * JSON text of the configured test whitelist. isSendFbPurchaseLog searches it for a quoted
     * uid.
     */
    private String mFbLogPurchaseTestList = null;
    /**
     * From is_trying_start_googleservice. When true, the Play services resolution dialog may be
     * shown if services are unavailable.
     */
    private boolean mIsTryingStartGoogleService = false;
    private boolean mIsFacebookPurchase = false;
    // billingClient是否正常初始化,未初始化时不允许购买
    private boolean mHelperStarted;
    // 货币不在白名单中时为false
    private boolean mIsInValideCount = true;
    // list from game product_ids
    private List<String> mProductIdsFormGame = null;
    // list from game non_cons_product_ids
    private List<String> mNonConsumpProductIdsFormGame = null;
    // currency_white_list to decide google iap is valid
    ArrayList<String> mCurrencyWhiteList = null;
    //test non-consume for cancel
    ArrayList<String> mTestNonConsumeCannelList = null;
    // key:purchaseToken  value:detail purchase
    private HashMap<String, Purchase> mPurchaseingList;
    // key:sku  value:detail purchase
    private HashMap<String, Purchase> mUnfinishedProds;
    /**
     * Verification attempts per purchase. It is incremented at the start of each sendRequest or
     * sendRequestfromOutSide call, and the entry is removed when the limit is hit or the purchase
     * is consumed or acknowledged.
     */
    HashMap<Purchase, Integer> mResendCounter = new HashMap<>();
    /**
     * Counts resetDeductionState calls while a non-consumable list exists, so the deducted flag
     * clears on the second check pass.
     */
    private AtomicInteger deductCount = new AtomicInteger(0);
    /**
     * Number of buy() calls since the last reset; a value above 1 inside the time window marks a
     * repeat tap. onPurchasesUpdated resets it to 0, and so do the buy() paths that fail before
     * the purchase screen opens.
     */
    private AtomicInteger buyCount = new AtomicInteger(0);
    /**
     * True while a reconnect after SERVICE_DISCONNECTED is pending, so a second disconnected
     * result does not queue another startConnection. Both listener callbacks clear it first.
     */
    private AtomicBoolean isTryConnectingGoogleService = new AtomicBoolean(false);
    /**
     * Counts successful product detail responses. PAYINITSUCCESS goes out when it reaches 2, one
     * response for INAPP and one for SUBS, and the counter is then replaced with a fresh one.
     */
    private AtomicInteger mAtomicIntegerInit = new AtomicInteger(0);
    /**
     * Set when onPurchasesUpdated reports a successful charge. checkOngoingPurchases uses it to
     * label its report as a delivery check, and resetDeductionState clears it.
     */
    private boolean isDeducted;
    /**
     * Pass counter for onCheckOnGoingSubscriptOrders, which creates it with 0 or 1.
     * checkOngoingPurchases sends CHECKSUBSCRIPTORDERLIST once it sees a positive value and
     * otherwise increments it. It stays null until that method first runs, and while it is null
     * the counting steps are skipped.
     */
    private AtomicInteger mAtomicInteger;

    /**
     * Connection listener passed to every startConnection call. Each callback clears the reconnect
     * flag before acting, so a later disconnect may retry.
     */
    private BillingClientStateListener mBillingListener = new BillingClientStateListener() {
        @Override
        public void onBillingServiceDisconnected() {
            // Clears the pending flag so the next SERVICE_DISCONNECTED setup result can queue a
            // reconnect. The game still gets PAYINITFAIL for the lost connection.
            isTryConnectingGoogleService.compareAndSet(true, false);
            CGError error = CGError.GoogleBillingServiceDisConnect;
            mCGPayment.sendResultToDelegate(PAYINITFAIL, error);
            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                    .logType(CGLog.LogType.rum)
                    .module(CGNormalReportLog.PAYMENT_MODULE)
                    .logLevel(CGLog.LogLevel.e)
                    .methodName("onBillingServiceDisconnected")
                    .className(LOG_TAG)
                    .eTag("payment-system-callback-init")
                    .errorCode(error.getErrCode())
                    .logs(error.toJsonString())
                    .build());
        }

        @Override
        public void onBillingSetupFinished(BillingResult billingResult) {
            isTryConnectingGoogleService.compareAndSet(true, false);
            LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, "isTryConnectingGoogleService:" + isTryConnectingGoogleService.get());
            final int resultCode = billingResult.getResponseCode();
            // Only OK starts the product detail queries. mHelperStarted is set after
            // requestSKUDetails has queued its work on the thread pool, so buy() still waits for
            // details through its own checks.
            if (resultCode == BillingClient.BillingResponseCode.OK) {
                requestSKUDetails();
                mHelperStarted = true;
            } else {
                final BillingResult result = billingResult;
                // Error handling runs on the current activity's UI thread, so
                // ContextUtils.getCurrentActivity() must be non-null when this callback fires.
                ContextUtils.getCurrentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String errorMsg = String.format("google service connection failed:%s (%d)", result.getDebugMessage(), resultCode);
                        //default error
                        CGError initError = CGError.createNewError(errorMsg);
                        // Codes without their own mapping keep the generic error built from the
                        // debug message and code. Only SERVICE_UNAVAILABLE, BILLING_UNAVAILABLE,
                        // SERVICE_DISCONNECTED and SERVICE_TIMEOUT map to dedicated errors.
                        switch (resultCode) {
                            case BillingClient.BillingResponseCode.USER_CANCELED:
                                break;
                            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                                initError = CGError.GoogleServiceUnavailableToPurchase;
                                break;
                            case BillingClient.BillingResponseCode.ERROR:
                                break;
                            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                                break;
                            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                                break;
                            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                                initError = CGError.GoogleBillingUnavailableOnDevice;
                                break;
                            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                                break;
                            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                                break;
                            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                                break;
                            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                                initError = CGError.GoogleBillingServiceDisConnect;
                                // Retries once from the thread pool when the client exists, is not
                                // ready, and no retry is pending. The early return skips the
                                // PAYINITFAIL below, so the game learns the outcome only through
                                // the next setup callback. If queueing throws, the game gets
                                // GoogleIabConnectionFailed instead.
                                if (billingClient != null && !billingClient.isReady() && !isTryConnectingGoogleService.get()) {
                                    isTryConnectingGoogleService.compareAndSet(false, true);
                                    try {
                                        mCGPayment.addThreadPool(new Runnable() {
                                            @Override
                                            public void run() {
                                                billingClient.startConnection(mBillingListener);
                                            }
                                        });
                                    } catch (Exception e) {
                                        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                                                .logType(CGLog.LogType.rum)
                                                .module(CGNormalReportLog.PAYMENT_MODULE)
                                                .logLevel(CGLog.LogLevel.e)
                                                .methodName("connectedGoogleService")
                                                .className(LOG_TAG)
                                                .eTag("payment-system-callback-init")
                                                .errorCode(CGError.GoogleIabConnectionFailed.getErrCode())
                                                .eventParams(mProductIdsFormGame.toString())
                                                .logs("[examplesdk error] google iab connect error:" + e.getMessage())
                                                .build());
                                        //注册失败回调
                                        mCGPayment.sendResultToDelegate(PAYINITFAIL, CGError.GoogleIabConnectionFailed);
                                    }
                                    return;
                                }
                                // Reached when a retry is already pending, or the client is ready
                                // or null. The disconnect error is then reported like the other
                                // codes.
                                break;
                            case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
                                initError = CGError.GoogleBillingServiceTimeOut;
                                break;
                        }

                        // The debug message and code go into the error's extra for every failure
                        // code, including the mapped ones.
                        initError.setExtra(errorMsg);

                        logDetailHint(resultCode);

                        // Every non-OK setup code sends PAYINITFAIL here, USER_CANCELED included.
                        // The only exception is the SERVICE_DISCONNECTED retry above.
                        mCGPayment.sendResultToDelegate(PAYINITFAIL, initError);
                        LogUtil.terminal(new CGPaymentReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                                .logType(CGLog.LogType.rum)
                                .logLevel(CGLog.LogLevel.m)
                                .methodName("onBillingSetupFinished")
                                .className(LOG_TAG)
                                .eTag("payment-system-callback-init")
                                .eventParams(mProductIdsFormGame.toString())
                                .errorCode(initError.getErrCode())
                                .errorMsg(initError.toJsonString())
                                .logs(initError.toJsonString())
                                .build());
                    }
                });
            }
        }
    };
    /**
     * Orders collected for CHECKSUBSCRIPTORDERLIST: acknowledged subscriptions and acknowledged
     * non-consumables. onCheckOnGoingSubscriptOrders sets it to null before each run and
     * checkOngoingPurchases recreates it, so the SUBS and INAPP passes of one run fill a single
     * array.
     */
    private JSONArray onGoingOrders = null;

    public static CGGoogleiabHelper getInstance() {
        return instance;
    }

    @Override
    public synchronized void initialize(JSONObject configuration) throws Exception {
        // 日志
        LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, String.format("Module:%s,Version:%s", LOG_TAG, SUB_MODULE_VERSION));
        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                .logType(CGLog.LogType.rum)
                .logLevel(CGLog.LogLevel.d)
                .methodName("initialize")
                .logs(String.format("initialize config:%s", configuration.toString()))
                .build());

        mPaymentAppId = configuration.getString("payment_app_id");
        mPaymentServerUrl = configuration.getString("payment_server_url");//domain

        // Persisted so that code running while the static URL is empty, such as in a new process,
        // can reload it from local storage.
        if (!TextUtils.isEmpty(mPaymentServerUrl)) {
            //存储App服务域名
            LocalStorageUtils.save(ContextUtils.getActiveContext(), "payment_server_url", mPaymentServerUrl);
        }
        if (configuration.has("google_publisher")) {
            mGooglePublisher = configuration.getString("google_publisher");
        }

        if (configuration.has("currency_white_list")) {
            JSONArray array = configuration.getJSONArray("currency_white_list");
            // An empty array leaves the white list null, which requestDetailFromType treats as
            // having no currency check.
            if (array != null && array.length() > 0) {
                mCurrencyWhiteList = new ArrayList<>(array.length());
                for (int i = 0; i < array.length(); i++) {
                    mCurrencyWhiteList.add(array.getString(i));
                }
            }
        }

        if (configuration.has("is_trying_start_googleservice")) {
            mIsTryingStartGoogleService = configuration.getBoolean("is_trying_start_googleservice");
        }

        if (configuration.has("is_auto_complete_unfinish_order")) {
            isAutoCompleteUnfinishOrder = configuration.getBoolean("is_auto_complete_unfinish_order");
        } else {
            // Reset explicitly because the field is static and would otherwise keep the value from
            // an earlier configuration.
            isAutoCompleteUnfinishOrder = true;
        }

        if (configuration.has("test_nonconsume_cannel")) {
            JSONArray array = configuration.getJSONArray("test_nonconsume_cannel");
            mTestNonConsumeCannelList = new ArrayList();
            for (int i = 0; i < array.length(); i++) {
                mTestNonConsumeCannelList.add(array.getString(i));
            }
        }

        if (configuration.has("payment_server_url_backup")) {
            mPaymentBackUpServerUrl = configuration.getString("payment_server_url_backup");
        }

        if (configuration.has("send_facebook_purchase")) {
            mIsFacebookPurchase = configuration.getBoolean("send_facebook_purchase");
        }
        // log_purchase.facebook.enable is read after send_facebook_purchase, so it wins when both
        // are present. The white_list array is kept as JSON text.
        if (configuration.has("log_purchase")) {
            JSONObject json = configuration.getJSONObject("log_purchase");
            if (json.has("facebook")) {
                json = json.getJSONObject("facebook");
                if (json.has("enable")) {
                    mIsFacebookPurchase = json.getBoolean("enable");
                }
                if (json.has("white_list")) {
                    mFbLogPurchaseTestList = json.getJSONArray("white_list").toString();
                }
            }
        }
        // Set last, so only a configuration that got through every step marks the helper as
        // initialized.
        helperInitialized = true;
    }

    @Override
    protected JsonObject createBaseDateToBiPayment(String productId, Object otherData) {
        JsonObject params = new JsonObject();
        try {
            // 商品详情未初始化
            if (mSkuDetails == null) {
                return params;
            }
            params.addProperty("event", "payment");
            params.addProperty("app_id", BiEventQueue.getAppTag());
            params.addProperty("data_version", BiEventQueue.getDataVersion());
            long appStarTs = SystemUtil.getAppLiveTime();
            // App live time is used when it is positive; otherwise the current wall-clock time is
            // used.
            long ts = appStarTs <= 0 ? System.currentTimeMillis() : appStarTs;
            params.addProperty("ts", ts);

            String sessionId = ContextUtils.getSessionId();
            params.addProperty("session_id", sessionId);


            UserInfo user = ContextUtils.getCurrentUser();
            //user_id fpid
            String userId = user == null ? null : user.getUid();
            params.addProperty("user_id", userId);

            //游戏其他参数数据
            Activity activity = ContextUtils.getCurrentActivity();
            String gameserverId = user == null ? null : user.getGameServerId();
            String level = user == null ? null : user.getLevel();
            String vipLevel = user == null ? null : user.getVipLevel();
            String gameUserId = user == null ? null : user.getGameUserId();
            // Version name and code are joined with a dot; for example, name 2.1 and code 45 give
            // 2.1.45.
            String appVersion = DeviceUtils.getGameVersionName(activity) + "." + DeviceUtils.getGameVersionCode(activity);

            JsonObject json = new JsonObject();
            json.addProperty("type", "googleiap");
            json.addProperty("iap_product_id", productId);

            json.addProperty("payment_processor", "googleiap");
            String andoridId = DeviceUtils.getAndroidId(activity);
            json.addProperty("android_id", andoridId);
            json.addProperty("device", DeviceUtils.getDeviceName());
            json.addProperty("sdk_version", CGSdk.getSdkVersion());
            json.addProperty("data_from", "android_phone");
            //devices email
            String email = LocalStorageUtils.retrieve(activity, "account_email", null);
            if (!TextUtils.isEmpty(email)) {
                json.addProperty("email", email);
            }

            String gaid = CGBi.getInstance().getGooglePlayAdId();
            if (!TextUtils.isEmpty(gaid)) {
                json.addProperty("gaid", gaid);
            }

            // Without a live server id, the most recent one saved in local storage is used. If
            // that is also absent, the field is omitted.
            if (gameserverId == null) {
                gameserverId = LocalStorageUtils.retrieve(activity, "CONTEXT_UTILS_RECENTLY_SERVERID", null);
            }

            if (gameserverId != null) {
                json.addProperty("gameserver_id", gameserverId);
            }

            if (level != null) {
                json.addProperty("level", level);
            } else {
                String level_last = LocalStorageUtils.retrieve(activity, "CONTEXT_UTILS_RECENTLY_LEVEL", null);
                if (level_last != null) {
                    json.addProperty("level", level_last);
                }
            }

            if (vipLevel != null) {
                json.addProperty("vip_level", vipLevel);
            } else {
                String vipLevel_last = LocalStorageUtils.retrieve(activity, "CONTEXT_UTILS_RECENTLY_VIPLEVEL", null);
                if (vipLevel_last != null) {
                    json.addProperty("vip_level", vipLevel_last);
                }
            }

            json.addProperty("app_version", appVersion);
            json.addProperty("os", DeviceUtils.getOsName());
            json.addProperty("os_version", DeviceUtils.getOsVersion());
            String externalIP = ContextUtils.getExternalIp();
            if (!TextUtils.isEmpty(externalIP)) {
                json.addProperty("ip", externalIP);
            }
            String gameLanguage = CGSdk.getGameLanguageCode();
            // The game's language wins. The runtime language code is used only when the game has
            // set none.
            gameLanguage = gameLanguage == null ? RuntimeConstantsUtils.getLanguageCode() : gameLanguage;
            json.addProperty("lang", gameLanguage);

            String installSource = CGBi.getInstance().getInstallSource();
            if (!TextUtils.isEmpty(installSource)) {
                json.addProperty("install_source", installSource);
            }

            //google read install_source fail
            if (TextUtils.isEmpty(installSource)) {
                // Fallback install source saved locally, used only when the BI module reports
                // none.
                String raw_installSource = LocalStorageUtils.retrieve(ContextUtils.getCurrentActivity(), "install_source_network", null);
                if (!TextUtils.isEmpty(raw_installSource)) {
                    json.addProperty("install_source", raw_installSource);
                }
            }

            // 游戏user_id
            if (!TextUtils.isEmpty(gameUserId)) {
                json.addProperty("game_user_id", gameUserId);
            }

            //应用程序安装时间
            json.addProperty("app_install_ts", SystemUtil.getFirstInstallTime(ContextUtils.getCurrentActivity()));


            // install_ts uses the stored creation time only when the stored fpid matches the
            // current user id. Otherwise it uses the app's first install time, or the current time
            // when that is not positive. With no stored record, it uses the first launch time. A
            // record missing fpid or created_ts throws, and the method then returns an empty
            // object.
            long sdk_app_install_time = SystemUtil.getFirstInstallTime(ContextUtils.getCurrentActivity());
            String device_id_create_ts_json = LocalStorageUtils.retrieve(activity, "created_ts", "");
            if (!TextUtils.isEmpty(device_id_create_ts_json)) {
                JsonObject device_id_create_ts_jsonObject = JsonParser.parseString(device_id_create_ts_json).getAsJsonObject();
                String sdk_install_time = (userId != null && userId.equals(device_id_create_ts_jsonObject.get("fpid").getAsString())) ?
                        String.valueOf(device_id_create_ts_jsonObject.get("created_ts").getAsLong()) :
                        String.valueOf(sdk_app_install_time <= 0 ? System.currentTimeMillis() : sdk_app_install_time);
                json.addProperty("install_ts", sdk_install_time);
            } else {
                json.addProperty("install_ts", LocalStorageUtils.getFirstLaunchTs(activity));
            }
            String zone = DeviceUtils.getCurrentTimeZone();
            if (null != zone) {
                json.addProperty("time_zone", zone);
            }
            json.addProperty("os_sdk_number", Build.VERSION.SDK_INT);
            json.addProperty("sha-1", DeviceUtils.getSHA1Signature(activity));


            // The advertising id comes from local storage first, then from the marketing helper
            // class loaded by reflection. Any reflection failure, such as the class being absent,
            // is logged at debug level; the field is omitted and the rest of the event is still
            // built.
            try {
                String adrid = LocalStorageUtils.retrieve(ContextUtils.getCurrentActivity(), "FP_MARKETING_ADJUST_ID", null);
                if (TextUtils.isEmpty(adrid)) {
                    Class<?> CGAdjustObject = Class.forName("com.caltanix.sdk.marketing.adjust.CGAdjustHelper");
                    Object adjust_object = CGAdjustObject.newInstance();
                    Method id_method = CGAdjustObject.getMethod("getAdjustId");
                    adrid = (String) id_method.invoke(adjust_object);
                    if (!TextUtils.isEmpty(adrid)) {
                        json.addProperty("adid", adrid);
                    }
                } else {
                    json.addProperty("adid", adrid);
                }
            } catch (Exception ex) {
                LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                        .logType(CGLog.LogType.rum)
                        .logLevel(CGLog.LogLevel.d)
                        .methodName("BiBaseEvent")
                        .eTag("bi-data-send-sucess")
                        .logs(String.format("ADJUST module not support(%s)", ex.getLocalizedMessage()))
                        .build());
            }

            // Price fields are added only for products with loaded details. The amount is micros
            // divided by one million and sent as a string, so 4990000 micros becomes 4.99. Title
            // and type are written under both the plain and the iap_ names.
            if (null != mSkuDetails && mSkuDetails.containsKey(productId)) {
                SkuDetails details = mSkuDetails.get(productId);
                String userDefinedTitle = details.getTitle();
                json.addProperty("title", userDefinedTitle);
                json.addProperty("product_type", details.getType());

                String product_title = userDefinedTitle;
                String product_type = details.getType();
                json.addProperty("iap_product_name", product_title);
                json.addProperty("iap_product_type", product_type);
                double amount_google = Double.valueOf(details.getPriceAmountMicros()) / 1E6;
                json.addProperty("currency", details.getPriceCurrencyCode());
                json.addProperty("amount", String.valueOf(amount_google));
            }
            params.add("properties", json);
            return params;
        } catch (Exception ex) {
            // Exceptions and Errors are swallowed. fillInStackTrace logs nothing, so a failure
            // here leaves only the empty object returned below.
            ex.fillInStackTrace();
        } catch (Error error) {
            error.fillInStackTrace();
        }
        return new JsonObject();
    }

    @ApiAnnotation(clazz = "CGGoogleiabHelper")
    public synchronized void buy(String productId, String throughCargo) {
        buy(productId, null, throughCargo);
    }

    /**
     * Runs a fixed chain of guards, each sending PURCHASEFAIL, and most also sending a buy
     * start/fail pair through sendProcessParams. The guards cover: no uid, a repeat tap inside the
     * window, an unfinished purchase of the same product, no details, no ready client, a currency
     * off the white list, setup not finished, and a product missing from details. When all pass,
     * it records the product and server id, makes a click id, and hands the payload upload to
     * CGPayment.
     */
    public synchronized void buy(String productId, String requestServerId, String throughCargo) {
        // Returns with no callback at all, since there is no dispatcher to report through;
        // startHelper is what sets mCGPayment.
        if (mCGPayment == null) {
            return;
        }
        CGError.PaymentError errorInfo = new CGError.PaymentError(productId, throughCargo);
        // 可能的用户信息异常
        if (TextUtils.isEmpty(mUid)) {
            CGError error = CGError.UnsuccessfulPaymentUnLogin;
            error.setPaymentError(errorInfo);
            mCGPayment.sendResultToDelegate(PURCHASEFAIL, error);
            return;
        }

        // buyCount is incremented first, so the first call after a reset sees 1 and passes. A
        // second call sees 2 and is rejected while fewer than 10 whole seconds have passed, using
        // integer division: 9.9 s gives 9 and is rejected, 10.2 s gives 10 and is allowed. This
        // path does not reset buyCount, and the start/fail reports use mBuyProductid, the
        // previously accepted product.
        if (buyCount.incrementAndGet() > 1 && (System.nanoTime() - buyTime) / 1000000000 < 10) {
            sendProcessParams("payment_buy_start", mBuyProductid, throughCargo, "", requestServerId, "", PaymentClickType.normal, "", null);
            CGError error = CGError.ProductInPurchase;
            error.setPaymentError(errorInfo);
            mCGPayment.sendResultToDelegate(PURCHASEFAIL, error);
            sendProcessParams("payment_buy_fail", mBuyProductid, throughCargo, "", requestServerId, "", PaymentClickType.duplicate, "", CGError.ProductInPurchase);
            return;
        }

        // Stamped only after the repeat guard passes, so rejected taps do not extend the window.
        buyTime = System.nanoTime();

        // 刷新已经扣款但未发货的订单
        updateUnfinishedDetails();
        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                .logType(CGLog.LogType.rum)
                .module(CGNormalReportLog.PAYMENT_MODULE)
                .logLevel(CGLog.LogLevel.d)
                .methodName("buy")
                .eTag("payment-call-buy")
                .className(LOG_TAG)
                .eventParams(String.format("productId = %s serverId = %s throughCargo = %s", productId, requestServerId, throughCargo))
                .logs(String.format("buy with productId = %s serverId = %s  throughCargo = %s", productId, requestServerId, throughCargo))
                .build());
        // updateUnfinishedDetails has just rebuilt the unfinished map from the billing client, so
        // any owned, not yet consumed purchase of this product blocks a new one. buyCount goes
        // back to 0 because the user never reached the purchase screen.
        if (getUnfinishedDetails(productId) != null) {
            sendProcessParams("payment_buy_start", mBuyProductid, throughCargo, "", requestServerId, "", PaymentClickType.purchased, "", null);
            CGError error = CGError.ProductHasPurchase;
            error.setPaymentError(errorInfo);
            mCGPayment.sendResultToDelegate(PURCHASEFAIL, error);
            //用户没有真正进入支付界面就创建了一次请求,恢复修改为0
            buyCount.getAndSet(0);
            sendProcessParams("payment_buy_fail", productId, throughCargo, "", requestServerId, "", PaymentClickType.purchased, "", CGError.ProductInPurchase);
            return;
        }

        // A click id left from an earlier attempt at this product is removed, so the id made
        // further down starts clean.
        String clickId = getClickId(productId);
        if (!TextUtils.isEmpty(clickId)) {
            deleteClickId(productId);
        }
        UserInfo user = ContextUtils.getCurrentUser();
        // Empty details mean setup or the detail queries have not succeeded yet. This is checked
        // before the client state.
        if (null == mSkuDetails || mSkuDetails.isEmpty()) {
            CGError error = CGError.InitGoogleIabFailed;
            error.setPaymentError(errorInfo);
            sendProcessParams("payment_buy_start", productId, throughCargo, "", requestServerId, "", PaymentClickType.error, "", null);
            mCGPayment.sendResultToDelegate(PURCHASEFAIL, error);
            //用户没有真正进入支付界面就创建了一次请求,恢复修改为0
            buyCount.getAndSet(0);
            sendProcessParams("payment_buy_fail", productId, throughCargo, "", requestServerId, "", PaymentClickType.error, "", error);
            return;
        }

        if (user == null) {
            CGError error = CGError.UnsuccessfulPaymentUnLogin;
            error.setPaymentError(errorInfo);
            sendProcessParams("payment_buy_start", productId, throughCargo, "", requestServerId, "", PaymentClickType.error, "", null);
            mCGPayment.sendResultToDelegate(PURCHASEFAIL, error);
            sendProcessParams("payment_buy_fail", productId, throughCargo, "", requestServerId, "", PaymentClickType.error, "", error);
        }

        // A client that is missing or not connected cannot launch a purchase flow. Both cases are
        // reported as GoogleBillingClientIsNull.
        if (billingClient == null || !billingClient.isReady()) {
            CGError error = CGError.GoogleBillingClientIsNull;
            error.setPaymentError(errorInfo);
            sendProcessParams("payment_buy_start", productId, throughCargo, "", requestServerId, "", PaymentClickType.error, "", null);
            mCGPayment.sendResultToDelegate(PURCHASEFAIL, error);
            //用户没有真正进入支付界面就创建了一次请求,恢复修改为0
            buyCount.getAndSet(0);
            sendProcessParams("payment_buy_fail", productId, throughCargo, "", requestServerId, "", PaymentClickType.error, "", error);
            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                    .logType(CGLog.LogType.rum)
                    .logLevel(CGLog.LogLevel.m)
                    .className(LOG_TAG)
                    .module(CGNormalReportLog.PAYMENT_MODULE)
                    .methodName("buy")
                    .eTag("payment-sdk-to-game-callback-buy")
                    .eventParams(String.format("productId = %s serverId = %s throughCargo = %s", productId, requestServerId, throughCargo))
                    .errorCode(error.getErrCode())
                    .logs(String.format("Google billing fail:%s,uid:%s", error.toJsonString(), user != null ? user.getUid() : "null"))
                    .build());
            return;
        }
        //货币不在白名单中
        if (!mIsInValideCount) {
            CGError error = CGError.UnsuccessfulPaymentCurrencyUnAvailable;
            error.setPaymentError(errorInfo);
            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                    .logType(CGLog.LogType.rum)
                    .logLevel(CGLog.LogLevel.m)
                    .className(LOG_TAG)
                    .module(CGNormalReportLog.PAYMENT_MODULE)
                    .methodName("buy")
                    .eTag("payment-sdk-to-game-callback-buy")
                    .eventParams(String.format("productId = %s serverId = %s throughCargo = %s", productId, requestServerId, throughCargo))
                    .errorCode(error.getErrCode())
                    .logs(String.format("Google billing fail:%s,uid:%s", error.toJsonString(), user != null ? user.getUid() : "null"))
                    .build());
            sendProcessParams("payment_buy_start", productId, throughCargo, "", requestServerId, "", PaymentClickType.error, "", null);
            mCGPayment.sendResultToDelegate(PURCHASEFAIL, error);
            //用户没有真正进入支付界面就创建了一次请求,恢复修改为0
            buyCount.getAndSet(0);
            sendProcessParams("payment_buy_fail", productId, throughCargo, "", requestServerId, "", PaymentClickType.error, "", error);
            return;
        }
        // mHelperStarted is set only by a successful setup callback, so this rejects purchases
        // made between connecting and setup finishing.
        if (!mHelperStarted) {
            CGError error = CGError.GoogleIabFailedToBuy;
            error.setPaymentError(errorInfo);
            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                    .logType(CGLog.LogType.rum)
                    .logLevel(CGLog.LogLevel.m)
                    .className(LOG_TAG)
                    .module(CGNormalReportLog.PAYMENT_MODULE)
                    .methodName("buy")
                    .eTag("payment-sdk-to-game-callback-buy")
                    .eventParams(String.format("productId = %s serverId = %s throughCargo = %s", productId, requestServerId, throughCargo))
                    .errorCode(error.getErrCode())
                    .logs(String.format("Google billing fail:%s,uid:%s", error.toJsonString(), user != null ? user.getUid() : "null"))
                    .build());
            sendProcessParams("payment_buy_start", productId, throughCargo, "", requestServerId, "", PaymentClickType.error, "", null);
            mCGPayment.sendResultToDelegate(PURCHASEFAIL, error);
            //用户没有真正进入支付界面就创建了一次请求,恢复修改为0
            buyCount.getAndSet(0);
            sendProcessParams("payment_buy_fail", productId, throughCargo, "", requestServerId, "", PaymentClickType.error, "", error);
            return;
        }
        if (!(mSkuDetails != null && mSkuDetails.size() > 0)) {
            CGError error = CGError.GoogleBillingRequestSKUDetailListIsNull;
            error.setPaymentError(errorInfo);
            error.setExtra("request skudetail list is empty");
            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                    .logType(CGLog.LogType.rum)
                    .logLevel(CGLog.LogLevel.m)
                    .className(LOG_TAG)
                    .module(CGNormalReportLog.PAYMENT_MODULE)
                    .methodName("buy")
                    .eTag("payment-sdk-to-game-callback-buy")
                    .eventParams(String.format("productId = %s serverId = %s throughCargo = %s", productId, requestServerId, throughCargo))
                    .errorCode(error.getErrCode())
                    .logs(String.format("Google billing fail:%s,uid:%s", error.toJsonString(), user != null ? user.getUid() : "null"))
                    .build());
            sendProcessParams("payment_buy_start", productId, throughCargo, "", requestServerId, "", PaymentClickType.error, "", null);
            mCGPayment.sendResultToDelegate(PURCHASEFAIL, error);
            //用户没有真正进入支付界面就创建了一次请求,恢复修改为0
            buyCount.getAndSet(0);
            sendProcessParams("payment_buy_fail", productId, throughCargo, "", requestServerId, "", PaymentClickType.error, "", error);
            return;
        }

        // The requested id must be among the products returned by the detail queries. An id the
        // game passed to startHelper that Play did not return fails here.
        if (null == mSkuDetails.get(productId)) {
            CGError error = CGError.GoogleBillingBuyingSKUNotInDetailList;
            error.setPaymentError(errorInfo);
            error.setExtra("request productid is not in productids,please check productid params");
            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                    .logType(CGLog.LogType.rum)
                    .logLevel(CGLog.LogLevel.m)
                    .className(LOG_TAG)
                    .module(CGNormalReportLog.PAYMENT_MODULE)
                    .methodName("buy")
                    .eTag("payment-sdk-to-game-callback-buy")
                    .eventParams(String.format("productId = %s serverId = %s throughCargo = %s", productId, requestServerId, throughCargo))
                    .errorCode(error.getErrCode())
                    .logs(String.format("Google billing fail:%s,uid:%s", error.toJsonString(), user != null ? user.getUid() : "null"))
                    .build());
            sendProcessParams("payment_buy_start", productId, throughCargo, "", requestServerId, "", PaymentClickType.error, "", null);
            mCGPayment.sendResultToDelegate(PURCHASEFAIL, error);
            //用户没有真正进入支付界面就创建了一次请求,恢复修改为0
            buyCount.getAndSet(0);
            sendProcessParams("payment_buy_fail", productId, throughCargo, "", requestServerId, "", PaymentClickType.error, "", error);
            return;
        }

        // Recorded for onPurchasesUpdated, which reports against these values after the purchase
        // screen closes.
        mRequestServerId = requestServerId;
        mBuyProductid = productId;
        // Falls back to the URL saved by initialize() when the static field is empty, for example
        // in a new process.
        if (TextUtils.isEmpty(mPaymentServerUrl)) {
            mPaymentServerUrl = LocalStorageUtils.retrieve(ContextUtils.getActiveContext(), "payment_server_url", null);
        }
        // The payload upload targets the server base: every occurrence of callback/googleplayiap/
        // is removed from the verification URL, so a URL ending in that part keeps only its
        // prefix.
        String gamePayServerUrl = mPaymentServerUrl.replace("callback/googleplayiap/", "");

        // A stored id was deleted just above, so this normally calls createClickId. That call
        // saves a new UUID under the product id and returns it, or returns an empty string when an
        // unfinished purchase of the product exists. When an id is still stored, a fresh unsaved
        // UUID is used for this report and upload.
        clickId = TextUtils.isEmpty(getClickId(productId)) ? createClickId(productId) : DeviceUtils.createUuid();
        sendProcessParams("payment_buy_start", productId, throughCargo, "", requestServerId, clickId, PaymentClickType.normal, "", null);
        // The upload result goes to an UploadPayloadCallback built with this helper and the
        // purchase's product, cargo, server id and click id.
        mCGPayment.upLoadPayload(productId, throughCargo, mPaymentAppId, GOOGLE_PROVIDER_ID, gamePayServerUrl, requestServerId,
                new UploadPayloadCallback(this, productId, throughCargo, requestServerId, clickId));
    }

    @Override
    public boolean canMakePurchases() {
        //判断商品是否有效是否支持
        return mHelperStarted && mSkuDetails != null;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        final int responseCode = billingResult.getResponseCode();
        // 先记录已经拉起支付,但未发货的订单
        if (purchases != null && purchases.size() > 0) {
            if (mUnfinishedProds == null) {
                mUnfinishedProds = new HashMap<String, Purchase>();
            }
            for (Purchase tmpPurchase : purchases) {
                mUnfinishedProds.put(tmpPurchase.getSku(), tmpPurchase);
            }
        }

        // 拉起支付回调
        buyCount.getAndSet(0);
        // OK with a null list falls through to the failure mapping below. There it reports
        // GoogleIabFailedToBuy with errorcode:0 in its extra through the default branch.
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            // 标志位
            isDeducted = true;
            if (mPurchaseingList == null) {
                mPurchaseingList = new HashMap<String, Purchase>();
            }
            //返回值是一个list,逐个记录
            for (Purchase tmpPurchase : purchases) {
                String tmp_providerId = obtainProviderId(tmpPurchase);
                // The click id is looked up for mBuyProductid, the product of the last accepted
                // buy(), not the purchase's own product.
                sendProcessParams("payment_deduction_success", tmpPurchase.getSku(), "", tmp_providerId, "", getClickId(mBuyProductid), PaymentClickType.normal, "", null);
                LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                        .module(CGNormalReportLog.PAYMENT_MODULE)
                        .logType(CGLog.LogType.rum)
                        .logLevel(CGLog.LogLevel.m)
                        .methodName("onPurchasesUpdated")
                        .eTag("payment-system-to-sdk-callback-buy")
                        .className(LOG_TAG)
                        .eventParams(tmpPurchase.toString())
                        .logs(String.format("PAYSECCESS:%s, buyfpid:%s,userfpid:%s, ProviderId:%s",
                                tmpPurchase.toString(), tmpPurchase.getAccountIdentifiers(), ContextUtils.getCurrentUser().getUid(), tmp_providerId))
                        .build());
                // Keyed by purchase token, so several purchases of the same product stay separate
                // here, unlike in the product-keyed unfinished map.
                mPurchaseingList.put(tmpPurchase.getPurchaseToken(), tmpPurchase);
            }
            return;
        }

        CGError.PaymentError errorInfo = new CGError.PaymentError(mBuyProductid, "");
        String clickId = getClickId(mBuyProductid);
        // A cancel is reported to the game and logged, but it gets no deduction-fail event, unlike
        // the failures below.
        if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            CGError error = CGError.GoogleIabUserCanceled;
            error.setPaymentError(errorInfo);
            mCGPayment.sendResultToDelegate(PURCHASEFAIL, error);
            sendProcessParams("payment_buy_fail", mBuyProductid, "", providerId, mRequestServerId, clickId, PaymentClickType.normal, "", error);
            //取消了支付,移除点击id
            deleteClickId(mBuyProductid);
            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                    .module(CGNormalReportLog.PAYMENT_MODULE)
                    .logType(CGLog.LogType.rum)
                    .logLevel(CGLog.LogLevel.m)
                    .methodName("onPurchasesUpdated")
                    .eTag("payment-system-to-sdk-callback-buy")
                    .className(LOG_TAG)
                    .eventParams(purchases != null ? purchases.toString() : "")
                    .logs("Google billing USER_CANCELED")
                    .build());
            return;
        }
        // Starts from the generic buy failure. Codes with a dedicated error replace it; the rest
        // write errorcode:N into its extra, and FEATURE_NOT_SUPPORTED adds its name as well.
        CGError error = CGError.GoogleIabFailedToBuy;
        String err_message = "";
        switch (responseCode) {
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                err_message = String.format("errorcode:%d, discription:FEATURE_NOT_SUPPORTED", responseCode);
                error.setExtra(err_message);
                break;
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                error = CGError.GoogleBillingServiceDisConnect;
                break;
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                error = CGError.GoogleServiceUnavailableToPurchase;
                break;
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                error = CGError.GoogleBillingUnavailableOnDevice;
                break;
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                error = CGError.GoogleIabItemUnavailable;
                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                err_message = "errorcode:" + responseCode;
                error.setExtra(err_message);
                break;
            case BillingClient.BillingResponseCode.ERROR:

                err_message = "errorcode:" + responseCode;
                error.setExtra(err_message);
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:

                error = CGError.GoogleIabAlreadyOwned;
                break;
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                err_message = "errorcode:" + responseCode;
                error.setExtra(err_message);
                break;
            case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
                error = CGError.GoogleBillingServiceTimeOut;
                break;
            default:
                err_message = "errorcode:" + responseCode;
                error.setExtra(err_message);
                break;
        }
        error.setPaymentError(errorInfo);
        logDetailHint(responseCode);
        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                .module(CGNormalReportLog.PAYMENT_MODULE)
                .logType(CGLog.LogType.rum)
                .logLevel(CGLog.LogLevel.m)
                .methodName("onPurchasesUpdated")
                .eTag("payment-system-to-sdk-callback-buy")
                .className(LOG_TAG)
                .eventParams(purchases != null ? purchases.toString() : "")
                .errorCode(error.getErrCode())
                .logs(String.format("(onPurchasesUpdated)Google billing payment fail:%s", error.toJsonString()))
                .build());
        // Order of the report stream: deduction fail, then the game callback, then buy fail.
        sendProcessParams("payment_deduction_fail", mBuyProductid, "", providerId, mRequestServerId, clickId, PaymentClickType.normal, "", error);
        mCGPayment.sendResultToDelegate(PURCHASEFAIL, error);
        sendProcessParams("payment_buy_fail", mBuyProductid, "", providerId, mRequestServerId, clickId, PaymentClickType.normal, "", error);
        //支付失败,删除点击id
        deleteClickId(mBuyProductid);
    }

    @ApiAnnotation(clazz = "CGGoogleiabHelper")
    @Deprecated
    public void paymentServerApi(int type, String signature) {
        // type 0 selects the subscription type; any other value selects in-app.
        String tmpType = type == 0 ? BillingClient.SkuType.SUBS : BillingClient.SkuType.INAPP;
        try {
            JSONObject json = new JSONObject(signature);
            String signatureStr = json.getString("signature");
            if (json.has("signature")) {
                json.remove("signature");
                json.remove("type");
                String jsonPurchaseInfo = json.toString();
                LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                        .logLevel(CGLog.LogLevel.d)
                        .module(CGNormalReportLog.PAYMENT_MODULE)
                        .className(LOG_TAG)
                        .logs("jsonPurchaseInfo:" + jsonPurchaseInfo).build());
            }
            Purchase purchase = new Purchase(tmpType, signatureStr);
            sendRequest(purchase, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a Purchase from raw purchase JSON and its signature and verifies it through
     * sendRequestfromOutSide. That path reports to the server but never consumes and never calls
     * the game back. Invalid JSON is printed and ignored.
     */
    public void paymentServerApi(String originalJson, String signature) {
        try {
            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                    .logType(CGLog.LogType.rum)
                    .logLevel(CGLog.LogLevel.d)
                    .module(CGNormalReportLog.PAYMENT_MODULE)
                    .className(LOG_TAG)
                    .logs("originalJson:" + originalJson).build());
            Purchase purchase = new Purchase(originalJson, signature);
            sendRequestfromOutSide(purchase);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @ApiAnnotation(clazz = "CGGoogleiabHelper")
    public void startHelper(List<String> productIds) {
        Activity curActivity = ContextUtils.getCurrentActivity();
        if (mCGPayment == null) {
            mCGPayment = CGPayment.getInstance();
        }

        if (productIds == null) {
            // A null list fails here. An empty list passes this check and fails later in
            // requestSKUDetails with the same error.
            mCGPayment.sendResultToDelegate(PAYINITFAIL, CGError.GoogleBillingProductListIsNullFormGame);
            return;
        }
        //初始化list
        mProductIdsFormGame = productIds;
        if (!SystemUtil.isNetworkConnected()) {
            mCGPayment.sendResultToDelegate(PAYINITFAIL, CGError.FailToConnectInternet);
            return;
        }

        UserInfo user = ContextUtils.getCurrentUser();
        if (user == null) {
            CGError error = CGError.InitGoogleIabFailedUnLogin;
            mCGPayment.sendResultToDelegate(PAYINITFAIL, error);
            return;
        }

        // Replaces any details from an earlier start, sized one above the id count. The queries
        // that follow a successful connection refill it.
        mSkuDetails = new HashMap<>(productIds.size() + 1);
        //实例化这个api对象是否支持Google service
        final GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        final int errCode = googleApiAvailability.isGooglePlayServicesAvailable(curActivity);
        boolean isGoogleServiceAvailability = googleApiAvailability.isGooglePlayServicesAvailable(curActivity) == ConnectionResult.SUCCESS;
        // With services unavailable, the dialog task is posted to the UI thread only when trying
        // is allowed. popGoogleServiceUnableError runs in either case.
        if (!isGoogleServiceAvailability) {
            // 允许尝试通过界面来开启google service
            if (mIsTryingStartGoogleService) {
                curActivity.runOnUiThread(new MakeGooglePlayServicesAvailableTask(this, googleApiAvailability, curActivity, errCode));
            }
            // 上传错误
            popGoogleServiceUnableError(curActivity, googleApiAvailability, errCode);
        } else {
            createBillingClient(curActivity);
        }
    }

    /**
     * Builds a client that delivers purchase results to this helper and allows pending purchases,
     * then connects. The static field is overwritten, so a client from an earlier start is
     * replaced without endConnection.
     */
    final void createBillingClient(Activity activity) {
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        connectedGoogleService();
    }

    /**
     * Sends PAYINITFAIL as DeviceUnSupportGoogleService by default. When trying is allowed and the
     * error is user-resolvable, it instead shows Play services' error dialog with request code
     * 2404 and reports GoogleServiceUnavailableToPurchase.
     */
    final void popGoogleServiceUnableError(Activity activity, GoogleApiAvailability googleApiAvailability, int errCode) {
        CGError error = CGError.DeviceUnSupportGoogleService;
        if (mIsTryingStartGoogleService && googleApiAvailability.isUserResolvableError(errCode)) {
            Dialog dialog = googleApiAvailability.getErrorDialog(activity, errCode, 2404);
            dialog.show();
            error = CGError.GoogleServiceUnavailableToPurchase;
        }
        mCGPayment.sendResultToDelegate(PAYINITFAIL, error);
        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                .logType(CGLog.LogType.rum)
                .logLevel(CGLog.LogLevel.e)
                .className(LOG_TAG)
                .errorCode(error.getErrCode())
                .logs("google service is not availability:" + error.toJsonString())
                .build());
    }

    /**
     * 2.建立与gpp的连接
     */
    private void connectedGoogleService() {
        // Rebuilds the client from the current activity when none exists, for example after
        // onDestroy. A ready client goes straight to the detail queries. Otherwise startConnection
        // runs on CGPayment's thread pool and mBillingListener takes over.
        if (billingClient == null) {
            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                    .logType(CGLog.LogType.rum)
                    .module(CGNormalReportLog.PAYMENT_MODULE)
                    .logLevel(CGLog.LogLevel.e)
                    .methodName("connectedGoogleService")
                    .className(LOG_TAG)
                    .eTag("payment-system-callback-init")
                    .eventParams(mProductIdsFormGame.toString())
                    .logs("[examplesdk error] google iab reconnect billingClient")
                    .build());
            billingClient = BillingClient.newBuilder(ContextUtils.getCurrentActivity()).setListener(this).enablePendingPurchases().build();
            if (billingClient == null) {
                mCGPayment.sendResultToDelegate(PAYINITFAIL, CGError.InitGoogleIabFailed);
                LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                        .logType(CGLog.LogType.rum)
                        .module(CGNormalReportLog.PAYMENT_MODULE)
                        .logLevel(CGLog.LogLevel.e)
                        .methodName("connectedGoogleService")
                        .className(LOG_TAG)
                        .eTag("payment-system-callback-init")
                        .errorCode(CGError.InitGoogleIabFailed.getErrCode())
                        .logs("[examplesdk error] google iab connect error:billingClient is null")
                        .build());
                return;
            }
        }
        if (billingClient.isReady()) {
            requestSKUDetails();
        } else {
            try {
                // If the thread pool rejects the task, the game gets GoogleIabConnectionFailed.
                // The log line reads mProductIdsFormGame, so startHelper must have set it.
                mCGPayment.addThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        billingClient.startConnection(mBillingListener);
                    }
                });
            } catch (Exception e) {
                LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                        .logType(CGLog.LogType.rum)
                        .module(CGNormalReportLog.PAYMENT_MODULE)
                        .logLevel(CGLog.LogLevel.e)
                        .methodName("connectedGoogleService")
                        .className(LOG_TAG)
                        .eTag("payment-system-callback-init")
                        .errorCode(CGError.GoogleIabConnectionFailed.getErrCode())
                        .eventParams(mProductIdsFormGame.toString())
                        .logs("[examplesdk error] google iab connect error:" + e.getMessage())
                        .build());
                mCGPayment.sendResultToDelegate(PAYINITFAIL, CGError.GoogleIabConnectionFailed);
            }
        }
    }

    /**
     * 3.请求商品详情
     */
    private void requestSKUDetails() {
        CGError error;
        // Needs a non-empty product list from the game and a ready client; each failure sends
        // PAYINITFAIL. When both hold, one thread-pool task resets mProductIds and starts the
        // INAPP and SUBS queries back to back. Their answers arrive separately in
        // requestDetailFromType's listener.
        if (mProductIdsFormGame == null || mProductIdsFormGame.size() <= 0) {
            error = CGError.GoogleBillingProductListIsNullFormGame;
            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                    .logType(CGLog.LogType.rum)
                    .module(CGNormalReportLog.PAYMENT_MODULE)
                    .logLevel(CGLog.LogLevel.e)
                    .methodName("requestSKUDetails")
                    .className(LOG_TAG)
                    .eTag("payment-system-to-sdk-callback-buy")
                    .errorCode(error.getErrCode())
                    .logs(error.toJsonString())
                    .build());
            mCGPayment.sendResultToDelegate(PAYINITFAIL, error);
        } else {
            if (billingClient == null || !billingClient.isReady()) {
                error = CGError.GoogleBillingClientIsNull;
                LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                        .logType(CGLog.LogType.rum)
                        .module(CGNormalReportLog.PAYMENT_MODULE)
                        .logLevel(CGLog.LogLevel.e)
                        .methodName("requestSKUDetails")
                        .eTag("payment-system-to-sdk-callback-buy")
                        .errorCode(error.getErrCode())
                        .className(LOG_TAG)
                        .eventParams(mProductIdsFormGame.toString())
                        .logs(error.toJsonString())
                        .build());
                mCGPayment.sendResultToDelegate(PAYINITFAIL, error);
            } else {
                mCGPayment.addThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        // Reset before the queries, so the init result lists only this round's
                        // products.
                        mProductIds = new JSONArray();
                        requestDetailFromType(mProductIdsFormGame, BillingClient.SkuType.INAPP);
                        requestDetailFromType(mProductIdsFormGame, BillingClient.SkuType.SUBS);
                    }
                });
            }
        }
    }

    // 请求商品详情
    private void requestDetailFromType(List<String> productList, String type) {
        // Queries the same id list under one product type. Ids of the other type are absent from
        // that response, so merging the INAPP and SUBS answers into mSkuDetails gives one map of
        // every id Play returns.
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(productList).setType(type);
        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        int responseCode = billingResult.getResponseCode();
                        // A null list with OK counts as a failure and takes the error branch.
                        if (responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                            if (mSkuDetails == null) {
                                mSkuDetails = new HashMap<>(mProductIdsFormGame.size() + 1);
                            }
                            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                                    .logType(CGLog.LogType.rum)
                                    .module(CGNormalReportLog.PAYMENT_MODULE)
                                    .logLevel(CGLog.LogLevel.d)
                                    .methodName("requestDetailFromType")
                                    .className(LOG_TAG)
                                    .eTag("payment-system-to-sdk-callback-buy")
                                    .eventParams(mProductIdsFormGame.toString())
                                    .currentState("success")
                                    .logs(String.format("Retrieved %s products information, responseCode %d\n  count: %s",
                                            type.equals(BillingClient.SkuType.INAPP) ? "in-app" : "subscription", responseCode, skuDetailsList.size()))
                                    .build());
                            // google货币白名单匹配
                            if (mCurrencyWhiteList != null && mCurrencyWhiteList.size() > 0 && skuDetailsList != null && skuDetailsList.size() > 0) {
                                //根据返回的第一个商品详情,获取返回的货币类型验证是否在白名单中
                                String currency = skuDetailsList.get(0).getPriceCurrencyCode();
                                // Only the first product of each response is tested. With a white
                                // list of USD and EUR, a response whose first price is in JPY
                                // clears the flag even if other products are priced in USD.
                                if (!mCurrencyWhiteList.contains(currency)) {
                                    mIsInValideCount = false;
                                }
                            }

                            for (SkuDetails details : skuDetailsList) {
                                mSkuDetails.put(details.getSku(), details);
                                try {
                                    // The original JSON is parsed into a JSONObject so that the
                                    // init result is an array of objects. A product whose JSON
                                    // fails to parse is left out of that array but stays in
                                    // mSkuDetails.
                                    JSONObject jsonObj = new JSONObject(details.getOriginalJson());
                                    mProductIds.put(jsonObj);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Two successful answers are needed: INAPP and SUBS, in either order,
                            // bring the count to 2. The game then gets PAYINITSUCCESS with every
                            // product's JSON, and a new counter starts from 0. If one query fails,
                            // the count stays at 1 and the next success from any later round
                            // completes it.
                            if (mAtomicIntegerInit.incrementAndGet() >= 2) {
                                mCGPayment.sendResultToDelegate(PAYINITSUCCESS, mProductIds);
                                mAtomicIntegerInit = null;
                                mAtomicIntegerInit = new AtomicInteger(0);
                            }
                            //请求商品详情成功后,尝试补发未完成的订单
                            UserInfo user = ContextUtils.getCurrentUser();
                            // Each successful type answer runs a check of that type's owned
                            // purchases. That check may verify and deliver them without the game
                            // asking.
                            if (isAutoCompleteUnfinishOrder && user != null) {
                                checkOngoingPurchases(type, false);
                            }
                        } else {
                            // Failure of either type query sends PAYINITFAIL. The other query's
                            // answer can still arrive and count toward success.
                            String errMsg = billingResult.getDebugMessage();
                            CGError error = CGError.InitGoogleIabFailed;
                            error.setExtra(String.format("request sdkDetails error,responseCode:%d,debugmessage:%s", responseCode, (TextUtils.isEmpty(errMsg) ? "null" : errMsg)));
                            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                                    .logType(CGLog.LogType.rum)
                                    .module(CGNormalReportLog.PAYMENT_MODULE)
                                    .logLevel(CGLog.LogLevel.e)
                                    .methodName("requestDetailFromType")
                                    .eTag("payment-system-to-sdk-callback-buy")
                                    .errorCode(error.getErrCode())
                                    .className(LOG_TAG)
                                    .eventParams(skuDetailsList != null ? skuDetailsList.toString() : "")
                                    .logs(error.toJsonString())
                                    .build());
                            mCGPayment.sendResultToDelegate(PAYINITFAIL, error);
                            logDetailHint(responseCode);
                        }
                    }
                });
    }

    /**
     * 扣款成功后的标志位复位;有非消耗型商品列表时需两次检查后才复位
     */
    private void resetDeductionState() {
        // Nothing to do unless a charge was seen since the last clear.
        if (!isDeducted) {
            return;
        }

        // When no non-consumable list is set, one check pass clears the flag. With a list, the
        // SUBS and INAPP passes both run after a charge, so the flag clears on the second call: at
        // count 1 it is kept, and at count 2 it is cleared and the counter returns to 0.
        if (mNonConsumpProductIdsFormGame == null || mNonConsumpProductIdsFormGame.size() < 0) {
            isDeducted = false;
        } else {
            if (deductCount.incrementAndGet() >= 2) {
                isDeducted = false;
                deductCount.getAndSet(0);
            }
        }
    }

    /**
     * 4.check未完成的订单
     *
     * @param type Skutype
     */
    private void checkOngoingPurchases(final String type, boolean isFromOngoingUpdate) {
        // Without a ready client or loaded details there is nothing to query. In an update run,
        // this pass either delivers a new empty array, when the counter shows it is the last pass,
        // or counts itself so the next pass delivers. The deducted flag is still advanced.
        if (billingClient == null || !billingClient.isReady() || mSkuDetails == null) {
            if (isFromOngoingUpdate && mAtomicInteger != null && mAtomicInteger.get() > 0) {
                mCGPayment.sendResultToDelegate(CHECKSUBSCRIPTORDERLIST, new JSONArray());
            } else {
                if (mAtomicInteger != null) {
                    mAtomicInteger.incrementAndGet();
                }
            }
            resetDeductionState();
            return;
        }
        // Empty details follow the same counting as above but leave the deducted flag alone.
        if (mSkuDetails == null || mSkuDetails.size() <= 0) {
            if (isFromOngoingUpdate && mAtomicInteger != null && mAtomicInteger.get() > 0) {
                mCGPayment.sendResultToDelegate(CHECKSUBSCRIPTORDERLIST, new JSONArray());
            } else {
                if (mAtomicInteger != null) {
                    mAtomicInteger.incrementAndGet();
                }
            }
            return;
        }
        // queryPurchases returns the cached owned purchases of one type synchronously. A null list
        // is handled like having no purchases.
        Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(type);
        // Kept across the passes of one update run, so SUBS and INAPP entries accumulate in one
        // array. Only onCheckOnGoingSubscriptOrders resets it.
        if (onGoingOrders == null) {
            onGoingOrders = new JSONArray();
        }

        final List<Purchase> purchasesList = purchasesResult.getPurchasesList();
        if (mUnfinishedProds == null) {
            mUnfinishedProds = new HashMap<String, Purchase>();
        }

        if (purchasesList != null && purchasesList.size() > 0) {

            // Summary of every owned purchase, sent to RUM below. Each purchase is also recorded
            // as unfinished under its product id, which blocks buy() for that product until it is
            // consumed.
            JSONArray jsonArray = new JSONArray();
            for (Purchase tmpPurchase : purchasesList) {
                String productId = tmpPurchase.getSku();
                String clickId = getClickId(productId);
                SkuDetails skuDetail = mSkuDetails.get(productId);
                JSONObject json = new JSONObject();
                try {
                    json.put("click_id", clickId);
                    json.put("product_id", productId);
                    json.put("transaction_id", tmpPurchase.getOrderId());
                    json.put("isAcknowledged", tmpPurchase.isAcknowledged());
                    // Falls back to the queried type when the product has no loaded details.
                    json.put("product_type", skuDetail != null ? skuDetail.getType() : type);
                    json.put("state", tmpPurchase.getPurchaseState());
                    json.put("autoRenewing", tmpPurchase.isAutoRenewing());
                    json.put("create_ts", tmpPurchase.getPurchaseTime());
                    json.put("provider_order_id", obtainProviderId(tmpPurchase));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(json);
                mUnfinishedProds.put(productId, tmpPurchase);
            }
            CGPaymentReportLog.Builder params = new CGPaymentReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                    .className(LOG_TAG)
                    .paymentAppId(mPaymentAppId);
            params.response(jsonArray.toString());
            // The label reads the flag before resetDeductionState can clear it, so the pass right
            // after a charge reports as a delivery check.
            params.path(!isDeducted ? "payment_request_unfinished_detail" : "payment_request_for_deliver");
            // The summary goes straight to the RUM payment channel rather than through
            // sendProcessParams, so it carries no price or click fields.
            CGRum.getInstance().sendEventAction(params.build().getParamsJson(), RumChannel.Payment);
            resetDeductionState();
            // Acknowledged subscriptions go into the CHECKSUBSCRIPTORDERLIST result with type sub.
            // Unacknowledged ones are left for the verification loop below.
            if (type.equals(BillingClient.SkuType.SUBS)) {
                JSONObject tmp;
                for (Purchase tmpPurchase : purchasesList) {
                    if (tmpPurchase.isAcknowledged()) {
                        tmp = new JSONObject();
                        try {
                            tmp.put("product_id", tmpPurchase.getSku());
                            tmp.put("transaction_id", tmpPurchase.getOrderId());
                            tmp.put("create_ts", tmpPurchase.getPurchaseTime());
                            tmp.put("product_type", "sub");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        onGoingOrders.put(tmp);
                    }
                }

                // With no non-consumable list, the SUBS pass is the last one. An update run
                // therefore delivers here and returns before the verification loop for this pass.
                if ((mNonConsumpProductIdsFormGame == null || mNonConsumpProductIdsFormGame.size() <= 0)
                        && isFromOngoingUpdate && mAtomicInteger != null && mAtomicInteger.get() > 0) {
                    LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                            .logType(CGLog.LogType.rum)
                            .module(CGNormalReportLog.PAYMENT_MODULE)
                            .logLevel(CGLog.LogLevel.d)
                            .methodName("checkOngoingPurchases")
                            .eTag("payment-system-to-sdk-callback-buy")
                            .className(LOG_TAG)
                            .logs(String.format("NOT UNFINISH SKU : %s", type))
                            .build());
                    mCGPayment.sendResultToDelegate(CHECKSUBSCRIPTORDERLIST, onGoingOrders);
                    return;
                }
                // Otherwise the pass is counted. The increment happens before the delivery test
                // further down, which then sees a positive counter.
                if (mAtomicInteger != null) {
                    mAtomicInteger.incrementAndGet();
                }
            }

            // 向appserver发起补单
            for (Purchase tmpPurchase : purchasesList) {

                // Decides verification per purchase. Unknown products and subscriptions are sent
                // only when purchased and unacknowledged. In-app products are sent unless they are
                // acknowledged non-consumables outside the test-cancel list; those are listed as
                // nonconsume orders instead. Each send asks sendRequest to consume or acknowledge
                // on success.
                String obfuscatedAccountId = tmpPurchase.getAccountIdentifiers().getObfuscatedAccountId();
                LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                        .logType(CGLog.LogType.rum)
                        .module(CGNormalReportLog.PAYMENT_MODULE)
                        .logLevel(CGLog.LogLevel.d)
                        .methodName("checkOngoingPurchases")
                        .eTag("payment-system-to-sdk-callback-buy")
                        .className(LOG_TAG)
                        .logs(String.format("checkOngoingPurchases:%s,type:%s,payFpid:%s,userFpid:%s", tmpPurchase.toString(), type,
                                obfuscatedAccountId, ContextUtils.getCurrentUser().getUid()))
                        .build());

                String sku = tmpPurchase.getSku();
                SkuDetails skuDetail = mSkuDetails.get(sku);
                // A purchase of a product with no loaded details is still verified when it is
                // purchased and unacknowledged.
                if (skuDetail == null) {
                    if (tmpPurchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !tmpPurchase.isAcknowledged()) {
                        sendRequest(tmpPurchase, true);
                    }
                } else {
                    if (skuDetail.getType().equals(BillingClient.SkuType.INAPP)) {
                        // An acknowledged non-consumable stays owned, so it is listed rather than
                        // sent. A test-cancel pair for the current uid sends it again so that it
                        // gets consumed.
                        if (isNonConsumpProduct(sku) && tmpPurchase.isAcknowledged() && !isTestNonConsumpCancelProduct(sku)) {// 非消耗型
                            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                                    .module(CGNormalReportLog.PAYMENT_MODULE)
                                    .logType(CGLog.LogType.rum)
                                    .logLevel(CGLog.LogLevel.d)
                                    .methodName("checkOngoingPurchases")
                                    .eTag("payment-system-to-sdk-callback-buy")
                                    .className(LOG_TAG)
                                    .logs(String.format("UNFINISH SKU:%s,type:%s", tmpPurchase.toString(), type))
                                    .build());
                            try {
                                JSONObject tmp = new JSONObject();
                                tmp.put("product_id", tmpPurchase.getSku());
                                tmp.put("create_ts", tmpPurchase.getPurchaseTime());
                                tmp.put("product_type", "nonconsume");
                                onGoingOrders.put(tmp);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Every other in-app purchase goes to sendRequest whatever its state.
                            // Purchases whose raw state is 4 stop there with GoogleIabDebiting.
                            sendRequest(tmpPurchase, true);
                        }
                    } else {
                        if (tmpPurchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !tmpPurchase.isAcknowledged()) {
                            sendRequest(tmpPurchase, true);
                        }
                    }
                }
            }
            // Delivery is posted to the UI thread after the verification requests have been
            // queued, not after they complete.
            if (isFromOngoingUpdate && mAtomicInteger != null && mAtomicInteger.get() > 0) {// 第二次所有类型都走完了或者第一次走完了
                ContextUtils.getCurrentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                                .logType(CGLog.LogType.rum)
                                .logLevel(CGLog.LogLevel.d)
                                .methodName("checkOngoingPurchases")
                                .eTag("payment-system-to-sdk-callback-buy")
                                .className(LOG_TAG)
                                .eventParams(type)
                                .logs(String.format("onGoingOrders:%s", onGoingOrders.toString()))
                                .build());
                        mCGPayment.sendResultToDelegate(CHECKSUBSCRIPTORDERLIST, onGoingOrders);
                    }
                });
            }
        } else {
            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                    .logType(CGLog.LogType.rum)
                    .module(CGNormalReportLog.PAYMENT_MODULE)
                    .logLevel(CGLog.LogLevel.d)
                    .methodName("checkOngoingPurchases")
                    .eTag("payment-system-to-sdk-callback-buy")
                    .className(LOG_TAG)
                    .logs(String.format("NOT UNFINISH SKU : %s", type))
                    .build());
            // Trace with a non-consumable list and nothing owned: the counter starts at 0, the
            // SUBS pass increments it to 1, and the INAPP pass sees 1 and delivers the collected
            // orders. Without a list, the counter starts at 1 and the SUBS pass delivers.
            if (isFromOngoingUpdate && mAtomicInteger != null && mAtomicInteger.get() > 0) {// 第二次所有类型都走完了或者第一次走完了
                mCGPayment.sendResultToDelegate(CHECKSUBSCRIPTORDERLIST, onGoingOrders);
            } else {
                if (mAtomicInteger != null) {
                    mAtomicInteger.incrementAndGet();
                }
            }
            resetDeductionState();
        }

    }

    /**
     * 5.向服务器发送请求
     *
     * @param purchase GPP返回的数据
     * @param isNeedToClient  验证成功后是否消耗并发货
     */
    private void sendRequest(Purchase purchase, boolean isNeedToClient) {
        // Posts one purchase to the payment server for verification. On a success status with
        // isNeedToClient, it then consumes or acknowledges the purchase. Network errors and
        // unparseable responses call this method again. The per-purchase counter makes the fourth
        // call report FailedToConnectPaymentServer instead of sending, so at most three requests
        // go out per purchase until the counter is cleared.
        int resendCount = 0;
        if (mResendCounter.containsKey(purchase)) {
            resendCount = mResendCounter.get(purchase);
        }
        UserInfo user = ContextUtils.getCurrentUser();
        String providerId = obtainProviderId(purchase);
        // An empty string replaces null, so the log, the request map and the reports all carry a
        // value.
        providerId = TextUtils.isEmpty(providerId) ? "" : providerId;
        LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, String.format("sendRequest provider_order_id :%s", providerId));
        CGError error;
        String sku = purchase.getSku();
        // The click id is stored per product id, so it belongs to the latest buy of that product.
        String clickId = getClickId(sku);
        PaymentClickType clickType = PaymentClickType.normal;

        CGError.PaymentError errorInfo = new CGError.PaymentError(purchase.getSku(), "");
        errorInfo.setmProviderOrderId(obtainProviderId(purchase));
        // A new UUID for each attempt, which the server's response may later replace.
        mRequestId = DeviceUtils.createUuid();
        // The count is stored before the pending check and the limit check, so a call that stops
        // at either still counts as an attempt.
        mResendCounter.put(purchase, resendCount + 1);
        String signatureStr = purchase.getSignature();
        String originalJson = purchase.getOriginalJson();
        LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, "sendRequest signedData:" + originalJson);
        // The raw purchase JSON is parsed directly. A purchaseState of 4 there ends the call
        // before any server request, with GoogleIabDebiting sent to the game for the purchase's
        // own account id.
        if (!TextUtils.isEmpty(originalJson)) {
            JsonObject jsonObj = JsonParser.parseString(originalJson).getAsJsonObject();
            if (jsonObj.has("purchaseState")) {
                if (4 == jsonObj.get("purchaseState").getAsInt()) {//扣款中
                    error = CGError.GoogleIabDebiting;
                    error.setPaymentError(errorInfo);
                    LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                            .logType(CGLog.LogType.rum)
                            .logLevel(CGLog.LogLevel.m)
                            .module(CGNormalReportLog.PAYMENT_MODULE)
                            .className(LOG_TAG)
                            .methodName("sendRequest")
                            .eTag("payment-server-to-sdk-callback-buy")
                            .errorCode(error.getErrCode())
                            .logs(String.format("Send request failed:%s ,current uid:%s", error.toJsonString(), user != null ? user.getUid() : "null"))
                            .build());
                    mCGPayment.sendResultToDelegateWithFpid(obtainPurchasedFpid(purchase), PURCHASEFAIL, error);
                    return;
                }
            }
        }

        sendProcessParams("payment_verification_start", sku, "", providerId, "", clickId, clickType, mRequestId, null);

        // 请求回调失败的对象会一直存在
        LogUtil.terminal(LogUtil.LogType.e, null, LOG_TAG, "sendRequest throughcargo:" + providerId);
        // Trace: calls one to three read counts 0, 1 and 2 and send a request. The fourth reads 3,
        // reports the failure to the game and the process log, and removes the counter so a later
        // check starts over at 0.
        if (resendCount == RESEND_TIME) {
            error = CGError.FailedToConnectPaymentServer;
            error.setPaymentError(errorInfo);
            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                    .logType(CGLog.LogType.rum)
                    .logLevel(CGLog.LogLevel.m)
                    .module(CGNormalReportLog.PAYMENT_MODULE)
                    .className(LOG_TAG)
                    .methodName("sendRequest")
                    .eTag("payment-server-to-sdk-callback-buy")
                    .errorCode(error.getErrCode())
                    .logs(String.format("Send request failed:%s ,current uid:%s", error.toJsonString(), user != null ? user.getUid() : "null"))
                    .build());
            mCGPayment.sendResultToDelegateWithFpid(obtainPurchasedFpid(purchase), PURCHASEFAIL, error);
            sendProcessParams("payment_buy_fail", sku, "", providerId, "", clickId, clickType, mRequestId, error);

            if (mResendCounter != null && mResendCounter.containsKey(purchase)) {
                mResendCounter.remove(purchase);
            }
            return;
        }

        //获取公共参数
        String purchasedFpid = purchase.getAccountIdentifiers().getObfuscatedAccountId();
        HashMap paramsKey = new HashMap<>();
        paramsKey.put("appid", mPaymentAppId);
        // The account id stored on the purchase wins over the logged-in user, so a purchase made
        // under another account is verified for that account. With no account id, getCurrentUser()
        // must be non-null.
        String uid = TextUtils.isEmpty(purchasedFpid) ? ContextUtils.getCurrentUser().getUid() : purchasedFpid;
        paramsKey.put("uid", uid);
        paramsKey.put("product_id", sku);
        // cg_request_id carries the provider id here, which is an empty string when the purchase
        // has no profile id.
        paramsKey.put("cg_request_id", providerId);
        paramsKey.put("signature", signatureStr);
        paramsKey.put("signed_data", originalJson);
        // bi_data is the full BI event as JSON text, or {} when details are missing or building
        // the event failed.
        paramsKey.put("bi_data", createBaseDateToBiPayment(purchase.getSku(), null).toString());
        //google publisher
        if (!TextUtils.isEmpty(mGooglePublisher)) {
            paramsKey.put("google_publisher", mGooglePublisher);
        }
        paramsKey.put("service_name", "google-iab-request");
        paramsKey.put("sdk_version", CGSdk.getSdkVersion());
        if (!TextUtils.isEmpty(providerId)) {
            //透传参数注入字段名
            paramsKey.put("provider_order_id", providerId);
        }

        // Price is sent only for products with loaded details, as a decimal string converted from
        // micros.
        if (mSkuDetails.containsKey(sku)) {
            double amount_google = Double.valueOf(mSkuDetails.get(sku).getPriceAmountMicros()) / 1E6;
            paramsKey.put("amount", String.valueOf(amount_google));
            paramsKey.put("currency_code", mSkuDetails.get(sku).getPriceCurrencyCode());
        }

        // click_id is the id stored for the product, or an empty string.
        paramsKey.put("click_id", clickId);
        final CGError.PaymentError finalErrorInfo = errorInfo;
        final String productId = sku;
        final String finalProviderId = providerId;


        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                .module(CGNormalReportLog.PAYMENT_MODULE)
                .logType(CGLog.LogType.rum)
                .logLevel(CGLog.LogLevel.d)
                .className(LOG_TAG)
                .methodName("sendRequest")
                .eTag("payment-server-to-sdk-callback-buy")
                .logs("Buy sendRequest parameters = " + paramsKey.toString())
                .build());

        // Attempts alternate hosts. With a backup URL, the flag goes from false to true, so the
        // first attempt uses the backup, the second the primary, the third the backup again.
        // Without a backup, every attempt uses the primary.
        if (TextUtils.isEmpty(mPaymentBackUpServerUrl)) {
            mIsUsePaymentUrl = false;
        } else {
            mIsUsePaymentUrl = !mIsUsePaymentUrl;
        }
        if (TextUtils.isEmpty(mPaymentServerUrl)) {
            mPaymentServerUrl = LocalStorageUtils.retrieve(ContextUtils.getActiveContext(), "payment_server_url", null);
        }
        CGJsonRequest request = new CGJsonRequest(mIsUsePaymentUrl ? mPaymentBackUpServerUrl : mPaymentServerUrl, paramsKey,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The server's cg_request_id replaces the local UUID for all later
                            // reports of this attempt. getJSONObject and getString throw when data
                            // or the key is missing, so such a response is handled like an
                            // unreadable one in the catch below and retried.
                            if (response != null) {
                                //保存cgid
                                JSONObject json = response.getJSONObject("data");
                                if (json != null && !TextUtils.isEmpty(json.getString("cg_request_id"))) {
                                    mRequestId = json.getString("cg_request_id");
                                }
                            }
                            // 服务器返回数据
                            if (response.getInt("status") == 1) {//success
                                // 发货
                                String throughCargo = null;
                                JSONObject data = response.getJSONObject("data");
                                if (data != null) {
                                    // through_cargo is passed on to the consume step, which hands
                                    // it to the game in offline games. A missing key throws and
                                    // leads to a retry.
                                    throughCargo = data.getString("through_cargo");
                                }
                                LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                                        .module(CGNormalReportLog.PAYMENT_MODULE)
                                        .logType(CGLog.LogType.rum)
                                        .logLevel(CGLog.LogLevel.d)
                                        .className(LOG_TAG)
                                        .methodName("sendRequest")
                                        .eTag("payment-server-to-sdk-callback-buy")
                                        .eventParams(paramsKey.toString())
                                        .currentState("success")
                                        .logs("Request sent, try to consume purchase" + data.toString())
                                        .build());
                                sendProcessParams("payment_verification_success", productId, "", finalProviderId, "", clickId, clickType, mRequestId, null);
                                // Only flows that asked for delivery go on to consume. The
                                // deprecated external path stops after the success report.
                                if (isNeedToClient) {
                                    consumePurchase(purchase, data, finalProviderId, throughCargo);
                                }

                            } else {
                                // A status other than 1 ends this attempt without a retry. The
                                // game gets PURCHASEFAIL, and the purchase stays owned, so a later
                                // check pass sends it again.
                                CGError error = CGError.UnsuccessfulPaymentResponsedata;
                                error.setPaymentError(finalErrorInfo);
                                if (response != null) {
                                    error.setExtra(response.toString());
                                }
                                sendProcessParams("payment_verification_fail", productId, "", finalProviderId, "", clickId, clickType, mRequestId, error);
                                LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                                        .module(CGNormalReportLog.PAYMENT_MODULE)
                                        .logType(CGLog.LogType.rum)
                                        .logLevel(CGLog.LogLevel.m)
                                        .className(LOG_TAG)
                                        .methodName("sendRequest")
                                        .eTag("payment-server-to-sdk-callback-buy")
                                        .eventParams(paramsKey.toString())
                                        .errorCode(error.getErrCode())
                                        .logs(String.format("Google iab Failed to send request from examplesdk payment server ,response:%s--" +
                                                        "sku:%s--orderid:%s---through_cargo:%s --- uid:%s",
                                                response != null ? response.toString() : "null",
                                                purchase.getSku(),
                                                purchase.getOrderId(),
                                                finalProviderId,
                                                user != null ? user.getUid() : "null"))
                                        .build());
                                mCGPayment.sendResultToDelegateWithFpid(obtainPurchasedFpid(purchase), PURCHASEFAIL, error);
                                sendProcessParams("payment_buy_fail", productId, "", finalProviderId, "", clickId, clickType, mRequestId, error);
                            }
                        } catch (JSONException e) {
                            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                                    .module(CGNormalReportLog.PAYMENT_MODULE)
                                    .logType(CGLog.LogType.rum)
                                    .logLevel(CGLog.LogLevel.e)
                                    .className(LOG_TAG)
                                    .methodName("sendRequest")
                                    .eTag("payment-server-to-sdk-callback-buy")
                                    .eventParams(paramsKey.toString())
                                    .logs("Send request failed, try to re-send")
                                    .build());
                            e.printStackTrace();
                            sendProcessParams("payment_verification_fail", productId, "", finalProviderId, "", clickId, clickType, mRequestId, CGError.FailedToParsePaymentResponse);
                            // Counts as another attempt through the counter at the top of
                            // sendRequest.
                            sendRequest(purchase, isNeedToClient);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        if (error.networkResponse != null) {
                            try {
                                String message = new String(error.networkResponse.data, "UTF-8");
                                LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                                        .module(CGNormalReportLog.PAYMENT_MODULE)
                                        .logType(CGLog.LogType.rum)
                                        .logLevel(CGLog.LogLevel.m)
                                        .className(LOG_TAG)
                                        .methodName("sendRequest")
                                        .eTag("payment-server-to-sdk-callback-buy")
                                        .eventParams(paramsKey.toString())
                                        .logs(String.format("Send request failed, try to re-send\n, statusCode:%d, message:%s", error.networkResponse.statusCode, message))
                                        .build());
                            } catch (Exception e) {
                                e.fillInStackTrace();
                            }
                        } else {
                            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                                    .module(CGNormalReportLog.PAYMENT_MODULE)
                                    .logType(CGLog.LogType.rum)
                                    .logLevel(CGLog.LogLevel.m)
                                    .className(LOG_TAG)
                                    .methodName("sendRequest")
                                    .eTag("payment-server-to-sdk-callback-buy")
                                    .eventParams(paramsKey.toString())
                                    .logs(String.format("Send request failed, try to re-send\n, message:%s", error.toString()))
                                    .build());
                        }
                        sendProcessParams("payment_verification_fail", productId, "", finalProviderId, "", clickId, clickType, mRequestId, CGError.UnsuccessfulPaymentResponsedata);
                        // Any Volley error, with or without a network response, is logged and
                        // retried through the same counter, with no delay between attempts.
                        sendRequest(purchase, isNeedToClient);
                    }
                });
        // The auth value is computed from the same parameter map that forms the request, after
        // every field has been put.
        request.setAuth(ContextUtils.makeSignatureV3(paramsKey));
        NetworkUtils.add(request);
    }

    /**
     * Counterpart of sendRequest for purchases supplied from outside. It shares the resend counter
     * and the host alternation, sends a fresh UUID as cg_request_id, and omits sdk_version,
     * provider_order_id and click_id. It only logs the outcome: it never consumes, never reports
     * to the game and sends no process events. After three attempts the failure is logged and the
     * counter removed.
     */
    private void sendRequestfromOutSide(Purchase purchase) {
        LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, "sendRequestfromOutSide:" + purchase.toString());
        int resendCount = 0;
        if (mResendCounter.containsKey(purchase)) {
            resendCount = mResendCounter.get(purchase);
        }
        UserInfo user = ContextUtils.getCurrentUser();
        CGError error;
        String sku = purchase.getSku();

        CGError.PaymentError errorInfo = new CGError.PaymentError(purchase.getSku(), "");
        errorInfo.setmProviderOrderId(obtainProviderId(purchase));
        mRequestId = DeviceUtils.createUuid();
        mResendCounter.put(purchase, resendCount + 1);
        String signatureStr = purchase.getSignature();
        String originalJson = purchase.getOriginalJson();
        LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, "sendRequest signedData:" + originalJson);
        if (!TextUtils.isEmpty(originalJson)) {
            JsonObject jsonObj = JsonParser.parseString(originalJson).getAsJsonObject();
            if (jsonObj.has("purchaseState")) {
                if (4 == jsonObj.get("purchaseState").getAsInt()) {//扣款中
                    error = CGError.GoogleIabDebiting;
                    error.setPaymentError(errorInfo);
                    LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                            .logType(CGLog.LogType.rum)
                            .logLevel(CGLog.LogLevel.m)
                            .module(CGNormalReportLog.PAYMENT_MODULE)
                            .className(LOG_TAG)
                            .methodName("sendRequest")
                            .eTag("payment-server-to-sdk-callback-buy")
                            .errorCode(error.getErrCode())
                            .logs(String.format("Send request failed:%s ,current uid:%s", error.toJsonString(), user != null ? user.getUid() : "null"))
                            .build());
                    return;
                }
            }
        }

        // 请求回调失败的对象会一直存在
        if (resendCount == RESEND_TIME) {
            error = CGError.FailedToConnectPaymentServer;
            error.setPaymentError(errorInfo);
            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                    .logType(CGLog.LogType.rum)
                    .logLevel(CGLog.LogLevel.m)
                    .module(CGNormalReportLog.PAYMENT_MODULE)
                    .className(LOG_TAG)
                    .methodName("sendRequest")
                    .eTag("payment-server-to-sdk-callback-buy")
                    .errorCode(error.getErrCode())
                    .logs(String.format("Send request failed:%s ,current uid:%s", error.toJsonString(), user != null ? user.getUid() : "null"))
                    .build());

            if (mResendCounter != null && mResendCounter.containsKey(purchase)) {
                mResendCounter.remove(purchase);
            }
            return;
        }

        //获取公共参数
        String uid = purchase.getAccountIdentifiers().getObfuscatedAccountId();
        HashMap paramsKey = new HashMap<>();
        paramsKey.put("appid", mPaymentAppId);
        paramsKey.put("uid", TextUtils.isEmpty(uid) ? ContextUtils.getCurrentUser().getUid() : uid);
        paramsKey.put("product_id", sku);
        paramsKey.put("cg_request_id", mRequestId);
        paramsKey.put("signature", signatureStr);
        paramsKey.put("signed_data", originalJson);
        paramsKey.put("bi_data", createBaseDateToBiPayment(purchase.getSku(), null).toString());
        //google publisher
        if (!TextUtils.isEmpty(mGooglePublisher)) {
            paramsKey.put("google_publisher", mGooglePublisher);
        }
        paramsKey.put("service_name", "google-iab-request");

        if (null != mSkuDetails && mSkuDetails.containsKey(sku)) {
            double amount_google = Double.valueOf(mSkuDetails.get(sku).getPriceAmountMicros()) / 1E6;
            paramsKey.put("amount", String.valueOf(amount_google));
            paramsKey.put("currency_code", mSkuDetails.get(sku).getPriceCurrencyCode());
        }

        final CGError.PaymentError finalErrorInfo = errorInfo;

        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                .module(CGNormalReportLog.PAYMENT_MODULE)
                .logType(CGLog.LogType.rum)
                .logLevel(CGLog.LogLevel.d)
                .className(LOG_TAG)
                .methodName("sendRequest")
                .eTag("payment-server-to-sdk-callback-buy")
                .logs("Buy sendRequest parameters = " + paramsKey.toString())
                .build());

        // Same alternation as in sendRequest, written as one expression.
        mIsUsePaymentUrl = TextUtils.isEmpty(mPaymentBackUpServerUrl) ? false : !mIsUsePaymentUrl;
        if (TextUtils.isEmpty(mPaymentServerUrl)) {
            mPaymentServerUrl = LocalStorageUtils.retrieve(ContextUtils.getActiveContext(), "payment_server_url", null);
        }
        CGJsonRequest request = new CGJsonRequest(mIsUsePaymentUrl ? mPaymentBackUpServerUrl : mPaymentServerUrl, paramsKey,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response != null) {
                                //保存cgid
                                JSONObject json = response.getJSONObject("data");
                                if (json != null && !TextUtils.isEmpty(json.getString("cg_request_id"))) {
                                    mRequestId = json.getString("cg_request_id");
                                }
                            }
                            // 服务器返回数据
                            if (response.getInt("status") == 1) {//success
                                JSONObject data = response.getJSONObject("data");
                                LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                                        .module(CGNormalReportLog.PAYMENT_MODULE)
                                        .logType(CGLog.LogType.rum)
                                        .logLevel(CGLog.LogLevel.d)
                                        .className(LOG_TAG)
                                        .methodName("sendRequest")
                                        .eTag("payment-server-to-sdk-callback-buy")
                                        .eventParams(paramsKey.toString())
                                        .currentState("success")
                                        .logs("Request sent, try to consume purchase" + data.toString())
                                        .build());

                            } else {
                                CGError error = CGError.UnsuccessfulPaymentResponsedata;
                                error.setPaymentError(finalErrorInfo);
                                if (response != null) {
                                    error.setExtra(response.toString());
                                }
                                LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                                        .module(CGNormalReportLog.PAYMENT_MODULE)
                                        .logType(CGLog.LogType.rum)
                                        .logLevel(CGLog.LogLevel.m)
                                        .className(LOG_TAG)
                                        .methodName("sendRequest")
                                        .eTag("payment-server-to-sdk-callback-buy")
                                        .eventParams(paramsKey.toString())
                                        .errorCode(error.getErrCode())
                                        .logs(String.format("Google iab Failed to send request from examplesdk payment server ,response:%s--" +
                                                        "sku:%s--orderid:%s---through_cargo:%s --- uid:%s",
                                                response != null ? response.toString() : "null",
                                                purchase.getSku(),
                                                purchase.getOrderId(),
                                                "",
                                                user != null ? user.getUid() : "null"))
                                        .build());
                            }
                        } catch (JSONException e) {
                            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                                    .module(CGNormalReportLog.PAYMENT_MODULE)
                                    .logType(CGLog.LogType.rum)
                                    .logLevel(CGLog.LogLevel.e)
                                    .className(LOG_TAG)
                                    .methodName("sendRequest")
                                    .eTag("payment-server-to-sdk-callback-buy")
                                    .eventParams(paramsKey.toString())
                                    .logs("Send request failed, try to re-send")
                                    .build());
                            e.printStackTrace();
                            // Retries recursively through the same counter.
                            sendRequestfromOutSide(purchase);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        if (error.networkResponse != null) {
                            try {
                                String message = new String(error.networkResponse.data, "UTF-8");
                                LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                                        .module(CGNormalReportLog.PAYMENT_MODULE)
                                        .logType(CGLog.LogType.rum)
                                        .logLevel(CGLog.LogLevel.m)
                                        .className(LOG_TAG)
                                        .methodName("sendRequest")
                                        .eTag("payment-server-to-sdk-callback-buy")
                                        .eventParams(paramsKey.toString())
                                        .logs(String.format("Send request failed, try to re-send\n, statusCode:%d, message:%s", error.networkResponse.statusCode, message))
                                        .build());
                            } catch (Exception e) {
                                e.fillInStackTrace();
                            }
                        } else {
                            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                                    .module(CGNormalReportLog.PAYMENT_MODULE)
                                    .logType(CGLog.LogType.rum)
                                    .logLevel(CGLog.LogLevel.m)
                                    .className(LOG_TAG)
                                    .methodName("sendRequest")
                                    .eTag("payment-server-to-sdk-callback-buy")
                                    .eventParams(paramsKey.toString())
                                    .logs(String.format("Send request failed, try to re-send\n, message:%s", error.toString()))
                                    .build());
                        }
                        sendRequestfromOutSide(purchase);
                    }
                });
        request.setAuth(ContextUtils.makeSignatureV3(paramsKey));
        NetworkUtils.add(request);
    }

    /**
     * 6.消耗或确认已验证的订单,成功后给用户发货
     *
     * @param purchase gpp返回的数据
     * @param serverCallback  服务器返回的callback数据
     */
    private void consumePurchase(final Purchase purchase, final JSONObject serverCallback, final String providerId, final String throughCargo) {

        // 开启线程consume
        // 成功后回调游戏
        final String sku = purchase.getSku();
        final String clickId = getClickId(sku);
        // Without a ready client the purchase can be neither consumed nor acknowledged. The game
        // gets GoogleBillingClientIsNull and the purchase stays owned, so a later check pass finds
        // it again.
        if (billingClient == null || !billingClient.isReady()) {
            CGError.PaymentError errorInfo = new CGError.PaymentError(purchase.getSku(), "");
            errorInfo.setmProviderOrderId(obtainProviderId(purchase));
            CGError error = CGError.GoogleBillingClientIsNull;
            error.setPaymentError(errorInfo);
            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                    .module(CGNormalReportLog.PAYMENT_MODULE)
                    .logType(CGLog.LogType.rum)
                    .logLevel(CGLog.LogLevel.d)
                    .className(LOG_TAG)
                    .methodName("consumePurchase")
                    .eTag("payment-system-to-sdk-callback-buy")
                    .errorCode(error.getErrCode())
                    .logs("consumePurchase failed:" + error.toJsonString())
                    .build());
            sendProcessParams("payment_consume_fail", sku, "", providerId, "", clickId, getClickType(clickId), mRequestId, error);
            mCGPayment.sendResultToDelegate(PURCHASEFAIL, error);
            sendProcessParams("payment_buy_fail", sku, "", providerId, "", clickId, getClickType(clickId), mRequestId, error);
            return;
        }

        // The choice runs on the thread pool. Consumable in-app products are consumed;
        // non-consumables and subscriptions are acknowledged. A uid=product test-cancel pair
        // forces consumption instead, so the test account can buy the product again.
        mCGPayment.addThreadPool(new Runnable() {
            @Override
            public void run() {
                String productId = purchase.getSku();
                // The type is looked up in mSkuDetails, so the product needs loaded details by
                // this point.
                if (mSkuDetails.get(productId).getType().equals(BillingClient.SkuType.INAPP) && !isNonConsumpProduct(productId)) {
                    consumeInApp(purchase, serverCallback, providerId, throughCargo);
                } else {
                    if (isTestNonConsumpCancelProduct(productId)) {
                        consumeInApp(purchase, serverCallback, providerId, throughCargo);
                    } else {
                        consumeSubscription(purchase, serverCallback, providerId, throughCargo);
                    }
                }
            }
        });
    }

    /**
     * 6-1.消耗消耗型商品
     *
     * @param purchase purchase信息
     * @param serverCallback  服务器的callback返回参数
     */
    private void consumeInApp(final Purchase purchase, final JSONObject serverCallback, final String providerId, final String throughCargo) {

        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                .module(CGNormalReportLog.PAYMENT_MODULE)
                .logType(CGLog.LogType.rum)
                .logLevel(CGLog.LogLevel.d)
                .className(LOG_TAG)
                .methodName("consumeInApp")
                .eTag("payment-system-to-sdk-callback-buy")
                .eventParams(purchase.toString())
                .logs("consumeInApp:" + purchase.getSku())
                .build());
        // Consumes by purchase token. On OK, the game gets success for the purchase's account id
        // and the BI payment event and optional Facebook purchase log go out. The click id,
        // purchasing entry, unfinished entry and resend counter are then cleared, which lets buy()
        // sell the product again. On failure, the game gets GoogleBillingConsumeForInApp and
        // nothing is cleared.
        final String sku = purchase.getSku();
        final String clickId = getClickId(sku);
        final PaymentClickType clickType = getClickType(clickId);
        //返回成功而且进行发货
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                int success = billingResult.getResponseCode();
                if (success == BillingClient.BillingResponseCode.OK) {
                    String ori_purchaseFpid = purchase.getAccountIdentifiers().getObfuscatedAccountId();
                    sendProcessParams("payment_consume_success", sku, "", providerId, "", clickId, clickType, mRequestId, null);
                    LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                            .logType(CGLog.LogType.rum)
                            .module(CGNormalReportLog.PAYMENT_MODULE)
                            .logLevel(CGLog.LogLevel.d)
                            .methodName("checkOngoingPurchases")
                            .eTag("payment_consume_id_verification")
                            .className(LOG_TAG)
                            .logs(String.format("Verification fpid. purchase:%s, payfpid:%s, current fpid:%s", purchase.toString(), ori_purchaseFpid, ContextUtils.getCurrentUser().getUid()))
                            .build());
                    String callbackFpid = obtainPurchasedFpid(purchase);
                    // Offline games receive the server's through_cargo; other games receive the
                    // provider id.
                    if (ConfigUtils.IS_OFFLINE_GAMES) {
                        mCGPayment.sendResultToDelegateWithFpid(callbackFpid, PURCHASESUCCESS, sku, throughCargo);
                    } else {
                        mCGPayment.sendResultToDelegateWithFpid(callbackFpid, PURCHASESUCCESSWITHPROVIDERID, sku, providerId);
                    }
                    sendProcessParams("payment_buy_success", sku, "", providerId, "", clickId, clickType, mRequestId, null);

                    try {
                        // The server's response data object is extended in place with type, title
                        // and product type before it becomes the BI payment payload.
                        serverCallback.put("type", "googleiap");
                        SkuDetails details = mSkuDetails.get(purchase.getSku());
                        serverCallback.put("title", details.getTitle());
                        serverCallback.put("product_type", details.getType());
                        if (mCGPayment != null) {
                            mCGPayment.sendBiPayment(purchase.getSku(), purchase.getOrderId(), providerId, serverCallback, null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The Facebook log is sent for products with details. It is skipped when the
                    // server marked the payment as a test and the current uid is not whitelisted.
                    if (mIsFacebookPurchase && mSkuDetails.containsKey(purchase.getSku())) {
                        if (isSendFbPurchaseLog(serverCallback)) {
                            sendPurchaseLogToFacebook(sku);
                        }
                    }

                    // delete target clickid.
                    deleteClickId(sku);
                    if (mPurchaseingList != null && mPurchaseingList.size() > 0) {
                        // purchaseToken here is the token returned by the consume callback.
                        mPurchaseingList.remove(purchaseToken);
                    }

                    if (mUnfinishedProds != null && mUnfinishedProds.size() > 0) {
                        mUnfinishedProds.remove(sku);
                    }

                    if (mResendCounter != null && mResendCounter.containsKey(purchase)) {
                        mResendCounter.remove(purchase);
                    }
                } else {
                    String errMassage = billingResult.getDebugMessage();
                    CGError.PaymentError errorInfo = new CGError.PaymentError(sku, throughCargo);
                    errorInfo.setmProviderOrderId(obtainProviderId(purchase));
                    CGError error = CGError.GoogleBillingConsumeForInApp;
                    error.setExtra(String.format("consume fail,code:%d,msg:%s", success, TextUtils.isEmpty(errMassage) ? "" : errMassage));
                    error.setPaymentError(errorInfo);
                    sendProcessParams("payment_consume_fail", sku, "", providerId, "", clickId, clickType, mRequestId, error);
                    mCGPayment.sendResultToDelegate(PURCHASEFAIL, error);
                    sendProcessParams("payment_buy_fail", sku, "", providerId, "", clickId, clickType, mRequestId, error);
                    logDetailHint(success);
                }
            }
        });
    }

    /**
     * Returns unknown when no click id is stored for the product and normal otherwise.
     */
    private PaymentClickType getClickType(String clickId) {
        PaymentClickType clickType;
        if (TextUtils.isEmpty(clickId)) {
            clickType = PaymentClickType.unknown;
        } else {
            clickType = PaymentClickType.normal;
        }
        return clickType;
    }

    /**
     * The profile id set on the purchase serves as the provider order id. It returns null when the
     * id is empty, and sendRequest turns that into an empty string.
     */
    private String obtainProviderId(Purchase purchase) {
        String obfuscatedProfileId = purchase.getAccountIdentifiers().getObfuscatedProfileId();
        if (!TextUtils.isEmpty(obfuscatedProfileId)) {
            LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, String.format("getAccountIdentifiers providerId:%s", obfuscatedProfileId));
            return obfuscatedProfileId;
        }
        LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, "nothing");
        return null;
    }

    /**
     * The account id set on the purchase identifies whose purchase it is. It returns null when the
     * id is empty, and the WithFpid callbacks receive that null as is.
     */
    private String obtainPurchasedFpid(Purchase purchase) {
        String obfuscatedAccountId = purchase.getAccountIdentifiers().getObfuscatedAccountId();
        if (!TextUtils.isEmpty(obfuscatedAccountId)) {
            LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, String.format("getAccountIdentifiers purchasedFpid:%s", obfuscatedAccountId));
            return obfuscatedAccountId;
        }
        LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, "nothing");
        return null;
    }

    /**
     * 6-2.确认订阅及非消耗型商品
     *
     * @param purchase purchase信息
     * @param serverCallback  服务器的callback返回参数
     */
    private void consumeSubscription(final Purchase purchase, final JSONObject serverCallback, final String providerId, final String throughCargo) {
        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                .module(CGNormalReportLog.PAYMENT_MODULE)
                .logType(CGLog.LogType.rum)
                .logLevel(CGLog.LogLevel.d)
                .className(LOG_TAG)
                .methodName("consumeSubscription")
                .eTag("payment-system-to-sdk-callback-buy")
                .eventParams(purchase.toString())
                .logs("consumeSubscription:" + purchase.getSku())
                .build());
        final String sku = purchase.getSku();
        final String clickId = getClickId(sku);
        final PaymentClickType clickType = getClickType(clickId);
        final String purchaseToken = purchase.getPurchaseToken();
        // Only a purchased, unacknowledged purchase is acknowledged. A pending or already
        // acknowledged one fails these tests, so no result reaches the game and no state is
        // cleared here.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                // 未确认的购买进行确认
                AcknowledgePurchaseParams ackPurchase = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build();
                billingClient.acknowledgePurchase(ackPurchase, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        int success = billingResult.getResponseCode();
                        // Success handling matches consumeInApp, except that a skipped Facebook
                        // log is also logged.
                        if (success == BillingClient.BillingResponseCode.OK) {
                            //成功
                            sendProcessParams("payment_consume_success", sku, "", providerId, "", clickId, clickType, mRequestId, null);
                            String callbackFpid = obtainPurchasedFpid(purchase);
                            if (ConfigUtils.IS_OFFLINE_GAMES) {
                                mCGPayment.sendResultToDelegateWithFpid(callbackFpid, PURCHASESUCCESS, sku, throughCargo);
                            } else {
                                mCGPayment.sendResultToDelegateWithFpid(callbackFpid, PURCHASESUCCESSWITHPROVIDERID, sku, providerId);
                            }
                            sendProcessParams("payment_buy_success", sku, "", providerId, "", clickId, clickType, mRequestId, null);

                            try {
                                serverCallback.put("type", "googleiap");
                                SkuDetails details = mSkuDetails.get(purchase.getSku());
                                serverCallback.put("title", details.getTitle());
                                serverCallback.put("product_type", details.getType());
                                if (mCGPayment != null) {
                                    mCGPayment.sendBiPayment(purchase.getSku(), purchase.getOrderId(), providerId, serverCallback, null);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (mIsFacebookPurchase && mSkuDetails.containsKey(purchase.getSku())) {
                                if (isSendFbPurchaseLog(serverCallback)) {
                                    sendPurchaseLogToFacebook(sku);
                                } else {
                                    LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                                            .module(CGNormalReportLog.PAYMENT_MODULE)
                                            .logType(CGLog.LogType.rum)
                                            .logLevel(CGLog.LogLevel.d)
                                            .className(LOG_TAG)
                                            .methodName("consumeSubscription")
                                            .eTag("payment-system-to-sdk-callback-buy")
                                            .eventParams(purchase.toString())
                                            .logs(String.format("facebook LogPurchase not send sku:%s", sku))
                                            .build());
                                }
                            }

                            // delete target clickid.
                            deleteClickId(sku);
                            if (mPurchaseingList != null && mPurchaseingList.size() > 0) {
                                mPurchaseingList.remove(purchaseToken);
                            }

                            if (mUnfinishedProds != null && mUnfinishedProds.containsKey(sku)) {
                                mUnfinishedProds.remove(sku);
                            }

                            if (mResendCounter != null && mResendCounter.containsKey(purchase)) {
                                mResendCounter.remove(purchase);
                            }
                        } else {
                            // The purchase stays unacknowledged and owned, so later check passes
                            // find it again.
                            CGError error = CGError.GoogleBillingConsumeForSub;
                            String errMassag = billingResult.getDebugMessage();
                            error.setExtra(String.format("consume fail,code:%d,msg:%s", success, (TextUtils.isEmpty(errMassag) ? "" : errMassag)));
                            CGError.PaymentError errorInfo = new CGError.PaymentError(purchase.getSku(), throughCargo);
                            errorInfo.setmProviderOrderId(obtainProviderId(purchase));
                            error.setPaymentError(errorInfo);
                            sendProcessParams("payment_consume_fail", sku, "", providerId, "", clickId, clickType, mRequestId, error);
                            mCGPayment.sendResultToDelegate(PURCHASEFAIL, error);
                            sendProcessParams("payment_buy_fail", sku, "", providerId, "", clickId, clickType, mRequestId, error);
                            logDetailHint(success);
                        }
                    }
                });
            }
        }
    }

    @ApiAnnotation(clazz = "CGGoogleiabHelper")
    public synchronized void getThroughCargoWithProviderOrderId(String providerOrderId) {
        //根据provider order id查询订单信息
        if (mCGPayment != null) {
            String gamePayServerUrl = mPaymentServerUrl.replace("callback/googleplayiap/", "");
            mCGPayment.getOrderInfo(providerOrderId, gamePayServerUrl);
        }

    }

    @Override
    public void onUserLogin(String uid) {
        if (!TextUtils.isEmpty(uid)) {
            mUid = uid;
        }
    }

    @Override
    public void onResume() {
        //在线程池中异步补发未完成的订单
        if (mCGPayment != null) {
            mCGPayment.addThreadPool(new Runnable() {
                @Override
                public void run() {
                    LogUtil.terminal(LogUtil.LogType.e, null, LOG_TAG, "tryUnfinish runing");
                    tryCompleteUnFinishPayWithHands();
                }
            });
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Ends the connection only when the client is ready; a client that never finished
        // connecting keeps its static reference. When ending, the finally block clears the started
        // flag and the client even if endConnection throws, so the next startHelper builds a new
        // client.
        if (billingClient != null && billingClient.isReady()) {
            try {
                billingClient.endConnection();
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            } finally {
                mHelperStarted = false;
                billingClient = null;
            }
        }
    }

    @ApiAnnotation(clazz = "CGGoogleiabHelper")
    public void tryCompleteUnFinishPayWithHands() {
        checkOngoingPurchases(BillingClient.SkuType.SUBS, false);
        checkOngoingPurchases(BillingClient.SkuType.INAPP, false);
    }

    @ApiAnnotation(clazz = "CGGoogleiabHelper")
    public void setNonConsumpProductIds(List<String> nonProductIdsList) {
        if (mNonConsumpProductIdsFormGame != null) {
            mNonConsumpProductIdsFormGame.clear();
            mNonConsumpProductIdsFormGame = null;
        }
        mNonConsumpProductIdsFormGame = nonProductIdsList;
    }

    @ApiAnnotation(clazz = "CGGoogleiabHelper")
    public void onCheckOnGoingSubscriptOrders() {
        //串行执行里面有int变量控制着并行
        mCGPayment.addThreadPool(new Runnable() {
            @Override
            public void run() {
                onGoingOrders = null;
                if (mNonConsumpProductIdsFormGame != null && mNonConsumpProductIdsFormGame.size() >= 0) {
                    mAtomicInteger = new AtomicInteger(0);
                    checkOngoingPurchases(BillingClient.SkuType.SUBS, true);
                    checkOngoingPurchases(BillingClient.SkuType.INAPP, true);
                } else {
                    mAtomicInteger = new AtomicInteger(1);
                    checkOngoingPurchases(BillingClient.SkuType.SUBS, true);
                }
            }
        });
    }

    /**
     * Creates and stores a UUID under the product id only when the unfinished map exists and holds
     * no purchase for that product. Otherwise it returns an empty string and stores nothing. The
     * product id itself is the storage key, so each product has at most one click id at a time.
     */
    private String createClickId(String sku) {
        String clickId = "";
        if (mUnfinishedProds != null && !mUnfinishedProds.containsKey(sku)) {
            // 该商品没有未完成的订单时才生成点击id
            clickId = DeviceUtils.createUuid();
            LocalStorageUtils.save(ContextUtils.getCurrentActivity(), sku, clickId);
        }
        return clickId;
    }

    /**
     * Removes the stored click id for the product; a null id is ignored.
     */
    private void deleteClickId(String sku) {
        if (null != sku) {
            LocalStorageUtils.wipe(ContextUtils.getCurrentActivity(), sku);
        }
    }

    /**
     * Returns an empty string when nothing is stored for the product.
     */
    private String getClickId(String sku) {
        return LocalStorageUtils.retrieve(ContextUtils.getCurrentActivity(), sku, "");
    }

    /**
     * Latest owned purchase recorded for the product, or null.
     */
    private Purchase getUnfinishedDetails(String productId) {
        if (mUnfinishedProds != null && mUnfinishedProds.containsKey(productId)) {
            return mUnfinishedProds.get(productId);
        }
        return null;
    }

    /**
     * Linear scan that needs an exact, case-sensitive match of the product id.
     */
    private boolean isNonConsumpProduct(String productId) {
        if (mNonConsumpProductIdsFormGame != null && mNonConsumpProductIdsFormGame.size() > 0) {
            // 判断是否在非消耗列表
            for (String tmpNonProductId : mNonConsumpProductIdsFormGame) {
                if (tmpNonProductId.equals(productId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Each entry is split on '='; the first part must equal the current uid and the second the
     * product id. For example, u42=gem_pack matches product gem_pack only for uid u42.
     * getCurrentUser() is read when the list is non-empty, so a user must be logged in.
     */
    private boolean isTestNonConsumpCancelProduct(String productId) {
        if (mTestNonConsumeCannelList != null && mTestNonConsumeCannelList.size() > 0) {
            String uid = ContextUtils.getCurrentUser().getUid();
            for (String tmpNonProductId : mTestNonConsumeCannelList) {
                String[] spl = tmpNonProductId.split("=");
                if (spl[0].equals(uid) && spl[1].equals(productId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Non-test payments are always logged. A payment whose data has is_test equal to 1 is logged
     * only when the current uid appears in the white list's JSON text wrapped in double quotes, so
     * a list ["a1","b2"] matches uid a1 but not uid a. An unreadable is_test counts as not a test,
     * and a missing list blocks test payments.
     */
    private boolean isSendFbPurchaseLog(JSONObject data) {
        //是否有包含测试字段
        boolean isTest = false;
        if (data.has("is_test")) {
            try {
                int isTestInt = data.getInt("is_test");
                if (isTestInt == 1) {
                    isTest = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (!isTest) {
            return true;
        } else {
            UserInfo userinfo = ContextUtils.getCurrentUser();
            String uid = userinfo == null ? "" : userinfo.getUid();
            if (mFbLogPurchaseTestList == null) {
                return false;
            }

            if (mFbLogPurchaseTestList.contains(String.format("\"%s\"", uid))) {
                LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                        .logType(CGLog.LogType.rum)
                        .className(LOG_TAG)
                        .module(CGNormalReportLog.PAYMENT_MODULE)
                        .logLevel(CGLog.LogLevel.d)
                        .methodName("isSendFbPurchaseLog")
                        .eTag("payment-system-to-sdk-callback-buy")
                        .eventParams(data.toString())
                        .logs(String.format("facebook LogPurchase send in the test list uid:%s", uid))
                        .build());
                return true;
            }
        }
        return false;
    }

    /**
     * Reports one payment stage to the RUM payment channel, adding optional fields only when
     * present; cg_request_id reuses the provider id. Price and currency come from loaded details.
     * mSkuDetails must be non-null, because containsKey is called on it without a check.
     */
    final void sendProcessParams(String key, String productId, String throughCargo, String providerId, String serverId, String clickId, PaymentClickType clickType, String requestId, CGError e) {
        CGPaymentReportLog.Builder params = new CGPaymentReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                .paymentAppId(mPaymentAppId)
                .className(LOG_TAG)
                .throughCargo(throughCargo)
                .path(key)
                .productId(productId)
                .providerId(providerId)
                .gateWay("googleiap");

        if (e != null) {
            params.errorCode(e.getErrCode()).errorMsg(e.toJsonString());
        }

        if (!TextUtils.isEmpty(serverId)) {
            params.serverId(serverId);
        }

        if (!TextUtils.isEmpty(clickId)) {
            params.clickId(clickId);
        }

        if (clickType != null) {
            params.clickType(clickType.name());
        }

        if (!TextUtils.isEmpty(providerId)) {
            params.cgRequestId(providerId);
        }

        if (mSkuDetails.containsKey(productId)) {
            double amount_google = Double.valueOf(mSkuDetails.get(productId).getPriceAmountMicros()) / 1E6;
            params.amount(String.valueOf(amount_google));
            params.currencyCode(mSkuDetails.get(productId).getPriceCurrencyCode());
        }

        // The latest recorded purchase of the product adds its order id and purchase state, so
        // reports after a charge can be matched to the order.
        Purchase details = getUnfinishedDetails(productId);
        if (details != null) {
            params.transactionId(details.getOrderId());
            params.state(details.getPurchaseState());
        }
        CGRum.getInstance().sendEventAction(params.build().getParamsJson(), RumChannel.Payment);
    }

    /**
     * Writes a debug log with a readable reason for a billing response code. OK returns without
     * logging, and unknown codes get unknown error. It only logs and changes no state.
     */
    private void logDetailHint(int code) {
        if (code == BillingClient.BillingResponseCode.OK)
            return;
        StringBuilder message = new StringBuilder("google pay error hint! ");
        message.append("error code: ");
        message.append(code).append(" \uff0c ");
        message.append("error reason: ");
        switch (code) {
            case BillingClient.BillingResponseCode.USER_CANCELED:
                message.append("user pressed back or canceled a dialog");
                break;
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                message.append("\n an error occurs in relation to the devices network connectivity, please check your device.");
                break;
            case BillingClient.BillingResponseCode.ERROR:
                message.append("an error occurs during the API action being executed, \n" +
                        "if you try to buy an item yourself, which Google Wallet does not allow.");
                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                message.append("the user are trying to send in-app billing request, \n" +
                        "but the application is not yet in its listing announcement com.Android.Vending.BILLING permissions.\n" +
                        "Or the application was not signed correctly, or that user sent a malformed request, \n" +
                        "such as a request that lacks a Bundle key or that uses an unrecognized request type");
                break;
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                message.append("requested feature is not supported by Play Store on the current device, \n" +
                        "please try to update google service");
                break;
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                message.append("\n the version for the Billing API is not supported for the requested type  or the user is not eligible for in-app billing.");
                break;
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                message.append("the user attempts to purchases a product that is not available for purchase,\n" +
                        "please checkthe if " +
                        "product ID in your REQUEST_PURCHASE request is misspelled,\n" +
                        "or the product is not published in the application's product list");
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                message.append("the user attempts to purchases an item that they already own,\n" +
                        "please try restart the game to get the item");
                break;
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                message.append("the user attempts to consume an item that they do not currently own\uff0c\n" +
                        "please check if there are unfinished orders.");
                break;
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                message.append("play store service is not connected now,  \n" +
                        " it could Play Store have been updated in the background while your app was still running, please try again later.");
                break;
            case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
                message.append("\n " +
                        "the request has reached the maximum timeout before Google Play responds.");
                break;
            default:
                message.append("unknown error");
                break;
        }
        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                .logLevel(CGLog.LogLevel.d)
                .className(LOG_TAG)
                .logs(message.toString())
                .build());
    }

    /**
     * Rebuilds the unfinished map from the client's cached INAPP and then SUBS purchases, dropping
     * entries added by onPurchasesUpdated that Play no longer lists. Product ids are the keys, so
     * a later purchase of the same id replaces an earlier one. billingClient is read without a
     * check, so it must have been built.
     */
    private void updateUnfinishedDetails() {
        if (mUnfinishedProds == null) {
            mUnfinishedProds = new HashMap<>();
        } else {
            mUnfinishedProds.clear();
        }
        String[] productTypes = {BillingClient.SkuType.INAPP, BillingClient.SkuType.SUBS};
        for (int i = 0; i < productTypes.length; i++) {
            String productType = productTypes[i];
            List<Purchase> list = billingClient.queryPurchases(productType).getPurchasesList();
            if (list != null && list.size() > 0) {
                for (Purchase purchase : list) {
                    String productId = purchase.getSku();
                    mUnfinishedProds.put(productId, purchase);
                }
            }
        }
    }

    /**
     * Sends the product's price and currency to the Facebook helper's logPurchase through
     * reflection, with an empty parameter map. Missing details are logged and skipped. If the
     * helper class or method cannot be invoked, the exception is logged and the purchase flow
     * continues.
     */
    private void sendPurchaseLogToFacebook(String sku) {
        SkuDetails details = mSkuDetails.get(sku);
        if (details == null) {
            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                    .logType(CGLog.LogType.rum)
                    .logLevel(CGLog.LogLevel.e)
                    .className(LOG_TAG)
                    .methodName("sendPurchaseLogToFacebook")
                    .eTag("payment-sdk-to-game-callback-buy")
                    .eventParams(sku)
                    .logs(String.format("sdkdetails list not has %s detail", sku))
                    .build());
            return;
        }

        // Micros to a decimal string: 990000 micros becomes 0.99.
        double price = Double.valueOf(details.getPriceAmountMicros()) / 1E6;
        String priceStr = String.valueOf(price);
        String currencyCode = details.getPriceCurrencyCode();
        try {
            ReflectionUtils.invokeInstanceMethod("com.caltanix.sdk.social.facebook.CGFacebookHelper", "logPurchase",
                    new Class[]{String.class, String.class, HashMap.class},
                    new Object[]{priceStr, currencyCode, new HashMap()});
            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                    .logType(CGLog.LogType.rum)
                    .logLevel(CGLog.LogLevel.d)
                    .className(LOG_TAG)
                    .methodName("sendPurchaseLogToFacebook")
                    .eTag("payment-sdk-to-game-callback-buy")
                    .eventParams(sku)
                    .logs(String.format("%s detail, amount:%s, currency:%s ", sku, priceStr, currencyCode))
                    .build());
        } catch (Exception e) {
            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                    .logType(CGLog.LogType.rum)
                    .logLevel(CGLog.LogLevel.e)
                    .className(LOG_TAG)
                    .methodName("sendPurchaseLogToFacebook")
                    .eTag("payment-sdk-to-game-callback-buy")
                    .eventParams(sku)
                    .logs(String.format("CGFacebookHelper module not support(%s)", e.fillInStackTrace()))
                    .build());
        }

    }
}
