/*
 * Wraps a JSON object and flattens its top-level entries into a string-to-string map. Each value
 * is converted with optString.
 */
package com.caltanix.sdk.utils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The device description the game sends for the device level query.
 */
public class DeviceInfo {

    private final JSONObject info;

    public DeviceInfo(JSONObject info) {
        this.info = info;
    }

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        Iterator<String> keys = info.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Values are stringified: 3 becomes "3", and a nested object becomes its JSON text.
            map.put(key, info.optString(key));
        }
        return map;
    }
}
