/*
 * Reads and writes single values in one private SharedPreferences file. Object reads and writes
 * are passed to ObjectStorageUtils, with their exceptions swallowed. Writes use apply, so they
 * return at once and reach disk in the background. The class also keeps a first-launch timestamp
 * and a GUID made once from a device id.
 */
package com.caltanix.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Key/value storage of the SDK (SharedPreferences); objects go to files through ObjectStorageUtils.
 */
public class LocalStorageUtils {

    private static final String PREFS_NAME = "caltanix_sdk_local_storage";
    private static final String KEY_FIRST_LAUNCH_TS = "first_launch_ts";
    private static final String KEY_GUID = "guid";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String retrieve(Context context, String key, String defaultValue) {
        // SharedPreferences throws ClassCastException if the key holds a value of another type.
        return getPrefs(context).getString(key, defaultValue);
    }

    public static boolean retrieveBoolean(Context context, String key, boolean defaultValue) {
        return getPrefs(context).getBoolean(key, defaultValue);
    }

    public static float retrieveFloat(Context context, String key, float defaultValue) {
        return getPrefs(context).getFloat(key, defaultValue);
    }

    public static void save(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static void save(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static void save(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).apply();
    }

    public static void save(Context context, String key, float value) {
        getPrefs(context).edit().putFloat(key, value).apply();
    }

    public static void wipe(Context context, String key) {
        // Removes both the preference and any object stored under the same key, so one key names
        // both.
        getPrefs(context).edit().remove(key).apply();
        ObjectStorageUtils.deleteState(context, key);
    }

    public static Object readObject(Context context, String key) {
        try {
            return ObjectStorageUtils.readState(context, key);
        } catch (Exception e) {
            // Any read failure gives null, so callers cannot tell a failure from a stored null.
            return null;
        }
    }

    public static void writeObject(Context context, String key, Object obj) {
        try {
            ObjectStorageUtils.writeState(obj, context, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static long getFirstLaunchTs(Context context) {
        return getPrefs(context).getLong(KEY_FIRST_LAUNCH_TS, 0);
    }

    public static void saveFirstLaunchIfNeed(Context context) {
        // 0 means unset. The first call stores the current time and later calls keep it.
        if (getFirstLaunchTs(context) == 0) {
            getPrefs(context).edit().putLong(KEY_FIRST_LAUNCH_TS, System.currentTimeMillis()).apply();
        }
    }

    public static String retrieveOrCreateGuid(Context context, String deviceId) {
        String guid = retrieve(context, KEY_GUID, null);
        // TextUtils.isEmpty also treats a stored "" as missing and regenerates the GUID.
        if (TextUtils.isEmpty(guid)) {
            // The device id is followed directly by the current millis, for example md5("abc" +
            // millis); a null deviceId contributes the text "null".
            guid = DeviceUtils.md5(deviceId + System.currentTimeMillis());
            save(context, KEY_GUID, guid);
        }
        return guid;
    }
}
