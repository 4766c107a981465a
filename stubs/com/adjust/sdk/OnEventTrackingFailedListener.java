// Stand-in for Adjust 4.x (com.adjust.sdk.OnEventTrackingFailedListener).
package com.adjust.sdk;

public interface OnEventTrackingFailedListener {
  void onFinishedEventTrackingFailed(AdjustEventFailure value);
}
