/*
 * Writes SDK log lines to logcat when any of the log, debug or white-list flags is set. Lines
 * typed rum go on to CGRum unless RUM is uninitialized or their tag is black-listed.
 * terminal(CGLog) takes a structured log whose JSON params decide the reporting. In debug mode
 * those params also fill logMap, keyed by config_etag. terminal(LogType, ...) builds its own
 * params. Payment logs go to the Payment channel and other reports become "server_log" trace
 * events. The black list and logMap are each guarded by their own monitor.
 */
package com.caltanix.sdk.utils;

import android.text.TextUtils;
import android.util.Log;

import com.caltanix.sdk.rum.CGRum;
import com.caltanix.sdk.rum.RumChannel;
import com.caltanix.sdk.rum.events.RumTraceNormalEvent;
import com.caltanix.sdk.utils.LogUtils.CGLog;
import com.caltanix.sdk.utils.LogUtils.bean.CGPaymentReportLog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The SDK's log: prints to logcat (sandbox or debug) and reports rum-typed lines to RUM as "server_log".
 */
public class LogUtil {
    /**
     * Used when the caller's tag is empty.
     */
    private static final String TAG = "CGSdk";

    public enum LogType {
        /**
         * Names matched by print: d debug, e error, m info, w warn.
         */
        d, e, m, w
    }

    public enum NetLogType {
        rum
    }

    private static boolean isLog = false;
    private static boolean isDebug = false;
    private static boolean inWhiteList = false;
    private static final Set<String> rumBlackList = new HashSet<>();
    private static final JSONObject logMap = new JSONObject();

    public static void setLOG(boolean log) {
        isLog = log;
    }

    public static void setIsDebug(boolean debug) {
        isDebug = debug;
    }

    /** The device is in the config's log_white_list: its logs are printed in production too. */
    public static void setInWhileList(boolean inList) {
        inWhiteList = inList;
    }

    /** Logs of this tag are no longer reported to RUM. */
    public static void setRumBlackListKey(String tag) {
        synchronized (rumBlackList) {
            rumBlackList.add(tag);
        }
    }

    /** The process steps (config_etag → log) seen in debug mode; null when none. */
    public static JSONObject getLogMap() {
        synchronized (logMap) {
            // Returns the live object, not a copy, so callers see later changes and clears.
            return logMap.length() == 0 ? null : logMap;
        }
    }

    public static void clearLogSet() {
        synchronized (logMap) {
            // Removes each key in turn, leaving the same object that getLogMap hands out.
            JSONArray names = logMap.names();
            for (int i = 0; names != null && i < names.length(); i++) {
                logMap.remove(names.optString(i));
            }
        }
    }

    public static void terminal(CGLog log) {
        if (log == null) {
            return;
        }
        print(log.getLogLevel(), log.getTag(), log.getLogs());

        JsonObject params = null;
        try {
            // Anything that is not a JSON object leaves params null, which skips both logMap and
            // RUM for this log.
            params = new JsonParser().parse(log.getParamsJson()).getAsJsonObject();
        } catch (Exception e) {
            // not a json bean
        }
        if (isDebug && params != null && params.has("config_etag")) {
            synchronized (logMap) {
                try {
                    // A repeated etag overwrites its earlier entry.
                    logMap.put(params.get("config_etag").getAsString(), log.getLogs());
                } catch (Exception ignored) {
                }
            }
        }

        // Both the type "rum" and isSend are needed before a log is reported.
        boolean rum = CGLog.LogType.rum.name().equals(log.getType()) && log.isSend();
        if (rum && params != null && canReport(log.getTag())) {
            // Payment logs send their raw params JSON; others are wrapped as a trace event.
            if (log instanceof CGPaymentReportLog) {
                CGRum.getInstance().sendEventAction(log.getParamsJson(), RumChannel.Payment);
            } else {
                new RumTraceNormalEvent("server_log", params).trace();
            }
        }
    }

    public static void terminal(LogType type, NetLogType netLogType, String tag, String msg) {
        // A null type prints and reports as "d".
        String level = type == null ? LogType.d.name() : type.name();
        print(level, tag, msg);
        if (netLogType == NetLogType.rum && canReport(tag)) {
            // For example, tag "Net", type e and msg "timeout" give
            // {"call_stack_symbols":"Net","log_level":"e","log":"timeout"}.
            JsonObject params = new JsonObject();
            params.addProperty("call_stack_symbols", tag);
            params.addProperty("log_level", level);
            params.addProperty("log", msg);
            new RumTraceNormalEvent("server_log", params).trace();
        }
    }

    public static String getJsonFormate(String json, String title) {
        String text = json;
        try {
            // '{"a":1}' is reindented with two spaces; malformed or non-JSON text is returned
            // unchanged, with the title on its own line above.
            if (json != null && json.trim().startsWith("{")) {
                text = new JSONObject(json).toString(2);
            } else if (json != null && json.trim().startsWith("[")) {
                text = new JSONArray(json).toString(2);
            }
        } catch (Exception e) {
            // not json: keep the text
        }
        return TextUtils.isEmpty(title) ? text : title + "\n" + text;
    }

    private static boolean canReport(String tag) {
        // Before RUM is initialized nothing is reported; those events are dropped, not queued.
        if (!CGRum.getInstance().isModuleInitialized()) {
            return false;
        }
        synchronized (rumBlackList) {
            // A null tag is always reportable.
            return tag == null || !rumBlackList.contains(tag);
        }
    }

    private static void print(String level, String tag, String msg) {
        if (!isLog && !isDebug && !inWhiteList) {
            return;
        }
        // Any other level, including null, prints as DEBUG; "v" can only come from a CGLog level.
        int priority = Log.DEBUG;
        if ("e".equals(level)) {
            priority = Log.ERROR;
        } else if ("w".equals(level)) {
            priority = Log.WARN;
        } else if ("m".equals(level)) {
            priority = Log.INFO;
        } else if ("v".equals(level)) {
            priority = Log.VERBOSE;
        }
        // Log.println rejects a null message, hence "null" in its place.
        Log.println(priority, TextUtils.isEmpty(tag) ? TAG : tag, msg == null ? "null" : msg);
    }
}
