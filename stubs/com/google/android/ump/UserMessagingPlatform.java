// Stand-in for UMP's UserMessagingPlatform: unknown location unless debug geography is EEA; a shown form obtains consent.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Showing a form draws no UI and reports dismissal at once, with no error, where UMP waits for the
 * user's choice.
 */
public class UserMessagingPlatform {
  private static int consentStatus = ConsentInformation.ConsentStatus.UNKNOWN;

  private static final ConsentInformation information = new ConsentInformation() {
    @Override
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
        OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
      new Handler(Looper.getMainLooper()).post(() -> {
        if (activity == null) {
          onFailure.onConsentInfoUpdateFailure(new FormError(1, "Activity is null."));
          return;
        }
        boolean eea = params.debugSettings != null
            && params.debugSettings.debugGeography == ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA;
        if (consentStatus != ConsentInformation.ConsentStatus.OBTAINED) {
          consentStatus = eea ? ConsentInformation.ConsentStatus.REQUIRED : ConsentInformation.ConsentStatus.UNKNOWN;
        }
        onSuccess.onConsentInfoUpdateSuccess();
      });
    }

    @Override
    public int getConsentStatus() {
      return consentStatus;
    }

    @Override
    public boolean isConsentFormAvailable() {
      return consentStatus == ConsentInformation.ConsentStatus.REQUIRED;
    }
  };

  public static ConsentInformation getConsentInformation(Context context) {
    return information;
  }

  public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
      OnConsentFormLoadFailureListener onFailure) {
    new Handler(Looper.getMainLooper()).post(() -> onSuccess.onConsentFormLoadSuccess((activity, listener) -> {
      consentStatus = ConsentInformation.ConsentStatus.OBTAINED;
      if (listener != null) listener.onConsentFormDismissed(null);
    }));
  }

  public interface OnConsentFormLoadSuccessListener {
    void onConsentFormLoadSuccess(ConsentForm consentForm);
  }

  public interface OnConsentFormLoadFailureListener {
    void onConsentFormLoadFailure(FormError formError);
  }
}
