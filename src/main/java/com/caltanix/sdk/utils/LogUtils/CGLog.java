package com.caltanix.sdk.utils.LogUtils;

/**
 * A log line of the SDK: printed to the terminal and, when its type is rum, reported to RUM.
 */
public interface CGLog {
    enum LogLevel {
        d, e, m, v, w
    }

    enum LogType {
        rum
    }

    String getTag();

    String getLogLevel();

    String getLogs();

    /**
     * Compared with LogType.rum.name(); any other value keeps the line off RUM.
     */
    String getType();

    /**
     * False keeps a rum-typed line out of RUM; it is still printed.
     */
    boolean isSend();

    String getParamsJson();
}
