// Stand-in for Firebase Messaging: this installation's registration token, made once and kept in the app's
// preferences.
package com.google.firebase.messaging;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

/**
 * The token is a local random string, and onNewToken is not called here, unlike Firebase when it
 * gets a new token.
 */
public class FirebaseMessaging {
  private static FirebaseMessaging instance;
  private final FirebaseApp app;

  private FirebaseMessaging(FirebaseApp app) {
    this.app = app;
  }

  public static synchronized FirebaseMessaging getInstance() {
    FirebaseApp app = FirebaseApp.getInstance();
    if (instance == null || instance.app != app) {
      instance = new FirebaseMessaging(app);
    }
    return instance;
  }

  public synchronized Task<String> getToken() {
    SharedPreferences prefs = app.getApplicationContext().getSharedPreferences("com.google.firebase.messaging", 0);
    String token = prefs.getString("token", null);
    if (token == null) {
      token = UUID.randomUUID().toString().replace("-", "");
      prefs.edit().putString("token", token).apply();
    }
    return Tasks.forResult(token);
  }
}
