/*
 * Handles a broadcast that carries a notification as JSON text, reading its package name, payload,
 * campaign id and push id. If CGSdk holds a listener, the payload and raw notification go to it,
 * but only when the notification's package matches the current activity's package. Without a
 * listener, a reopen flag and the payload are saved to local storage instead. In every case the
 * app's own launcher activity is then started in a new task. One second later, on a Timer thread,
 * an open event is reported for the campaign, or the campaign id is queued when no recent user id
 * is stored.
 */
package com.caltanix.sdk.caffeine.fcm;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.caltanix.sdk.CGSdk;
import com.caltanix.sdk.bi.CGBi;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.LocalStorageUtils;
import com.caltanix.sdk.utils.LogUtil;
import com.caltanix.sdk.utils.LogUtils.CGLog;
import com.caltanix.sdk.utils.LogUtils.bean.CGNormalReportLog;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class DispatchNotificationReceiver extends BroadcastReceiver {

    private static String LOG_TAG = "DispatchNotificationReceiver";

    @Override
    public void onReceive(final Context context, Intent receivedIntent) {
        // The extra is parsed as JSON below; each field in it is optional and keeps its default
        // when absent.
        String notification = receivedIntent.getStringExtra("notification");
        CGSdk.OnReceivePushNotificationListener notificationListener = CGSdk.getNotificationListener();

        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.CAFFEINE_MODULE)
                .logLevel(CGLog.LogLevel.d)
                .logs("receive notification listener is: " + notificationListener)
                .build());

        boolean isAppForeground = false;
        Activity curActivity = ContextUtils.getCurrentActivity();
        // Stays empty unless an activity is current, so the package check below can only match a
        // non-empty package_name while an activity is tracked.
        String currentAppPackageName = "";
        if (curActivity != null) {
            currentAppPackageName = ContextUtils.getCurrentActivity().getPackageName();
        }

        // A JSONException stops parsing midway and only prints the trace, so fields not yet read
        // keep these defaults: an empty payload and null ids.
        String customKey = "";
        String packageName = null;
        String campaignId = null;
        String pushId = null;
        try {
            JSONObject object = new JSONObject(notification);
            if (object.has("package_name")) {
			    packageName = object.getString("package_name");
            }
            if (object.has("payload") ) {
                customKey = object.getString("payload");
            }
            if (object.has("campaign_id") ) {
                campaignId = object.getString("campaign_id");
            }
            if (object.has("push_id") ) {
                pushId = object.getString("push_id");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (notificationListener != null) {
            // When the packages differ, nothing is forwarded and nothing is saved, because the
            // save branch runs only without a listener.
            if (packageName != null && packageName.equals(currentAppPackageName)) {
                isAppForeground = ContextUtils.getIsAppInForeground();
                notificationListener.onReceivePushNotification("google", isAppForeground, customKey);
                notificationListener.onPushNotificationClickBack(notification);
            }
        } else {
            // The key joins packageName with "_push", e.g. "com.example.game_push"; a null
            // packageName gives "null_push" through string concatenation.
            LocalStorageUtils.save(context, "push_reback_open", true);
            LocalStorageUtils.save(context, packageName + "_push", customKey);
            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.CAFFEINE_MODULE)
                    .logLevel(CGLog.LogLevel.d)
                    .logs("save notification: " + packageName + "_push")
                    .build());
        }

        // Targets this app's own package from the context, not the package_name read from the
        // notification.
        ComponentName cn = new ComponentName(context.getPackageName(), getLauncherClass(context.getPackageName(), context));
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(cn);
        // A receiver's context is not an activity, so NEW_TASK is needed to start an activity from
        // it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.CAFFEINE_MODULE)
                .logLevel(CGLog.LogLevel.d)
                .logs("dispatch notification: " + notification)
                .build());

        // campaignId and pushId are reassigned above, so final copies are needed before the
        // anonymous TimerTask can capture them.
        final String finalCampaignId = campaignId;
        final String finalPushId = pushId;
        // Runs once after 1000 ms on the Timer's own background thread, after the launcher
        // activity has been asked to start.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                if (finalCampaignId != null ) {
                    String user_id = LocalStorageUtils.retrieve(context, "CONTEXT_UTILS_RECENTLY_USERID", null);
                    // With a stored user id the open event is reported at once with app_focus
                    // false; push_id is added only when it is non-empty.
                    if ( user_id != null) {
                        HashMap<String, Object> tmp = new HashMap<String, Object>();
                        tmp.put("campaign_id", finalCampaignId);
                        tmp.put("app_focus", false);
                        if (!TextUtils.isEmpty(finalPushId)) {
                            tmp.put("push_id", finalPushId);
                        }
                        CGFcmHelper.getInstance().caffeinePushEventReport(CGBi.BiSingleEventName.open, tmp);
                    } else {
                        // With no user id yet, only the campaign id is handed to writeCustomQueue
                        // and no event is reported here.
                        CGFcmHelper.getInstance().writeCustomQueue(context, finalCampaignId);
                    }
                }
            }
        } ,1000);
    }

    /**
     * Asks the package manager for MAIN/LAUNCHER activities in the given package and returns the
     * class name of the first match.
     */
    private String getLauncherClass(String pagename, Context context) {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.setPackage(pagename);
        intent.addCategory("android.intent.category.LAUNCHER");
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resultIntentList = packageManager.queryIntentActivities(intent, 0);
        ResolveInfo resolveInfo = resultIntentList.iterator().next();
        if (resolveInfo != null) {
            return resolveInfo.activityInfo.name;
        }
        return null;
    }
}
