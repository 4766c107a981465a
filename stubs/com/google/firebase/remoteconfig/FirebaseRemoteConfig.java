// Stand-in for Firebase Remote Config: defaults (map or XML template), fetched values (the console's template, at
// most once a minimum fetch interval) kept apart until activated; values are the active ones, else the defaults.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;

/**
 * Fetched and active values live only in memory, on an instance that is replaced when the default
 * FirebaseApp changes, whereas Firebase keeps them on disk across restarts. Every call finishes
 * its work before returning an already completed task.
 */
public class FirebaseRemoteConfig {
  private static FirebaseRemoteConfig instance;
  private final FirebaseApp app;
  private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
  private Map<String, String> defaults = new HashMap<>();
  private Map<String, String> active = new HashMap<>();
  private Map<String, String> fetched;
  private boolean fetchedActivated;
  private long lastFetchMillis;

  private FirebaseRemoteConfig(FirebaseApp app) {
    this.app = app;
  }

  public static synchronized FirebaseRemoteConfig getInstance() {
    FirebaseApp app = FirebaseApp.getInstance();
    if (instance == null || instance.app != app) {
      instance = new FirebaseRemoteConfig(app);
    }
    return instance;
  }

  public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
    this.settings = settings;
    return Tasks.forResult(null);
  }

  public Task<Void> setDefaultsAsync(int resourceId) {
    Map<String, String> values = new HashMap<>();
    try (XmlResourceParser parser = app.getApplicationContext().getResources().getXml(resourceId)) {
      String tag = null;
      String key = null;
      String value = null;
      for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
        if (event == XmlPullParser.START_TAG) {
          tag = parser.getName();
        } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
          key = parser.getText();
        } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
          value = parser.getText();
        } else if (event == XmlPullParser.END_TAG) {
          tag = null;
          if ("entry".equals(parser.getName())) {
            if (key != null) {
              values.put(key, value != null ? value : "");
            }
            key = null;
            value = null;
          }
        }
      }
    } catch (Exception e) {
      return Tasks.forException(e);
    }
    synchronized (this) {
      defaults = values;
    }
    return Tasks.forResult(null);
  }

  public Task<Void> setDefaultsAsync(Map<String, Object> defaultsMap) {
    Map<String, String> values = new HashMap<>();
    for (Map.Entry<String, Object> e : defaultsMap.entrySet()) {
      values.put(e.getKey(), String.valueOf(e.getValue()));
    }
    synchronized (this) {
      defaults = values;
    }
    return Tasks.forResult(null);
  }

  public synchronized Task<Void> reset() {
    settings = new FirebaseRemoteConfigSettings.Builder().build();
    defaults = new HashMap<>();
    active = new HashMap<>();
    fetched = null;
    fetchedActivated = false;
    lastFetchMillis = 0;
    return Tasks.forResult(null);
  }

  public synchronized Task<Void> fetch() {
    long now = System.currentTimeMillis();
    if (fetched == null || now - lastFetchMillis >= settings.getMinimumFetchIntervalInSeconds() * 1000L) {
      fetched = RemoteConfigConsole.template();
      fetchedActivated = false;
      lastFetchMillis = now;
    }
    return Tasks.forResult(null);
  }

  public synchronized Task<Boolean> activate() {
    if (fetched == null || fetchedActivated) {
      return Tasks.forResult(false);
    }
    active = new HashMap<>(fetched);
    fetchedActivated = true;
    return Tasks.forResult(true);
  }

  public synchronized Task<Boolean> fetchAndActivate() {
    fetch();
    return activate();
  }

  public synchronized String getString(String key) {
    if (active.containsKey(key)) {
      return active.get(key);
    }
    return defaults.containsKey(key) ? defaults.get(key) : "";
  }

  public synchronized Map<String, FirebaseRemoteConfigValue> getAll() {
    Map<String, FirebaseRemoteConfigValue> all = new HashMap<>();
    Set<String> keys = new HashSet<>(defaults.keySet());
    keys.addAll(active.keySet());
    for (String key : keys) {
      final String value = getString(key);
      all.put(key, new FirebaseRemoteConfigValue() {
        @Override
        public String asString() {
          return value;
        }
      });
    }
    return all;
  }

  public synchronized Set<String> getKeysByPrefix(String prefix) {
    Set<String> keys = new HashSet<>();
    for (String key : getAll().keySet()) {
      if (key.startsWith(prefix)) {
        keys.add(key);
      }
    }
    return keys;
  }
}
