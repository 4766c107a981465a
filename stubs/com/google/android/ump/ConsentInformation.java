// Stand-in for UMP's ConsentInformation.
package com.google.android.ump;

import android.app.Activity;

/**
 * Has no NOT_REQUIRED status, unlike UMP's ConsentInformation.
 */
public interface ConsentInformation {
  void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
      OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure);

  int getConsentStatus();

  boolean isConsentFormAvailable();

  class ConsentStatus {
    public static final int UNKNOWN = 0;
    public static final int REQUIRED = 2;
    public static final int OBTAINED = 3;
  }

  interface OnConsentInfoUpdateSuccessListener {
    void onConsentInfoUpdateSuccess();
  }

  interface OnConsentInfoUpdateFailureListener {
    void onConsentInfoUpdateFailure(FormError formError);
  }
}
