// Stand-in for the Ads Consent SDK's ConsentStatus.
package com.google.ads.consent;

public enum ConsentStatus {
  /**
   * Lacks the real enum's PERSONALIZED and NON_PERSONALIZED values.
   */
  UNKNOWN
}
