// Stand-in for Adjust 4.x (com.adjust.sdk.AdjustConfig): keeps the settings it is given.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
  final Context context;
  final String appToken;
  final String environment;
  String defaultTracker;
  LogLevel logLevel;
  boolean eventBuffering;
  boolean sendInBackground;
  long[] appSecret;
  OnAttributionChangedListener attributionListener;
  OnEventTrackingSucceededListener eventSucceededListener;
  OnEventTrackingFailedListener eventFailedListener;
  OnSessionTrackingSucceededListener sessionSucceededListener;
  OnSessionTrackingFailedListener sessionFailedListener;

  /**
   * The token and environment are not checked here, while the real AdjustConfig validates both.
   */
  public AdjustConfig(Context context, String appToken, String environment) {
    this.context = context;
    this.appToken = appToken;
    this.environment = environment;
  }

  public void setLogLevel(LogLevel logLevel) {
    this.logLevel = logLevel;
  }

  public void setEventBufferingEnabled(Boolean enabled) {
    eventBuffering = enabled != null && enabled;
  }

  public void setSendInBackground(boolean enabled) {
    sendInBackground = enabled;
  }

  public void setDefaultTracker(String defaultTracker) {
    this.defaultTracker = defaultTracker;
  }

  public void setAppSecret(long secretId, long info1, long info2, long info3, long info4) {
    appSecret = new long[]{secretId, info1, info2, info3, info4};
  }

  public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
    attributionListener = listener;
  }

  public void setOnEventTrackingSucceededListener(OnEventTrackingSucceededListener listener) {
    eventSucceededListener = listener;
  }

  public void setOnEventTrackingFailedListener(OnEventTrackingFailedListener listener) {
    eventFailedListener = listener;
  }

  public void setOnSessionTrackingSucceededListener(OnSessionTrackingSucceededListener listener) {
    sessionSucceededListener = listener;
  }

  public void setOnSessionTrackingFailedListener(OnSessionTrackingFailedListener listener) {
    sessionFailedListener = listener;
  }
}
