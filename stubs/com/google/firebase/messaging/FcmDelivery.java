// Stand-in for Google Play services delivering FCM to the app (what the system does): a message arriving starts the
// app's messaging service (the one declared for com.google.firebase.MESSAGING_EVENT) with it.
// Message JSON: {"from": sender, "data": {key: text, ...}, "notification": {"title": .., "body": ..}}.
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.firebase.FirebaseApp;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Runs onCreate, onStartCommand and onDestroy on the calling thread, on a new service instance for
 * each message, whereas Firebase calls onMessageReceived on a background thread of a running
 * service.
 */
public final class FcmDelivery {
  private FcmDelivery() {
  }

  public static void deliver(String messageJson) throws Exception {
    JSONObject message = new JSONObject(messageJson);
    Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT);
    intent.putExtra("from", message.optString("from", "stand-in-sender"));
    intent.putExtra("google.message_id", "0:" + System.nanoTime());
    intent.putExtra("google.sent_time", System.currentTimeMillis());
    JSONObject data = message.optJSONObject("data");
    if (data != null) {
      for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
        String key = keys.next();
        intent.putExtra(key, data.get(key).toString());
      }
    }
    JSONObject notification = message.optJSONObject("notification");
    if (notification != null) {
      intent.putExtra("gcm.n.title", notification.optString("title", null));
      intent.putExtra("gcm.n.body", notification.optString("body", null));
    }
    start(intent);
  }

  private static void start(Intent intent) throws Exception {
    Context context = FirebaseApp.getInstance().getApplicationContext();
    Intent query = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(context.getPackageName());
    List<ResolveInfo> services = context.getPackageManager().queryIntentServices(query, 0);
    if (services.isEmpty()) {
      throw new IllegalStateException("no service declared for " + FirebaseMessagingService.ACTION_MESSAGING_EVENT);
    }
    String name = services.get(0).serviceInfo.name;
    FirebaseMessagingService service = (FirebaseMessagingService) Class.forName(name).getDeclaredConstructor().newInstance();
    service.attach(context, ActivityThread.currentActivityThread(), name, null, (Application) context, null);
    service.onCreate();
    service.onStartCommand(intent, 0, 1);
    service.onDestroy();
  }
}
