// Stand-in for Facebook's SDK core (FacebookSdk): its init state, and the stand-in network's player and friends.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FacebookSdk {
  private static boolean initialized;
  private static String userId = "7000001";
  private static String userName = "Facebook Player";
  private static final JSONArray friends = new JSONArray();
  private static int lastId = 0;

  public static void fullyInitialize() {
    initialized = true;
  }

  public static boolean isInitialized() {
    return initialized;
  }

  public static String getSdkVersion() {
    // A fixed text, not a version number as Facebook's SDK returns.
    return "stand-in";
  }

  /** Driver entry: who signs in on the stand-in network from now on. */
  public static void setStandInUser(String id, String name) {
    userId = id;
    userName = name;
  }

  /** Driver entry: a friend of the player on the stand-in network. */
  public static void addFriend(String id, String name) {
    friends.put(person(id, name));
  }

  public static String getCurrentUserId() {
    return userId;
  }

  static JSONObject me() {
    JSONObject me = person(userId, userName);
    try {
      me.put("email", userId + "@facebook.example");
      me.put("link", "https://facebook.example/" + userId);
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
    return me;
  }

  static JSONArray friends() {
    return friends;
  }

  static String pictureUrl(String id) {
    return "https://facebook.example/" + id + "/picture";
  }

  private static JSONObject person(String id, String name) {
    try {
      return new JSONObject().put("id", id).put("name", name)
          .put("picture", new JSONObject().put("data", new JSONObject().put("url", pictureUrl(id))));
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
  }

  /** A new id for a post, request or upload. */
  public static String nextId() {
    return userId + "_" + (++lastId);
  }

  public static void post(Runnable r) {
    new Handler(Looper.getMainLooper()).post(r);
  }
}
