/*
 * Abstract log record: getters for tag, level, text, type, a send flag and a JSON form, plus a
 * public mJsonObject that subclasses fill and read.
 */
package com.caltanix.sdk.utils.LogUtils.bean;

import com.caltanix.sdk.proguardkeep.Proguard;
import com.caltanix.sdk.utils.LogUtils.CGLog;
import com.google.gson.JsonObject;

public abstract class CGBaseLogBean implements CGLog, Proguard {
    public abstract String getTag();

    public abstract String getLogLevel();

    public abstract String getLogs();

    public abstract String getType();

    public abstract boolean isSend();

    public JsonObject mJsonObject;

    public abstract String getParamsJson();
}
