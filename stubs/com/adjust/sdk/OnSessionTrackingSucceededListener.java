// Stand-in for Adjust 4.x (com.adjust.sdk.OnSessionTrackingSucceededListener).
package com.adjust.sdk;

public interface OnSessionTrackingSucceededListener {
  void onFinishedSessionTrackingSucceeded(AdjustSessionSuccess value);
}
