// Stand-in for Adjust 4.x (com.adjust.sdk.OnSessionTrackingFailedListener).
package com.adjust.sdk;

public interface OnSessionTrackingFailedListener {
  void onFinishedSessionTrackingFailed(AdjustSessionFailure value);
}
