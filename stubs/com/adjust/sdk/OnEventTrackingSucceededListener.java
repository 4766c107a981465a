// Stand-in for Adjust 4.x (com.adjust.sdk.OnEventTrackingSucceededListener).
package com.adjust.sdk;

public interface OnEventTrackingSucceededListener {
  void onFinishedEventTrackingSucceeded(AdjustEventSuccess value);
}
