/*
 * Payment report log built like the general one, but each Builder stamps device, app and user
 * context into the JSON when it is created. Callers then chain payment-specific setters such as
 * transaction, product, amount and gateway fields, each writing one key. The getters read keys
 * back, and getParamsJson emits the full object. isSend always returns true, so these logs cannot
 * be opted out of sending.
 */
package com.caltanix.sdk.utils.LogUtils.bean;

import android.content.Context;

import com.caltanix.sdk.CGSdk;
import com.caltanix.sdk.internal.UserInfo;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.DeviceUtils;
import com.caltanix.sdk.utils.LogUtils.CGLog;
import com.caltanix.sdk.utils.SystemUtil;
import com.google.gson.JsonObject;

public class CGPaymentReportLog extends CGBaseLogBean {

    @Override
    public String getTag() {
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
        if (!mJsonObject.has("log")) {
            return "";
        }
        return mJsonObject.get("log").getAsString();
    }

    @Override
    public String getType() {
        if (!mJsonObject.has("log_type")) {
            // Returns null rather than "" when no type was set, which differs from the other
            // getters in both log classes.
            return null;
        }
        return mJsonObject.get("log_type").getAsString();
    }

    @Override
    public String getParamsJson() {
        return mJsonObject.toString();
    }

    @Override
    public boolean isSend() {
        // Hard-coded true: this class has no send flag and no Builder setter for one.
        return true;
    }

    public static class Builder {
        private CGPaymentReportLog currentLog;

        /**
         * Sets module to "payment" before collecting the context fields; baseParams never writes
         * module, so a later module() call is what overrides it.
         */
        public Builder() {
            currentLog = new CGPaymentReportLog();
            currentLog.mJsonObject = new JsonObject();
            currentLog.mJsonObject.addProperty("module", "payment");
            baseParams();
        }

        public Builder(String tag, String module) {
            currentLog = new CGPaymentReportLog();
            currentLog.mJsonObject = new JsonObject();
            currentLog.mJsonObject.addProperty("call_stack_symbols", tag);
            currentLog.mJsonObject.addProperty("module", module);
            baseParams();
        }

        /**
         * Runs once per Builder. Every value is captured at construction, not at build(), so a
         * Builder kept alive reports the user and context from when it was made.
         */
        private void baseParams() {
            Context context = ContextUtils.getActiveContext();
            UserInfo userInfo = ContextUtils.getCurrentUser();
            // With no current user the "user" key still exists, holding "", so the JSON shape is
            // the same for signed-out logs.
            String uid = userInfo == null ? "" : userInfo.getUid();
            currentLog.mJsonObject.addProperty("sdk_version", CGSdk.getSdkVersion());
            currentLog.mJsonObject.addProperty("game_version", DeviceUtils.getGameVersionCode(context));
            currentLog.mJsonObject.addProperty("os", DeviceUtils.getOsName());
            currentLog.mJsonObject.addProperty("android_id", DeviceUtils.getAndroidId(context));
            currentLog.mJsonObject.addProperty("user", uid);
            currentLog.mJsonObject.addProperty("os_version", DeviceUtils.getOsVersion());
            currentLog.mJsonObject.addProperty("device", DeviceUtils.getDeviceName());
            currentLog.mJsonObject.addProperty("time_zone", DeviceUtils.getCurrentTimeZone());
            currentLog.mJsonObject.addProperty("carrier", SystemUtil.getCarryName());
            currentLog.mJsonObject.addProperty("created", SystemUtil.getAppLiveTime());
        }

        public Builder logs(String logs) {
            currentLog.mJsonObject.addProperty("log", logs);
            return this;
        }

        public Builder logType(CGLog.LogType type) {
            // No null guard here, unlike the general builder: type.name() needs a non-null type.
            currentLog.mJsonObject.addProperty("log_type", type.name());
            return this;
        }

        public Builder logLevel(CGLog.LogLevel level) {
            currentLog.mJsonObject.addProperty("log_level", level.name());
            return this;
        }

        public Builder className(String className) {
            currentLog.mJsonObject.addProperty("call_stack_symbols", className);
            return this;
        }

        public Builder methodName(String methodName) {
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

        public Builder eventParams(String cgUid) {
            currentLog.mJsonObject.addProperty("target_user_id", cgUid);
            return this;
        }

        public Builder errorCode(int code) {
            // The only numeric fields, error_code here and state below, are stored as JSON
            // numbers; the rest are strings.
            currentLog.mJsonObject.addProperty("error_code", code);
            return this;
        }

        public Builder transactionId(String transactionId) {
            currentLog.mJsonObject.addProperty("transaction_id", transactionId);
            return this;
        }

        public Builder productId(String productId) {
            currentLog.mJsonObject.addProperty("product_id", productId);
            return this;
        }

        public Builder cgRequestId(String cgRequestId) {
            currentLog.mJsonObject.addProperty("cg_request_id", cgRequestId);
            return this;
        }

        public Builder currencyCode(String currencyCode) {
            currentLog.mJsonObject.addProperty("currency_code", currencyCode);
            return this;
        }

        /**
         * Amount is kept as the caller's string, with no numeric parsing or formatting.
         */
        public Builder amount(String amount) {
            currentLog.mJsonObject.addProperty("amount", amount);
            return this;
        }

        public Builder eTag(String eTag) {
            currentLog.mJsonObject.addProperty("config_etag", eTag);
            return this;
        }

        public Builder throughCargo(String cargo) {
            currentLog.mJsonObject.addProperty("through_cargo", cargo);
            return this;
        }

        public Builder state(int state) {
            currentLog.mJsonObject.addProperty("state", state);
            return this;
        }

        public Builder response(String response) {
            currentLog.mJsonObject.addProperty("response", response);
            return this;
        }

        public Builder errorMsg(String errorMsg) {
            currentLog.mJsonObject.addProperty("error_msg", errorMsg);
            return this;
        }

        public Builder path(String path) {
            currentLog.mJsonObject.addProperty("path", path);
            return this;
        }

        /**
         * The parameter is named path but is written to server_id, not the path key.
         */
        public Builder serverId(String path) {
            currentLog.mJsonObject.addProperty("server_id", path);
            return this;
        }

        public Builder clickId(String clickId) {
            currentLog.mJsonObject.addProperty("click_id", clickId);
            return this;
        }

        public Builder clickType(String clickType) {
            currentLog.mJsonObject.addProperty("click_type", clickType);
            return this;
        }

        public Builder paymentAppId(String appId) {
            currentLog.mJsonObject.addProperty("appid", appId);
            return this;
        }

        /**
         * Stored under provider_order_id, while the method name omits "order".
         */
        public Builder providerId(String providerOrderId) {
            currentLog.mJsonObject.addProperty("provider_order_id", providerOrderId);
            return this;
        }

        public Builder gateWay(String gateWay) {
            // This key is camelCase ("gateWay"), unlike the snake_case keys elsewhere, so
            // consumers must match it exactly.
            currentLog.mJsonObject.addProperty("gateWay", gateWay);
            return this;
        }

        /**
         * Hands back the live instance, so setters called after build() still change the returned
         * log.
         */
        public CGPaymentReportLog build() {
            return currentLog;
        }
    }
}
