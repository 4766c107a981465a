/*
 * General report log whose fields all live in one Gson JsonObject, filled through a fluent
 * Builder. The getters read single keys back, mostly returning "" when a key is absent, and
 * getParamsJson serializes the whole object. Only the send flag is kept outside the JSON, in a
 * field the Builder sets directly.
 */
package com.caltanix.sdk.utils.LogUtils.bean;

import com.caltanix.sdk.utils.LogUtils.CGLog;
import com.google.gson.JsonObject;

public class CGNormalReportLog extends CGBaseLogBean {
    static public String CORE_MODULE = "core";
    static public String ADVERTISING_MODULE = "advertising";
    static public String MARKETING_MODULE = "marketing";
    static public String ACCOUNT_MODULE = "account";
    static public String PAYMENT_MODULE = "payment";
    static public String BI_MODULE = "bi";
    static public String CAFFEINE_MODULE = "caffeine";
    static public String ADJUST_MODULE = "adjust";
    static public String FIREBASE_MODULE = "firebase";
    static public String DB_MODULE = "database";
    static public String SHARE_MODULE = "share";
    /**
     * Defaults to true, so a log is marked for sending unless the Builder calls isSend(false).
     */
    private boolean isInerSend = true;

    @Override
    public String getTag() {
        // A tag set by the two-argument constructor and one set by className share this key, so
        // the later write wins.
        if (!mJsonObject.has("call_stack_symbols")) {
            return "";
        }
        return mJsonObject.get("call_stack_symbols").getAsString();
    }

    @Override
    public String getLogLevel() {
        if (!mJsonObject.has("log_level")) {
            return "";
        }
        return mJsonObject.get("log_level").getAsString();
    }

    @Override
    public String getLogs() {
        // Gson stores a null string passed to logs() as JsonNull, and this check turns it into ""
        // instead of calling getAsString on it.
        if (!mJsonObject.has("log") || mJsonObject.get("log").isJsonNull()) {
            return "";
        }
        return mJsonObject.get("log").getAsString();
    }

    @Override
    public String getType() {
        if (!mJsonObject.has("log_type")) {
            return "";
        }
        return mJsonObject.get("log_type").getAsString();
    }

    @Override
    public String getParamsJson() {
        return mJsonObject.toString();
    }

    @Override
    public boolean isSend() {
        return isInerSend;
    }

    public static class Builder {
        private CGNormalReportLog currentLog;

        public Builder() {
            currentLog = new CGNormalReportLog();
            currentLog.mJsonObject = new JsonObject();
        }

        /**
         * Seeds tag and module up front; the chained setters below can still overwrite either key.
         */
        public Builder(String tag, String module) {
            currentLog = new CGNormalReportLog();
            currentLog.mJsonObject = new JsonObject();
            currentLog.mJsonObject.addProperty("call_stack_symbols", tag);
            currentLog.mJsonObject.addProperty("module", module);
        }

        public Builder logs(String logs) {
            currentLog.mJsonObject.addProperty("log", logs);
            return this;
        }

        public Builder logType(CGLog.LogType type) {
            // A null type is stored as "", so getType then returns "" rather than treating the key
            // as absent.
            currentLog.mJsonObject.addProperty("log_type", type != null ? type.name() : "");
            return this;
        }

        public Builder logLevel(CGLog.LogLevel level) {
            // Unlike logType, a null level is not handled here: level.name() is called directly,
            // so callers must pass a value.
            currentLog.mJsonObject.addProperty("log_level", level.name());
            return this;
        }

        public Builder className(String className) {
            currentLog.mJsonObject.addProperty("call_stack_symbols", className);
            return this;
        }

        public Builder methodName(String methodName) {
            // No getter reads service_name; it only reaches output through getParamsJson.
            currentLog.mJsonObject.addProperty("service_name", methodName);
            return this;
        }

        public Builder module(String module) {
            currentLog.mJsonObject.addProperty("module", module);
            return this;
        }

        public Builder currentState(String state) {
            currentLog.mJsonObject.addProperty("current_state", state);
            return this;
        }

        /**
         * The argument is stored under target_user_id, not under a key named after the method.
         */
        public Builder eventParams(String cgUid) {
            currentLog.mJsonObject.addProperty("target_user_id", cgUid);
            return this;
        }

        public Builder errorCode(int code) {
            currentLog.mJsonObject.addProperty("error_code", code);
            return this;
        }

        public Builder eTag(String eTag) {
            currentLog.mJsonObject.addProperty("config_etag", eTag);
            return this;
        }

        public Builder isSend(boolean isSend) {
            currentLog.isInerSend = isSend;
            return this;
        }

        /**
         * Returns the same instance the Builder keeps mutating, so calling a setter after build()
         * still changes the returned log.
         */
        public CGNormalReportLog build() {
            return currentLog;
        }
    }
}
