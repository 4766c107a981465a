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

public class EnabledModules extends ConcurrentHashMap<String, BaseModule> {
    public void destroy() {
        Iterator<Map.Entry<String, BaseModule>> it = entrySet().iterator();
        while (it.hasNext()) {
            BaseModule baseModule = it.next().getValue();
            baseModule.onDestroy();
        }
    }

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

    public void dispatchNewUser(String str) {
        Iterator<Map.Entry<String, BaseModule>> it = entrySet().iterator();
        while (it.hasNext()) {
            BaseModule baseModule = it.next().getValue();
            baseModule.onNewUser(str);
        }
    }

    public void dispatchPayment(String str, String str2, String str3, JSONObject json, JSONObject json2) {
        Iterator<Map.Entry<String, BaseModule>> it = entrySet().iterator();
        while (it.hasNext()) {
            BaseModule baseModule = it.next().getValue();
            baseModule.onPayment(str, str2, str3, json, json2);
        }
    }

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

    public void dispatchSocialLogin(String str, CGCallback callback) {
        Iterator<Map.Entry<String, BaseModule>> it = entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, BaseModule> next = it.next();
            if (next.getKey().toLowerCase(Locale.getDefault()).equals("social")) {
                next.getValue().onSocialLogin(str, callback);
                return;
            }
        }
    }

    public void dispatchSocialUserUpdate(String str, CGCallback callback) {
        Iterator<Map.Entry<String, BaseModule>> it = entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, BaseModule> next = it.next();
            if (next.getKey().toLowerCase(Locale.getDefault()).equals("social")) {
                next.getValue().onSocialUserUpdate(str, callback);
                return;
            }
        }
    }

    public void dispatchTraceData(String str, JSONObject json, int i) {
        Iterator<Map.Entry<String, BaseModule>> it = entrySet().iterator();
        while (it.hasNext()) {
            BaseModule baseModule = it.next().getValue();
            baseModule.onTraceData(str, json, i);
        }
    }

    public void dispatchUserInfoUpdate(UserInfo userInfo) {
        Iterator<Map.Entry<String, BaseModule>> it = entrySet().iterator();
        while (it.hasNext()) {
            BaseModule baseModule = it.next().getValue();
            baseModule.onUserInfoUpdate(userInfo);
        }
    }

    public void dispatchUserLogin(String str) {
        Iterator<Map.Entry<String, BaseModule>> it = entrySet().iterator();
        while (it.hasNext()) {
            BaseModule baseModule = it.next().getValue();
            baseModule.onUserLogin(str);
        }
    }

    public void dispatchUserLogout() {
        Iterator<Map.Entry<String, BaseModule>> it = entrySet().iterator();
        while (it.hasNext()) {
            BaseModule baseModule = it.next().getValue();
            baseModule.onUserLogout();
        }
    }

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
