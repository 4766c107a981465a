/*
 * Singleton module that turns app lifecycle changes, network switches, HTTP service calls and
 * data-channel events into RumTraceNormalEvent records and enqueues them on a RumReportQueue.
 * initialize reads ids, keys and endpoints, applies the sampling settings and builds the queue;
 * when a backup endpoint is configured, this first waits for a reachability ping of the primary
 * host. traceEvent filters through SamplingPolicy, while sendEventAction enqueues payment entries
 * without sampling. Both prefix each entry with its RumType name and flush at once when the
 * network is connected. Entries reaching either method before the queue exists are dropped.
 */
package com.caltanix.sdk.rum;

import android.text.TextUtils;

import com.caltanix.sdk.BaseModule;
import com.caltanix.sdk.CGSdk;
import com.caltanix.sdk.proguardkeep.Proguard;
import com.caltanix.sdk.rum.events.RumBaseEvent;
import com.caltanix.sdk.rum.events.RumTraceNormalEvent;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.LogUtil;
import com.caltanix.sdk.utils.LogUtils.CGLog;
import com.caltanix.sdk.utils.LogUtils.CGLogUtil;
import com.caltanix.sdk.utils.LogUtils.bean.CGNormalReportLog;
import com.caltanix.sdk.utils.SystemUtil;
import com.caltanix.sdk.utils.VerificationTool.VerificationUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class CGRum extends BaseModule implements Proguard {
    private static final String LOG_TAG = "CGRum";

    private String appId;

    private String appTag;

    private String appVersion;

    private String endpoint;

    /**
     * Fallback endpoint. It replaces endpoint when the ping of the primary host reports no
     * connection.
     */
    private String endPointBackUp = null;

    /**
     * Network type seen last. netWorkConnection reports it as the source state and then replaces
     * it.
     */
    private String oldNetWorkState = null;


    /**
     * Optional credentials for payment entries, passed into every RumConfig. They stay null when
     * the config omits them.
     */
    private String paymentAppTag;
    private String paymentAppKey;

    /**
     * Null until initReportQueue runs, and while null, traceEvent and sendEventAction enqueue
     * nothing.
     */
    private RumReportQueue reportQueue;

    private String appKey;

    /**
     * Created eagerly when the class loads, so getInstance always returns the same object.
     */
    private static final CGRum instance = new CGRum();

    public static CGRum getInstance() {
        return instance;
    }

    private static CGLogUtil mLogUtil = new CGLogUtil("rum", CGRum.class.getSimpleName());

    /**
     * Copies each array element as a string via optString. A null array gives null, while an empty
     * array gives an empty list.
     */
    private List<String> getJsonList(JSONArray obj)
    {
        ArrayList<String> ret = null;
        if (obj != null) {
            ret = new ArrayList<>();
            for (int i = 0; i < obj.length(); i++) {
                String s = obj.optString(i);
                if (s != null) {
                    ret.add(s);
                }
            }
        }
        return ret;
    }

    /**
     * 初始化RUM模块
     *  <p>
     *  "rum_app_id"                -> appId
     *  "rum_version"               -> appVersion
     *  "rum_app_tag"               -> appTag
     *  "rum_app_key"               -> appKey
     *  "log_agent_url"             -> endpoint
     *  "cache_threshold"           -> enqueueCacheLength
     */
    @Override
    public synchronized void initialize(JSONObject configs) throws Exception {
        // The five getString calls throw if a key is missing, which jumps to the catch before any
        // field is assigned, so moduleInitialized stays unset.
        try {
            String rumAppId = configs.getString("rum_app_id");
            String rumAppTag = configs.getString("rum_app_tag");
            String rumAppKey = configs.getString("rum_app_key");
            String rumVersion = configs.getString("rum_version");
            String rumEndpoint = configs.getString("log_agent_url");

            appId = rumAppId;
            appVersion = rumVersion;
            appTag = rumAppTag;
            appKey = rumAppKey;
            endpoint = rumEndpoint;

            if (configs.has("log_agent_url_backup")) {
                endPointBackUp = configs.getString("log_agent_url_backup");
            }

            // The threshold is read into a local only, and no field or queue setting receives it.
            if(configs.has("cache_threshold")){
                int enqueueCacheLength = configs.getInt("cache_threshold");
            }

            if(configs.has("rum_payment_app_tag")){
                paymentAppTag = configs.getString("rum_payment_app_tag");
            }

            if(configs.has("rum_payment_app_key")){
                paymentAppKey = configs.getString("rum_payment_app_key");
            }

            // optJSONObject gives null when "sampling" is absent. applyConfig then keeps its
            // current lists and rate but still refreshes the sampling decision.
            JSONObject samplingPolicy = configs.optJSONObject("sampling");
            SamplingPolicy.getInstance().applyConfig(samplingPolicy);
            if(!TextUtils.isEmpty(endPointBackUp))
            {
                String[] str = endpoint.split("/");
                if(str.length > 0) {
                    SystemUtil.ping(new SystemUtil.pingCallBack() {
                        @Override
                        public void connect(boolean isConnect) {
                            // The queue is built and the module marked initialized only inside the
                            // ping callback, so events traced before the ping answers find a null
                            // queue and are dropped. An unreachable host switches endpoint to the
                            // backup before the queue config is built from it.
                            if (!isConnect) {
                                endpoint = endPointBackUp;
                            }
                            initReportQueue();
                            moduleInitialized = true;
                        }
                    },
                      str[2]);
                }
            }else
            {
                // Without a backup endpoint, the queue is built at once on the calling thread.
                initReportQueue();
                moduleInitialized = true;
            }

            // Stores the starting network type so the first network_switch event has a source
            // state. In the ping branch this can run before the callback does.
            oldNetWorkState = SystemUtil.getNetworkType(ContextUtils.getCurrentActivity());
        } catch (Exception e) {
            e.printStackTrace();
            mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder()
                    .logLevel(CGLog.LogLevel.d)
                    .logs("RUM module initialize failed")
                    .build());
        }
    }

    /**
     * Creates the queue on the first call, then always pushes a fresh config built from the
     * current fields. A later initialize therefore updates the existing queue, including a
     * switched endpoint, instead of replacing it.
     */
    private void initReportQueue(){
        if (reportQueue == null) {
            reportQueue = new RumReportQueue(ContextUtils.getCurrentActivity(),new RumConfig.RumConfigBuilder()
                    .setAppTag(appTag)
                    .setAppKey(appKey)
                    .setEndpoint(endpoint)
                    .setPaymentAppTag(paymentAppTag)
                    .setPaymentAppKey(paymentAppKey)
                    .build());
        }

        reportQueue.setConfig(new RumConfig.RumConfigBuilder()
                .setAppTag(appTag)
                .setAppKey(appKey)
                .setEndpoint(endpoint)
                .setPaymentAppTag(paymentAppTag)
                .setPaymentAppKey(paymentAppKey)
                .build());
    }

    /**
     * Emits the same app_foreground event as appForeGround; onPause likewise mirrors
     * appBackGround.
     */
    @Override
    public void onResume(){
        new RumTraceNormalEvent("app_foreground")
                .trace();
    }

    @Override
    public void onPause() {
        new RumTraceNormalEvent("app_background")
                .trace();
    }

    /**
     * 生命周期事件
     */



    public void appForeGround() {
        new RumTraceNormalEvent("app_foreground")
                .trace();

    }

    public void appBackGround() {
        new RumTraceNormalEvent("app_background")
                .trace();
    }

    /**
     * Crash attributes are passed through unchanged as the event's attributes.
     */
    public void appCrashEvent(JsonObject attributes) {
        new RumTraceNormalEvent("app_crash_event", attributes)
                .trace();

    }

    /**
     * 上报服务请求监控事件
     */
    public void traceServiceMonitoring(String serviceName, String url, String httpStatus,
                                       int httpLatency, int requestSize, int responseSize) {

        JsonObject attributes = new JsonObject();

        attributes.addProperty("service_name", serviceName);
        attributes.addProperty("http_url", url);
        attributes.addProperty("http_status", httpStatus);
        attributes.addProperty("http_latency", httpLatency);
        attributes.addProperty("request_size", requestSize);
        attributes.addProperty("response_size", responseSize);

        // The network type is read at report time, so it reflects the state after the request
        // finished.
        String currentStatus = SystemUtil.getNetworkType(ContextUtils.getCurrentActivity());
        attributes.addProperty("current_state", currentStatus);

        new RumTraceNormalEvent("service_monitoring", attributes)
                .trace();
    }

    /**
     * Extended overload. It adds the caller's user and game server ids, the request id and both
     * timestamps to the fields of the short overload, and adds the stack trace under "log" only
     * when it is non-empty. Before tracing, it also hands the JSON and URL to VerificationUtils.
     */
    public void traceServiceMonitoring(String serviceName, String url, String httpStatus,
                                       int httpLatency, int requestSize, int responseSize, String targetUserId,
                                       String reqId, String gameServerId, long requestTs, long receivedTs, String stackTrace) {

        JsonObject attributes = new JsonObject();

        attributes.addProperty("service_name", serviceName);
        attributes.addProperty("http_url", url);
        attributes.addProperty("http_status", httpStatus);
        attributes.addProperty("http_latency", httpLatency);
        attributes.addProperty("request_size", requestSize);
        attributes.addProperty("response_size", responseSize);

        String currentStatus = SystemUtil.getNetworkType(ContextUtils.getCurrentActivity());
        attributes.addProperty("current_state", currentStatus);
        attributes.addProperty("target_user_id", targetUserId);
        attributes.addProperty("req_id", reqId);
        attributes.addProperty("gameserver_id", gameServerId);
        attributes.addProperty("request_ts", requestTs);
        attributes.addProperty("received_ts", receivedTs);

        if (!TextUtils.isEmpty(stackTrace)) {
            attributes.addProperty("log", stackTrace);
        }

        VerificationUtils.RequestUrlSendToPc(attributes.toString(), url, 1);
        new RumTraceNormalEvent("service_monitoring", attributes)
                .trace();
    }

    @Override
    public void onTraceData(String name, JSONObject data, int whichDataChannel) {
        mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder()
                .logLevel(CGLog.LogLevel.d)
                .logs(String.format(Locale.getDefault(),
                        "[century game] thinking game onTraceData whichDataChannel:%d, " +
                                "whichDataChannel & CGDataChannelType.THINKINGGAME:%d",
                        whichDataChannel, whichDataChannel & 8))
                .build());

        // -1 表示全部渠道，8 为 THINKINGGAME 渠道位
        if (whichDataChannel != -1
                && ((whichDataChannel & 8)
                == 0)) {
            // Reached for a mask such as 4, since 4 & 8 = 0. A mask of 12 gives 12 & 8 = 8 and
            // continues, as does -1.
            return;
        }

        // Null data still produces an event, just without attributes. These events go straight to
        // traceEvent rather than through trace().
        if (data == null) {
            traceEvent(new RumTraceNormalEvent(name));
        } else {
            // The org.json object is turned into text and parsed again into a Gson JsonObject, the
            // type the event constructor takes.
            JsonParser parser = new JsonParser();
            JsonObject json = parser.parse(data.toString())
                    .getAsJsonObject();
            traceEvent(new RumTraceNormalEvent(name, json));
        }
    }

    @Override
    public void onStop() {}

    @Override
    public void onDestroy() {

        // Shuts down the queue only if it was ever created, since initialization may have failed
        // or still be waiting on the ping.
        if (reportQueue != null) {
            reportQueue.shutdown();
        }
    }

    @Override
    public void netWorkConnection(boolean isConnect) {
            // Only connections are reported, and only once the SDK is installed. A disconnect
            // leaves oldNetWorkState untouched, so the next connection reports the type seen
            // before the drop.
            if (isConnect && CGSdk.isSdkInstalled()) {
                String newWorkType = SystemUtil.getNetworkType(ContextUtils.getCurrentActivity());
                mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder()
                        .logLevel(CGLog.LogLevel.d)
                        .logs("Network changed: " + oldNetWorkState + "-->" + newWorkType)
                        .build());

                // 网络发生切换事件
                JsonObject attributes = new JsonObject();
                attributes.addProperty("source_state", oldNetWorkState);
                attributes.addProperty("current_state", newWorkType);
                // Updated before tracing so switches chain: going from A to B and then to C yields
                // the events A to B and B to C.
                oldNetWorkState = newWorkType;

                new RumTraceNormalEvent("network_switch", attributes)
                        .trace();
            }
    }

    @Override
    public void flush() {

    }

    /**
     * The constant's name is written directly in front of every queued entry, so each entry text
     * starts with RUM_NORMAL or RUM_PAYMENT.
     */
    public enum RumType{
        RUM_NORMAL,
        RUM_PAYMENT,
    }


    /**
     * enqueue event into MessageQueue
     */
    public void traceEvent(RumBaseEvent event) {
        this.traceEvent(event, RumType.RUM_NORMAL);
    }

    /**
     * enqueue event into MessageQueue
     */
    public void traceEvent(RumBaseEvent event,RumType rumType) {

        // Events named server_log bypass SamplingPolicy, while all others must pass shouldTrace.
        boolean sample = event.eventName.equals("server_log") || SamplingPolicy.getInstance().shouldTrace(event);

        if (reportQueue != null && sample) {
            reportQueue.enqueue(String.format(Locale.getDefault(),
                    "%s%s",
                    rumType.name(),
                    event.toString()));
            // Flushes right after enqueueing when a network is connected; otherwise this call
            // leaves the entry unflushed.
            if (SystemUtil.isNetworkConnected()) {
                reportQueue.flush();
            }
        }
    }

    /**
     * Enqueues an already formatted payment request with the RUM_PAYMENT prefix and skips
     * sampling. The log line is written even when the queue is still null and the request is
     * dropped.
     */
    public void sendEventAction(String requestStr, RumChannel rumChannel) {
        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.PAYMENT_MODULE)
                .logType(CGLog.LogType.rum)
                .module(CGNormalReportLog.PAYMENT_MODULE)
                .logLevel(CGLog.LogLevel.d)
                .methodName("sendEventAction")
                .className(LOG_TAG)
                .logs(String.format(Locale.getDefault(),"PAYMENT RUM element flushed, request : %s", requestStr))
                .build());

        if (reportQueue != null) {
            reportQueue.enqueue(String.format(Locale.getDefault(), "%s%s", RumType.RUM_PAYMENT, requestStr));
            if (SystemUtil.isNetworkConnected()) {
                reportQueue.flush();
            }
        }
    }


    /**
     * Getters return the values stored by initialize, which stay null until it has read all
     * required keys.
     */
    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppTag() {
        return appTag;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getPaymentAppTag() {
        return paymentAppTag;
    }

    public String getPaymentAppKey() {
        return paymentAppKey;
    }

    public String getAppKey() {
        return appKey;
    }
}
