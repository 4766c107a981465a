/*
 * Builds one RUM event as two Gson objects, filled in the constructor from the current activity.
 * attributes holds identity, time, session and user; properties holds app, device and OS details.
 * toString nests properties inside attributes under "properties" and returns that JSON. trace logs
 * the event and passes it with mType to CGRum.getInstance().traceEvent. When there is no current
 * activity both objects stay empty, and an exception while collecting values leaves them partly
 * filled.
 */
package com.caltanix.sdk.rum.events;

import android.app.Activity;
import android.text.TextUtils;

import com.caltanix.sdk.CGSdk;
import com.caltanix.sdk.internal.UserInfo;
import com.caltanix.sdk.rum.CGRum;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.DeviceUtils;
import com.caltanix.sdk.utils.LogUtils.CGLog;
import com.caltanix.sdk.utils.LogUtils.CGLogUtil;
import com.caltanix.sdk.utils.SystemUtil;
import com.google.gson.JsonObject;

public class RumBaseEvent {
    //TAG name to show log group.
    private static final String LOG_TAG = RumBaseEvent.class.getSimpleName();
    private static CGLogUtil mLogUtil = new CGLogUtil("rum", RumBaseEvent.class.getSimpleName());

    /**  Rum event name */
    public String eventName;

    /**  Rum event attributes */
    protected JsonObject attributes;

    /**  Rum event properties */
    protected JsonObject properties;

    /**
     * The default type passed on by trace, unless a subclass constructor sets another, as
     * RumTraceNormalEvent can.
     */
    protected CGRum.RumType mType = CGRum.RumType.RUM_NORMAL;

    public JsonObject getAttributes() {
        return attributes;
    }

    public JsonObject getProperties() {
        return properties;
    }

    /**
     * @param type  RumEvent name
     */
    public RumBaseEvent(String type) {
        eventName = type;

        Activity activity = ContextUtils.getCurrentActivity();
        UserInfo userInfo = ContextUtils.getCurrentUser();
        String userId = userInfo == null ? null : userInfo.getUid();
        String versionName = DeviceUtils.getGameVersionName(activity);
        int versionCode = DeviceUtils.getGameVersionCode(activity);
        attributes = new JsonObject();
        properties = new JsonObject();
        // Returning here leaves attributes and properties empty, without even the event name.
        if (activity == null) {
            return;
        }

        try {
            attributes.addProperty("app_id", CGRum.getInstance().getAppId());
            attributes.addProperty("data_version", CGRum.getInstance().getAppVersion());
            attributes.addProperty("event", type);
            attributes.addProperty("rum_id", DeviceUtils.getAndroidId(activity));
            long appLiveTime = SystemUtil.getAppLiveTime();
            String ts = String.valueOf(appLiveTime);
            mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder().logLevel(CGLog.LogLevel.d).logs("rum ts :" + ts).build());
            // An app live time of zero or less falls back to the wall clock, e.g. 0 gives
            // System.currentTimeMillis() as text.
            ts = (appLiveTime <= 0L) ? (System.currentTimeMillis()+"") : ts;
            attributes.addProperty("ts",ts);
            // session_id and user_id are added only when non-empty, so they are absent rather than
            // empty strings.
            if (!TextUtils.isEmpty(ContextUtils.getSessionId())) {
                attributes.addProperty("session_id", ContextUtils.getSessionId());
            }

            if (!TextUtils.isEmpty(userId)) {
                attributes.addProperty("user_id", userId);
            }
            properties.addProperty("app_version",versionName);
            properties.addProperty("app_build_code", versionCode);
            properties.addProperty("sdk_version",CGSdk.getSdkVersion());
            properties.addProperty("device",DeviceUtils.getDeviceName());
            properties.addProperty("os",DeviceUtils.getOsName());
            properties.addProperty("os_version",DeviceUtils.getOsVersion());
            properties.addProperty("android_id", DeviceUtils.getAndroidId(activity));
            properties.addProperty("http_status","success");

            String carry = SystemUtil.getCarryName();
            if (!TextUtils.isEmpty(carry))
                properties.addProperty("carrier",carry);
            //当前包证书 sha-1
            String sha1 = DeviceUtils.getSHA1Signature(activity);
            properties.addProperty("sha-1",sha1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each call adds properties into attributes again, which replaces the earlier "properties"
     * entry rather than duplicating it; on an exception it returns an empty string.
     */
    public String toString(){
        try {
            attributes.add("properties", properties);
            return attributes.toString();
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    public void trace() {
        mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder().logLevel(CGLog.LogLevel.d).logs("RUM Trace event: " + eventName + " attributes = " + attributes.toString() + " properties = " + properties.toString()).build());
        // Passes the event object itself, with its mType, to CGRum after logging both JSON
        // objects.
        CGRum.getInstance().traceEvent(this,mType);
    }
}
