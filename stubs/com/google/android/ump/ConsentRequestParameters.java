// Stand-in for UMP's ConsentRequestParameters.
package com.google.android.ump;

/**
 * Ignores the under-age-of-consent tag, which UMP passes with the request.
 */
public class ConsentRequestParameters {
  final ConsentDebugSettings debugSettings;

  private ConsentRequestParameters(ConsentDebugSettings debugSettings) {
    this.debugSettings = debugSettings;
  }

  public static class Builder {
    private ConsentDebugSettings debugSettings;

    public Builder setTagForUnderAgeOfConsent(boolean underAge) {
      return this;
    }

    public Builder setConsentDebugSettings(ConsentDebugSettings settings) {
      debugSettings = settings;
      return this;
    }

    public ConsentRequestParameters build() {
      return new ConsentRequestParameters(debugSettings);
    }
  }
}
