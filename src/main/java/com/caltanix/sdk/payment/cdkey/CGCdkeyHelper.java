/*
 * Redeems a code against a payment server through one shared instance. initialize reads the server
 * URL from config and may replace it with a backup URL after a ping. exchange checks its inputs,
 * builds a parameter map, signs it, sends it through Volley and reports the result to the caller's
 * Delegate. A static flag blocks a new exchange while a request is in flight; the response and
 * error listeners clear it. Each request is also traced to RUM with its timing, URL and outcome.
 */
package com.caltanix.sdk.payment.cdkey;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltanix.sdk.CGError;
import com.caltanix.sdk.dynamicproxy.ApiAnnotation;
import com.caltanix.sdk.internal.CGJsonRequest;
import com.caltanix.sdk.internal.UserInfo;
import com.caltanix.sdk.payment.BasePaymentHelper;
import com.caltanix.sdk.rum.CGRum;
import com.caltanix.sdk.rum.events.RumEventModel;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.DeviceUtils;
import com.caltanix.sdk.utils.LogUtil;
import com.caltanix.sdk.utils.LogUtils.CGLog;
import com.caltanix.sdk.utils.LogUtils.CGLogUtil;
import com.caltanix.sdk.utils.NetworkUtils;
import com.caltanix.sdk.utils.RuntimeConstantsUtils;
import com.caltanix.sdk.utils.SystemUtil;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CGCdkeyHelper extends BasePaymentHelper {

    private static final String LOG_TAG = CGCdkeyHelper.class.getSimpleName();

    private static final String SUB_MODULE_VERSION = String.format("%s.%s", "5.6.0", 0);

    private static CGLogUtil mLogUtil = new CGLogUtil("payment", LOG_TAG);

    private static String throughCargo = null;
    /**
     * Set just before a request is built and cleared only in the response or error listener. While
     * it is set, exchange returns after a log line and calls neither delegate method.
     */
    private static boolean mIsRuning = false;

    private boolean mHelperStarted = false;

    /**
     * Every exchange posts to this URL. initialize sets it from config, and the ping callback may
     * later replace it with the backup URL.
     */
    private String mPaymentServerUrl = null;

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private final static CGCdkeyHelper instance = new CGCdkeyHelper();

    private static RumEventModel rumEventModel = new RumEventModel();

    /**
     * 单例方法
     * @return CGCdkeyHelper
     */
    public static CGCdkeyHelper getInstance(){
        return instance;
    }


    /**
     * @param config
     * @throws Exception
     * cdkey init
     */
    @Override
    public synchronized void initialize(JSONObject config) throws Exception {
        mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder()
                .logLevel(CGLog.LogLevel.d)
                .logs(String.format("Module:%s,Version:%s", LOG_TAG, SUB_MODULE_VERSION))
                .build());
        // getString throws JSONException when the key is absent, so initialize fails before
        // helperInitialized is set.
        mPaymentServerUrl = config.getString("payment_server_url");

        // The backup URL is optional and is null when the key is missing.
        String finalPaymentServerUrlBackUp = config.has("payment_server_url_backup") ? config.getString("payment_server_url_backup") : null;
        // The ping check runs only when a runtime config endpoint backup is set.
        if (!TextUtils.isEmpty(RuntimeConstantsUtils.getConfigEndpointBackup())) {
            String[] httpPrefix = mPaymentServerUrl.split("/");
            // httpPrefix[2] is the host part of "scheme://host/..."
            if (httpPrefix.length > 2) {
                // The URL is replaced only inside this callback, and only when the host is
                // unreachable and a non-empty backup exists.
                SystemUtil.ping(new SystemUtil.pingCallBack() {
                    @Override
                    public void connect(boolean isConnected) {
                        if (!isConnected && !TextUtils.isEmpty(finalPaymentServerUrlBackUp)) {
                            mPaymentServerUrl = finalPaymentServerUrlBackUp;
                        }
                    }
                }, httpPrefix[2]);
            }
        }

        // Set last, so canMakePurchases stays false if any earlier step threw.
        helperInitialized = true;
    }

    /**
     * @return boolean
     * check it can start payment
     */
    @Override
    public boolean canMakePurchases() {
        // Returns true only after initialize has run to completion.
        return helperInitialized;
    }



    /**
     * 老的兑换方法, 底层会变成兼容新的接口
     *
     * @param cdkey         兑换码
     * @param channel       渠道
     * @param section       分区
     * @param throughCargo  透传参数
     * @param isCrossServer 是否是跨服请求
     * @param delegate      回调
     */
    @ApiAnnotation(clazz = "CGCdkeyHelper")
    public void exchange(final String cdkey, final String channel, final String section, final String throughCargo,
                         boolean isCrossServer, final Delegate delegate) {
        // Passes a null appServId, so the request carries no appservid parameter.
        exchange(cdkey, channel, section, throughCargo, null, isCrossServer, delegate);

    }

    /**
     * 新的兑换方法
     *
     * @param cdkey         兑换码
     * @param channel       渠道
     * @param section       分区
     * @param throughCargo  透传参数
     * @param appServId     用户APPSERVID
     * @param isCrossServer 是否是跨服请求
     * @param delegate      回调
     */
    @ApiAnnotation(clazz = "CGCdkeyHelper")
    public void exchange(final String cdkey, final String channel, final String section, final String throughCargo, final String appServId, boolean isCrossServer, final Delegate delegate) {
        // A missing delegate throws instead of being reported, because no callback can receive the
        // error.
        if (delegate == null) {
            throw new IllegalArgumentException("place call buy function before，set delegate by CGCdkeyHelper.getInstance().setDelegate(this);");
        }
        // Before initialize completes, the failure goes to the delegate with the code and cargo
        // attached, and no request is sent.
        if (!helperInitialized) {
            CGError.PaymentError paymentError = new CGError.PaymentError(cdkey, throughCargo);
            CGError error = CGError.InitCdKeyFailed;
            error.setPaymentError(paymentError);
            delegate.onCdkeyError(error);
            return;
        }

        if (TextUtils.isEmpty(cdkey)) {
            CGError.PaymentError paymentError = new CGError.PaymentError(cdkey, throughCargo);
            CGError error = CGError.CdKeyIsEmptyFailed;
            error.setPaymentError(paymentError);
            delegate.onCdkeyError(error);
            return;
        }

        // A second call during a request is dropped and gets no delegate callback.
        if (mIsRuning) {
            LogUtil.terminal(LogUtil.LogType.e, null, LOG_TAG, "exchange function is runing");
            return;
        }
        mIsRuning = true;

        UserInfo userInfo = ContextUtils.getCurrentUser();

        LogUtil.terminal(LogUtil.LogType.e, null, LOG_TAG, "sendRequest throughcargo:" + throughCargo);

        Map<String, String> parameters = new HashMap<>();
        parameters.put("game_id", ContextUtils.getGameId());
        // Cross-server requests identify the player by game user id, and other requests use uid.
        // fpid always carries uid.
        if (isCrossServer) {
            parameters.put("uid", userInfo.getGameUserId());
        } else {
            parameters.put("uid", userInfo.getUid());
        }

        parameters.put("fpid", userInfo.getUid()); //保持透传uid, 在透传的字段里面还是fpid
        parameters.put("l", DeviceUtils.getLanguage(Locale.getDefault()));
        parameters.put("platform", "android");
        parameters.put("cdkey", cdkey);
        // Null or empty optional values are sent as "", so these keys are always present.
        parameters.put("channel", TextUtils.isEmpty(channel) ? "" : channel);
        parameters.put("through_cargo", TextUtils.isEmpty(throughCargo) ? "" : throughCargo);
        parameters.put("section", TextUtils.isEmpty(section) ? "" : section);
        parameters.put("service_name", "cdkey-exchange-request");
        // appservid is added only when it is non-empty.
        if (!TextUtils.isEmpty(appServId)) {
            parameters.put("appservid", appServId);
        }
        mLogUtil.logToTerminal(mLogUtil.setBuilder()
                .logType(CGLog.LogType.rum)
                .logLevel(CGLog.LogLevel.d)
                .methodName("sendRequest")
                .eTag("payment-server-to-sdk-callback-exchange")
                .logs("Buy sendRequest parameters = " + parameters.toString())
                .build());

        mLogUtil.logToTerminal(mLogUtil.setBuilder()
                .logLevel(CGLog.LogLevel.d)
                .methodName("sendRequest")
                .logs("mPaymentServerUrl = " + mPaymentServerUrl)
                .build());

        // The URL is captured now, so the trace reports the URL this request was sent to even if
        // mPaymentServerUrl changes later.
        String rumUrl = mPaymentServerUrl;
        // A fresh id per request links its RUM trace entries together.
        String rumUid = DeviceUtils.createUuid();
        long startTime = System.currentTimeMillis();
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    int status = response.getInt("status");
                    // Only status 1 counts as success. Any other status becomes an error built
                    // from the server's status and reason, with the raw response attached as
                    // extra.
                    if (status == 1) {
                        delegate.onCdkeySuccess(cdkey, throughCargo);
                    } else {
                        CGError.PaymentError paymentError = new CGError.PaymentError(cdkey, throughCargo);
                        // getString throws JSONException when "reason" is missing, which sends
                        // control to the catch branch.
                        CGError error = CGError.createUnKonwError(status, response.getString("reason"));
                        error.setPaymentError(paymentError);
                        if (response != null) {
                            error.setExtra(response.toString());
                        }
                        delegate.onCdkeyError(error);
                    }
                } catch (JSONException e) {
                    // The catch handles a response that lacks "status" or "reason" and reports
                    // CdKeyGameSendProductsFailed with the exception message.
                    mLogUtil.logToTerminal(mLogUtil.setBuilder()
                            .logType(CGLog.LogType.rum)
                            .logLevel(CGLog.LogLevel.e)
                            .methodName("sendRequest")
                            .eTag("payment-server-to-sdk-callback-cdkey")
                            .eventParams(parameters.toString())
                            .logs("Send request failed, try to re-send:" + e.getMessage())
                            .build());
                    e.printStackTrace();
                    CGError.PaymentError paymentError = new CGError.PaymentError(cdkey, throughCargo);
                    CGError error = CGError.CdKeyGameSendProductsFailed;
                    error.setPaymentError(paymentError);
                    error.setExtra(e.getMessage());
                    delegate.onCdkeyError(error);
                } finally {
                    // Runs after every parsed response. The trace is labeled "success" even when
                    // the server's status signals an error, and the flag is cleared so another
                    // exchange can start.
                    long endTime = System.currentTimeMillis();
                    // The cost is elapsed milliseconds cast to int. For example, a start of 1000
                    // and an end of 1250 gives 250.
                    int cost = (int) (endTime - startTime);
                    // length() counts the name/value pairs in the response object, and that count
                    // is the size sent to RUM.
                    int size = response.length();
                    CGRum.getInstance().traceServiceMonitoring("cdkey-exchange-request", rumUrl, "success", cost,
                            0, size, "", rumUid,
                            "sdk", startTime, endTime, response != null ? response.toString() : "null");
                    mIsRuning = false;
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Handles network and HTTP failures, where no JSON body was parsed.
                error.printStackTrace();
                mLogUtil.logToTerminal(mLogUtil.setBuilder()
                        .logType(CGLog.LogType.rum)
                        .logLevel(CGLog.LogLevel.m)
                        .methodName("sendRequest")
                        .eTag("payment-server-to-sdk-callback-cdkey")
                        .eventParams(parameters.toString())
                        .logs("Send request failed, try to re-send\n,detail:" + error.getMessage())
                        .build());
                long endTime = System.currentTimeMillis();
                int cost = (int) (endTime - startTime);
                // Traced as "failure" with size 0, and the Volley error text is the payload.
                CGRum.getInstance().traceServiceMonitoring("cdkey-exchange-request", rumUrl, "failure", cost,
                        0, 0, "", rumUid,
                        "sdk", startTime, endTime, String.format("failure:%s", error.toString()));

                // Both failure paths report the same CdKeyGameSendProductsFailed code, and extra
                // carries the error message.
                CGError.PaymentError paymentError = new CGError.PaymentError(cdkey, throughCargo);
                CGError e = CGError.CdKeyGameSendProductsFailed;
                e.setPaymentError(paymentError);
                e.setExtra(error.getMessage());
                delegate.onCdkeyError(e);
                mIsRuning = false;
            }
        };

        // The signature is computed over the same map that is sent and is attached before the
        // request is queued.
        CGJsonRequest request = new CGJsonRequest(mPaymentServerUrl, parameters, listener, errorListener);
        request.setAuth(ContextUtils.makeSignatureV3(parameters));
        NetworkUtils.add(request);
    }

    @Override
    protected JsonObject createBaseDateToBiPayment(String key, Object value) {
        // This helper builds no BI payload and always returns null.
        return null;
    }

    /**
     * 兑换回调
     */
    public interface Delegate {
        /**
         * 成功
         * @param cdkey cdkey
         * @param throughCargo 透传参数
         */
        void onCdkeySuccess(String cdkey, String throughCargo);
        /**
         * 失败
         * @param error 错误码
         */
        void onCdkeyError(CGError error);
    }
}
