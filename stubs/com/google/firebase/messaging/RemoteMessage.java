// Stand-in for Firebase Messaging's RemoteMessage: a message read from the FCM intent's extras (sender, data,
// notification title and body).
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Notification holds only a title and a body, fewer fields than Firebase's.
 */
public class RemoteMessage {
  private final Bundle bundle;

  public RemoteMessage(Bundle bundle) {
    this.bundle = bundle;
  }

  public String getFrom() {
    return bundle.getString("from");
  }

  public Map<String, String> getData() {
    Map<String, String> data = new HashMap<>();
    for (String key : bundle.keySet()) {
      if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
          && !key.equals("message_type") && !key.equals("collapse_key") && bundle.get(key) instanceof String) {
        data.put(key, bundle.getString(key));
      }
    }
    return data;
  }

  public Notification getNotification() {
    if (bundle.getString("gcm.n.title") == null && bundle.getString("gcm.n.body") == null) {
      return null;
    }
    return new Notification(bundle.getString("gcm.n.title"), bundle.getString("gcm.n.body"));
  }

  public static class Notification {
    private final String title;
    private final String body;

    Notification(String title, String body) {
      this.title = title;
      this.body = body;
    }

    public String getTitle() {
      return title;
    }

    public String getBody() {
      return body;
    }
  }
}
