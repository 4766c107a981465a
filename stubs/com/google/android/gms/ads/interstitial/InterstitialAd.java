// Stand-in for Google Mobile Ads' InterstitialAd: loads any ad unit; a show plays shown, paid, closed.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

import java.util.Objects;

public class InterstitialAd {
  private final String adUnitId;
  private FullScreenContentCallback fullScreenContentCallback;
  private OnPaidEventListener onPaidEventListener;
  private boolean shown;

  private InterstitialAd(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
    Objects.requireNonNull(context, "Context cannot be null.");
    // Always loads after a main-thread post and never calls onAdFailedToLoad; the real SDK
    // requests an ad and can fail.
    new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new InterstitialAd(adUnitId)));
  }

  public String getAdUnitId() {
    return adUnitId;
  }

  public ResponseInfo getResponseInfo() {
    return new ResponseInfo("com.google.ads.mediation.admob.AdMobAdapter");
  }

  public void setOnPaidEventListener(OnPaidEventListener listener) {
    onPaidEventListener = listener;
  }

  public void setFullScreenContentCallback(FullScreenContentCallback callback) {
    fullScreenContentCallback = callback;
  }

  public void show(Activity activity) {
    new Handler(Looper.getMainLooper()).post(() -> {
      FullScreenContentCallback callback = fullScreenContentCallback;
      if (activity == null || shown) {
        if (callback != null) {
          callback.onAdFailedToShowFullScreenContent(shown
              ? new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads")
              : new AdError(0, "The activity is null.", "com.google.android.gms.ads"));
        }
        return;
      }
      shown = true;
      if (callback != null) callback.onAdShowedFullScreenContent();
      // A fixed paid value of 12000 micros, that is 0.012 USD, not the impression's real revenue.
      if (onPaidEventListener != null) onPaidEventListener.onPaidEvent(new AdValue(1, "USD", 12000));
      if (callback != null) callback.onAdDismissedFullScreenContent();
    });
  }
}
