package com.caltanix.sdk.unity3d.advertising;

/**
 * Every ad event reaches Unity through this one method; the JSON's callback-name field tells them
 * apart.
 */
interface CGAdvertisingUnityCallBack {
    /**
     * this method can be called for:
     * 1.init and load
     * 2.reward
     * 3.onAdClicked,onAdClosed,onAdFailedToLoad,onAdFailedToShow,onAdOpened
     * 4.GDPR dialog results and ad income notices
     *
     * @param result   json data of different types
     */
    void onAdvertisingCommon(String result);
}
