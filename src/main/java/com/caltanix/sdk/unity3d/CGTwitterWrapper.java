/*
 * Lets Unity share to Twitter and reports the outcome back to Unity as JSON. setDelegate only
 * stores the Unity callback. The share listener is registered with the helper each time
 * shareTwitterKit is called. The listener sends OnShareSuccess with the post id, and sends
 * OnShareFail with a serialized CGError for both failure and cancellation. shareTwitterNoCallBack
 * registers no listener itself.
 */
package com.caltanix.sdk.unity3d;

import com.caltanix.sdk.CGError;
import com.caltanix.sdk.social.twitter.CGTwitterHelper;
import com.caltanix.sdk.unity3d.core.CGSDKUnityCallBack;
import com.caltanix.sdk.unity3d.core.CGSdkWrapper;
import com.caltanix.sdk.utils.LogUtil;
import com.google.gson.JsonObject;

public class CGTwitterWrapper {


    /**
     * Read by shareListener when each outcome arrives. While it is null, outcomes are only logged.
     */
    private static CGSDKUnityCallBack callBack;

    private static String LOG_TAG = "CGTwitterWrapper";

    public static void setDelegate(CGSDKUnityCallBack unityCallBack) {
        LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, String.format("unity setDelegate " +
                "unityCallBack:%s", unityCallBack == null ? "null" : "non-null"));
        // Unlike the other wrappers, nothing is registered with the helper here; registration
        // happens in shareTwitterKit.
        callBack = unityCallBack;
    }

    public static void shareTwitterKit(String text, String desUrl, String imgUrl, String tags) {
        // The listener must be set before the share starts so this share's outcome is routed to
        // shareListener.
        CGTwitterHelper.getInstance().setDelegate(shareListener);
        // The helper is called with imgUrl before desUrl, the reverse of this method's parameter
        // order.
        CGTwitterHelper.getInstance().shareToTwitterKit(text, imgUrl, desUrl, tags);
    }

    public static void shareTwitterNoCallBack(String text, String desUrl, String imgUrl) {
        // The parameters are reordered to desUrl, imgUrl, text for the helper, and this method
        // sets no listener.
        CGTwitterHelper.getInstance().shareToTwitter(desUrl, imgUrl, text);
    }


    /**
     * Static field initialized when the class loads, after callBack and LOG_TAG. It is ready
     * before any static method can run.
     */
    private static CGTwitterHelper.TwitterShareCallBack shareListener = new CGTwitterHelper.TwitterShareCallBack() {
        @Override
        public void onSuccess(String id) {
            if (callBack != null) {
                JsonObject result = new JsonObject();
                result.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnShareSuccess");
                // The id from the helper is sent under the key "post_id".
                result.addProperty("post_id", id);
                LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, String.format("OnShareSuccess" +
                        " success :%s", result.toString()));
                CGSdkWrapper.UnitSendMessage(callBack, result.toString());
            } else {
                LogUtil.terminal(LogUtil.LogType.e, null, LOG_TAG, "OnShareSuccess success ," +
                        "but callback is null");
            }
        }

        @Override
        public void onFailure(CGError error) {
            if (callBack != null) {
                JsonObject result = new JsonObject();
                result.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnShareFail");
                // The error is added as a serialized JSON string, not as a nested object.
                result.addProperty(CGSdkWrapper.ERROR, error.toJsonString());
                LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, String.format("OnShareFail" +
                        " success :%s", result.toString()));
                CGSdkWrapper.UnitSendMessage(callBack, result.toString());
            } else {
                LogUtil.terminal(LogUtil.LogType.e, null, LOG_TAG, "OnShareFail success ," +
                        "but callback is null");
            }
        }

        @Override
        public void onCannel() {
            // Cancellation is reported through the same OnShareFail function, using the fixed
            // CGError.TwitterShareCannel, so Unity tells cancel from failure only by the error
            // content.
            if (callBack != null) {
                JsonObject result = new JsonObject();
                result.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnShareFail");
                result.addProperty(CGSdkWrapper.ERROR,CGError.TwitterShareCannel.toJsonString());
                LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, String.format("OnShareFail" +
                        " success :%s", result.toString()));
                CGSdkWrapper.UnitSendMessage(callBack, result.toString());
            } else {
                LogUtil.terminal(LogUtil.LogType.e, null, LOG_TAG, "OnShareFail success ," +
                        "but callback is null");
            }
        }
    };

}
