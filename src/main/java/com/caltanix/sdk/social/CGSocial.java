/*
 * Loads one sign-in helper per configured platform and routes calls to it. initialize reads the
 * adapter names and builds each helper by reflection through getHelper. Helpers whose initialize
 * does not throw are kept in socialHelpers, keyed by lowercase name, and the full name list,
 * including names that are never loaded, goes to CGSdk. Login, logout and status calls pick a
 * helper by the bundle's social_type, while lifecycle, user-login and trace events go to every
 * stored helper. initialize must run first, since until then the map is empty and every lookup
 * misses.
 */
package com.caltanix.sdk.social;

import android.content.Intent;
import android.os.Bundle;

import com.caltanix.sdk.BaseModule;
import com.caltanix.sdk.CGCallback;
import com.caltanix.sdk.CGSdk;
import com.caltanix.sdk.utils.LogUtils.CGLog;
import com.caltanix.sdk.utils.LogUtils.CGLogUtil;
import com.caltanix.sdk.utils.ReflectionUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CGSocial extends BaseModule {
    private static final String LOG_TAG = "CGSocial";
    private static final String SUB_MODULE_VERSION = String.format("%s.%s", "5.6.0", 0);
    private static final CGSocial instance = new CGSocial();
    private static CGLogUtil mLogUtil = new CGLogUtil("social", CGSocial.class.getSimpleName());

    /**
     * Holds only helpers whose initialize did not throw. A helper that returned without finishing
     * setup is still stored, which is why isHelperEnabled also asks the helper itself.
     */
    private Map<String, BaseSocialHelper> socialHelpers = new HashMap<>();

    public static CGSocial getInstance() {
       return instance;
    }

    @Override
    public void initialize(JSONObject config) throws Exception {
        mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder().logLevel(CGLog.LogLevel.d).logs(String.format("Module:%s,Version:%s", LOG_TAG, SUB_MODULE_VERSION)).build());
        List<String> socialLists = new ArrayList<>();
        // The adapters array is required: without it getJSONArray throws out of initialize and
        // moduleInitialized stays false.
        JSONArray adapters = config.getJSONArray("adapters");
        for (int i = 0; i < adapters.length(); i++) {
            String adapter = adapters.getString(i).toLowerCase(Locale.getDefault());
            socialLists.add(adapter);
            // This is read outside the try, so an adapter listed without its own config object
            // makes initialize throw instead of just skipping that adapter.
            JSONObject helperConfig = config.getJSONObject(adapter);
            try {
                BaseSocialHelper helper = getHelper(adapter);
                helper.initialize(helperConfig);
                socialHelpers.put(adapter, helper);
            } catch (Exception e) {
                mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder().logLevel(CGLog.LogLevel.d).logs(adapter + " module init fail，check config again - Exception:" + e.getMessage()).build());
            }
        }
        // These names are reported to CGSdk as types, but no helper is loaded for them, so calls
        // for them find nothing.
        if (config.has("adapters_unloading")) {
            JSONArray adapters_unloading = config.getJSONArray("adapters_unloading");
            for (int i = 0; i < adapters_unloading.length(); i++) {
                String adapter = adapters_unloading.getString(i).toLowerCase(Locale.getDefault());
                socialLists.add(adapter);
            }
        }
        if (socialLists.size() > 0) {
            CGSdk.setTypeList(socialLists);
        }
        mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder().logLevel(CGLog.LogLevel.d).logs("Enabled helpers: " + socialHelpers.keySet()).build());
        moduleInitialized = true;
    }

    @Override
    public boolean isHelperEnabled(String platform) {
        // The key is used as given, so callers must pass the lowercase name that initialize
        // stored.
        return isModuleInitialized() && socialHelpers.containsKey(platform) && socialHelpers.get(platform).isHelperInitialized();
    }

    public void login(Bundle bundle, CGCallback callback) {
        // social_type must be present in the bundle, since its value is lowercased before the
        // lookup.
        String socialType = bundle.getString("social_type").toLowerCase(Locale.getDefault());
        BaseSocialHelper helper = socialHelpers.get(socialType);
        // An unknown or unloaded platform is ignored, and the callback is never invoked.
        if (helper != null) {
            helper.login(callback);
        }
    }

    public void logout(Bundle bundle) {
        String socialType = bundle.getString("social_type").toLowerCase(Locale.getDefault());
        BaseSocialHelper helper = socialHelpers.get(socialType);
        if (helper != null) {
            helper.logout();
        }
    }

    public boolean isUserLoggedIn(Bundle bundle) {
        String socialType = bundle.getString("social_type").toLowerCase(Locale.getDefault());
        BaseSocialHelper helper = socialHelpers.get(socialType);
        return helper != null && helper.isUserLoggedIn();
    }

    // Resolves e.g. "facebook" to com.caltanix.sdk.social.facebook.CGFacebookHelper
    private BaseSocialHelper getHelper(String adapter) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        adapter = adapter.toLowerCase(Locale.getDefault());
        // For "google" this gives package "google" and class "CG" + 'G' + "oogle" + "Helper", that
        // is com.caltanix.sdk.social.google.CGGoogleHelper. An empty name makes charAt(0) throw,
        // which initialize catches.
        String socialHelperName = String.format("com.caltanix.sdk.social.%s.CG%c%sHelper", adapter, Character.toUpperCase(adapter.charAt(0)), adapter.substring(1));
        // Calls the class's static getInstance with no arguments. The cast fails if the class does
        // not extend BaseSocialHelper, and initialize catches that too.
        return (BaseSocialHelper) ReflectionUtils.invokeStaticMethod(socialHelperName, "getInstance", null);
    }

    @Override
    public void onResume() {
        for (String key: socialHelpers.keySet()) {
            BaseSocialHelper helper = socialHelpers.get(key);
            if (helper != null) {
                helper.onResume();
            }
        }
    }

    @Override
    public void onDestroy() {
        for (String key: socialHelpers.keySet()) {
            BaseSocialHelper helper = socialHelpers.get(key);
            if (helper != null) {
                helper.onDestroy();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every helper receives every result, and each one checks the request code itself, as
        // CGGoogleHelper does with its own code.
        for (String key: socialHelpers.keySet()) {
            BaseSocialHelper helper = socialHelpers.get(key);
            if (helper != null) {
                helper.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onUserLogin(String userId) {
        mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder().logLevel(CGLog.LogLevel.d).logs("social onUserLogin: " + userId).build());
        for (String key: socialHelpers.keySet()) {
            BaseSocialHelper helper = socialHelpers.get(key);
            if (helper != null) {
                helper.onUserLogin(userId);
            }
        }
    }

    @Override
    public void onTraceData(String eventName, JSONObject eventParams, int whichDataChannel) {
        mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder().logLevel(CGLog.LogLevel.d).logs(String.format("social onTraceData eventName: %s , params :%s , whichDataChannel:%d", eventName, eventParams != null ? eventParams.toString() : "null", whichDataChannel)).build());
        for (String key: socialHelpers.keySet()) {
            BaseSocialHelper helper = socialHelpers.get(key);
            if (helper != null) {
                helper.onTraceData(eventName, eventParams, whichDataChannel);
            }
        }
    }

    @Override
    public void onSocialLogin(String socialType, CGCallback callback) {
        // Unlike login(Bundle), this does not lowercase the type, so the type must already match a
        // map key.
        BaseSocialHelper helper = socialHelpers.get(socialType);
        if (helper != null) {
            helper.login(callback);
        }
    }

    @Override
    public void onSocialUserUpdate(String socialType, CGCallback callback) {
        BaseSocialHelper helper = socialHelpers.get(socialType);
        if (helper != null) {
            helper.userUpdate(callback);
        }
    }
}
