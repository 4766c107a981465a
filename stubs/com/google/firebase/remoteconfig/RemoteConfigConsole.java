// Stand-in for the Firebase console's Remote Config template: what the game's team publishes (a JSON object of
// parameter → value); FirebaseRemoteConfig.fetch() gets the template published at that time.
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteConfigConsole {
  private static Map<String, String> template = new HashMap<>();

  private RemoteConfigConsole() {
  }

  public static synchronized void publish(String templateJson) throws JSONException {
    JSONObject json = new JSONObject(templateJson);
    Map<String, String> values = new HashMap<>();
    for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
      String key = keys.next();
      values.put(key, json.get(key).toString());
    }
    template = values;
  }

  static synchronized Map<String, String> template() {
    return new HashMap<>(template);
  }
}
