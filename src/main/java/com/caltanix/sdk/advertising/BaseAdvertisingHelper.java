/*
 * Abstract base for ad-network modules. A subclass must supply initialize from a JSON config and a
 * delegate getter. Lifecycle hooks, consent methods and ad operations default to empty bodies,
 * with isAdLoaded returning false, so a subclass overrides only what its network supports.
 */
package com.caltanix.sdk.advertising;

import android.content.Intent;

import com.caltanix.sdk.BaseModule;

import org.json.JSONObject;

public abstract class BaseAdvertisingHelper extends BaseModule {
    protected JSONObject helperConfig;
    protected boolean helperInitialized;

    @Override
    public abstract void initialize(JSONObject config) throws Exception;
    protected abstract CGAdDelegate getDelegate();

    // base functions
    @Override
    public void onStart() {

    }

    public void setDelegate(CGAdDelegate delegate) {
       
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onDestroy() {
    }

    public void showConsentDialog(){

    }

    public void shouldShowConsentDialog(){

    }


    /**
     * Ad operations take the AdFunction for the ad type alongside the unit id.
     */
    public void loadAd(AdFunction adFunction, String adUnitId){

    }

    /**
     * Without an override, this reports that no ad is loaded.
     */
    public boolean isAdLoaded(AdFunction adFunction, String adUnitId){
        return false;
    }
    public void showAd(AdFunction function, String adUnitId){

    }
}
