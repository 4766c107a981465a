/*
 * Requests a short dynamic link for the logged-in user from a server, then hands it to the
 * Messenger app through a send intent. postDeeplinkAndShare packs user, app and game identifiers
 * into a request map and posts it through DynamicLinkRequestHelper. On success, the returned short
 * link is cut down to a token, reported as an analytics event and passed to shareToMessenger.
 * shareToMessenger checks that the app is installed before launching it. A missing user, a request
 * error, an unparsable response or a missing app is reported to the optional failure callback and
 * to terminal logs; there is no success callback.
 */
package com.caltanix.sdk.firebase.dynamiclink;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.caltanix.sdk.CGError;
import com.caltanix.sdk.bi.CGBi;
import com.caltanix.sdk.utils.ConfigUtils;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.LogUtil;
import com.caltanix.sdk.utils.LogUtils.CGLog;
import com.caltanix.sdk.utils.LogUtils.bean.CGNormalReportLog;
import com.caltanix.sdk.utils.SystemUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShareToMessenger {

    private static final String TAG = "ShareToMessenger";

    /**
     * Failure-only callback; a successful share is signalled solely by the launched intent and the
     * analytics events.
     */
    interface ShareToMessageCallback {
        void onShareToMessageFail(final CGError error);
    }

    /**
     * Used both for the install check and as the explicit target package of the send intent.
     */
    public static final String MESSENGER_PACKAGE_NAME = "com.facebook.orca";

    /**
     * May be null, so every failure path checks it before calling.
     */
    ShareToMessageCallback cb;


    public ShareToMessenger(ShareToMessageCallback callback) {
        this.cb = callback;
    }

    // 检查当前登录用户，并且请求deeplink
    public void postDeeplinkAndShare(final String payload, final String host,
                                     final String appStoreId, final String deepLink,
                                     final String requestUrl,
                                     final String iosBundleID) {

        // A null uid is treated as "not logged in" and stops the flow before any request is sent.
        final String userId = ContextUtils.getCurrentUser().getUid();

        if (userId == null) {
            if (cb != null) {
                cb.onShareToMessageFail(CGError.UserNotLoggedIn);
            }
            return;
        }

        // 传递参数
        Map<String, String> param = new HashMap<>();
        param.put("os", "android");
        param.put("data_version", CGBi.getDataVersion());
        // The payload is the only value skipped when null or empty; the other entries are put even
        // if null, which HashMap accepts.
        if (!TextUtils.isEmpty(payload)) {
            param.put("payload", payload);
        }
        param.put("host", host);
        param.put("package_name", ContextUtils.getCurrentActivity().getPackageName());
        param.put("ios_bundle_id", iosBundleID);
        param.put("app_store_id", appStoreId);
        param.put("sender_id", userId);
        param.put("deep_link", deepLink);
        param.put("app_id", CGBi.getAppTag());
        param.put("game_id", ContextUtils.getGameId());

        // 请求数据
        DynamicLinkRequestHelper.request(requestUrl, param, new DynamicLinkRequestHelper.OnRequestListener() {
            @Override
            public void onSuccess(JSONObject data) {
                try {
                    // getString throws JSONException when "shortlink" is absent or null, which
                    // lands in the catch below as DynamicLinkBuildFail.
                    String shortLink = data.getString("shortlink");
                    if (!TextUtils.isEmpty(shortLink)) {
                        CGLog logModel = new CGNormalReportLog.Builder(TAG, CGNormalReportLog.SHARE_MODULE)
                                .module(CGNormalReportLog.FIREBASE_MODULE)
                                .logType(CGLog.LogType.rum)
                                .logLevel(CGLog.LogLevel.d)
                                .methodName("postDeeplinkAndShare")
                                .eTag("postDeeplinkAndShare")
                                .eventParams("postDeeplinkAndShare")
                                .currentState("success")
                                .logs("shortlink:" + shortLink)
                                .build();
                        LogUtil.terminal(logModel);
                        // The token is the last path segment, e.g. "host/x/AbC12" splits to
                        // ["host","x","AbC12"] and gives "AbC12". A trailing slash is harmless
                        // because split drops trailing empty strings. A link of only "/" splits to
                        // an empty array, and the index -1 then throws into the catch.
                        String temp[] = shortLink.split("/");
                        String token = temp[temp.length - 1];
                        // 上报分享链接
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("token", token);
                        params.put("sender_id", ContextUtils.getCurrentUser().getUid());
                        // Reported before the share is attempted, so this event is sent even if
                        // Messenger turns out not to be installed.
                        CGBi.getInstance().sdkSingleEventReport(CGBi.BiSingleEventName.redeem_shortLink, params);
                        // Called inside the try block, so any runtime exception thrown while
                        // sharing is also reported as DynamicLinkBuildFail.
                        shareToMessenger(shortLink, MESSENGER_PACKAGE_NAME, token);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (cb != null) {
                        cb.onShareToMessageFail(CGError.DynamicLinkBuildFail);
                    }
                    CGLog logModel = new CGNormalReportLog.Builder(TAG, CGNormalReportLog.SHARE_MODULE)
                            .module(CGNormalReportLog.FIREBASE_MODULE)
                            .logType(CGLog.LogType.rum)
                            .logLevel(CGLog.LogLevel.e)
                            .methodName("postDeeplinkAndShare")
                            .eTag("postDeeplinkAndShare")
                            .eventParams("postDeeplinkAndShare")
                            .currentState("fail")
                            .logs("FailedToParse = " + e.toString())
                            .build();
                    LogUtil.terminal(logModel);
                }
            }

            @Override
            public void onError(CGError error) {
                if (cb != null) {
                    // The server error is forwarded unchanged to the caller before being logged.
                    cb.onShareToMessageFail(error);
                }
                CGLog logModel = new CGNormalReportLog.Builder(TAG, CGNormalReportLog.SHARE_MODULE)
                        .module(CGNormalReportLog.FIREBASE_MODULE)
                        .logType(CGLog.LogType.rum)
                        .logLevel(CGLog.LogLevel.e)
                        .methodName("postDeeplinkAndShare")
                        .eTag("postDeeplinkAndShare")
                        .eventParams("postDeeplinkAndShare")
                        .currentState("onError")
                        .logs("onError = " + error.toString())
                        .build();
                LogUtil.terminal(logModel);
            }
        });
    }

    private void shareToMessenger(final String shortLink, final String packName, final String token) {
        // Decides between launching the share and failing with AppNotInStalled.
        boolean isContainPackName = SystemUtil.isAppInstall(packName);

        if (isContainPackName) {
            final Activity activity = ContextUtils.getCurrentActivity();
            // 上报分享链接发送
            HashMap<String, Object> params = new HashMap<>();
            params.put("token", token);
            params.put("sender_id", ContextUtils.getCurrentUser().getUid());
            // Sent just before the intent starts, so it records that a share was launched, not
            // that the message was sent.
            CGBi.getInstance().sdkSingleEventReport(CGBi.BiSingleEventName.share_shortlink, params);
            CGLog newlogModel = new CGNormalReportLog.Builder(TAG, CGNormalReportLog.SHARE_MODULE)
                    .module(CGNormalReportLog.FIREBASE_MODULE)
                    .logType(CGLog.LogType.rum)
                    .logLevel(CGLog.LogLevel.e)
                    .methodName("shareToMessenger")
                    .eTag("shareToMessenger")
                    .eventParams("shareToMessenger")
                    .currentState("success")
                    .logs("shareToMessenger success")
                    .build();
            LogUtil.terminal(newlogModel);
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, shortLink);
            sendIntent.setType("text/plain");
            // NEW_TASK lets the Messenger activity start in its own task.
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sendIntent.setPackage(MESSENGER_PACKAGE_NAME);
            // Any result comes back to the current activity's onActivityResult under this request
            // code.
            activity.startActivityForResult(sendIntent, ConfigUtils.SHARE_TO_MESSENGER_REQUEST_CODE);
        } else {
            if (cb != null) {
                // Nothing is launched in this branch; the caller only learns of the missing app
                // through this callback.
                cb.onShareToMessageFail(CGError.AppNotInStalled);
            }
            CGLog logModel = new CGNormalReportLog.Builder(TAG, CGNormalReportLog.SHARE_MODULE)
                    .module(CGNormalReportLog.FIREBASE_MODULE)
                    .logType(CGLog.LogType.rum)
                    .logLevel(CGLog.LogLevel.d)
                    .methodName("shareToMessenger")
                    .eTag("shareToMessenger")
                    .eventParams("shareToMessenger")
                    .currentState("fail")
                    .logs("FailedTo isContainPackName is false,dont have messenger")
                    .build();
            LogUtil.terminal(logModel);
        }
    }
}
