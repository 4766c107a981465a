package com.caltanix.sdk;

import android.content.Context;
import android.content.Intent;

import com.caltanix.sdk.internal.UserInfo;
import com.caltanix.sdk.proguardkeep.Proguard;

import org.json.JSONObject;

/**
 * A module the config server enables for a game; CGSdk creates it by name and hands it the module's config
 * and Android's lifecycle. The hooks do nothing unless a module overrides them.
 */
public abstract class BaseModule implements Proguard {
    /**
     * Starts false; isModuleInitialized reports whatever the module has set it to.
     */
    protected boolean moduleInitialized = false;

    /**
     * Receives the module's config. An exception thrown here goes to the caller.
     */
    public abstract void initialize(JSONObject config) throws Exception;

    public boolean isModuleInitialized() {
        return moduleInitialized;
    }

    /** A module that returns true is initialized once a user logs in. */
    public boolean isUserLoginRequired() {
        // The default false lets a module initialize without a logged-in user.
        return false;
    }

    public boolean isHelperEnabled(String helperName) {
        // No helper is enabled unless a module overrides this.
        return false;
    }

    public String getModuleName() {
        // The simple class name, so modules with the same simple name in different packages share
        // it.
        return getClass().getSimpleName();
    }

    public void flush() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onInstallReferrerReceiver(Context context, Intent intent) {
    }

    public void netWorkConnection(boolean isConnected) {
    }

    public void onNewUser(String userId) {
    }

    public void onUserLogin(String userId) {
    }

    public void onUserLogout() {
    }

    public void onUserInfoUpdate(UserInfo userInfo) {
    }

    public void onPayment(String orderId, String currency, String payment, JSONObject products, JSONObject extraInfo) {
    }

    public void onSessionStart() {
    }

    public void onSesseionEnd() {
    }

    public void onSocialLogin(String socialType, CGCallback callback) {
    }

    public void onSocialUserUpdate(String socialType, CGCallback callback) {
    }

    public void onTraceData(String eventName, JSONObject attrs, int whichDataChannel) {
    }
}
