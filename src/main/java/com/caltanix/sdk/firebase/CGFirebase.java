/*
 * Singleton module that reads an "adapters" list from the app config, loads one helper per entry
 * by reflection, initializes it with its own config section and keeps it in a map keyed by the
 * lowercased name. Lifecycle callbacks are forwarded to every helper in that map, so a helper
 * receives them only after initialize has added it. Any exception during setup is caught and
 * logged. Helpers registered before the failure stay in the map, while moduleInitialized stays
 * false.
 */
package com.caltanix.sdk.firebase;

import android.content.Intent;

import com.caltanix.sdk.BaseModule;
import com.caltanix.sdk.utils.LogUtils.CGLog;
import com.caltanix.sdk.utils.LogUtils.CGLogUtil;
import com.caltanix.sdk.utils.ReflectionUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CGFirebase extends BaseModule {
    private static final String LOG_TAG = CGFirebase.class.getSimpleName();
    private static final String SUB_MODULE_VERSION = String.format(Locale.getDefault(), "%s.%s", "5.6.0", 0);
    private static final CGFirebase instance = new CGFirebase();
    private static CGLogUtil mLogUtil = new CGLogUtil("firebase", LOG_TAG);

    /**
     * Shared by initialize and all lifecycle forwards; HashMap iteration order is unspecified, so
     * helpers are not called in config order.
     */
    private Map<String, BaseFirebaseHelper> firebaseHelpers = new HashMap<>();

    public static CGFirebase getInstance() {
        return instance;
    }

    private CGFirebase() {

    }

    @Override
    public void initialize(JSONObject appConfig) throws Exception {
        mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder().logLevel(CGLog.LogLevel.d)
                .logs(String.format(Locale.getDefault(), "Module:%s,Version:%s", LOG_TAG, SUB_MODULE_VERSION))
                .build());

        try {
            JSONArray optionsArray = appConfig.getJSONArray("adapters");
            for (int i = 0; i < optionsArray.length(); ++i) {
                // The lowercased name is both the key of the helper's config section and the map
                // key, so "Dynamiclink" in the list reads the "dynamiclink" object; a missing
                // section throws and stops the remaining adapters.
                String helperName = optionsArray.getString(i).toLowerCase(Locale.getDefault());
                JSONObject subConfig = appConfig.getJSONObject(helperName);

                BaseFirebaseHelper helper = getHelper(helperName);
                helper.initialize(subConfig);
                firebaseHelpers.put(helperName, helper);
            }

            mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder().logLevel(CGLog.LogLevel.d)
                    .logs("Enabled helpers: " + firebaseHelpers.keySet()).build());

            // Reached only when every listed adapter was loaded and initialized without throwing.
            this.moduleInitialized = true;
        } catch (Exception e) {
            e.printStackTrace();
            mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder().logLevel(CGLog.LogLevel.d)
                    .logs("firebase Module initialize failed").build());
        }
    }

    private BaseFirebaseHelper getHelper(String helperName) throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        String lowerName = helperName.toLowerCase(Locale.getDefault());
        // Builds the helper class name from the adapter name, e.g. "dynamiclink" becomes
        // com.caltanix.sdk.firebase.dynamiclink.CGDynamiclinkHelper; an empty name throws on
        // charAt(0), which initialize catches.
        String className = String.format(Locale.getDefault(), "com.caltanix.sdk.firebase.%s.CG%c%sHelper", lowerName, Character.toUpperCase(lowerName.charAt(0)), lowerName.substring(1));
        // Each helper class must expose a static getInstance; the returned object is cast, so a
        // class that is not a BaseFirebaseHelper throws ClassCastException.
        return (BaseFirebaseHelper) ReflectionUtils.invokeStaticMethod(className, "getInstance", null);
    }

    @Override
    public void onStart() {
        // Every lifecycle forward below follows this pattern and does nothing before initialize
        // has registered helpers.
        for (String helperName : firebaseHelpers.keySet()) {
            firebaseHelpers.get(helperName).onStart();
        }
    }

    @Override
    public void onStop() {
        for (String helperName : firebaseHelpers.keySet()) {
            firebaseHelpers.get(helperName).onStop();
        }
    }

    @Override
    public void onPause() {
        for (String helperName : firebaseHelpers.keySet()) {
            firebaseHelpers.get(helperName).onPause();
        }
    }

    @Override
    public void onResume() {
        for (String helperName : firebaseHelpers.keySet()) {
            firebaseHelpers.get(helperName).onResume();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (String helperName : firebaseHelpers.keySet()) {
            firebaseHelpers.get(helperName).onActivityResult(requestCode, resultCode, data);
        }
    }
}
