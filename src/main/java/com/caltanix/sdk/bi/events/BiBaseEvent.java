/*
 * Builds one analytics event as two Gson objects: attributes holds the event name, app tag, data
 * version, timestamp, session and user id, and properties holds device, user, install and locale
 * details. These details come from the current activity, the current user, local storage and CGBi.
 * Subclasses call this constructor and then add their own properties. Those additions still appear
 * in the output, because toString nests properties into attributes only when it runs. trace()
 * serializes the event, forwards Core events to VerificationUtils, then either stores it as a
 * BiBean in the local database or hands it to CGBi.traceEvent.
 */
package com.caltanix.sdk.bi.events;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.caltanix.sdk.CGSdk;
import com.caltanix.sdk.bi.BiEventQueue;
import com.caltanix.sdk.bi.CGBi;
import com.caltanix.sdk.bi.biException.UnRunSessionStartExcption;
import com.caltanix.sdk.db.CGDBInstance;
import com.caltanix.sdk.db.bean.BiBean;
import com.caltanix.sdk.internal.UserInfo;
import com.caltanix.sdk.rum.events.RumTraceNormalEvent;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.DeviceUtils;
import com.caltanix.sdk.utils.LocalStorageUtils;
import com.caltanix.sdk.utils.LogUtil;
import com.caltanix.sdk.utils.LogUtils.CGLog;
import com.caltanix.sdk.utils.LogUtils.CGLogUtil;
import com.caltanix.sdk.utils.RuntimeConstantsUtils;
import com.caltanix.sdk.utils.SystemUtil;
import com.caltanix.sdk.utils.VerificationTool.VerificationUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Method;

public class BiBaseEvent {

    private static final String LOG_TAG = "a";
    private static CGLogUtil mLogUtil = new CGLogUtil("bi", BiBaseEvent.class.getSimpleName());

    /**
     * Same value as the "ts" attribute, kept as a number for the database row built in trace(). It
     * stays 0 if collection fails before it is set.
     */
    private long timestampMillis = 0;
    protected String eventName;
    protected EventTag eventTag;
    protected JsonObject attributes;
    protected JsonObject properties;

    public BiBaseEvent(String eventName, EventTag eventTag){
        this.eventName = eventName;
        this.eventTag = eventTag;

        if (eventName == "session_end" && !CGBi.isIsSessionStarted()) throw new UnRunSessionStartExcption();
        Activity currentActivity = ContextUtils.getCurrentActivity();
        UserInfo userInfo = ContextUtils.getCurrentUser();
        String uid = (userInfo == null ? null : userInfo.getUid());
        String curGamserverId = (userInfo == null ? null : userInfo.getGameServerId());
        String curLevel = (userInfo == null ? null : userInfo.getLevel());
        String curVipLevel = (userInfo == null ? null : userInfo.getVipLevel());
        String game_user_id = (userInfo == null ? null : userInfo.getGameUserId());

        long created_ts = 0;

        String game_version = DeviceUtils.getGameVersionName(currentActivity) + '.' + DeviceUtils.getGameVersionCode(currentActivity);

        attributes = new JsonObject();
        properties = new JsonObject();

        // All the steps below share one try block, so the first exception skips every later field.
        // The object is still constructed, and the new_user trace below still runs.
        try {
            // 基本的属性
            attributes.addProperty("event", eventName);
            attributes.addProperty("app_id", BiEventQueue.getAppTag());
            attributes.addProperty("data_version", BiEventQueue.getDataVersion());

            long bi_ts = SystemUtil.getAppLiveTime();
            mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder().logLevel(CGLog.LogLevel.d).logs("bi ts :" + bi_ts).build());
            // App live time is used when positive; zero or negative falls back to wall-clock time,
            // so ts is never 0 once this step runs.
            if (bi_ts <= 0) {
                bi_ts = System.currentTimeMillis();
            }
            attributes.addProperty("ts", String.valueOf(bi_ts)); //时间戳
            timestampMillis = bi_ts;

            attributes.addProperty("session_id", ContextUtils.getSessionId());

            if (!TextUtils.isEmpty(uid)) attributes.addProperty("user_id", uid);

            // properties的属性
            properties.addProperty("android_id", DeviceUtils.getAndroidId(currentActivity));
            properties.addProperty("device", DeviceUtils.getDeviceName());
            properties.addProperty("sdk_version", CGSdk.getSdkVersion());
            properties.addProperty("data_from", "android_phone");

            String email = LocalStorageUtils.retrieve(currentActivity, "account_email", null);
            if (!TextUtils.isEmpty(email)) properties.addProperty("email", email);

            String gaid = CGBi.getInstance().getGooglePlayAdId();

            if (!TextUtils.isEmpty(gaid)) properties.addProperty("gaid", gaid);

            // For gameserver_id, level and vip_level, the current user's value wins. Otherwise the
            // last value remembered in local storage is used, and the key is left out when neither
            // exists.
            if (curGamserverId != null) {
                properties.addProperty("gameserver_id", curGamserverId);
            } else {
                String recentlyGamserverId = LocalStorageUtils.retrieve(currentActivity, "CONTEXT_UTILS_RECENTLY_SERVERID", null);
                if (recentlyGamserverId != null) {
                    properties.addProperty("gameserver_id", recentlyGamserverId);
                }
            }
            if (curLevel != null) {
                properties.addProperty("level", curLevel);
            } else {
                String recentlyLevel = LocalStorageUtils.retrieve(currentActivity, "CONTEXT_UTILS_RECENTLY_LEVEL", null);
                if (recentlyLevel != null) {
                    properties.addProperty("level", recentlyLevel);
                }
            }
            if (curVipLevel != null) {
                properties.addProperty("vip_level", curVipLevel);
            } else {
                String recentlyVipLevel = LocalStorageUtils.retrieve(currentActivity, "CONTEXT_UTILS_RECENTLY_VIPLEVEL", null);
                if (recentlyVipLevel != null) {
                    properties.addProperty("vip_level", recentlyVipLevel);
                }
            }

            properties.addProperty("app_version", game_version);
            properties.addProperty("os", DeviceUtils.getOsName());
            properties.addProperty("os_version", DeviceUtils.getOsVersion());

            String ip = ContextUtils.getExternalIp();
            if (!TextUtils.isEmpty(ip)) properties.addProperty("ip", ip);


            // A language set by the game takes precedence over the runtime language code.
            String langCode = CGSdk.getGameLanguageCode();
            if (langCode == null) {
                properties.addProperty("lang", RuntimeConstantsUtils.getLanguageCode());
            } else {
                properties.addProperty("lang", langCode);
            }

            String installSource = CGBi.getInstance().getInstallSource();
            if (!TextUtils.isEmpty(installSource)) {
                properties.addProperty("install_source", installSource);
            }
            // The stored network install source is used only when CGBi reports none.
            if (TextUtils.isEmpty(installSource)) {
                installSource = LocalStorageUtils.retrieve(ContextUtils.getCurrentActivity(), "install_source_network", null);
                if (!TextUtils.isEmpty(installSource)) {
                    properties.addProperty("install_source", installSource);
                }
            }
            if (!TextUtils.isEmpty(game_user_id)) properties.addProperty("game_user_id", game_user_id);

            properties.addProperty("app_install_ts", SystemUtil.getFirstInstallTime(ContextUtils.getCurrentActivity()));
            long appInstallTime = SystemUtil.getFirstInstallTime(ContextUtils.getCurrentActivity());
            // install_ts has three outcomes. No stored created_ts record gives the first-launch
            // timestamp. A record whose fpid equals the current uid gives its created_ts. Any
            // other record gives the app install time, or now when that is not positive. A record
            // that is not a JSON object with both keys throws and ends collection here.
            String userIdCreatedTs = LocalStorageUtils.retrieve(currentActivity, "created_ts", "");
            if (TextUtils.isEmpty(userIdCreatedTs)){
                properties.addProperty("install_ts", LocalStorageUtils.getFirstLaunchTs(currentActivity));
            }else {
                JsonParser parser = new JsonParser();
                JsonObject userIdCreatedTsObject = parser.parse(userIdCreatedTs).getAsJsonObject();
                if (uid != null && uid.equals(userIdCreatedTsObject.get("fpid").getAsString())) {
                    created_ts = userIdCreatedTsObject.get("created_ts").getAsLong();

                    mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder().logLevel(CGLog.LogLevel.d).logs("userIdCreateTs:" + created_ts).build());
                    // Offline new_user events report the earlier of the account creation and first
                    // launch times; for example, created_ts 1000 and first launch 900 give
                    // install_ts "900".
                    if (ContextUtils.isOffLineMode() && eventName.equals("new_user")) {
                        created_ts = Math.min(created_ts, LocalStorageUtils.getFirstLaunchTs(currentActivity));
                    }
                    properties.addProperty("install_ts", String.valueOf(created_ts));
                } else{
                    if (appInstallTime <= 0){
                        appInstallTime = System.currentTimeMillis();
                    }
                    properties.addProperty("install_ts",String.valueOf(appInstallTime));
                }
            }

            String tz = DeviceUtils.getCurrentTimeZone();
            if (tz != null) properties.addProperty("time_zone", tz);
            // The helper class is loaded by reflection, so the event builds without that module.
            // Any failure only logs and leaves adid out.
            try {
                Class<?> clz = Class.forName("com.caltanix.sdk.marketing.adjust.CGAdjustHelper");
                Object helper = clz.newInstance();

                Method method = clz.getMethod("getAdjustId");
                Object result = method.invoke(helper);
                if (!TextUtils.isEmpty((String) result)) properties.addProperty("adid", (String) result);
            } catch (Exception exception) {
                // not import,not throw
                mLogUtil.logToTerminal(mLogUtil.setBuilder().logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.d).methodName("BiBaseEvent").eTag("bi-data-send-sucess")
                        .logs(String.format("%s(%s)", "ADJUST module not support",exception.getLocalizedMessage()))
                        .build());
            }


            properties.addProperty("os_sdk_number", Build.VERSION.SDK_INT);
            String sha1Code = DeviceUtils.getSHA1Signature(currentActivity);
            properties.addProperty("sha-1", sha1Code);
        }catch (Exception e){
            e.printStackTrace();
        }

        // new_user also emits a RUM trace; created_ts here is 0 unless the stored record matched
        // the current uid. The local properties object shadows the field and is separate from this
        // event's payload.
        if (eventName.equals("new_user")) {
            JsonObject properties = new JsonObject();
            properties.addProperty("created_ts", created_ts);
            properties.addProperty("fpid", uid);
            RumTraceNormalEvent newUser = new RumTraceNormalEvent(eventName, properties);
            newUser.trace();
        }
    }

    public JsonObject getAttributes(){ return this.attributes; }
    public EventTag getEventTag() { return this.eventTag; }
    public JsonObject getProperties(){ return this.properties; }

    /**
     * Nests properties into attributes under the key "properties", replacing any earlier copy, so
     * repeated calls give the same shape but the attributes object itself is changed. Returns an
     * empty string if serialization throws.
     */
    @Override
    public String toString(){
        String result = "";
        try{
            attributes.add("properties", properties);
            result = attributes.toString();
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Core events go to VerificationUtils first, whatever the routing. The event is stored locally
     * only in offline mode when the network is down or there is no user with a uid. In every other
     * case, including every call outside offline mode, CGBi.traceEvent receives it.
     */
    public void trace() {
        mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder().logLevel(CGLog.LogLevel.d).logs(LogUtil.getJsonFormate(this.toString(),"BI Trace event")).build());
        if (this.eventTag.equals(EventTag.Core)) {
            VerificationUtils.BiSendToPc(eventName, this.toString(), 1);
        }

        UserInfo userInfo = ContextUtils.getCurrentUser();

        if (ContextUtils.isOffLineMode() && (!SystemUtil.isNetWorkAvailable || userInfo == null || TextUtils.isEmpty(userInfo.getUid()))) {
            mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder().logLevel(CGLog.LogLevel.d).logs(String.format("DB Trace event: %s, toString:%s", eventName, this.toString())).build());

            BiBean bean = new BiBean();
            bean.setBiJson(this.toString());
            bean.setTimeStamp(timestampMillis);
            // The database row keeps the serialized JSON, the event timestamp and the tag suffix
            // such as ".core"; fpid is set only when a user exists.
            bean.setTag(getEventTag().getTagSuffix());

            if (userInfo != null) bean.setFpid(userInfo == null ? null : userInfo.getUid());

            CGDBInstance.getInstance().addBiBean(bean);

        } else {
            CGBi.getInstance().traceEvent(this);
        }
    }
}
