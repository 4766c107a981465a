/*
 * Singleton that decides whether an event is traced. applyConfig loads a sample rate plus event,
 * service-name and user allow lists and a user deny list, then refreshSampling settles whether
 * this device is sampled out. That decision is persisted with the rate in local storage and kept
 * until the configured rate changes. shouldTrace checks the user deny list, then the allow lists,
 * and otherwise falls back to the stored decision.
 */
package com.caltanix.sdk.rum;

import android.app.Activity;

import com.caltanix.sdk.rum.events.RumBaseEvent;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.LocalStorageUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class SamplingPolicy {
    private static final SamplingPolicy instance = new SamplingPolicy();

    public static SamplingPolicy getInstance()
    {
        return instance;
    }

    /**
     * Counts digits after the point in Double.toString. For example, 0.25 gives "0.25", so 2, and
     * 1.0 gives "1.0", so 1.
     */
    private int countDecimalPlaces(double d) {
        String strD = Double.toString(d);
        int indexOfPoint = strD.indexOf('.');
        if (indexOfPoint < 0) {
            return 0;
        }
        return strD.length() - indexOfPoint - 1;
    }

    /**
     * Fraction of devices kept. The default 1.0 keeps all until a config sets another value.
     */
    private double sampleRate = 1.0;
    /**
     * Each list is null when its key was absent from the last config, and every check guards for
     * null.
     */
    private ArrayList<String> eventWhiteList = null;
    private ArrayList<String> serviceNameWhiteList = null;
    private ArrayList<String> userWhiteList = null;
    private ArrayList<String> userBlackList = null;

    /**
     * Cached result of the last refreshSampling. It is false, so everything is traced, until
     * applyConfig has run.
     */
    private boolean sampledOut = false;

    private ArrayList<String> parseStringList(JSONArray obj) {
        ArrayList<String> ret = null;
        if (obj != null) {
            ret = new ArrayList<>();
            for (int i = 0; i < obj.length(); i++) {
                String s = obj.optString(i);
                if(s != null) {
                    ret.add(s);
                }
            }
        }
        return ret;
    }

    /**
     * A new random draw happens only when the configured rate differs from the stored one;
     * otherwise the stored flag is reused. On a first run the stored rate defaults to 1.0f, which
     * equals a rate of 1.0, so no draw happens and the default false keeps tracing on.
     */
    private boolean refreshSampling() {
        Activity at = ContextUtils.getCurrentActivity();
        boolean isSampledOut = LocalStorageUtils.retrieveBoolean(at,"rum_is_sampled_out", false);
        float lastSampleRate = LocalStorageUtils.retrieveFloat(ContextUtils.getCurrentActivity(),
                "rum_sample_rate",
                1.0f);
        // The rate is cast to float before comparing because it is stored as a float.
        if (lastSampleRate != (float) sampleRate) {
            int decimalPlaces = countDecimalPlaces(sampleRate);
            int maxRandomValue = (int) Math.pow(10, decimalPlaces);
            Random random = new Random();

            int randomValue = random.nextInt(maxRandomValue) + 1;
            // For rate 0.25, there are 2 decimal places, so maxRandomValue is 100 and randomValue
            // falls in 1..100. The device is sampled out when the value exceeds 25, so 25 of the
            // 100 values keep tracing.
            isSampledOut = randomValue > (maxRandomValue * sampleRate);
            // Both the flag and the rate are saved, so the next start reuses this draw until the
            // rate changes.
            LocalStorageUtils.save(ContextUtils.getCurrentActivity(),
                    "rum_is_sampled_out",
                    isSampledOut);
            LocalStorageUtils.save(ContextUtils.getCurrentActivity(),
                    "rum_sample_rate",
                    (float)sampleRate);
        }
        return isSampledOut;
    }

    /**
     * sample_rate replaces the rate only when present. Every list is reassigned on each call, so a
     * list missing from a new config becomes null rather than keeping its old contents.
     */
    public void applyConfig(JSONObject config) throws Exception {
        if (config != null) {
            if (config.has("sample_rate"))
            {
                sampleRate = config.optDouble("sample_rate", 1.0);
            }
            // event whitelist
            JSONArray jsonArray = config.optJSONArray("event_white_list");

            eventWhiteList = parseStringList(jsonArray);

            jsonArray = config.optJSONArray("service_name_white_list");
            serviceNameWhiteList = parseStringList(jsonArray);

            // account whitelist
            jsonArray = config.optJSONArray("user_white_list");
            userWhiteList = parseStringList(jsonArray);

            // account blacklist
            jsonArray = config.optJSONArray("user_black_list");
            userBlackList = parseStringList(jsonArray);
        }

        // Runs even when config is null, using the current rate.
        sampledOut = refreshSampling();
    }

    /**
     * Whether the data during this session should be tracked.
     * Conditions: 1. Blacklist > whitelist > samplerate
     *             2. Blacklist > whitelist > eventNameWhitelist > samplerate
     * @return true if the data should be tracked, false otherwise.
     */
    public boolean shouldTrace(RumBaseEvent event) {
        /**
         * 判断白名单 名单 eventName service_name user_id
         */
        if (event.getAttributes() == null || event.getProperties() == null) {
            // Events lacking attributes or properties skip every list and use only the device's
            // sampling decision.
            return !sampledOut;
        }

        JsonObject attributes = event.getAttributes();
        if (attributes != null && !attributes.isJsonNull() && attributes.has("user_id")) {
            JsonElement jsonElement = attributes.get("user_id");
            if (!jsonElement.isJsonNull()) {
                String userId = jsonElement.getAsString();

                // An empty user id matches neither user list and falls through to the event and
                // service-name checks.
                if (userBlackList != null && !userId.isEmpty() && userBlackList.contains(userId)) {
                    return false;
                } else if (userWhiteList != null && !userId.isEmpty() && userWhiteList.contains(userId)) {
                    return true;
                }
            }
        }

        // attributes is non-null here because a null value returned earlier.
        if (!attributes.isJsonNull() && attributes.has("event")) {
            String event_name = attributes.get("event").getAsString();

            if (eventWhiteList != null && !event_name.isEmpty() && eventWhiteList.contains(event_name)) {
                return true;
            }
        }

        if (!attributes.isJsonNull() && attributes.has("service_name")) {
            JsonElement jsonElement = attributes.get("service_name");

            if (jsonElement != null && !jsonElement.isJsonNull()) {
                String service_name = jsonElement.getAsString();

                // An empty service name is never matched against the allow list.
                if (serviceNameWhiteList != null && !service_name.isEmpty() && serviceNameWhiteList.contains(service_name)) {
                    return true;
                }
            }

        }

        // No list matched, so the device-wide sampling decision applies.
        return !sampledOut;
    }
}
