/*
 * Keeps a thread-safe map from module key to BaseModule and forwards lifecycle, session, network,
 * user, payment and trace events to the registered modules. Each dispatch method walks the entry
 * set and calls the matching hook on every module, except the two social methods. Those call only
 * the first entry whose lowercased key is "social" and then stop. Because the map is a
 * ConcurrentHashMap, modules added or removed during a dispatch may or may not get that call, and
 * the walk throws no ConcurrentModificationException. No hook call is wrapped in a try, so an
 * exception from one module ends the loop and the remaining modules are not called.
 */
package com.caltanix.sdk.internal;

import android.content.Context;
import android.content.Intent;

import com.caltanix.sdk.BaseModule;
import com.caltanix.sdk.CGCallback;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Calls reach modules in the map's hash iteration order, not in registration order. No hook should
 * depend on another module having handled the same event first.
 */
public class EnabledModules extends ConcurrentHashMap<String, BaseModule> {
    /**
     * Only calls onDestroy on each module and leaves every entry in the map. A later dispatch
     * therefore still reaches destroyed modules unless the caller clears the map.
     */
    public void destroy() {
        Iterator<Map.Entry<String, BaseModule>> it = entrySet().iterator();
        while (it.hasNext()) {
            BaseModule baseModule = it.next().getValue();
            baseModule.onDestroy();
        }
    }

    /**
     * Each module receives the same requestCode. Every module must ignore codes it did not issue
     * itself.
     */
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        Iterator<Map.Entry<String, BaseModule>> it = entrySet().iterator();
        while (it.hasNext()) {
            BaseModule baseModule = it.next().getValue();
            baseModule.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void dispatchInstallReferrer(Context context, Intent intent) {
        Iterator<Map.Entry<String, BaseModule>> it = entrySet().iterator();
        while (it.hasNext()) {
            BaseModule baseModule = it.next().getValue();
            baseModule.onInstallReferrerReceiver(context, intent);
        }
    }

    public void dispatchNetworkConnection(boolean connected) {
        Iterator<Map.Entry<String, BaseModule>> it = entrySet().iterator();
        while (it.hasNext()) {
            BaseModule baseModule = it.next().getValue();
            baseModule.netWorkConnection(connected);
        }
    }

    public void dispatchNewUser(String userId) {
        Iterator<Map.Entry<String, BaseModule>> it = entrySet().iterator();
        while (it.hasNext()) {
            BaseModule baseModule = it.next().getValue();
            baseModule.onNewUser(userId);
        }
    }

    /**
     * The same products and extraInfo objects go to every module. A module that mutates them
     * changes what the modules after it see.
     */
    public void dispatchPayment(String orderId, String currency, String payment, JSONObject products, JSONObject extraInfo) {
        Iterator<Map.Entry<String, BaseModule>> it = entrySet().iterator();
        while (it.hasNext()) {
            BaseModule baseModule = it.next().getValue();
            baseModule.onPayment(orderId, currency, payment, products, extraInfo);
        }
    }

    /**
     * Forwards to the hook exactly as it is named on BaseModule, onSesseionEnd.
     */
    public void dispatchSessionEnd() {
        Iterator<Map.Entry<String, BaseModule>> it = entrySet().iterator();
        while (it.hasNext()) {
            BaseModule baseModule = it.next().getValue();
            baseModule.onSesseionEnd();
        }
    }

    public void dispatchSessionStart() {
        Iterator<Map.Entry<String, BaseModule>> it = entrySet().iterator();
        while (it.hasNext()) {
            BaseModule baseModule = it.next().getValue();
            baseModule.onSessionStart();
        }
    }

    /**
     * Lowercasing the key makes the match case-insensitive: a key registered as "Social" or
     * "SOCIAL" is found. When no key matches, the method returns without calling back, so the
     * callback never fires.
     */
    public void dispatchSocialLogin(String socialType, CGCallback callback) {
        Iterator<Map.Entry<String, BaseModule>> it = entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, BaseModule> next = it.next();
            if (next.getKey().toLowerCase(Locale.getDefault()).equals("social")) {
                next.getValue().onSocialLogin(socialType, callback);
                // Returning here delivers the login to a single module, even when several keys
                // lowercase to "social".
                return;
            }
        }
    }

    /**
     * Uses the same key match as dispatchSocialLogin. When nothing matches, the callback is never
     * invoked.
     */
    public void dispatchSocialUserUpdate(String socialType, CGCallback callback) {
        Iterator<Map.Entry<String, BaseModule>> it = entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, BaseModule> next = it.next();
            if (next.getKey().toLowerCase(Locale.getDefault()).equals("social")) {
                next.getValue().onSocialUserUpdate(socialType, callback);
                return;
            }
        }
    }

    /**
     * The channel number is passed through unchanged; only the modules decide what it selects.
     */
    public void dispatchTraceData(String eventName, JSONObject attrs, int whichDataChannel) {
        Iterator<Map.Entry<String, BaseModule>> it = entrySet().iterator();
        while (it.hasNext()) {
            BaseModule baseModule = it.next().getValue();
            baseModule.onTraceData(eventName, attrs, whichDataChannel);
        }
    }

    public void dispatchUserInfoUpdate(UserInfo userInfo) {
        Iterator<Map.Entry<String, BaseModule>> it = entrySet().iterator();
        while (it.hasNext()) {
            BaseModule baseModule = it.next().getValue();
            baseModule.onUserInfoUpdate(userInfo);
        }
    }

    public void dispatchUserLogin(String userId) {
        Iterator<Map.Entry<String, BaseModule>> it = entrySet().iterator();
        while (it.hasNext()) {
            BaseModule baseModule = it.next().getValue();
            baseModule.onUserLogin(userId);
        }
    }

    public void dispatchUserLogout() {
        Iterator<Map.Entry<String, BaseModule>> it = entrySet().iterator();
        while (it.hasNext()) {
            BaseModule baseModule = it.next().getValue();
            baseModule.onUserLogout();
        }
    }

    /**
     * pause, resume, start and stop forward whichever host lifecycle event calls them. The shown
     * code enforces no ordering between them.
     */
    public void pause() {
        Iterator<Map.Entry<String, BaseModule>> it = entrySet().iterator();
        while (it.hasNext()) {
            BaseModule baseModule = it.next().getValue();
            baseModule.onPause();
        }
    }

    public void resume() {
        Iterator<Map.Entry<String, BaseModule>> it = entrySet().iterator();
        while (it.hasNext()) {
            BaseModule baseModule = it.next().getValue();
            baseModule.onResume();
        }
    }

    public void start() {
        Iterator<Map.Entry<String, BaseModule>> it = entrySet().iterator();
        while (it.hasNext()) {
            BaseModule baseModule = it.next().getValue();
            baseModule.onStart();
        }
    }

    public void stop() {
        Iterator<Map.Entry<String, BaseModule>> it = entrySet().iterator();
        while (it.hasNext()) {
            BaseModule baseModule = it.next().getValue();
            baseModule.onStop();
        }
    }
}
