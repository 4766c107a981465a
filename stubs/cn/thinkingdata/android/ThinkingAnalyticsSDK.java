// Stand-in for ThinkingData 2.7.x (cn.thinkingdata.android.ThinkingAnalyticsSDK): keeps ids, user properties and events, prints each send.
package cn.thinkingdata.android;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ThinkingAnalyticsSDK {
  public enum AutoTrackEventType {
    APP_INSTALL, APP_START, APP_END, APP_VIEW_SCREEN, APP_CLICK, APP_CRASH
  }

  private static final Map<String, ThinkingAnalyticsSDK> instances = new HashMap<>();
  private static long calibratedTime;
  private final String appId;
  private final String serverUrl;
  private String distinctId;
  private String accountId;
  private List<AutoTrackEventType> autoTrack = new ArrayList<>();
  private final JSONObject userProperties = new JSONObject();
  private final List<String> events = new ArrayList<>();

  private ThinkingAnalyticsSDK(String appId, String serverUrl) {
    this.appId = appId;
    this.serverUrl = serverUrl;
  }

  public static synchronized ThinkingAnalyticsSDK sharedInstance(Context context, String appId, String url) {
    ThinkingAnalyticsSDK sdk = instances.get(appId);
    if (sdk == null) {
      sdk = new ThinkingAnalyticsSDK(appId, url);
      instances.put(appId, sdk);
      print("start app_id=" + appId + " server=" + url);
    }
    return sdk;
  }

  /**
   * The timestamp is only stored here; the real SDK uses it to correct the time of later events.
   */
  public static void calibrateTime(long timestamp) {
    calibratedTime = timestamp;
    print("calibrate_time " + timestamp);
  }

  public void identify(String identity) {
    distinctId = identity;
    print("identify " + identity);
  }

  public void enableAutoTrack(List<AutoTrackEventType> eventTypes) {
    autoTrack = new ArrayList<>(eventTypes);
    print("auto_track " + autoTrack);
  }

  public void login(String loginId) {
    accountId = loginId;
    print("login " + loginId);
  }

  public void logout() {
    print("logout " + accountId);
    accountId = null;
  }

  public void user_set(JSONObject properties) {
    put(properties, true);
    print("user_set " + properties);
  }

  public void user_setOnce(JSONObject properties) {
    put(properties, false);
    print("user_setOnce " + properties);
  }

  public void user_add(JSONObject properties) {
    Iterator<String> keys = properties.keys();
    while (keys.hasNext()) {
      String key = keys.next();
      try {
        userProperties.put(key, userProperties.optDouble(key, 0) + properties.getDouble(key));
      } catch (Exception ignored) {
      }
    }
    print("user_add " + properties);
  }

  /**
   * Events only go to a list and to standard output here; the real SDK sends them to the receiver
   * URL given at sharedInstance.
   */
  public void track(String eventName, JSONObject properties) {
    events.add(eventName + " " + properties);
    print("track " + eventName + " account=" + accountId + " distinct=" + distinctId + " " + properties);
  }

  /**
   * Only prints here; the real SDK removes the super properties it keeps.
   */
  public void clearSuperProperties() {
    print("clear_super_properties");
  }

  private void put(JSONObject properties, boolean overwrite) {
    if (properties == null) {
      return;
    }
    Iterator<String> keys = properties.keys();
    while (keys.hasNext()) {
      String key = keys.next();
      if (overwrite || !userProperties.has(key)) {
        try {
          userProperties.put(key, properties.get(key));
        } catch (Exception ignored) {
        }
      }
    }
  }

  static void print(String line) {
    System.out.println("[thinkingdata] " + line);
  }
}
