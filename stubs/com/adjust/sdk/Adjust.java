// Stand-in for Adjust 4.x (com.adjust.sdk.Adjust): keeps the config, events, ad revenue and ids it is given and prints each send.
package com.adjust.sdk;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Adjust {
  private static AdjustConfig config;
  private static AdjustAttribution attribution;
  private static String pushToken;
  private static boolean offline;
  private static final List<AdjustEvent> events = new ArrayList<>();
  private static final List<Object> adRevenues = new ArrayList<>();

  public static String getSdkVersion() {
    // A fixed string here; the real SDK returns its own version name.
    return "android4-standin";
  }

  public static void onCreate(AdjustConfig adjustConfig) {
    config = adjustConfig;
    print("start app_token=" + adjustConfig.appToken + " environment=" + adjustConfig.environment
        + " default_tracker=" + adjustConfig.defaultTracker);
  }

  public static void setOfflineMode(boolean enabled) {
    // Nothing here reads this flag; in the real SDK, offline mode holds packages back until it is
    // turned off.
    offline = enabled;
    print("offline=" + enabled);
  }

  public static void setPushToken(String token, Context context) {
    pushToken = token;
    print("push_token " + token);
  }

  public static String getAdid() {
    return attribution == null ? null : attribution.adid;
  }

  public static void trackEvent(AdjustEvent event) {
    events.add(event);
    print("event " + event.eventToken + " " + event.callbackParameters);
  }

  public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
    adRevenues.add(adRevenue);
    print("ad_revenue " + adRevenue);
  }

  public static void trackAdRevenue(String source, JSONObject payload) {
    adRevenues.add(payload);
    print("ad_revenue " + source + " " + payload);
  }

  public static void onResume() {
    print("resume");
  }

  public static void onPause() {
    print("pause");
  }

  /** Plays what Adjust's server does: an attribution for this install reaches the listener. */
  public static void changeAttribution(String trackerName, String network, String campaign, String clickLabel,
      String adid) {
    AdjustAttribution a = new AdjustAttribution();
    a.trackerName = trackerName;
    a.network = network;
    a.campaign = campaign;
    a.clickLabel = clickLabel;
    a.adid = adid;
    attribution = a;
    print("attribution " + a);
    if (config != null && config.attributionListener != null) {
      config.attributionListener.onAttributionChanged(a);
    }
  }

  static void print(String line) {
    System.out.println("[adjust] " + line);
  }
}
