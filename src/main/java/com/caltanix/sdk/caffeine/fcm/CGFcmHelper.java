/*
 * Registers the device's Firebase Cloud Messaging token with the push server and reports push
 * events to the BI endpoint; this is the fcm helper the caffeine module loads by reflection.
 * initialize loads a persisted queue of campaign ids and asynchronously fetches the token into a
 * static field. onUserLogin later posts a signed registration request to the module's register URL
 * and replays the queue. Queued ids are reported one at a time as "open" events: the head is sent
 * without being removed, and only a successful report removes it and sends the next. The queue
 * file is rewritten after each change.
 */
package com.caltanix.sdk.caffeine.fcm;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.toolbox.JsonObjectRequest;
import com.caltanix.sdk.CGSdk;
import com.caltanix.sdk.bi.CGBi;
import com.caltanix.sdk.caffeine.BaseCaffeineHelper;
import com.caltanix.sdk.caffeine.CGCaffeine;
import com.caltanix.sdk.internal.CGStringRequest;
import com.caltanix.sdk.internal.UserInfo;
import com.caltanix.sdk.rum.events.RumTraceNormalEvent;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.DeviceUtils;
import com.caltanix.sdk.utils.LocalStorageUtils;
import com.caltanix.sdk.utils.LogUtil;
import com.caltanix.sdk.utils.LogUtils.CGLog;
import com.caltanix.sdk.utils.LogUtils.bean.CGNormalReportLog;
import com.caltanix.sdk.utils.NetworkUtils;
import com.caltanix.sdk.utils.ObjectStorageUtils;
import com.caltanix.sdk.utils.ReflectionUtils;
import com.caltanix.sdk.utils.RuntimeConstantsUtils;
import com.caltanix.sdk.utils.VerificationTool.VerificationUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

import org.json.JSONException;
import org.json.JSONObject;

public class CGFcmHelper extends BaseCaffeineHelper {

    private static final String LOG_TAG = CGFcmHelper.class.getSimpleName();
    private static final String SUB_MODULE_VERSION = String.format("%s.%s", "5.6.0", 0);

    /**
     * Appended after the sorted, '#'-joined parameter values before hashing in
     * sendRegistrationTokenToCaffeine.
     */
    private static final String SALT = "YOUR_SALT";
    /**
     * Static and set only by the Firebase callback; if a user logs in before it arrives,
     * onUserLogin skips registration.
     */
    private static String token;

    private static final CGFcmHelper instance = new CGFcmHelper();

    /**
     * Default event endpoint. A non-empty BI endpoint replaces it in caffeinePushEventReport, and
     * because the field is static the replacement persists for later calls.
     */
    private static String API_PUSH_EVENT_HOOK = "https://log-agent.example/log";
    public static CGFcmHelper getInstance()
    {
        return instance;
    }


    /**
     * Name of the file in the app's file storage that holds the serialized campaign-id queue.
     */
    private static final String CUSTOM_IDS = "FcmCustomIds";

    /**
     * FIFO of campaign ids waiting to be reported as "open"; the head is removed only after a
     * successful report.
     */
    private Deque<String> customQueue;

    /**
     * Ignores helperConfig. helperInitialized becomes true only later, inside the token callback,
     * after the token is handed to the Adjust helper.
     */
    @Override
    public void initialize(JSONObject helperConfig) {
        //选择当前上下文
        customQueue = getCustomQueue(ContextUtils.getCurrentActivity());
        LogUtil.terminal(
                new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.CAFFEINE_MODULE)
                        .logLevel(CGLog.LogLevel.d).logs(String.format("Module:%s,Version:%s",LOG_TAG,SUB_MODULE_VERSION))
                        .build()
        );
        try {
            // getToken completes asynchronously, so initialize returns before token or
            // helperInitialized is set.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(Task<String> task) {
                    if (!task.isSuccessful()) {

                        LogUtil.terminal(
                                new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.CAFFEINE_MODULE)
                                        .logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.e)
                                        .methodName("initialize").eTag("caffeine-fcm-init-callback")
                                        .logs("fcm fail")
                                        .build()
                        );
                        return;
                    }
                    // Stored before the empty check, so an empty result still overwrites an
                    // earlier token.
                    token = task.getResult();
                    // An empty token skips the Adjust call and leaves helperInitialized false.
                    if (TextUtils.isEmpty(token)) {
                        return;
                    }
                    try {
                        // If this reflective call throws, the token stays stored for registration
                        // but helperInitialized remains false.
                        ReflectionUtils.invokeInstanceMethod("com.caltanix.sdk.marketing.adjust.CGAdjustHelper", "setPushToken", new Class[]{String.class}, new Object[]{token});
                        helperInitialized = true;

                        LogUtil.terminal(
                                new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.CAFFEINE_MODULE)
                                        .logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.d)
                                        .methodName("initialize").eTag("caffeine-fcm-init-callback")
                                        .logs("token:" + token)
                                        .build()
                        );

                    } catch (Exception ex) {
                        LogUtil.terminal(
                                new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.CAFFEINE_MODULE)
                                        .logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.e)
                                        .methodName("initialize").eTag("caffeine-fcm-init-callback")
                                        .logs(String.format("tag:%s\n,%s", LOG_TAG, ex.getMessage()))
                                        .build()
                        );
                    }
                }
            });
        } catch (Exception e) {
            // Reached only when getToken or adding the listener throws right away; later task
            // failures are handled inside onComplete.
            e.printStackTrace();
            LogUtil.terminal(
                    new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.CAFFEINE_MODULE)
                            .logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.e)
                            .methodName("initialize").eTag("caffeine-fcm-init-callback")
                            .logs("fcm fail")
                            .build()
            );
        }
    }

    @Override
    public void onUserLogin(String userId) {
        LogUtil.terminal(
                new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.CAFFEINE_MODULE)
                        .logLevel(CGLog.LogLevel.d).logs("FCM onUserLogin:"+userId)
                        .build()
        );
        if (TextUtils.isEmpty(userId))
            return;
        if (!TextUtils.isEmpty(token))
            this.sendRegistrationTokenToCaffeine(token);

        //校验fcm custom队列
        this.sendCustomQueueFirst();
    }


    /**
     * Handle onPushRegister Request
     */
    private void sendRegistrationTokenToCaffeine(final String registrationToken)
    {
        //report token to helpshift
        if (CGSdk.isModuleEnabled("support")) {
            Bundle hsBundle = new Bundle();
            hsBundle.putString("reg_id", registrationToken);
            CGSdk.callApi("support.registerDeviceToken", new Class[]{Bundle.class}, hsBundle);
        }

        // Requires a current user: getUid is called without a null check, so a null user throws
        // before anything is sent.
        UserInfo currentUser = ContextUtils.getCurrentUser();
        Bundle params = new Bundle();
        params.putString("game_id", ContextUtils.getGameId());
        params.putString("funplus_id", currentUser.getUid());
        // game_user_id and timezone are added only when non-null, so the number of signed values
        // varies.
        if (currentUser.getGameUserId() != null)
            params.putString("game_user_id", currentUser.getGameUserId());
        params.putString("push_type", "gcm");
        params.putString("os_type", "Android");
        params.putString("os_version", DeviceUtils.getOsVersion());
        params.putString("device_info", DeviceUtils.getDeviceName());
        params.putString("lang", RuntimeConstantsUtils.getLanguageCode());
        params.putString("push_token", registrationToken);
        params.putString("client_version", Integer.toString(DeviceUtils.getGameVersionCode(ContextUtils.getCurrentActivity())));
        String timeZone = DeviceUtils.getCurrentTimeZone();
        if (timeZone != null)
            params.putString("timezone", timeZone);
        // sign
        List<String> keyList = new ArrayList<String>(params.keySet());
        // Keys are sorted so the signature does not depend on Bundle order. With only game_id "g1"
        // and push_token "t", the hashed string would be "g1#t#" followed by SALT.
        Collections.sort(keyList);
        List<String> valueList = new ArrayList<String>();
        for (String key : keyList)
            valueList.add(params.getString(key));
        String sd = DeviceUtils.md5(TextUtils.join("#", valueList) + "#" + SALT);
        // Added after hashing, so "s" is not part of its own input.
        params.putString("s", sd);

        JSONObject jsonObject = new JSONObject();
        // A JSONException here aborts registration, with no request sent and no listener call.
        try {
            for (String key : params.keySet())
                jsonObject.put(key, params.getString(key));
        } catch (JSONException e)
        {
            e.printStackTrace();
            return;
        }

        // Either the primary or the backup URL chosen by CGCaffeine; null if the module never read
        // its config.
        String registerUrl = CGCaffeine.getInstance().getRegisterUrl();

        LogUtil.terminal(
                new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.CAFFEINE_MODULE)
                        .logLevel(CGLog.LogLevel.d).logs("SendRegistrationTokenToCaffeine registerUrl = "+ registerUrl + " params = "+params.toString())
                        .build()
        );
        // Shared by both callbacks, which each add a status flag before tracing the same
        // registerPushToken event.
        final JsonObject propertis = new JsonObject();
        propertis.addProperty("push_token", registrationToken);
        propertis.addProperty("funplus_id", currentUser.getUid());

        // Captured now, so a listener set after this call is not notified for this request.
        final CGSdk.OnReceivePushNotificationListener notificationListener = CGSdk.getNotificationListener();

        // Because the body is non-null, Volley sends this JsonObjectRequest as a POST of the
        // signed JSON.
        NetworkUtils.add(new JsonObjectRequest(registerUrl, jsonObject
                , response -> {
            {
                propertis.addProperty("status", true);
                new RumTraceNormalEvent("registerPushToken", propertis).trace();
                VerificationUtils.FunctionSendToPc("result","onPushRegisterReady:"+propertis.toString(),1);
                // onPushRegisterReady receives true here and false in the error callback, with the
                // same token.
                if (notificationListener != null) {
                    notificationListener.onPushRegisterReady(true, registrationToken);
                }
            }
        },
                error -> {
                    error.printStackTrace();

                    propertis.addProperty("status", false);
                    new RumTraceNormalEvent("registerPushToken", propertis).trace();
                    LogUtil.terminal(
                            new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.CAFFEINE_MODULE)
                                    .logLevel(CGLog.LogLevel.d).logs("Failed to send registration token to server")
                                    .build()
                    );
                    VerificationUtils.FunctionSendToPc("result","onPushRegisterReady:"+propertis.toString(),1);
                    if (notificationListener != null)
                        notificationListener.onPushRegisterReady(false, registrationToken);
                }
        ));
    }

    /**
     * Builds a BI-style event from values saved in local storage rather than from the live
     * session, signs it and posts it. On success, when a user id is stored, it advances the
     * campaign queue.
     */
    public void caffeinePushEventReport(CGBi.BiSingleEventName eventName, HashMap<String,Object> params) {

        Context context = ContextUtils.getActiveContext();

        LogUtil.terminal(
                new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.CAFFEINE_MODULE)
                        .logLevel(CGLog.LogLevel.e).logs(String.format("caffeinePushEventReport %s",eventName.name()))
                        .build()
        );
        try {
            // One millisecond timestamp string is used both in the body and in the URL signature.
            String ts = ""+System.currentTimeMillis();

            JSONObject msg = new JSONObject();
            msg.put("data_version", "2.0");
            String gameId = LocalStorageUtils.retrieve(context, "CONTEXT_UTILS_RECENTLY_GAMEID", null);
            String biAppKey = LocalStorageUtils.retrieve(context, "bi_app_key", null);
            // app_id prefers the BI app key, then the game id, and falls back to "never_install"
            // when both are empty.
            if (TextUtils.isEmpty(biAppKey) &&  TextUtils.isEmpty(gameId)){
                msg.put("app_id", "never_install");
            }else {
                msg.put("app_id", !TextUtils.isEmpty(biAppKey)?biAppKey:gameId);
            }
            msg.put("ts", ts);
            msg.put("event", eventName.name());
            // Final so the success callback can test it; "never_login" is sent when no user id was
            // stored.
            final String userId = LocalStorageUtils.retrieve(context, "CONTEXT_UTILS_RECENTLY_USERID", null);
            if (userId != null)
                msg.put("user_id", userId);
            else
                msg.put("user_id", "never_login");

            JSONObject properties = new JSONObject(params);
            // The os value is fixed to "fcm" for every event sent from here.
            properties.put("os", "fcm");
            String serverId = LocalStorageUtils.retrieve(context, "CONTEXT_UTILS_RECENTLY_SERVERID", null);
            if (serverId != null)
                properties.put("gameserver_id", serverId);
            else
                properties.put("gameserver_id", "never_update_user_info");
            if (params.containsKey("app_focus")) {
                // A non-Boolean app_focus throws ClassCastException, which is caught below, so the
                // event is not sent.
                properties.put("app_focus", ((Boolean) params.get("app_focus")).booleanValue());
            }
            properties.put("push_status", "ok");
            properties.put("fail_reason", "none");
            msg.put("properties", properties);
            LogUtil.terminal(
                    new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.CAFFEINE_MODULE)
                            .logLevel(CGLog.LogLevel.d).logs("caffeinePushEvent = " + msg.toString())
                            .build()
            );
            String tag = eventName.getTag();
            // The signature covers the event tag, the timestamp and the event's key.
            String signature = ContextUtils.makeSignature(tag, ts, eventName.getKey());
            String api_host = CGBi.getInstance().getEndpoint();
            if (!TextUtils.isEmpty(api_host)) {
                API_PUSH_EVENT_HOOK = api_host;
            }
            // For example, tag "t" and ts "123" give HOOK +
            // "?tag=t&timestamp=123&num=1&signature=" + signature; num is fixed at 1 for the
            // single event in the body.
            String requestURL = API_PUSH_EVENT_HOOK + "?tag=" + tag + "&timestamp=" + ts + "&num=1&signature=" + signature;

            LogUtil.terminal(
                    new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.CAFFEINE_MODULE)
                            .logLevel(CGLog.LogLevel.d).logs("caffeine adm events flushed, request url = " + requestURL + " message = : " + msg.toString())
                            .build()
            );
            NetworkUtils.add(new CGStringRequest(
                    requestURL,
                    msg.toString(),
                    response -> {

                        // Without a stored user id the queue head is kept. With one, any
                        // successful report from this method removes the head, not only a report
                        // started from the queue.
                        if (userId != null){
                            sendCustomQueueNext(context);
                        }
                        LogUtil.terminal(
                                new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.CAFFEINE_MODULE)
                                        .logLevel(CGLog.LogLevel.d).logs("caffeine fcm events flushed, request: " + response)
                                        .build()
                        );
                    },
                    error -> {
                        // On failure the queue is untouched, so the same head is sent again on the
                        // next login.
                        LogUtil.terminal(
                                new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.CAFFEINE_MODULE)
                                        .logLevel(CGLog.LogLevel.d).logs("caffeine adm events flushed, error: " + error.toString())
                                        .build()
                        );

                    }
            ));
        }catch (Exception e){
            // JSON or signing failures land here before any request is queued, leaving the queue
            // unchanged.
            e.printStackTrace();
        }
    }
    /**
     * Appends to the tail, loading the persisted queue first if needed, and rewrites the file.
     * Duplicates are kept, and nothing is sent until sendCustomQueueFirst runs.
     */
    public void writeCustomQueue(Context activityContext,String customId) {

        if (customQueue == null)
            customQueue = getCustomQueue(activityContext);
        if (customQueue != null) {
            synchronized (customQueue){
                customQueue.add(customId);
                try {
                    // If writing fails, the id is still in memory but is lost the next time the
                    // queue is read from file.
                    ObjectStorageUtils.writeState(customQueue,activityContext, CUSTOM_IDS);
                    LogUtil.terminal(
                            new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.CAFFEINE_MODULE)
                                    .logLevel(CGLog.LogLevel.d).logs("writeCustomQueue: " + customQueue)
                                    .build()
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Removes only the first matching id and rewrites the file; a null queue is left alone.
     */
    public synchronized void deleteCustomQueue(Context activityContext,String customId){
        if (customQueue != null){
            try {
                customQueue.remove(customId);
                ObjectStorageUtils.writeState(customQueue,activityContext, CUSTOM_IDS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces the field with the file contents when the file exists, or with a new empty deque
     * when it does not. If reading fails, the field keeps its previous value, possibly null, and
     * that value is returned.
     */
    public synchronized Deque<String> getCustomQueue(Context activityContext) {
        if (activityContext.getFileStreamPath(CUSTOM_IDS).exists()) {
            try {
                customQueue = (Deque<String>) ObjectStorageUtils.readState(activityContext, CUSTOM_IDS);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            customQueue = new LinkedBlockingDeque<String>();

        }

        LogUtil.terminal(
                new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.CAFFEINE_MODULE)
                        .logLevel(CGLog.LogLevel.d).logs("getCustomQueue: " + customQueue)
                        .build()
        );

        return customQueue;
    }

    /**
     * Peeks rather than removes, so an id stays queued until its open report succeeds and
     * sendCustomQueueNext drops it.
     */
    public void sendCustomQueueFirst() {
        if (customQueue != null) {
            synchronized (customQueue){
                if (!customQueue.isEmpty()) {
                    HashMap<String,Object> params = new HashMap<String,Object>();
                    String id = customQueue.peek();
                    params.put("campaign_id", id);
                    LogUtil.terminal(
                            new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.CAFFEINE_MODULE)
                                    .logLevel(CGLog.LogLevel.d).logs("sendCustomQueueFirst: " + customQueue + " id: "+id)
                                    .build()
                    );
                    // Queue replays are always reported as not in focus.
                    params.put("app_focus", false);
                    caffeinePushEventReport(CGBi.BiSingleEventName.open, params);
                }
            }
        }
    }

    /**
     * Drops the head, persists the queue, then reports the new head. With [a, b], login reports a;
     * success removes a and reports b; success removes b, and the empty queue ends the chain.
     */
    private void sendCustomQueueNext(Context activityContext) {
        if (customQueue != null) {
            synchronized (customQueue){
                if (!customQueue.isEmpty()){
                    customQueue.removeFirst();
                    try {
                        ObjectStorageUtils.writeState(customQueue,activityContext, CUSTOM_IDS);
                        LogUtil.terminal(
                                new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.CAFFEINE_MODULE)
                                        .logLevel(CGLog.LogLevel.d).logs("sendCustomQueueNext: " + customQueue)
                                        .build()
                        );

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Calls sendCustomQueueFirst while holding the same monitor; Java monitors are
                    // reentrant, so this does not block.
                    sendCustomQueueFirst();
                }
            }
        }
    }

}
