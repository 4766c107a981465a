/*
 * Callback interface an app implements to receive ad events. It covers revenue notices, load and
 * show outcomes keyed by duty and unit id, network initialization, rewards, and consent-dialog
 * results. It extends the Proguard marker interface.
 */
package com.caltanix.sdk.advertising;

import com.caltanix.sdk.CGError;
import com.caltanix.sdk.proguardkeep.Proguard;

public interface CGAdDelegate extends Proguard {
  /**
   * Receives a revenue event and returns an AdIncomeData. Custom JSON attached to it with
   * setCustomData is merged into its getJSONOBject output.
   */
  AdIncomeData onAdIncomeNotice(AdIncomeData adIncomeData);

  // 加载回调
  void onAdLoaded(CGAdvertising.CGAdvertisingDuty duty, String adUnitId);
  void onAdFailedToLoad(CGAdvertising.CGAdvertisingDuty duty, String adUnitId, CGError error);

  // 弹出回调
  void onAdOpened(CGAdvertising.CGAdvertisingDuty duty, String adUnitId);
  void onAdClosed(CGAdvertising.CGAdvertisingDuty duty, String adUnitId);
  void onAdClicked(CGAdvertising.CGAdvertisingDuty duty, String adUnitId);
  void onAdFailedToShow(CGAdvertising.CGAdvertisingDuty duty, String adUnitId, CGError error);

  // 初始化回调
  void onAdInited(CGAdvertising.CGAdvertisingType type);

  // 激励回调
  void onRewarded(String propId, int amount, String adUnitId);

  //DC相关
  void onShowDialogSuccessful();

  void onShowDialogFail(CGError error);

  /**
   * Reports whether the consent dialog should be shown, along with an error value.
   */
  void onShouldShowDialog(boolean result, CGError error);

}
