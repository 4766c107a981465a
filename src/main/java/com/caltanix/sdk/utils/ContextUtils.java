/*
 * Holds the SDK's process-wide state in static fields. That state is the current activity with its
 * application as fallback context, the game id and key set by initialize, offline and foreground
 * flags, a session id with its start time, and one shared UserInfo updated in place.
 * makeSignatureV3 reads gameId and gameKey, so initialize must run before any signing. The latest
 * game id, server id, level and VIP level are also written to LocalStorageUtils.
 */
package com.caltanix.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.caltanix.sdk.internal.UserInfo;

import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * The SDK's running state: current activity, game id/key, session and current user.
 */
public class ContextUtils {

    public static final String KEY_ISOPENANRWATCHDOG = "is_open_anr_watchdog";
    public static final String KEY_DURATION = "anr_duration";
    public static final String KEY_TIMEOUTINTERVAL = "anr_timeout_interval";

    /**
     * Written by initialize, startSession and onUserInfoUpdate under these keys.
     */
    private static final String KEY_RECENTLY_GAMEID = "CONTEXT_UTILS_RECENTLY_GAMEID";
    private static final String KEY_RECENTLY_SERVERID = "CONTEXT_UTILS_RECENTLY_SERVERID";
    private static final String KEY_RECENTLY_LEVEL = "CONTEXT_UTILS_RECENTLY_LEVEL";
    private static final String KEY_RECENTLY_VIPLEVEL = "CONTEXT_UTILS_RECENTLY_VIPLEVEL";

    /**
     * May be null; getActiveContext then falls back to the application.
     */
    private static Activity currentActivity;
    private static Application application;
    private static String gameId;
    private static String gameKey;
    private static boolean isOffLineMode = false;
    private static boolean isAppInForeground = false;
    private static String sessionId;
    private static long sessionStartTs;
    /**
     * Never replaced: endSession resets it and onUserInfoUpdate copies into it, so a reference
     * from getCurrentUser stays the live user.
     */
    private static final UserInfo currentUser = new UserInfo();

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * A null activity clears the current activity but keeps the last application, so a context is
     * still available.
     */
    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
        if (activity != null) {
            application = activity.getApplication();
        }
    }

    /**
     * Null only when neither an activity nor an application has ever been set.
     */
    public static Context getActiveContext() {
        return currentActivity != null ? currentActivity : application;
    }

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application app) {
        application = app;
    }

    public static void initialize(Activity activity, String id, String key) {
        setCurrentActivity(activity);
        gameId = id;
        gameKey = key;
        // The activity is the storage context here, so it must not be null.
        LocalStorageUtils.save(activity, KEY_RECENTLY_GAMEID, id);
    }

    public static String getGameId() {
        return gameId;
    }

    public static String getGameKey() {
        return gameKey;
    }

    public static boolean isOffLineMode() {
        return isOffLineMode;
    }

    public static void setIsOffLineMode(boolean offLineMode) {
        isOffLineMode = offLineMode;
    }

    public static boolean getIsAppInForeground() {
        return isAppInForeground;
    }

    public static void setIsAppInForeground(boolean inForeground) {
        isAppInForeground = inForeground;
    }

    /**
     * Each call starts a new session and restarts the clock that getSessionLength measures from.
     */
    public static void createSessionId() {
        sessionId = UUID.randomUUID().toString();
        sessionStartTs = System.currentTimeMillis();
    }

    /**
     * The start time is left as it was; getSessionLength relies on the null id to report 0.
     */
    public static void clearSessionId() {
        sessionId = null;
    }

    public static String getSessionId() {
        return sessionId;
    }

    /**
     * Seconds since the current session started, 0 without a session.
     */
    public static long getSessionLength() {
        if (sessionId == null) {
            return 0;
        }
        // Integer division truncates: started at 1,000,000 ms and now 1,065,500 ms gives 65
        // seconds.
        return (System.currentTimeMillis() - sessionStartTs) / 1000;
    }

    public static void startSession(String userId) {
        currentUser.setUid(userId);
        // Before initialize, gameId is null and nothing is saved. The uid is set either way.
        if (gameId != null) {
            LocalStorageUtils.save(getActiveContext(), KEY_RECENTLY_GAMEID, gameId);
        }
    }

    public static void endSession() {
        // Only the user is reset; the session id stays until clearSessionId.
        currentUser.reset();
    }

    public static UserInfo getCurrentUser() {
        return currentUser;
    }

    public static void onUserInfoUpdate(UserInfo userInfo) {
        // Storage is written only for non-null server id, level and VIP level. For null fields the
        // previously stored values stay as they were.
        currentUser.update(userInfo.getGameServerId(), userInfo.getGameUserId(), userInfo.getGameUserName(),
                userInfo.getLevel(), userInfo.getVipLevel(), userInfo.isPaidUser());
        Context context = getActiveContext();
        if (userInfo.getGameServerId() != null) {
            LocalStorageUtils.save(context, KEY_RECENTLY_SERVERID, userInfo.getGameServerId());
        }
        if (userInfo.getLevel() != null) {
            LocalStorageUtils.save(context, KEY_RECENTLY_LEVEL, userInfo.getLevel());
        }
        if (userInfo.getVipLevel() != null) {
            LocalStorageUtils.save(context, KEY_RECENTLY_VIPLEVEL, userInfo.getVipLevel());
        }
    }

    /**
     * The device's public IP; nothing in the SDK learns it, so it stays null.
     */
    public static String getExternalIp() {
        return null;
    }

    /**
     * "FP gameId:md5(v1#v2#...#vn#gameKey)", values in ascending key order.
     */
    public static String makeSignatureV3(Map<String, String> params) {
        // TreeMap orders the keys in natural String order, and only the values enter the text. For
        // example, {b:"2", a:"1"} with key K hashes "1#2#K". Empty params hash just the game key.
        StringBuilder raw = new StringBuilder();
        for (String value : new TreeMap<>(params).values()) {
            raw.append(value).append("#");
        }
        raw.append(gameKey);
        return "FP " + gameId + ":" + DeviceUtils.md5(raw.toString());
    }

    /**
     * md5(tag + ts + key), the log agent's URL signature.
     */
    public static String makeSignature(String tag, String ts, String key) {
        // Plain concatenation with no separator, so the three parts must already be in the agreed
        // order.
        return DeviceUtils.md5(tag + ts + key);
    }
}
