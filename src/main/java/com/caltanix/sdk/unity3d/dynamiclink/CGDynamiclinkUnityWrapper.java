/*
 * Bridges a Unity game to CGDynamiclinkHelper. Unity calls the static methods to request a
 * payload, build a short link or share to Messenger, and one shared static delegate turns each
 * helper result into a JSON message for Unity via CGSdkWrapper.UnitSendMessage. setDelegate must
 * run first: it stores the Unity callback in the static field that every delegate method reads,
 * and it registers the delegate with the helper. A result that arrives while that field is null is
 * only logged and never reaches Unity. gotoLink is separate from the helper and opens a URL in
 * another app through the current activity.
 */
package com.caltanix.sdk.unity3d.dynamiclink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.caltanix.sdk.CGError;
import com.caltanix.sdk.firebase.dynamiclink.CGDynamiclinkHelper;
import com.caltanix.sdk.unity3d.core.CGSDKUnityCallBack;
import com.caltanix.sdk.unity3d.core.CGSdkWrapper;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.LogUtil;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

class CGDynamiclinkUnityWrapper {

    private static String LOG_TAG = "CGDynamiclinkUnityWrapper";

    /**
     * Unity callback read by every delegate method; null until setDelegate runs, and replaced by
     * each later call.
     */
    private static CGSDKUnityCallBack callBack;

    /**
     * One delegate instance lives for the whole class. Each method puts the Unity handler name
     * under CALLBACK_FUNCTION_NAME, adds the result under PAYLOAD, SHORT_LINK or ERROR, and sends
     * the text with the stored callback.
     */
    private static CGDynamiclinkHelper.Delegate delegate = new CGDynamiclinkHelper.Delegate() {
        @Override
        public void onRequestPayloadSuccess(String payload) {
            if (callBack != null) {
                LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, String.format("onRequestPayload callback success :%s", payload));
                JsonObject jsonObj = new JsonObject();
                jsonObj.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "onRequestPayloadSuccess");
                jsonObj.addProperty(CGSdkWrapper.PAYLOAD, payload);
                CGSdkWrapper.UnitSendMessage(callBack, jsonObj.toString());
            } else {
                LogUtil.terminal(LogUtil.LogType.e, null, LOG_TAG, "onRequestPayload success ,but callback is null");
            }
        }

        @Override
        public void onRequestPayloadFail(CGError error) {
            if (callBack != null) {
                JsonObject jsonObj = new JsonObject();
                jsonObj.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "onRequestPayloadFail");
                // toJsonString yields a string, so the error arrives as JSON text nested inside
                // the outer message, and Unity must parse the ERROR value a second time.
                jsonObj.addProperty(CGSdkWrapper.ERROR, error.toJsonString());
                LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, String.format("onRequestPayloadFail  :%s", jsonObj.toString()));
                CGSdkWrapper.UnitSendMessage(callBack, jsonObj.toString());
            } else {
                LogUtil.terminal(LogUtil.LogType.e, null, LOG_TAG, "onRequestPayloadFail success ,but callback is null");
            }
        }

        @Override
        public void onShareToMessengerUnknow() {
            if (callBack != null) {
                LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, "onShareToMessengerUnknow callback success :%s");
                // This method builds its message with org.json, not Gson. put declares the checked
                // JSONException, which is only printed; the message is sent either way.
                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "onShareToMessengerUnknow");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                CGSdkWrapper.UnitSendMessage(callBack, jsonObj.toString());
            } else {
                LogUtil.terminal(LogUtil.LogType.e, null, LOG_TAG, "onShareToMessengerUnknow success ,but callback is null");
            }
        }

        @Override
        public void onShareToMessengerFail(CGError error) {
            if (callBack != null) {
                JsonObject jsonObj = new JsonObject();
                jsonObj.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "onShareToMessengerFail");
                jsonObj.addProperty(CGSdkWrapper.ERROR, error.toJsonString());
                LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, String.format("onShareToMessengerFail success :%s", jsonObj.toString()));
                CGSdkWrapper.UnitSendMessage(callBack, jsonObj.toString());
            } else {
                LogUtil.terminal(LogUtil.LogType.e, null, LOG_TAG, "onShareToMessengerFail success ,but callback is null");
            }
        }

        @Override
        public void onBuildShortLinkSuccess(String shortLink) {
            if (callBack != null) {
                LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, String.format("onBuildShortLink callback success :%s", shortLink));
                JsonObject jsonObj = new JsonObject();
                jsonObj.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "onBuildShortLinkSuccess");
                jsonObj.addProperty(CGSdkWrapper.SHORT_LINK, shortLink);
                CGSdkWrapper.UnitSendMessage(callBack, jsonObj.toString());
            } else {
                LogUtil.terminal(LogUtil.LogType.e, null, LOG_TAG, "onBuildShortLink success ,but callback is null");
            }
        }

        @Override
        public void onBuildShortLinkFail(CGError error) {
            if (callBack != null) {
                JsonObject jsonObj = new JsonObject();
                jsonObj.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "onBuildShortLinkFail");
                jsonObj.addProperty(CGSdkWrapper.ERROR, error.toJsonString());
                LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, String.format("onBuildShortLinkFail  :%s", jsonObj.toString()));
                CGSdkWrapper.UnitSendMessage(callBack, jsonObj.toString());
            } else {
                LogUtil.terminal(LogUtil.LogType.e, null, LOG_TAG, "onBuildShortLinkFail success ,but callback is null");
            }
        }
    };

    /**
     * Set the CGDynamiclinkHelper callback, this callback will receive SDK's error or success result
     * @param _unityCallBack unity method
     */
    public static void setDelegate(CGSDKUnityCallBack _unityCallBack) {
        // Logs only whether a callback was given, not the callback itself.
        LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, String.format("unity setDelegate unityCallBack:%s",  _unityCallBack != null?"non-null":"null"));
        // The callback is stored before the delegate is registered, so a result delivered right
        // after registration already finds a non-null callback.
        callBack = _unityCallBack;
        CGDynamiclinkHelper.getInstance().setDelegate(delegate);
    }

    /**
     * build short dynamic link
     */
    public static void buildShortDynamicLink(String url) {
        LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, String.format("unity buildShortDynamicLink payload:%s", url));
        // Nothing is returned here; the outcome comes back through the delegate's
        // onBuildShortLinkSuccess or onBuildShortLinkFail, going by those method names.
        CGDynamiclinkHelper.getInstance().buildShortDynamicLink(url);
    }

    /**
     * share fb messenger
     */
    public static void shareToMessenger(String payload) {
        LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, String.format("unity shareToMessenger payload:%s", payload));
        // The payload is passed on unchanged, and the outcome is reported through the delegate's
        // Messenger methods.
        CGDynamiclinkHelper.getInstance().shareToMessenger(payload);
    }


    /**
     * request payload
     */
    public static void requestPayload() {
        LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, String.format("unity requestPayload"));
        // The payload itself is not returned; it comes back through onRequestPayloadSuccess or
        // onRequestPayloadFail.
        CGDynamiclinkHelper.getInstance().requestPayload();
    }

    /**
     * Opens str with an ACTION_VIEW intent started from the current activity. It does nothing
     * after the first log line when there is no current activity, or when str is null or empty.
     */
    public static void gotoLink(String str) {
        LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, String.format("unity gotoLink: %s", str));
        Context activity = ContextUtils.getCurrentActivity();
        if (activity == null)
            return;
        if (!TextUtils.isEmpty(str)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri url = Uri.parse(str);
            intent.setData(url);
            // resolveActivity returns null when no installed app can handle the URI. Checking
            // first keeps startActivity from throwing ActivityNotFoundException, so that case is
            // only logged.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            } else {
                LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, String.format("当前没有安装浏览器: %s", str));
            }
        }
    }
}
