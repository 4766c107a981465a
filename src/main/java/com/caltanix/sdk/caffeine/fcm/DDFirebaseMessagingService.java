/*
 * Receives Firebase Cloud Messaging callbacks and turns them into analytics reports, app callbacks
 * and system notifications. A new token is passed by reflection to a helper's setPushToken. A data
 * message is copied into a JSON object and reported as delivered. It is then handed to a reflected
 * push handler, reported and sent to the registered listener while the app is in the foreground,
 * or drawn by sendCustomNotification or sendNotification according to its type field. A
 * notification-only message goes just to the listener. Both notification builders share the static
 * request-code counter and post on the channel that createChannelId registers under the package
 * name.
 */
package com.caltanix.sdk.caffeine.fcm;

import static com.caltanix.sdk.utils.LogUtils.bean.CGNormalReportLog.CAFFEINE_MODULE;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.caltanix.sdk.CGSdk;
import com.caltanix.sdk.CGSdk.OnReceivePushNotificationListener;
import com.caltanix.sdk.bi.CGBi;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.DeviceUtils;
import com.caltanix.sdk.utils.LocalStorageUtils;
import com.caltanix.sdk.utils.LogUtil;
import com.caltanix.sdk.utils.LogUtils.CGLog;
import com.caltanix.sdk.utils.LogUtils.bean.CGNormalReportLog;
import com.caltanix.sdk.utils.ReflectionUtils;
import com.caltanix.sdk.utils.ResourceUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class DDFirebaseMessagingService
        extends FirebaseMessagingService {

    private static String LOG_TAG = DDFirebaseMessagingService.class.getSimpleName();

    /**
     * Request-code source for the broadcast PendingIntents: incrementAndGet gives 101 on first
     * use, then 102, and so on. Each notification's intent is therefore a distinct PendingIntent,
     * and FLAG_UPDATE_CURRENT does not overwrite the extras of one still showing. Being static and
     * atomic, it is shared by both notification builders and by every instance of this service in
     * the process.
     */
    private static AtomicInteger notificationCount = new AtomicInteger(100);

    /**
     * Logs every token it is given at error level under the registerPushToken tag. For a non-empty
     * token it then calls setPushToken on the helper class named by string. A failure there, such
     * as that class being absent, is caught and logged, so token refresh never throws.
     */
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);

        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CAFFEINE_MODULE)
                .logType(CGLog.LogType.rum)
                .logLevel(CGLog.LogLevel.e)
                .methodName("onNewToken")
                .eTag("registerPushToken")
                .logs("FCM onNewToken: " + s)
                .build());
        // A null or empty token is only logged, never forwarded.
        if(!TextUtils.isEmpty(s)) {
            //set push token
            try {
                ReflectionUtils.invokeInstanceMethod(
                        "com.caltanix.sdk.marketing.adjust.CGAdjustHelper",
                        "setPushToken",
                        new Class[]{String.class},
                        new Object[]{s});
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CAFFEINE_MODULE)
                        .logLevel(CGLog.LogLevel.e)
                        .logs(String.format("tag:%s\n,%s", LOG_TAG, e.getMessage()))
                        .build());
            }
        }
    }

    /**
     * A non-empty data map takes the first branch; only a message with no data but a notification
     * part reaches the second. In the data branch, body keeps the value of the payload key, if
     * present, for the foreground listener.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Application application = getApplication();
        ContextUtils.setApplication(application);

        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CAFFEINE_MODULE)
                .logLevel(CGLog.LogLevel.d)
                .logs("From: " + remoteMessage.getFrom())
                .build());
        Map<String, String> data = remoteMessage.getData();
        String body = "";

        if(data != null && data.size() > 0) {
            // args is the event payload shared by the delivered report and, in the foreground
            // case, the open report, which adds app_focus to it.
            HashMap<String,Object> args = new HashMap<String,Object>();

            args.put("campaign_id", data.get("campaign_id"));
            args.put("from", remoteMessage.getFrom());

            JSONObject jsonObject = new JSONObject();
            // Copies every data entry into jsonObject, which later becomes the notification's
            // message body. A JSONException for one key is printed and the loop continues with the
            // rest.
            for (String key : data.keySet()) {
                try {
                    if("payload".equals(key))
                    {
                        body = data.get(key);
                    }
                    jsonObject.put(key, data.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // receive_data is the whole data map as one JSON string, e.g.
            // {"campaign_id":"7","type":"left"}.
            args.put("receive_data", jsonObject.toString());
            if(data.containsKey("push_id")) {
                args.put("push_id", data.get("push_id"));
            }

            args.put("android_id", DeviceUtils.getAndroidId(this));

            // The delivered event is sent for every data message, before the origin and foreground
            // checks decide how it is handled.
            CGFcmHelper.getInstance().caffeinePushEventReport(CGBi.BiSingleEventName.delivered, args);

            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CAFFEINE_MODULE)
                    .logLevel(CGLog.LogLevel.d)
                    .logs("receive data message:" + data.toString())
                    .build());

            String type = data.get("origin");
            // Messages with this origin are repackaged as a Bundle of string extras and passed by
            // reflection to handlePush, with this service as the Context. They never become
            // notifications here. The call is made only when an activity is current and
            // CGSdk.isSdkInstalled returns true; otherwise nothing follows the delivered report.
            if (type != null && type.equals("helpshift")) {
                Bundle bundle = new Bundle();
                for (String key : data.keySet()) {
                    bundle.putString(key, data.get(key));
                }

                try {

                    if (ContextUtils.getCurrentActivity() != null  && CGSdk.isSdkInstalled()) {
                        ReflectionUtils.invokeInstanceMethod(
                                "com.helpshift.Core",
                                "handlePush",
                                new Class[]{Context.class, Bundle.class},
                                new Object[]{this, bundle});
                    }
                } catch (Exception e) {
                    LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CAFFEINE_MODULE)
                            .logLevel(CGLog.LogLevel.e)
                            .logs(String.format("tag:%s\n,%s", LOG_TAG, e.getMessage()))
                            .build());
                }
            }
            else {
                try {
                    // With a current activity and the app in the foreground, no notification is
                    // posted. The message is reported or queued, the listener is told, and the
                    // method returns.
                    if (ContextUtils.getCurrentActivity() != null && ContextUtils.getIsAppInForeground()) {

                        String cachedLoggedInUserId = LocalStorageUtils.retrieve(ContextUtils.getCurrentActivity(), "CONTEXT_UTILS_RECENTLY_USERID", null);
                        // A cached user id under CONTEXT_UTILS_RECENTLY_USERID means the open
                        // event is reported now with app_focus true. With none, the campaign id is
                        // instead written to a queue through writeCustomQueue on the current
                        // activity.
                        if (cachedLoggedInUserId != null) {
                            args.put("app_focus", true);

                            CGFcmHelper.getInstance().caffeinePushEventReport(CGBi.BiSingleEventName.open, args);
                        } else {
                            CGFcmHelper.getInstance().writeCustomQueue(ContextUtils.getCurrentActivity(), data.get("campaign_id"));
                        }

                        OnReceivePushNotificationListener pushNotificationListener = CGSdk.getNotificationListener();
                        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CAFFEINE_MODULE)
                                .logLevel(CGLog.LogLevel.d)
                                .logs("receive notification listener is: " + pushNotificationListener)
                                .build());
                        if (pushNotificationListener != null) {
                            // The listener gets the raw payload string, or an empty string when
                            // the data had no payload key, with the foreground flag fixed at true.
                            pushNotificationListener.onReceivePushNotification("google", true, body);
                        }

                        return;
                    }

                    // package_name is added only on the background path, so it travels in the body
                    // given to the notification builders and in the receiver's extras.
                    jsonObject.put("package_name", getPackageName());
                    // type picks the presentation: left gives the compact custom view, full_left
                    // the banner view with an expanded view, and full_right the standard builder.
                    // Any other type value posts nothing, though the message is still logged. A
                    // missing type falls back to the compact custom view.
                    if(jsonObject.has("type")) {

                        String type1 = jsonObject.getString("type");
                        if ("left".equals(type1)) {
                            sendCustomNotification(jsonObject.toString(), false);
                        } else if ("full_left".equals(type1)) {
                            sendCustomNotification(jsonObject.toString(), true);
                        } else if ("full_right".equals(type1)) {
                            sendNotification(jsonObject.toString());
                        }

                        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CAFFEINE_MODULE)
                                .logLevel(CGLog.LogLevel.d)
                                .logs("sendNotification: " + jsonObject.toString())
                                .build());
                    }
                    else
                    {
                        sendCustomNotification(jsonObject.toString(), false);
                    }
                }
                catch (Exception e) {
                    // Any failure in the foreground check, the reports or the notification build
                    // is printed and swallowed.
                    e.printStackTrace();
                }
            }
        }else if (remoteMessage.getNotification() != null) {
            // Notification-only messages are not drawn here. Title and body are wrapped into JSON,
            // with null turned into an empty string, and passed to the listener with the live
            // foreground flag, but only when an activity is current.
            String title = remoteMessage.getNotification().getTitle();
            body = remoteMessage.getNotification().getBody();
            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CAFFEINE_MODULE)
                    .logLevel(CGLog.LogLevel.d)
                    .logs("receive notification message:, title: " + title + ";body:" + body)
                    .build());
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("title", title != null ? title : "");
                jsonObject.put("body", body != null ? body : "");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if ( ContextUtils.getCurrentActivity() != null) {

                OnReceivePushNotificationListener pushNotificationListener = CGSdk.getNotificationListener();
                if (pushNotificationListener != null) {
                    pushNotificationListener.onReceivePushNotification("google", ContextUtils.getIsAppInForeground(), jsonObject.toString());
                }
            }
        }
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    /**
     * Builds a notification from a RemoteViews layout filled from the JSON string messageBody.
     * full selects the banner layout plus an expanded view with DecoratedCustomViewStyle;
     * otherwise only a collapsed custom view is set. It returns without posting when neither title
     * nor body is non-empty. A parse or resource failure is printed, and posting continues with
     * whatever views were filled.
     */
    private void sendCustomNotification(String messageBody, boolean full) {
        Context context;
        Activity activity = ContextUtils.getCurrentActivity();

        Intent intent = new Intent(Intent.ACTION_MAIN);
        ComponentName cmp = null;
        // Without a current activity, the service itself is the context and the target is the
        // launcher activity found by getLauncherClass; otherwise the current activity's component
        // is reused.
        if (activity == null) {
            context = this;
            String packageName = getPackageName();
            cmp = new ComponentName(packageName, getLauncherClass(getPackageName()));
        } else {
            context = activity.getApplicationContext();
            cmp = activity.getComponentName();
        }

        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(cmp);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        Intent buttonIntent = new Intent(context, DispatchNotificationReceiver.class);
        buttonIntent.putExtra("notification", messageBody);
        // This broadcast intent is the one set as the content intent, so a tap reaches
        // DispatchNotificationReceiver with the message body in the notification extra.
        PendingIntent pending = PendingIntent.getBroadcast(context, notificationCount.incrementAndGet(), buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The id is the current time in milliseconds narrowed to int, so posts made at different
        // times normally get different ids and do not replace one another.
        final int notificationId = (int) Calendar.getInstance().getTimeInMillis();
        Bitmap icon = null;

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder;

        // Layout choice, traced: full gives notification_banner_layout. When not full and
        // dd_notification_layout exists (layout > 0), that name is kept. When not full and it is
        // absent, notification_layout is used. The same layout test picks the background target
        // further down.
        int layout = ResourceUtils.getLayoutId(context, "dd_notification_layout");
        String layoutName = "dd_notification_layout";
        String packageName = context.getPackageName();
        if(full)
        {
            layoutName = "notification_banner_layout";
        }
        else if(layout <=0)
        {
            layoutName = "notification_layout";
        }

        int notificationLayout = ResourceUtils.getLayoutId(context, layoutName);

        RemoteViews notificationView = new RemoteViews(packageName, notificationLayout);

        String packageName2 = context.getPackageName();
        int notificationExLayout = ResourceUtils.getLayoutId(context, "notification_ex_layout");
        // The expanded view is always created, but it is filled and attached only when full is
        // true.
        RemoteViews notificationExView = new RemoteViews(packageName2, notificationExLayout);
        try {

            JSONObject n = new JSONObject(messageBody);
            String title = null;
            String body = null;
            if(n.has("title")) {
                title = n.getString("title");
                StringBuilder titleBuilder = new StringBuilder();

                // A colour prefix turns, e.g., title_color #FF0000 and title Hi into <font
                // color='#FF0000'>Hi, which Html.fromHtml renders in red. Without title_color the
                // plain title passes through fromHtml uncoloured.
                if(n.has("title_color"))
                    titleBuilder.append(String.format("<font color='%s'>", n.getString("title_color")));
                titleBuilder.append(title);
                notificationView.setTextViewText(ResourceUtils.getId(context, "notification_title"), Html.fromHtml(titleBuilder.toString()));

                if(full)
                    notificationExView.setTextViewText(ResourceUtils.getId(context, "notification_title"), Html.fromHtml(titleBuilder.toString()));
            }

            if(n.has("body")) {
                body = n.getString("body");

                StringBuilder bodyBuilder = new StringBuilder();
                if(n.has("body_color"))
                    bodyBuilder.append(String.format("<font color='%s'>", n.getString("body_color")));
                bodyBuilder.append(body);
                notificationView.setTextViewText(ResourceUtils.getId(context, "notification_body"), Html.fromHtml(bodyBuilder.toString()));

                if(full)
                    notificationExView.setTextViewText(ResourceUtils.getId(context, "notification_body"), Html.fromHtml(bodyBuilder.toString()));
            }

            // Sound, background, banner and icon are resolved only when title or body is
            // non-empty.
            if(!TextUtils.isEmpty(title)  || !TextUtils.isEmpty(body)) {
                Resources resources = context.getResources();
                if(n.has("sound"))
                {
                    // sound names a raw resource. When it resolves to an id above zero, the sound
                    // becomes an android.resource URI for that id; otherwise the default
                    // notification sound stays.
                    int id = resources.getIdentifier(n.getString("sound"), "raw", context.getPackageName());
                    if(id>0) {
                        alarmSound = Uri.parse("android.resource://" + context.getPackageName() + "/" + id);
                    }
                }

                String background = "dd_custom_background";
                if(n.has("background")) {
                    background = n.getString("background");
                    // A named drawable that does not exist in the package falls back to
                    // dd_custom_background, and likewise to dd_custom_banner below, so
                    // setBackgroundResource gets a payload name only when that name resolves.
                    if(resources.getIdentifier(background, "drawable", context.getPackageName() )<=0)
                        background = "dd_custom_background";
                }

                String banner = "dd_custom_banner";
                if(n.has("banner")) {
                    banner = n.getString("banner");
                    if(resources.getIdentifier(banner, "drawable", context.getPackageName() )<=0)
                        banner = "dd_custom_banner";
                }

                // icon is a URL, fetched on a separate thread into a one-element array that the
                // anonymous Runnable can write. The calling thread sleeps 2500 ms and then takes
                // whatever the array holds. If the download has not finished, or failed, the
                // dd_custom_icon drawable is used instead.
                if (n.has("icon")) {

                    final Bitmap[] finalIcon = {icon};
                    Runnable run = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                URL url = new URL(n.getString("icon"));
                                URLConnection conn = url.openConnection();
                                finalIcon[0] = BitmapFactory.decodeStream(conn.getInputStream());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }
                    };
                    Thread thread = new Thread(run);
                    thread.start();
                    try {
                        thread.sleep(2500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    icon = finalIcon[0];
                }

                if (icon == null) {

                    icon = BitmapFactory.decodeResource(resources,
                            resources.getIdentifier("dd_custom_icon", "drawable", context.getPackageName()));
                }

                notificationView.setImageViewBitmap(ResourceUtils.getId(context, "notification_icon"), icon);

                // Background target, traced: full sets the banner on noti_ba_layout. Otherwise,
                // with layout > 0, the background goes on custom_layout, and without
                // dd_notification_layout it goes on noti_layout.
                notificationView.setInt(ResourceUtils.getId(context, full ? "noti_ba_layout" : layout>0?"custom_layout":"noti_layout"), "setBackgroundResource", resources.getIdentifier(!full ?background : banner, "drawable", context.getPackageName()));

                // In full mode the expanded view's noti_ex_layout gets the background drawable,
                // while the collapsed view shows the banner.
                if(full)
                    notificationExView.setInt(ResourceUtils.getId(context, "noti_ex_layout"), "setBackgroundResource", resources.getIdentifier(background, "drawable", context.getPackageName()));
            } else {
                // nothing to show without a title or a body
                return;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        int smallIconTest = ResourceUtils.getDrawableId(context, "fp__gcm_icon");
        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CAFFEINE_MODULE)
                .logLevel(CGLog.LogLevel.d)
                .logs("small icon id: " + smallIconTest)
                .build());
        // fp__gcm_icon is preferred as the small icon. When it is missing (id 0), the
        // application's own icon is used.
        if(smallIconTest == 0)
            smallIconTest = context.getApplicationInfo().icon;

        // Both branches use the package name as the channel id, matching the channel
        // createChannelId registers, and priority -1 (low). Only full mode adds the big content
        // view and the decorated style.
        if(full) {
            notificationBuilder = new NotificationCompat.Builder(context, context.getPackageName())
                    .setSmallIcon(smallIconTest)
                    .setCustomContentView(notificationView)
                    .setCustomBigContentView(notificationExView)
                    .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                    .setAutoCancel(true)
                    .setPriority(-1)
                    .setSound(alarmSound)
                    .setContentIntent(pending);
        }
        else
        {
            notificationBuilder = new NotificationCompat.Builder(context, context.getPackageName())
                    .setSmallIcon(smallIconTest)
                    .setCustomContentView(notificationView)
                    .setAutoCancel(true)
                    .setPriority(-1)
                    .setSound(alarmSound)
                    .setContentIntent(pending);
        }

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // From Android O on, a notification needs a registered channel, so the channel is created
        // before notify. On older versions, priority and sound come from the builder alone.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                createChannelId(notificationManager, alarmSound);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    /**
     * Builds a standard notification for full_right messages. Title and body, optionally
     * colour-prefixed, go through Html.fromHtml. Icon and background URLs are downloaded to become
     * the large icon and the big picture. Any exception, including a JSON parse failure, is
     * printed and nothing is posted.
     */
    private void sendNotification(String messageBody) {
        try {
            Activity _context = ContextUtils.getCurrentActivity();
            Context context;

            Intent intent = new Intent(Intent.ACTION_MAIN);
           ComponentName cmp = null;

            if (_context == null) {
                context = this;
                String packageName = getPackageName();
                cmp = new ComponentName(packageName, getLauncherClass(getPackageName()));
            } else {
                context = _context.getApplicationContext();
                cmp = _context.getComponentName();
            }
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(cmp);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            Intent buttonIntent = new Intent(context, DispatchNotificationReceiver.class);
            buttonIntent.putExtra("notification", messageBody);
            PendingIntent pending = PendingIntent.getBroadcast(context, notificationCount.incrementAndGet(), buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            final int notificationId = (int) Calendar.getInstance().getTimeInMillis();

            // set icon and other defaults
            int smallIconTest = ResourceUtils.getDrawableId(context, "fp__gcm_icon");
            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CAFFEINE_MODULE)
                    .logLevel(CGLog.LogLevel.d)
                    .logs("small icon id: " + smallIconTest)
                    .build());
            if(smallIconTest == 0)
                smallIconTest = context.getApplicationInfo().icon;

            // Title and body default to empty strings here, so a message with neither still posts
            // a notification, with empty text.
            JSONObject n = new JSONObject(messageBody);
            String title = "";
            String body = "";
            if(n.has("title")) {
                if(n.has("title_color")) {
                    StringBuilder sb = new StringBuilder(String.format("<font color='%s'>", n.getString("title_color")));
                    sb.append(n.getString("title"));

                    title = sb.toString();
                }
                else {
                    title = n.getString("title");
                }
            }

            if(n.has("body")) {
                if(n.has("body_color")) {
                    StringBuilder sb = new StringBuilder(String.format("<font color='%s'>", n.getString("body_color")));
                    sb.append(n.getString("body"));

                    body = sb.toString();
                }
                else {
                    body = n.getString("body");
                }
            }

            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            if(n.has("sound"))
            {
                int id = context.getResources().getIdentifier(n.getString("sound"), "raw", context.getPackageName());
                if(id>0) {
                    alarmSound = Uri.parse("android.resource://" + context.getPackageName() + "/" + id);
                }
            }

            final Bitmap[] background = {null};
            final Bitmap[] icon = {null};


            // Both downloads run one after the other on a single thread, and an exception in the
            // first skips the second. The caller sleeps 2500 ms and then uses whatever has
            // arrived. Here background is a URL, while in sendCustomNotification it is a drawable
            // name.
            if (n.has("background") || n.has("icon")) {
                Runnable run = new Runnable() {
                    @Override
                    public void run() {

                        try {
                            if (n.has("background")) {
                                URL url = new URL(n.getString("background"));
                                URLConnection conn = url.openConnection();
                                background[0] = BitmapFactory.decodeStream(conn.getInputStream());
                            }

                            if (n.has("icon")) {
                                URL url = new URL(n.getString("icon"));
                                URLConnection conn = url.openConnection();
                                icon[0] = BitmapFactory.decodeStream(conn.getInputStream());
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                };
                Thread thread = new Thread(run);
                thread.start();
                thread.sleep(2500);
            }

            final Bitmap finalBackground;
            // When no background was downloaded, the dd_custom_background drawable is decoded.
            // BigPictureStyle is used whenever that bitmap is non-null; BigTextStyle with the body
            // is used only when even the fallback cannot be decoded.
            if (background[0] == null) {

                finalBackground = BitmapFactory.decodeResource(context.getResources(),
                        context.getResources().getIdentifier("dd_custom_background", "drawable", context.getPackageName()));
            } else {
                finalBackground = background[0];
            }

            final Bitmap finalIcon;
            if (icon[0] == null) {

                finalIcon = BitmapFactory.decodeResource(context.getResources(),
                        context.getResources().getIdentifier("dd_custom_icon", "drawable", context.getPackageName()));
            } else {
                finalIcon = icon[0];
            }
            // bigLargeIcon(null) hides the large icon while the big picture is expanded.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, context.getPackageName())
                    .setSmallIcon(smallIconTest)
                    .setLargeIcon(finalIcon)
                    .setContentTitle(Html.fromHtml(title))
                    .setContentText(Html.fromHtml(body))
                    .setStyle(finalBackground != null ? new NotificationCompat.BigPictureStyle()
                            .bigPicture(finalBackground)
                            .bigLargeIcon(null) : new NotificationCompat.BigTextStyle().bigText(Html.fromHtml(body)))
                    .setAutoCancel(true)
                    .setSound(alarmSound)
                    .setPriority(-1)
                    .setContentIntent(pending);

            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Unlike in sendCustomNotification, there is no catch of its own here; a
            // NameNotFoundException goes to the outer catch, and nothing is posted.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createChannelId(notificationManager, alarmSound);
            }

            notificationManager.notify(notificationId, notificationBuilder.build());
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Registers a channel whose id is the package name, so it matches the builders' channel id;
     * its user-visible name is the cg_fcm_push_channel_id string. The sound comes from alarmSound
     * with notification usage. Android keeps a channel's sound and importance fixed once the
     * channel exists, so later calls with a different sound leave the first one in place.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createChannelId(NotificationManager notificationManager, Uri alarmSound) throws PackageManager.NameNotFoundException {
        Context context;
        Activity _context = ContextUtils.getCurrentActivity();
        if (_context == null) {
            context = this;
        } else {
            context = _context.getApplicationContext();
        }

        String id = context.getPackageName();
        String name = ResourceUtils.getString(context, "cg_fcm_push_channel_id");
        NotificationChannel channel = new NotificationChannel(id, name,
                NotificationManager.IMPORTANCE_DEFAULT);

        AudioAttributes aa = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build();
        channel.setSound(alarmSound, aa);

        channel.setDescription("Examplesoft game");
        channel.enableLights(true);
        channel.enableVibration(true);
        // The pattern alternates off and on durations in milliseconds, starting with a 100 ms wait
        // before the first vibration.
        channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Finds the activity the launcher would start for packageName. It queries activities matching
     * MAIN and LAUNCHER and returns the class name of the first match.
     */
    private String getLauncherClass(String packageName) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setPackage(packageName);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> resolveInfos = getPackageManager().queryIntentActivities(intent, 0);
        ResolveInfo resolveInfo = resolveInfos.iterator().next();
        if (resolveInfo != null) {
            return  resolveInfo.activityInfo.name;
        }
        return null;
    }
}
