// Stand-in for Firebase Crashlytics: keeps the user id and custom keys, prints each exception it records with them.
package com.google.firebase.crashlytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseCrashlytics {
  private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();
  private final Map<String, String> customKeys = new LinkedHashMap<>();
  private String userId;

  public static FirebaseCrashlytics getInstance() {
    return instance;
  }

  public void setUserId(String id) {
    userId = id;
    System.out.println("[crashlytics] user_id " + id);
  }

  public void setCustomKey(String key, String value) {
    customKeys.put(key, value);
  }

  public void recordException(Throwable throwable) {
    Throwable cause = throwable.getCause();
    System.out.println("[crashlytics] non-fatal " + throwable + (cause != null ? " caused by " + cause : "")
        + " user_id=" + userId + " keys=" + customKeys);
  }
}
