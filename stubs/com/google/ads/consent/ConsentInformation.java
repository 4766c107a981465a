// Stand-in for the Ads Consent SDK's ConsentInformation: answers as for an unknown location.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
  private static ConsentInformation instance;

  private ConsentInformation() { }

  public static synchronized ConsentInformation getInstance(Context context) {
    if (instance == null) instance = new ConsentInformation();
    return instance;
  }

  public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (publisherIds.length == 0) {
        listener.onFailedToUpdateConsentInfo("No publisher ids.");
      } else {
        listener.onConsentInfoUpdated(ConsentStatus.UNKNOWN);
      }
    });
  }

  /**
   * Always true here; the real SDK answers from the last consent-info update.
   */
  public boolean isRequestLocationInEeaOrUnknown() {
    return true;
  }

  public void addTestDevice(String deviceId) {
  }

  public void setDebugGeography(DebugGeography geography) {
  }
}
