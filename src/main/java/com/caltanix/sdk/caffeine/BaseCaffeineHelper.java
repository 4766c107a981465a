/*
 * Base type for the push helpers that the caffeine module creates by name: each subclass sets
 * itself up from its own JSON config section and may override the empty lifecycle hooks the module
 * forwards.
 */
package com.caltanix.sdk.caffeine;

import java.util.Locale;

import org.json.JSONObject;

@SuppressWarnings("ALL")
public abstract class BaseCaffeineHelper {

    protected boolean helperInitialized;
    protected JSONObject helperConfig;

    public abstract void initialize(JSONObject caffeineConfig) throws Exception;
    public String getHelperName() {
        return getClass().getSimpleName().replace("CG|Helper", "").toLowerCase(Locale.getDefault());
    }

    public JSONObject getHelperConfig() {
        return helperConfig;
    }

    public boolean isHelperInitialized() {
        return helperInitialized;
    }

    public void onStart() {}
    public void onResume() {}
    public void onUserLogin(String userId) {}
}
