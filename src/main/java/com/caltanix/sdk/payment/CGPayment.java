/*
 * Runs the payment module as one shared instance that loads payment helpers and passes results
 * back to the app. initialize reads a JSON config, loads one helper per listed adapter by
 * reflection and keeps each in a map under its lowercase adapter name. Later lifecycle, login and
 * activity-result events go to every stored helper. Results reach the app through one Delegate,
 * either sorted by result type and posted to the UI thread by sendResultToDelegate, or called
 * directly from the Volley listeners of upLoadPayload and getOrderInfo, which send signed requests
 * to create an order and to read an order back. Call setDelegate before helpers report, because
 * sendResultToDelegate throws when none is set, and call initialize before addThreadPool, which
 * does nothing until then.
 */
package com.caltanix.sdk.payment;

import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltanix.sdk.BaseModule;
import com.caltanix.sdk.CGError;
import com.caltanix.sdk.CGSdk;
import com.caltanix.sdk.internal.CGJsonRequest;
import com.caltanix.sdk.rum.events.RumEventModel;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.LogUtil;
import com.caltanix.sdk.utils.LogUtils.CGLog;
import com.caltanix.sdk.utils.LogUtils.CGLogUtil;
import com.caltanix.sdk.utils.NetworkUtils;
import com.caltanix.sdk.utils.ReflectionUtils;
import com.caltanix.sdk.utils.ThreadUtils.CGThreadFactory;
import com.caltanix.sdk.utils.VerificationTool.VerificationUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton created eagerly in the static block; the private constructor stops any second instance
 * from being made.
 */
public class CGPayment extends BaseModule {
    private static final String LOG_TAG = "CGPayment";
    public static final String PAYMENT_ADYEN_REQUEST_UNCOMPLETED_ORDER = "payment_adyen_request_uncompleted_order";
    public static final String PAYMENT_ADYEN_REQUEST_UNCOMPLETED_ORDER_FAIL = "payment_adyen_request_uncompleted_order_fail";
    public static final String PAYMENT_ADYEN_REQUEST_UNCOMPLETED_ORDER_SUCCESS = "payment_adyen_request_uncompleted_order_success";
    public static final String PAYMENT_BUY_ADYEN_CALLBACK_SDK = "payment_buy_adyen_callback_sdk";
    public static final String PAYMENT_BUY_ADYEN_PAY_SUCCESS = "payment_buy_adyen_pay_success";
    public static final String PAYMENT_BUY_CANCELED = "payment_buy_canceled";
    public static final String PAYMENT_BUY_REQUEST_ADYEN_DETAILS = "payments_details";
    public static final String PAYMENT_BUY_REQUEST_ADYEN_PAYMENT_METHODS_FAIL = "payment_buy_request_adyen_payment_methods_fail";
    public static final String PAYMENT_BUY_REQUEST_ADYEN_PAY_FAIL = "payment_buy_request_adyen_pay_fail";
    public static final String PAYMENT_BUY_START_FAIL = "payment_buy_start_fail";
    /**
     * Joins two parts with a dot into the version string that initialize writes to the log.
     */
    private static final String SUB_MODULE_VERSION = String.format("%s.%s", "5.6.0", 0);
    private static final CGPayment instance;
    private static RumEventModel rumEventModel;
    private static CGLogUtil mLogUtil;
    /**
     * Built by initialize; while it is still null, addThreadPool silently drops every command.
     */
    private ExecutorService mSingleThreadExecutor = null;
    /**
     * Gates sendBiPayment; it defaults to true and changes only when the config has
     * is_send_bi_payment_event.
     */
    private boolean isSendBiPaymentEvent = true;
    private boolean isOnPurchaseSuccessWithOrderId = true;

    static {
        // The constructor touches no static state, so creating the instance before mLogUtil and
        // rumEventModel are assigned does no harm.
        instance = new CGPayment();
        mLogUtil = new CGLogUtil("Payment", CGPayment.class.getSimpleName());
        rumEventModel = new RumEventModel();
    }

    /**
     * Keyed by lowercase adapter name; a helper is added only after its initialize returns without
     * throwing, so every entry has been set up before the forwarding methods reach it.
     */
    private Map<String, BasePaymentHelper> paymentHelpers = new HashMap<>();
    /**
     * A single listener supplied by the app; each setDelegate call replaces it, and no list of
     * listeners is kept.
     */
    private Delegate delegate;

    private CGPayment() {
    }

    public static CGPayment getInstance() {
        return instance;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public Delegate getDelegate() {
        return delegate;
    }

    /**
     * Reads the adapters array, loads and sets up one helper per name, then builds the executor. A
     * missing adapters key makes getJSONArray throw out of this method before any helper loads.
     * Example: adapters ["Demo"] plus a "demo" object loads the demo helper, while a name with no
     * matching object is only logged. moduleInitialized ends true only when at least one helper
     * was stored.
     */
    @Override
    public void initialize(JSONObject config) throws Exception {
        mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder().logLevel(CGLog.LogLevel.d).
                logs(String.format("Module:%s,Version:%s", LOG_TAG, SUB_MODULE_VERSION)).build());
        JSONArray adapters = config.getJSONArray("adapters");
        for (int i = 0; i < adapters.length(); i++) {
            try {
                // Names are lowercased with the device's default locale before the lookup, so the
                // config key holding each adapter's settings must be in lowercase.
                String adapter = adapters.getString(i).toLowerCase(Locale.getDefault());
                if (config.has(adapter)) {
                    JSONObject info = config.getJSONObject(adapter);
                    BasePaymentHelper helper = getHelper(adapter);
                    // If the helper's initialize throws, it is never put in the map; the catch
                    // below logs the error and the loop goes on to the next adapter.
                    helper.initialize(info);
                    paymentHelpers.put(adapter, helper);
                } else {
                    LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, "Payment adapter config error, please check !!!");
                }
            } catch (Exception e) {
                LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, "Payment adapter config error, please check !!!" + e.getLocalizedMessage());
            }
        }

        // Read after the helper loop and outside any try, so a non-boolean value throws out of
        // initialize after helpers are stored but before the executor is built and before
        // moduleInitialized is set.
        if (config.has("is_send_bi_payment_event")) {
            isSendBiPaymentEvent = config.getBoolean("is_send_bi_payment_event");
        }

        LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, "Enabled helpers: " + paymentHelpers.keySet());
        // One worker thread and a queue of one, so at most one task runs and one waits. A third
        // command sent while both slots are full goes to the handler below, which only logs it, so
        // that command never runs.
        mSingleThreadExecutor =  new ThreadPoolExecutor(1, 1,
                0L, TimeUnit.MILLISECONDS,
                new ArrayBlockingQueue<Runnable>(1), new CGThreadFactory(LOG_TAG, "Single"), new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                LogUtil.terminal(LogUtil.LogType.e, null, LOG_TAG, String.format("%s rejected request", r.toString()));
            }
        });
        // With no helper loaded, the module reports itself as not initialized even though the
        // executor now exists.
        if (paymentHelpers.size() > 0) {
            moduleInitialized = true;
        } else {
            moduleInitialized = false;
        }
    }

    @SuppressWarnings("unchecked")
    private BasePaymentHelper getHelper(String adapter) throws
            ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        // Example: adapter "demo" becomes the class name ending in demo.CGDemoHelper in this
        // package, with the first letter uppercased after "CG". An empty name makes charAt(0)
        // throw, and initialize catches that for the adapter.
        adapter = adapter.toLowerCase(Locale.getDefault());
        String className = String.format("com.caltanix.sdk.payment.%s.CG%c%sHelper", adapter,
                Character.toUpperCase(adapter.charAt(0)), adapter.substring(1));
        // Calls the class's static getInstance with no arguments and casts the result. Any
        // exception here propagates to initialize, which catches it for that adapter.
        return (BasePaymentHelper) ReflectionUtils.invokeStaticMethod(className, "getInstance", null);
    }

    /**
     * This hook and the ones below pass the event to every loaded helper in map iteration order;
     * with no helpers loaded they do nothing.
     */
    @Override
    public void onDestroy() {
        for (String name : paymentHelpers.keySet()) {
            paymentHelpers.get(name).onDestroy();
        }
    }

    /**
     * Every helper receives every activity result, so each one must pick out its own requestCode.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (String name : paymentHelpers.keySet()) {
            paymentHelpers.get(name).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onUserLogin(String uid) {
        // Passes the new uid to each helper; onUserLogout below sends no uid.
        for (String name : paymentHelpers.keySet()) {
            paymentHelpers.get(name).onUserLogin(uid);
        }
    }

    @Override
    public void onUserLogout() {
        for (String name : paymentHelpers.keySet()) {
            paymentHelpers.get(name).onUserLogout();
        }
    }

    @Override
    public void onPause() {
        for (String name : paymentHelpers.keySet()) {
            paymentHelpers.get(name).onPause();
        }
    }

    @Override
    public void onResume() {
        for (String name : paymentHelpers.keySet()) {
            paymentHelpers.get(name).onResume();
        }
    }

    /**
     * Calls the base class and then logs; helpers are not told about connectivity changes.
     */
    @Override
    public void netWorkConnection(boolean isConnected) {
        super.netWorkConnection(isConnected);
        LogUtil.terminal(LogUtil.LogType.d, null, "network_change", "onNetWorkConnect-payment:" + isConnected);
    }


    /**
     * 只有当 fpid 与当前登录账号的 uid 一致时才调用 delegate 的方法
     */
    public void sendResultToDelegateWithFpid(String fpid, ResultType resultType, Object... objects) {
        mLogUtil.logToTerminal(mLogUtil.setBuilder().logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.m).methodName("startHelper")
                .logs("sendResultToDelegateWithFpid fpid: " + fpid).build());
        // Results with an empty fpid, or for an account other than the current one, are dropped
        // without a log, so a purchase that finishes after a user switch never reaches the
        // delegate.
        if (!TextUtils.isEmpty(fpid) && fpid.equals(ContextUtils.getCurrentUser().getUid())) {
            sendResultToDelegate(resultType, objects);
        }
    }

    /**
     * Checks the delegate on the calling thread, then posts the dispatch to the current activity's
     * UI thread, so delegate callbacks run on the main thread after this returns. objects is read
     * by position for each type: init success expects a JSONArray, failures a CGError, purchase
     * success a product id and optional cargo, order creation three values.
     */
    public void sendResultToDelegate(ResultType resultType, Object... objects) {
        // Throws rather than silently dropping the result, so a helper that reports before
        // setDelegate gets an IllegalArgumentException on its own thread.
        if (delegate == null) {
            mLogUtil.logToTerminal(mLogUtil.setBuilder().logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.m).methodName("startHelper").eTag("payment-call-init")
                    .logs("please call buy function before，set delegate by CGPayment.getInstance().setDelegate(this); ")
                    .build());
            throw new IllegalArgumentException("please call buy function before，set delegate by CGPayment.getInstance().setDelegate(this);");
        }
        // Needs a current activity to post to. The delegate field is read again when the runnable
        // executes, so a delegate swapped in between gets the call.
        ContextUtils.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (resultType) {
                    case PAYINITSUCCESS:
                        // Each branch also reports the result through VerificationUtils, passing 1
                        // in the success branches and 0 in the failure branches, then calls the
                        // matching delegate method.
                        JSONArray jsonArray = (JSONArray) objects[0];
                        VerificationUtils.FunctionSendToPc("result", "payment onInitializeSuccess:" + jsonArray.toString(), 1);
                        delegate.onInitializeSuccess((JSONArray) objects[0]);
                        break;
                    case PAYINITFAIL:
                        VerificationUtils.FunctionSendToPc("result", "payment onInitializeError:" + ((CGError) objects[0]).toJsonString(), 0);
                        delegate.onInitializeError((CGError) objects[0]);
                        break;
                    case PURCHASEFAIL:
                        VerificationUtils.FunctionSendToPc("result", "payment onPurchaseError:" + ((CGError) objects[0]).toJsonString(), 0);
                        delegate.onPurchaseError((CGError) objects[0]);
                        break;
                    case PURCHASESUCCESS:
                        String productId = String.valueOf(objects[0]);
                        // A null cargo stays null, whereas String.valueOf would give the text
                        // "null"; a null productId does become "null".
                        String cargo = objects[1] != null ? String.valueOf(objects[1]) : null;
                        VerificationUtils.FunctionSendToPc("result", String.format("payment onPurchaseSuccess productId:%s,through carog:%s", productId, cargo), 1);
                        delegate.onPurchaseSuccess(productId, cargo);
                        break;
                    case PURCHASESUCCESSWITHPROVIDERID:
                        String productIdCallBack = String.valueOf(objects[0]);
                        String cargoCallBack = objects[1] != null ? String.valueOf(objects[1]) : null;
                        // Here the delegate is called before the verification report, the reverse
                        // of the order in the branches above.
                        delegate.OnPurchaseSuccessWithOrderId(productIdCallBack, cargoCallBack);
                        VerificationUtils.FunctionSendToPc("result", String.format("payment OnPurchaseSuccessWithOrderId productId:%s,through carog:%s", productIdCallBack, cargoCallBack), 1);
                        break;
                    case CHECKSUBSCRIPTORDERLIST:
                        JSONArray arr = (JSONArray) objects[0];
                        // A null list is accepted: the report uses an empty string and the
                        // delegate receives null.
                        VerificationUtils.FunctionSendToPc("result", "payment onCheckOnGoingSubScriptOrder:" + (arr == null ? "" : arr.toString()), 1);
                        delegate.onCheckOnGoingSubScriptOrder((JSONArray) objects[0]);
                        break;
                    case ONCREATEORDERIDCOMPLETE:
                        // All three values go through String.valueOf, so a null provider id or
                        // cargo arrives as the text "null", unlike in the purchase-success
                        // branches.
                        String productIdPre = String.valueOf(objects[0]);
                        String providerIdPre = String.valueOf(objects[1]);
                        String cargoPre = String.valueOf(objects[2]);
                        delegate.onCreateOrderIdComplete(productIdPre, providerIdPre, cargoPre);
                        VerificationUtils.FunctionSendToPc("result", "payment onCreateOrderIdComplete:" + "productIdPre-" + productIdPre + " providerIdPre-" + providerIdPre + " throughCargoPre-" + cargoPre, 1);
                        break;
                    // CDKEYEXCHANGESUCCESS and CDKEYEXCHANGEFAIL land here and reach no delegate
                    // method.
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Picks the branch in sendResultToDelegate and so decides how the objects array is read.
     */
    public enum ResultType {
        PAYINITSUCCESS, PAYINITFAIL, PURCHASESUCCESS, PURCHASESUCCESSWITHPROVIDERID,
        PURCHASEFAIL, CHECKSUBSCRIPTORDERLIST, ONCREATEORDERIDCOMPLETE,
        CDKEYEXCHANGESUCCESS, CDKEYEXCHANGEFAIL;
    }

    //请求预创建订单
    public static final int TIMEOUT = 15 * 1000;
    public static final int THROUGH_CARGO_MAX_SIZE = 512;

    /**
     * Creates an order on the server: it checks the inputs, sends a signed request and on success
     * passes the server's order id to callback.success. Network and response failures go to both
     * delegate.onPurchaseError and callback.fail when each is non-null. Input-check failures go
     * only to the delegate, never to the callback. providerId is sent without any check, and
     * appServId is added only when non-empty.
     */
    public void upLoadPayload(final String productId, final String throughCargo, String appId, String providerId, String baseUrl, String appServId, final NetworkCallback callback) {
        // Built before the checks so every early return and the missing-id case report the same
        // error, carrying the product id and cargo.
        CGError.PaymentError paymentError = new CGError.PaymentError(productId, throughCargo);
        CGError sendError = CGError.CGErrorPaymentPreOrderCreatFail;
        sendError.setPaymentError(paymentError);
        // Checks run in the order productId, cargo, appId, baseUrl; the first empty one ends the
        // method with no network call.
        if (TextUtils.isEmpty(productId)) {
            mLogUtil.logToTerminal(mLogUtil.setBuilder().logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.e).methodName("sendRequest").eTag("payment-server-to-sdk-callback-buy")
                    .logs("upLoadPayload productId is null ").build());
            if (delegate != null) {
                sendError.setExtra("upLoadPayload productId is null");
                delegate.onPurchaseError(sendError);
            }
            return;
        }

        if (TextUtils.isEmpty(throughCargo)) {
            mLogUtil.logToTerminal(mLogUtil.setBuilder().logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.e).methodName("sendRequest").eTag("payment-server-to-sdk-callback-buy")
                    .logs("upLoadPayload payLoad is null ").build());
            if (delegate != null) {
                sendError.setExtra("upLoadPayload payLoad is null");
                delegate.onPurchaseError(sendError);
            }
            return;
        }

        if (TextUtils.isEmpty(appId)) {
            mLogUtil.logToTerminal(mLogUtil.setBuilder().logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.e).methodName("sendRequest").eTag("payment-server-to-sdk-callback-buy")
                    .logs("upLoadPayload appId is null ").build());
            if (delegate != null) {
                sendError.setExtra("upLoadPayload appId is null");
                delegate.onPurchaseError(sendError);
            }
            return;
        }

        if (TextUtils.isEmpty(baseUrl)) {
            mLogUtil.logToTerminal(mLogUtil.setBuilder().logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.e).methodName("sendRequest").eTag("payment-server-to-sdk-callback-buy")
                    .logs("upLoadPayload url is null ").build());
            if (delegate != null) {
                sendError.setExtra("upLoadPayload url is null");
                delegate.onPurchaseError(sendError);
            }
            return;
        }
        // baseUrl is joined as it is, so it needs a trailing slash: base "x/" gives
        // "x/payment/provider_order/service/".
        String url = String.format("%s%s", baseUrl, "payment/provider_order/service/");
        final HashMap parasMap = new HashMap();
        parasMap.put("appid", appId);
        // The uid is taken from the current user when the call is made, not when the response
        // arrives.
        parasMap.put("uid", ContextUtils.getCurrentUser().getUid());
        parasMap.put("product_id", productId);
        parasMap.put("through_cargo", throughCargo);
        parasMap.put("provider_id", providerId);
        if (!TextUtils.isEmpty(appServId)) {
            parasMap.put("appservid", appServId);
        }
        mLogUtil.logToTerminal(mLogUtil.setBuilder().logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.e).methodName("upLoadPayload").logs(String.format("url:%s,upLoadPayload parameters = %s", url, parasMap.toString())).build());
        // Uses TIMEOUT, 15 * 1000 = 15000 ms. The same map is passed to this request and later to
        // makeSignatureV3.
        CGJsonRequest request = new CGJsonRequest(url, TIMEOUT, parasMap, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, "upLoadPayload response:" + response);

                try {
                    if (response != null) {
                        // data is read before status, so a response without data throws into the
                        // catch and reports FailedToParsePaymentResponse even when status is not
                        // 1.
                        JSONObject dataJson = response.getJSONObject("data");
                        if (response.getInt("status") == 1) {
                            String providerIdResult = null;
                            //获取 服务端下发的 orderid
                            if (dataJson.has("provider_order_id")) {
                                // provider_order_id wins; provider_id is used only when
                                // provider_order_id is absent.
                                providerIdResult = dataJson.getString("provider_order_id");
                            } else if (dataJson.has("provider_id")) {
                                providerIdResult = dataJson.getString("provider_id");
                            }

                            // A null callback sends even a valid id to the failure branch, so the
                            // delegate receives onPurchaseError instead.
                            if (callback != null && !TextUtils.isEmpty(providerIdResult)) {
                                callback.success(providerIdResult);
                            } else {
                                mLogUtil.logToTerminal(mLogUtil.setBuilder().logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.m).methodName("upLoadPayload").eTag("upLoadPayload").eventParams(parasMap.toString())
                                        .logs("Failed to parse data, providerId is null").build());
                                sendError.setExtra("Failed to parse data, providerId is null");
                                if (delegate != null) delegate.onPurchaseError(sendError);
                                if (callback != null) callback.fail(sendError);
                            }
                        } else {
                            // For any status other than 1, error_code comes from data and reason
                            // from the top level: status 0 with data.error_code 1002 and reason
                            // "x" builds an extra error from 1002 and "x".
                            CGError resultError = CGError.createExtraError(dataJson.getInt("error_code"), response.getString("reason"));
                            if (delegate != null) delegate.onPurchaseError(resultError);
                            if (callback != null) callback.fail(resultError);
                        }
                    } else {
                        mLogUtil.logToTerminal(mLogUtil.setBuilder().logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.m).methodName("upLoadPayload").eTag("upLoadPayload").eventParams(parasMap.toString())
                                .logs("Failed to parse data, response is null:" + sendError.toJsonString()).build());
                        if (delegate != null) delegate.onPurchaseError(sendError);
                        if (callback != null) callback.fail(sendError);
                    }

                } catch (Exception e) {
                    // Any JSON failure ends up here, including a missing status, error_code or
                    // reason.
                    e.printStackTrace();
                    mLogUtil.logToTerminal(mLogUtil.setBuilder().logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.m).methodName("upLoadPayload").eTag("upLoadPayload").eventParams(parasMap.toString())
                            .logs("Failed to parse data, detail:" + e.getMessage()).build());
                    if (delegate != null) delegate.onPurchaseError(CGError.FailedToParsePaymentResponse);
                    if (callback != null) callback.fail(CGError.FailedToParsePaymentResponse);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley failures report CGErrorPaymentPreOrderCreatFail to both the delegate and
                // the callback; this listener makes no second attempt.
                error.printStackTrace();
                mLogUtil.logToTerminal(mLogUtil.setBuilder().logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.m).methodName("upLoadPayload").eTag("upLoadPayload").eventParams(parasMap.toString())
                        .logs("Send request failed, try to re-send\n,detail:" + error.getMessage()).build());
                if (delegate != null)
                    delegate.onPurchaseError(CGError.CGErrorPaymentPreOrderCreatFail);
                if (callback != null) callback.fail(CGError.CGErrorPaymentPreOrderCreatFail);
            }
        });

        // Signed over the same parameter map given to the request. NetworkUtils.add queues it, so
        // the listeners above fire later, after this method has returned.
        request.setAuth(ContextUtils.makeSignatureV3(parasMap));
        NetworkUtils.add(request);

    }

    /**
     * Looks up the cargo and product id stored for a server order id and reports through
     * onOrderInfoSuccess or onOrderInfoError. Unlike upLoadPayload it takes no callback, and
     * baseUrl is not checked.
     */
    public void getOrderInfo(final String provideridId, final String baseUrl) {
        final CGError sendError = CGError.CGErrorPaymentGetThroughCargoFail;
        // Only this check reports through onPurchaseError; every later failure uses
        // onOrderInfoError.
        if (TextUtils.isEmpty(provideridId)) {
            mLogUtil.logToTerminal(mLogUtil.setBuilder().logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.e).methodName("sendRequest").eTag("payment-server-to-sdk-callback-buy")
                    .logs("getOrderInfo provideridId is null ").build());
            if (delegate != null) {
                sendError.setExtra("provideridId productId is null");
                delegate.onPurchaseError(sendError);
            }
            return;
        }

        // The order id becomes a path segment: base "x/" and id "42" give
        // "x/cg_platform/provider_order/42/".
        final String url = String.format("%s%s%s/", baseUrl, "cg_platform/provider_order/", provideridId);
        mLogUtil.logToTerminal(mLogUtil.setBuilder().logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.e).methodName("getOrderInfo").logs(String.format("url:%s,getOrderInfo parameters = %s", url, provideridId)).build());
        // Stays empty; it is passed to the request and to the signer, and the id travels only in
        // the URL.
        final HashMap<String, String> parasMap = new HashMap<>();
        // This constructor takes no TIMEOUT, so the request keeps whatever default CGJsonRequest
        // uses.
        CGJsonRequest request = new CGJsonRequest(url, parasMap, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, "upLoadPayload response:" + response);
                try {
                    if (response != null) {
                        JSONObject dataJson = response.getJSONObject("data");
                        int statusCode = response.getInt("status");
                        if (statusCode == 1) {
                            // Fields missing from data default to empty strings, so on success the
                            // delegate always receives non-null values.
                            String throughCargo = "";
                            String productId = "";
                            if (dataJson.has("through_cargo")) throughCargo = dataJson.getString("through_cargo");
                            if (dataJson.has("product_id")) productId = dataJson.getString("product_id");
                            if (delegate != null) {
                                delegate.onOrderInfoSuccess(throughCargo, productId);
                            }
                        } else {
                            CGError orderError = CGError.createExtraError(dataJson.getInt("error_code"), response.getString("reason"));
                            // Attaches the order id to the error so the app can tell which lookup
                            // failed.
                            orderError.setPaymentError(new CGError.PaymentError("", "", provideridId));
                            if (delegate != null) {
                                delegate.onOrderInfoError(orderError);
                            }
                        }
                    } else {
                        mLogUtil.logToTerminal(mLogUtil.setBuilder().logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.m).methodName("getOrderInfo").eTag("getOrderInfo")
                                .logs("getOrderInfo Failed to parse data, response is null:" + sendError.toJsonString()).build());
                        if (delegate != null) delegate.onOrderInfoError(sendError);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    mLogUtil.logToTerminal(mLogUtil.setBuilder().logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.m).methodName("getOrderInfo").eTag("getOrderInfo")
                            .logs("getOrderInfo Failed to parse data, detail:" + e.getMessage()).build());
                    if (delegate != null) delegate.onOrderInfoError(CGError.FailedToParsePaymentResponse);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                mLogUtil.logToTerminal(mLogUtil.setBuilder().logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.m).methodName("getOrderInfo").eTag("getOrderInfo")
                        .logs("getOrderInfo Send request failed, try to re-send,detail:" + error.getMessage()).build());
                // Volley failures report the same CGErrorPaymentGetThroughCargoFail that a null
                // response gets.
                if (delegate != null) delegate.onOrderInfoError(sendError);
            }
        });
        request.setAuth(ContextUtils.makeSignatureV3(parasMap));
        NetworkUtils.add(request);
    }


    /**
     * Runs the command on the single worker thread. It is skipped without notice before
     * initialize, and when both slots are busy it is rejected and only logged.
     */
    public void addThreadPool(Runnable command) {
        if (mSingleThreadExecutor != null) {
            mSingleThreadExecutor.execute(command);
        }
    }

    /**
     * Passes to CGSdk.logPayment unless the config set is_send_bi_payment_event to false.
     */
    public void sendBiPayment(String productId, String throughCargo, String providerId, JSONObject info, JSONObject extra) {
        if (isSendBiPaymentEvent) {
            CGSdk.logPayment(productId, throughCargo, providerId, info, extra);
        }
    }

    @Override
    public boolean isUserLoginRequired() {
        return false;
    }

    /**
     * Public categories that no code in this class reads.
     */
    public enum PaymentClickType {
        normal,
        duplicate,
        purchased,
        error,
        unknown;
    }

    /**
     * Used only by upLoadPayload: success receives the server order id, and fail receives the same
     * CGError sent to the delegate.
     */
    public interface NetworkCallback {
        void success(String cgOrderId);

        void fail(CGError cgError);
    }

    /**
     * Listener for the app. Results routed through sendResultToDelegate arrive on the UI thread,
     * while upLoadPayload and getOrderInfo call it directly from their Volley listeners without
     * posting.
     */
    public interface Delegate {
        /**
         * onInitializeSuccess
         *
         * @param productIdArray 初始化结果列表
         */
        void onInitializeSuccess(JSONArray productIdArray);

        /**
         * onInitializeError
         *
         * @param error 错误详情
         */
        void onInitializeError(CGError error);

        /**
         * 购买成功
         *
         * @param productId    商品 id
         * @param throughCargo 透传参数
         */
        void onPurchaseSuccess(String productId, String throughCargo);

        /**
         * 购买失败
         *
         * @param error 错误详情
         */
        void onPurchaseError(CGError error);

        /**
         * 获取当前用户有效的订阅单
         *
         * @param array 订阅单列表
         */
        void onCheckOnGoingSubScriptOrder(JSONArray array);

        /**
         * 购买成功, 携带订单相关参数
         */
        void OnPurchaseSuccessWithOrderId(String orderId, String preCreatRequire);

        /**
         * 预创建订单完成
         */
        void onCreateOrderIdComplete(String productId, String orderId, String preCreatRequire);

        /**
         * 成功获取订单里边的参数
         *
         * @param throughCargo 订单的透传参数
         * @param productId    订单的商品 id
         */
        void onOrderInfoSuccess(String throughCargo, String productId);


        /**
         * 获取失败的异常信息
         * @param cgError 异常
         */
        void onOrderInfoError(CGError cgError);
    }
}
