// Stand-in for UMP's ConsentDebugSettings: keeps the debug geography.
package com.google.android.ump;

import android.content.Context;

/**
 * Ignores test device ids: the debug geography applies on any device, unlike UMP.
 */
public class ConsentDebugSettings {
  final int debugGeography;

  private ConsentDebugSettings(int debugGeography) {
    this.debugGeography = debugGeography;
  }

  public static class DebugGeography {
    public static final int DEBUG_GEOGRAPHY_DISABLED = 0;
    public static final int DEBUG_GEOGRAPHY_EEA = 1;
  }

  public static class Builder {
    private int debugGeography = DebugGeography.DEBUG_GEOGRAPHY_DISABLED;

    public Builder(Context context) { }

    public Builder setDebugGeography(int geography) {
      debugGeography = geography;
      return this;
    }

    public Builder addTestDeviceHashedId(String hashedId) {
      return this;
    }

    public ConsentDebugSettings build() {
      return new ConsentDebugSettings(debugGeography);
    }
  }
}
