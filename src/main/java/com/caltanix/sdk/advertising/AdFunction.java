package com.caltanix.sdk.advertising;

public interface AdFunction {
    void loadAd(String username);
    boolean isAdLoaded(String rit);
    void showAd(String rit);
}
