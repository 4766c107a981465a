// Stand-in for the Ads Consent SDK's DebugGeography.
package com.google.ads.consent;

public enum DebugGeography {
  /**
   * Lacks the real enum's DEBUG_GEOGRAPHY_DISABLED and DEBUG_GEOGRAPHY_NOT_EEA values.
   */
  DEBUG_GEOGRAPHY_EEA
}
