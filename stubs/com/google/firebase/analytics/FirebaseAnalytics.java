// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics): keeps user id, properties, consent and events, prints each event.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * logEvent throws on a null Bundle, which Firebase accepts; ConsentType and ConsentStatus hold
 * only AD_STORAGE and GRANTED, out of Firebase's several values.
 */
public class FirebaseAnalytics {
  public enum ConsentType {
    AD_STORAGE
  }

  public enum ConsentStatus {
    GRANTED
  }

  private static FirebaseAnalytics instance;
  private final String appInstanceId = UUID.randomUUID().toString().replace("-", "");
  private final Map<ConsentType, ConsentStatus> consent = new HashMap<>();
  private final Map<String, String> userProperties = new HashMap<>();
  private String userId;
  private final List<String> events = new ArrayList<>();

  public static synchronized FirebaseAnalytics getInstance(Context context) {
    if (instance == null) {
      instance = new FirebaseAnalytics();
      print("start app_instance_id=" + instance.appInstanceId);
    }
    return instance;
  }

  public void setUserId(String id) {
    userId = id;
    print("user_id " + id);
  }

  public void setUserProperty(String name, String value) {
    userProperties.put(name, value);
    print("user_property " + name + "=" + value);
  }

  public void setConsent(Map<ConsentType, ConsentStatus> consentSettings) {
    consent.putAll(consentSettings);
    print("consent " + consent);
  }

  public Task<String> getAppInstanceId() {
    return Tasks.forResult(appInstanceId);
  }

  public void logEvent(String name, Bundle params) {
    StringBuilder text = new StringBuilder(name).append(" {");
    for (String key : params.keySet()) {
      text.append(key).append('=').append(params.get(key)).append(';');
    }
    events.add(text.append('}').toString());
    print("event " + events.get(events.size() - 1) + " user_id=" + userId);
  }

  static void print(String line) {
    System.out.println("[firebase-analytics] " + line);
  }
}
