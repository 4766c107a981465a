// Stand-in for Google Mobile Ads' MobileAds: initialization, request configuration and version.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;
import java.util.Map;

public class MobileAds {
  private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

  public static void initialize(Context context, OnInitializationCompleteListener listener) {
    AdapterStatus ready = new AdapterStatus() {
      @Override public State getInitializationState() { return State.READY; }
      @Override public String getDescription() { return "stand-in"; }
    };
    // One always-ready adapter under this class's name; the real SDK lists its actual adapters.
    Map<String, AdapterStatus> map = Collections.singletonMap(MobileAds.class.getName(), ready);
    new Handler(Looper.getMainLooper()).post(() -> {
      if (listener != null) listener.onInitializationComplete(() -> map);
    });
  }

  public static void setRequestConfiguration(RequestConfiguration configuration) {
    requestConfiguration = configuration;
  }

  public static RequestConfiguration getRequestConfiguration() {
    return requestConfiguration;
  }

  public static String getVersionString() {
    // Fixed, not the running SDK's version.
    return "22.6.0";
  }
}
