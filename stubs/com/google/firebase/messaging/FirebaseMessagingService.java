// Stand-in for Firebase Messaging's service base class: an FCM intent (see FcmDelivery) becomes onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Any intent with extras becomes a message; onDeletedMessages and onNewToken are never called
 * here.
 */
public class FirebaseMessagingService extends Service {
  static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    if (intent != null && intent.getExtras() != null) {
      onMessageReceived(new RemoteMessage(intent.getExtras()));
    }
    return START_NOT_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  public void onMessageReceived(RemoteMessage remoteMessage) {
  }

  public void onDeletedMessages() {
  }

  public void onNewToken(String token) {
  }
}
