/*
 * Lets Unity open surveys and receive their submit results. setDelegate stores the Unity callback
 * in a static field and registers a SurveyDelegate listener with the survey helper. The listener
 * reads that field when a result arrives and sends Unity a JSON message naming
 * OnSurveySubmitSuccess or OnSurveySubmitFail. showSurvey turns an optional event JSON string into
 * a JSONObject and starts the survey activity on the current activity.
 */
package com.caltanix.sdk.unity3d;

import android.text.TextUtils;

import com.caltanix.sdk.CGError;
import com.caltanix.sdk.marketing.survey.CGSurveyHelper;
import com.caltanix.sdk.unity3d.core.CGSDKUnityCallBack;
import com.caltanix.sdk.unity3d.core.CGSdkWrapper;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.LogUtil;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

public class CGSurveyWrapper {

    /**
     * Read by SurveyDelegate when each result arrives. While it is null, results are only logged.
     */
    private static CGSDKUnityCallBack callBack;

    private static String LOG_TAG = "CGSurveyWrapper";

    public static void setDelegate(CGSDKUnityCallBack unityCallBack) {
        LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, String.format("unity setDelegate " +
                "unityCallBack:%s", unityCallBack == null ? "null" : "non-null"));
        callBack = unityCallBack;
        // A new SurveyDelegate instance is registered on every setDelegate call.
        CGSurveyHelper.getInstance().registerSurveyFinishedListener(new SurveyDelegate());
    }

    /**
     * A null or empty eventJson leaves event null. Malformed JSON is caught and printed, event
     * stays null, and the survey still starts.
     */
    public static void showSurvey(String id,String eventJson) {
        JSONObject event = null;
        try {
            if(!TextUtils.isEmpty(eventJson)) {
                event = new JSONObject(eventJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CGSurveyHelper.getInstance().startSurveyActivity(ContextUtils.getCurrentActivity(), id, event);
    }


    /**
     * Package-visible static nested class that reads the outer class's static callBack and
     * LOG_TAG, so any instance reports to the current callback.
     */
    static class SurveyDelegate implements CGSurveyHelper.OnSurveyFinishedListener {

        @Override
        public void OnSurveySubmitSuccess(String s) {
            if (callBack != null) {
                JsonObject result = new JsonObject();
                result.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnSurveySubmitSuccess");
                // The helper's string is forwarded unchanged under CGSdkWrapper.MESSAGE.
                result.addProperty(CGSdkWrapper.MESSAGE,s);
                LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, String.format("OnSurveySubmitSuccess" +
                        " success :%s", result.toString()));
                CGSdkWrapper.UnitSendMessage(callBack, result.toString());
            } else {
                LogUtil.terminal(LogUtil.LogType.e, null, LOG_TAG, "OnSurveySubmitSuccess success ," +
                        "but callback is null");
            }
        }

        @Override
        public void OnSurveySubmitFail(CGError error) {
            if (callBack != null) {
                JsonObject result = new JsonObject();
                result.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnSurveySubmitFail");
                // The error is serialized first and then added as a string property, so Unity
                // receives it as an escaped JSON string inside the message, not as a nested
                // object.
                result.addProperty(CGSdkWrapper.ERROR,error.toJsonString());
                LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, String.format("OnSurveySubmitFail" +
                        " success :%s", result.toString()));
                CGSdkWrapper.UnitSendMessage(callBack, result.toString());
            } else {
                LogUtil.terminal(LogUtil.LogType.e, null, LOG_TAG, "OnSurveySubmitFail success ," +
                        "but callback is null");
            }
        }
    }
}
