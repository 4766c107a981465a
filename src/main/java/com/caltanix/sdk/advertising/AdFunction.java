/*
 * Contract for one ad type: load a unit by id, check whether it is loaded, then show it.
 */
package com.caltanix.sdk.advertising;

public interface AdFunction {
    void loadAd(String adUnitId);
    boolean isAdLoaded(String adUnitId);
    void showAd(String adUnitId);
}
