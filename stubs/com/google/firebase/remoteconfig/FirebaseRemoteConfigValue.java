// Stand-in for Firebase Remote Config's value: the text of a parameter.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigValue {
  /**
   * Only text here; Firebase's value also has asLong, asDouble and asBoolean.
   */
  String asString();
}
