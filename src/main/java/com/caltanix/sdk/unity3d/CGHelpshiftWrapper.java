/*
 * Bridges Unity calls to the Helpshift helper singleton and sends unread-message counts back to
 * Unity as JSON. setDelegate stores the Unity callback in a static field and registers one shared
 * delegate with the helper. The delegate reads that field each time a count arrives, so counts
 * only reach Unity after setDelegate has been given a non-null callback. The other methods forward
 * to the helper, and setCustomTags first turns a JSON object string into a map.
 */
package com.caltanix.sdk.unity3d;

import android.text.TextUtils;

import com.caltanix.sdk.support.helpshift.CGHelpshiftHelper;
import com.caltanix.sdk.unity3d.core.CGSDKUnityCallBack;
import com.caltanix.sdk.unity3d.core.CGSdkWrapper;
import com.caltanix.sdk.utils.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Set;

public class CGHelpshiftWrapper {

    /**
     * Shared by both delegate methods and read when each count arrives, so a later setDelegate
     * call redirects all further messages.
     */
    private static CGSDKUnityCallBack callBack;

    private static String LOG_TAG = "CGHelpshiftWrapper";

    /**
     * Cached and server counts produce the same message, so Unity cannot tell which source
     * reported a count. For example, a count of 3 yields the function name
     * fpDidReceiveUnreadMessagesCount under CGSdkWrapper.CALLBACK_FUNCTION_NAME and
     * hsMessagesCount 3.
     */
    private static CGHelpshiftHelper.Delegate delegate = new CGHelpshiftHelper.Delegate() {
        @Override
        public void unreadCacheCount(int i) {
            if (callBack != null) {
                JsonObject result = new JsonObject();
                result.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "fpDidReceiveUnreadMessagesCount");
                result.addProperty("hsMessagesCount", i);
                LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, String.format("fpDidReceiveUnreadMessagesCount" +
                        " success :%s", result.toString()));
                CGSdkWrapper.UnitSendMessage(callBack, result.toString());
            } else {
                // Without a callback the count is dropped and only logged.
                LogUtil.terminal(LogUtil.LogType.e, null, LOG_TAG, "fpDidReceiveUnreadMessagesCount success ," +
                        "but callback is null");
            }
        }

        @Override
        public void unreadServerCount(int i) {
            if (callBack != null) {
                JsonObject result = new JsonObject();
                result.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "fpDidReceiveUnreadMessagesCount");
                result.addProperty("hsMessagesCount", i);
                LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, String.format("fpDidReceiveUnreadMessagesCount" +
                        " success :%s", result.toString()));
                CGSdkWrapper.UnitSendMessage(callBack, result.toString());
            } else {
                LogUtil.terminal(LogUtil.LogType.e, null, LOG_TAG, "fpDidReceiveUnreadMessagesCount success ," +
                        "but callback is null");
            }
        }
    };

    /**
     * Registers the same delegate instance on every call. Passing null leaves the delegate
     * registered, but each count is then only logged.
     */
    public static void setDelegate(CGSDKUnityCallBack unityCallBack) {
        LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, String.format("unity setDelegate " +
                "unityCallBack:%s", unityCallBack == null ? "null" : "non-null"));
        callBack = unityCallBack;
        CGHelpshiftHelper.getInstance().setDelegate(delegate);
    }

    /**
     * Returns nothing. Within this file, counts reach Unity only through the delegate.
     */
    public static void RequestUnreadMessageCount(boolean bool) {
        LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, "unity RequestUnreadMessageCount unityCallBack");
        CGHelpshiftHelper.getInstance().RequestUnreadMessageCount(bool);
    }

    //显示聊天页
    public static void showConversation() {
        CGHelpshiftHelper.getInstance().showConversation();
    }

    //显示FAQ
    public static void showFAQs() {
        CGHelpshiftHelper.getInstance().showFAQs();
    }

    //设置主题
    public static void setCustomTheme(String config) {
        CGHelpshiftHelper.getInstance().setCustomTheme(config);
    }

    //设置Tags
    public static void setCustomTags(String strTag) {
        // A null or empty string returns before anything is parsed, and the helper is not called.
        if (TextUtils.isEmpty(strTag)) {
            LogUtil.terminal(LogUtil.LogType.e, null, "CGHelpshiftWrapper", "setCustomTags has null " +
                    "strTag");
            return;
        }
        LogUtil.terminal(LogUtil.LogType.e, null, "CGHelpshiftWrapper", "setCustomTags strTag" +
                strTag);
        HashMap<String, Object> tags = new HashMap<>();
        // Gson throws on malformed text, and getAsJsonObject throws when the top-level value is
        // not an object, such as an array. Both exceptions propagate to the caller.
        JsonObject jsonObject = JsonParser.parseString(strTag).getAsJsonObject();
        Set<String> keys = jsonObject.keySet();
        for (String key : keys) {
            // Values stay Gson JsonElements. For example, {"vip":"gold","level":5} maps vip to the
            // primitive "gold" and level to the primitive 5.
            tags.put(key, jsonObject.get(key));
        }
        // "{}" parses to an empty map, so the helper is not called.
        if (!tags.isEmpty()) {
            CGHelpshiftHelper.getInstance().setCustomTags(tags);
        }
    }
}
