/*
 * Forwards the game SDK's lifecycle callbacks and custom trace calls to ThinkingAnalyticsSDK as
 * events and user-profile updates. initialize must run first: it creates the static analytics
 * instance, identifies the device by its UUID and turns on auto-tracking. Until that instance
 * exists, every reporting method only logs an error. Login and new-user callbacks store the uid in
 * mUid, and getBaseParamsJson later sends it as "fpid". Most outgoing events and profile writes
 * pass through getBaseParamsJson, which merges the caller's fields with common device, app and
 * player fields. The is_roleId_cover_accountId flag decides whether the account uid or the game
 * role id becomes the analytics login id.
 */
package com.caltanix.sdk.marketing.thinkinggame;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import cn.thinkingdata.android.TDConfig;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.caltanix.sdk.CGSdk;
import com.caltanix.sdk.account.CGAccount;
import com.caltanix.sdk.account.CGSession;
import com.caltanix.sdk.bi.CGBi;
import com.caltanix.sdk.dynamicproxy.ApiAnnotation;
import com.caltanix.sdk.internal.UserInfo;
import com.caltanix.sdk.marketing.BaseMarketingHelper;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.DeviceUtils;
import com.caltanix.sdk.utils.LocalStorageUtils;
import com.caltanix.sdk.utils.LogUtil;
import com.caltanix.sdk.utils.LogUtils.CGLog;
import com.caltanix.sdk.utils.LogUtils.bean.CGNormalReportLog;
import com.caltanix.sdk.utils.RuntimeConstantsUtils;
import com.caltanix.sdk.utils.SystemUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Marketing-helper implementation whose instance methods share static analytics state, so every
 * caller works against one analytics instance and one pair of level baselines.
 */
public class CGThinkinggameHelper extends BaseMarketingHelper {
    private static final String LOG_TAG = "CGThinkinggameHelper";
    private static final String SUB_MODULE_VERSION = String.format(Locale.getDefault(),"%s.%s", "5.6.0", 0);

    /**
     * Rebuilds the list of all six auto-track event types on every call, then returns the single
     * eagerly created instance. initialize uses this list when the config asks for "all"
     * auto-track types.
     */
    public static CGThinkinggameHelper getInstance(){
        allEventTypeList = new ArrayList<>();
        allEventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL);
        allEventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START);
        allEventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END);
        allEventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_VIEW_SCREEN);
        allEventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CLICK);
        allEventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CRASH);
        return instance;
    }

    /**
     * Set only by initialize. A null value means the module was never initialized or
     * initialization threw, and each reporting method checks it before calling the analytics SDK.
     */
    private static ThinkingAnalyticsSDK taInstance;
    private static List<ThinkingAnalyticsSDK.AutoTrackEventType> allEventTypeList;
    /**
     * Comes from the optional "debug" config key. When it is true, traceRum also sends the full
     * structured report log.
     */
    private boolean misDebug = false;
    /**
     * Account uid from the most recent login or new-user callback, cleared on logout;
     * getBaseParamsJson adds it as "fpid" whenever it is non-empty.
     */
    private String mUid = null;
    /**
     * When true, the analytics login id is the game role id (set in onUserInfoUpdate) instead of
     * the account uid, so onUserLogin and onNewUser skip their own login call.
     */
    private boolean mIsRoleIdMainKey = false;

    /**
     * Baseline game level for level-up detection; -1 means no level has been seen yet in this
     * process. traceLevelUp reads and advances it.
     */
    private static AtomicInteger level = new AtomicInteger(-1);
    /**
     * Baseline VIP level, kept with the same -1 "unseen" rule as level.
     */
    private static AtomicInteger viplevel = new AtomicInteger(-1);

    private static final CGThinkinggameHelper instance = new CGThinkinggameHelper();

    @Override
    public void initialize(JSONObject json) throws Exception {
        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.MARKETING_MODULE)
                .logLevel(CGLog.LogLevel.d)
                .logs(String.format(Locale.getDefault(), "%s\n\n%s\n\n%s\n\n",
                        LogUtil.getJsonFormate(json.toString(),"[century game] thinking game init:")
                        , "thinking game library version = 2.7.2"
                        ,String.format(Locale.getDefault(), "Module:%s,Version:%s",LOG_TAG, SUB_MODULE_VERSION)))
                .build());

        // getString and getJSONArray throw JSONException when a key is missing, which aborts
        // initialize before taInstance is assigned.
        String ta_app_id = json.getString("ta_app_id");
        String ta_server_uri = json.getString("ta_server_url");
        JSONArray ta_typelist = json.getJSONArray("ta_typelist");
        
        if(json.has("debug")) {
            misDebug = json.getBoolean("debug");
        }

        if(json.has("is_roleId_cover_accountId")){
            mIsRoleIdMainKey = json.getBoolean("is_roleId_cover_accountId");
        }

        // The analytics instance is keyed by app id and server URL and uses the current activity
        // as its context, so an activity must already exist when initialize runs.
        taInstance = ThinkingAnalyticsSDK.sharedInstance(ContextUtils.getCurrentActivity(), ta_app_id, ta_server_uri);

        //default use UTC timezone
        TDConfig config = TDConfig.getInstance(ContextUtils.getCurrentActivity(), ta_app_id, ta_server_uri);
        config.setDefaultTimeZone(TimeZone.getTimeZone("UTC"));
        // The device UUID serves as the distinct id before any login, and getDistinctId returns
        // the same value for the new-user log.
        String uuid = DeviceUtils.getUuid(ContextUtils.getCurrentActivity());
        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.MARKETING_MODULE)
                .logType(CGLog.LogType.rum)
                .logLevel(CGLog.LogLevel.m)
                .methodName("initialize")
                .eTag("tga-initialize")
                .className(LOG_TAG)
                .logs("uuid:" + uuid)
                .build());
        taInstance.identify(uuid);

        // Tests the array's JSON text for a quoted, case-insensitive "all", so ["All"] or
        // ["APP_START","all"] both enable all six types.
        if (ta_typelist.toString().toLowerCase(Locale.getDefault()).contains("\"all\"")) {
            taInstance.enableAutoTrack(allEventTypeList);
        } else {
            // init set auto track list
            List<ThinkingAnalyticsSDK.AutoTrackEventType> realAutoTrackList = new ArrayList<>();
            for (int i = 0; i < ta_typelist.length(); i++) {
                // Matching is case-sensitive and unknown names are skipped:
                // ["APP_START","app_end","FOO"] yields only APP_START.
                switch (ta_typelist.getString(i)) {
                    case "APP_INSTALL":
                        realAutoTrackList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL);
                        break;
                    case "APP_START":
                        realAutoTrackList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START);
                        break;
                    case "APP_END":
                        realAutoTrackList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END);
                        break;
                    case "APP_VIEW_SCREEN":
                        realAutoTrackList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_VIEW_SCREEN);
                        break;
                    case "APP_CLICK":
                        realAutoTrackList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CLICK);
                        break;
                    case "APP_CRASH":
                        realAutoTrackList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CRASH);
                        break;
                }
            }

            // If no entry matched, auto-tracking is never enabled.
            if (realAutoTrackList.size() > 0) {
                taInstance.enableAutoTrack(realAutoTrackList);
            }
        }
    }

    @Override
    public void onUserLogin(String uid) {
        // Stored before the null check, so the uid is kept for later base params even when the
        // module is not initialized.
        this.mUid = uid;
        if(taInstance != null){
            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.MARKETING_MODULE)
                    .logLevel(CGLog.LogLevel.d)
                    .logs("[century game] thinking game onUserLogin:" + uid)
                    .build());
            // In role-id mode the login happens later, in onUserInfoUpdate, using the role id.
            if(!mIsRoleIdMainKey){
                taInstance.login(uid);
            }
            
            // A stored "cg_faid" value is pushed as an overwriting profile property on each login;
            // an empty or absent value sends nothing.
            String faid = LocalStorageUtils.retrieve(ContextUtils.getActiveContext(), "cg_faid", "");
            if (!TextUtils.isEmpty(faid)){
                JSONObject mJSONObject = new JSONObject();
                try {
                    mJSONObject.put("cg_faid", faid);
                    // This write goes through TGUserSet directly, so the profile receives only
                    // cg_faid, without the base params.
                    TGUserSet(mJSONObject, SetUserType.USER_SET);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }else{
            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.MARKETING_MODULE)
                    .logLevel(CGLog.LogLevel.e)
                    .logs("[century game] thinking game module not init or init fail")
                    .build());
        }
    }

    @Override
    public void onUserLogout() {
        mUid = null;
        if(taInstance != null){
            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.MARKETING_MODULE)
                    .logLevel(CGLog.LogLevel.d)
                    .logs("[century game] thinking game onUserLogout")
                    .build());
            // Clears the analytics login id; mUid is cleared above whether or not the module is
            // initialized.
            taInstance.logout();
        }else{
            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.MARKETING_MODULE)
                    .logLevel(CGLog.LogLevel.e)
                    .logs("[century game] thinking game module not init or init fail")
                    .build());
        }
    }

    @Override
    public void onNewUser(String uid) {
        if(taInstance != null){
            Activity activity = ContextUtils.getCurrentActivity();
            // Set before getBaseParamsJson runs below, so the new user's uid is sent as "fpid".
            this.mUid = uid;
            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.MARKETING_MODULE)
                    .logLevel(CGLog.LogLevel.d)
                    .logs("[century game] thinking game onNewUser:" + uid)
                    .build());
            // A stored email address is added only when it is non-empty.
            String email = LocalStorageUtils.retrieve(activity,"account_email", null);
            // 用户注册事件创建用户属性
            JSONObject user_params = new JSONObject();
            try {
                if (!TextUtils.isEmpty(email)){
                    user_params.put("email", email);
                }

                user_params.put("install_os", DeviceUtils.getOsName());
                user_params.put("ip", ContextUtils.getExternalIp());
                user_params.put("install_device", DeviceUtils.getDeviceName());

                CGSession session = CGAccount.getInstance().getSession();
                // The social login type is added only when a session exists and it carries an
                // account type.
                if(session != null && session.getAccountType() != null){
                    String sociallogin_type = session.getAccountType().name();
                    if (!TextUtils.isEmpty(sociallogin_type)){
                        user_params.put("social_type", sociallogin_type);
                    }
                }

                // install_ts comes from the stored account creation time when it belongs to this user,
                // otherwise from the first launch time
                long firstLaunchTs = LocalStorageUtils.getFirstLaunchTs(activity);
                String userIdCreateTsStr = LocalStorageUtils.retrieve(activity, "created_ts", "");
                if(!TextUtils.isEmpty(userIdCreateTsStr)){
                    // The stored "created_ts" entry is itself JSON with "created_ts" and "fpid"
                    // fields; getString throws JSONException if either is missing, which is caught
                    // below, and install_ts is then left out.
                    JSONObject userIdCreateTsJsonObject = new JSONObject(userIdCreateTsStr);
                    String userIdCreateTs = userIdCreateTsJsonObject.getString("created_ts");
                    long  userIdCreateTsLong = Long.parseLong(userIdCreateTs);

                    // In offline mode the earlier of the account-creation time and the
                    // first-launch time is used, e.g. created 1000 and first launch 900 gives 900.
                    if(ContextUtils.isOffLineMode()){
                        long min = Math.min(userIdCreateTsLong, LocalStorageUtils.getFirstLaunchTs(activity));
                        userIdCreateTsLong = min;
                    }

                    // The creation time is used only when the stored fpid matches this user; a
                    // record left by another account falls back to the first-launch time.
                    if(mUid!=null && mUid.equals(userIdCreateTsJsonObject.getString("fpid"))){
                        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.MARKETING_MODULE)
                                .logLevel(CGLog.LogLevel.d)
                                .logs("userIdCreateTs:" + userIdCreateTsLong)
                                .build());
                        user_params.put("install_ts", getUtcDate(userIdCreateTsLong));
                    }
                    else{
                        user_params.put("install_ts", getUtcDate(firstLaunchTs));
                    }
                }else{
                    user_params.put("install_ts", getUtcDate(firstLaunchTs));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if(!mIsRoleIdMainKey){
                taInstance.login(uid);
            }

            // user_setOnce writes each property only if it is not yet set, so repeated new-user
            // calls keep the original install fields.
            JSONObject baseParamsJsonObj = getBaseParamsJson(user_params);
            taInstance.user_setOnce(baseParamsJsonObj);
            
            // The event receives user_params merged with fresh base params, built separately from
            // the object passed to user_setOnce.
            TGTrace("new_user", user_params);
            try {
                // Added after the profile write, so distinctId appears only in the report log
                // below.
                baseParamsJsonObj.put("distinctId",getDistinctId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.MARKETING_MODULE)
                    .logType(CGLog.LogType.rum)
                    .logLevel(CGLog.LogLevel.m)
                    .methodName("onNewUser")
                    .eTag("tga-user-login")
                    .eventParams(baseParamsJsonObj.toString())
                    .currentState("success")
                    .logs("event new_user:" + baseParamsJsonObj.toString())
                    .build());
        }else{
            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.MARKETING_MODULE)
                    .logType(CGLog.LogType.rum)
                    .logLevel(CGLog.LogLevel.e)
                    .methodName("onNewUser")
                    .eTag("tga-user-login")
                    .eventParams(uid)
                    .logs("[century game] thinking game module not init or init fail：new_user:" + uid)
                    .build());
        }
    }

    @Override
    public void onTraceData(String eventName, JSONObject json, int whichDataChannel) {
        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.MARKETING_MODULE)
                .logLevel(CGLog.LogLevel.d)
                .logs(String.format(Locale.getDefault(), "[century game] thinking game onTraceData whichDataChannel:%d, whichDataChannel & CGDataChannelType.THINKINGGAME:%d",
                        whichDataChannel,whichDataChannel&2))
                .build());
        // if whichDataChannel == -1,mean default trace all channel;
        if (whichDataChannel == -1 || (whichDataChannel & 2) != 0) {
            // A null payload takes the overload that sends only base params.
            if (json == null) {
                TGTrace(eventName);
            } else {
                TGTrace(eventName, json);
            }
        }
    }

    @Override
    public void onUserInfoUpdate(UserInfo userInfo) {
        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.MARKETING_MODULE)
                .logLevel(CGLog.LogLevel.d)
                .logs("[century game] thinking game onUserInfoUpdate:" + userInfo.toString())
                .build());
        if (taInstance != null) {
            // Super properties are cleared before the profile is refreshed with the new user info.
            taInstance.clearSuperProperties();
            try {
                String role_id = userInfo.getGameUserId();

                JSONObject userParams = new JSONObject();
                userParams.put("notification_status", DeviceUtils.isNotificationEnabled(ContextUtils.getCurrentActivity()));

                // In role-id mode a non-empty role id becomes the login id and gets one-time base
                // properties. last_login_time is then added to the overwriting update below.
                if(mIsRoleIdMainKey && !TextUtils.isEmpty(role_id)) {
                    taInstance.login(role_id);
                    JSONObject baseParamsJsonObj = getBaseParamsJson(null);
                    taInstance.user_setOnce(baseParamsJsonObj);
                    userParams.put("last_login_time", getUtcDate(SystemUtil.getAppLiveTime()));
                }

                
                // notification_status is always sent, merged with the base params, as an
                // overwriting profile update.
                taInstance.user_set(getBaseParamsJson(userParams));
                //用户等级和vip等级
                String level = userInfo.getLevel();
                if (!TextUtils.isEmpty(level)) {
                    // The local String level shadows the static counter, so the counter is named
                    // with the class prefix here. A non-numeric level throws
                    // NumberFormatException, which the catch below logs.
                    traceLevelUp("level_up", "level", Integer.parseInt(level), CGThinkinggameHelper.level);
                }
                String vip_level = userInfo.getVipLevel();
                if (!TextUtils.isEmpty(vip_level)) {
                    traceLevelUp("viplevel_up", "vip_level", Integer.parseInt(vip_level), viplevel);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.MARKETING_MODULE)
                        .logLevel(CGLog.LogLevel.e)
                        .logs("[century game] thinking game onUserInfoUpdate JSONException:" + e.getMessage())
                        .build());
            }
        }else{
            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.MARKETING_MODULE)
                    .logLevel(CGLog.LogLevel.e)
                    .logs("[century game] thinking game module not init or init fail")
                    .build());
        }
    }

    //玩家升级
    private void traceLevelUp(String event, String key, int level, AtomicInteger test_level) throws JSONException {
        // Sends a level-up event only when the level rises above the stored baseline. The first
        // value seen only sets the baseline. For example, 5 sets the baseline with no event, then
        // 7 emits {key: 7} and stores 7, then 6 emits nothing.
        JSONObject level_params = new JSONObject();
        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.MARKETING_MODULE)
                .logLevel(CGLog.LogLevel.d)
                .logs("[century game] thinking game traceLevelUp:" + test_level.get())
                .build());
        if (test_level.get() == -1) {
            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.MARKETING_MODULE)
                    .logLevel(CGLog.LogLevel.d)
                    .logs("[century game] thinking game un traceLevelUp")
                    .build());
            // Storing the first value without an event keeps a player's existing level from
            // counting as a level-up on the first update.
            test_level.set(level);
        } else if (test_level.get() < level) {
            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.MARKETING_MODULE)
                    .logLevel(CGLog.LogLevel.d)
                    .logs("[century game] thinking game traceLevelUp")
                    .build());
            test_level.set(level);
            level_params.put(key, level);
            TGTrace(event, level_params);
        }
    }

    @Override
    public void onSessionStart() {
        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.MARKETING_MODULE)
                .logLevel(CGLog.LogLevel.e)
                .logs("[century game] thinking game onSessionStart")
                .build());
        JSONObject session_start_params = new JSONObject();
        try {
            // The app live time, formatted by getUtcDate, is recorded as last_login_time both on
            // the event and on the profile.
            session_start_params.put("last_login_time", getUtcDate(SystemUtil.getAppLiveTime()));
            // The event is sent before device info is merged. getBaseParamsJson copies the object
            // at that point, so the session_start event carries only last_login_time plus base
            // params.
            TGTrace("session_start", session_start_params);
            // The same object, now holding device info, then overwrites the user profile. Its
            // fields do not pass through getBaseParamsJson.
            mergeDeviceInfo(session_start_params); //记录到用户表
            TGUserSet(session_start_params, SetUserType.USER_SET);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSesseionEnd() {
        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.MARKETING_MODULE)
                .logLevel(CGLog.LogLevel.e)
                .logs("[century game] thinking game onSesseionEnd")
                .build());
        JSONObject session_end_params = new JSONObject();
        try {
            // If the put throws, the event is still sent, just without duration.
            session_end_params.put("duration", ContextUtils.getSessionLength());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TGTrace("session_end", session_end_params);
    }

    // Adds device information to the given object
    private void mergeDeviceInfo(JSONObject deviceInfoJSONObject) {
        // Fills the given object in place. Any exception stops filling and leaves the fields added
        // so far.
        Activity activity = ContextUtils.getCurrentActivity();
        final String NET_TYPE_NONE = "none";
        final String NET_TYPE_WIFI = "wifi";
        final String NET_TYPE_MOBILE = "mobile";

        try {
            deviceInfoJSONObject.put("elapsed_time", SystemUtil.getBootTime());
            deviceInfoJSONObject.put("carrier", SystemUtil.getCarryName());
            if (SystemUtil.getDisplay() != null) {
                deviceInfoJSONObject.put("screen_width", String.valueOf(SystemUtil.getDisplay()[0]));
                deviceInfoJSONObject.put("screen_height", String.valueOf(SystemUtil.getDisplay()[1]));
            }
            deviceInfoJSONObject.put("manufacturer", Build.MANUFACTURER);

            // Network state 0 maps to "none", 1 to "wifi", and any other value to "mobile".
            int net = SystemUtil.getNetworkState(activity);
            String netType = "";
            switch (net){
                case 0:
                    netType = NET_TYPE_NONE;
                    break;
                case 1:
                    netType = NET_TYPE_WIFI;
                    break;
                default:
                    netType = NET_TYPE_MOBILE;
                    break;
            }
            deviceInfoJSONObject.put("network_type", netType);
            deviceInfoJSONObject.put("volume_level", String.valueOf(SystemUtil.getCurrentVolume(1)));
            deviceInfoJSONObject.put("is_earphone", String.valueOf(SystemUtil.isEarphonePlugin()?1:0));
            deviceInfoJSONObject.put("battery_level", String.valueOf(SystemUtil.getBatteryStatus()));
            deviceInfoJSONObject.put("screen_luminance", String.valueOf(SystemUtil.getScreenBrightness()));
            deviceInfoJSONObject.put("is_earphone", String.valueOf(SystemUtil.isEarphonePlugin()?1:0));
            deviceInfoJSONObject.put("is_charging", String.valueOf(SystemUtil.isCharging()?1:0));
            // Free and total storage each sum the two storage areas selected by the boolean
            // argument of the disk-space helpers.
            long free_storage = DeviceUtils.getFreeDiskSpaceBytes(activity, true) + DeviceUtils.getFreeDiskSpaceBytes(activity, false);
            long total_storage = DeviceUtils.getTotalDiskSpaceBytes(activity, true) + DeviceUtils.getTotalDiskSpaceBytes(activity, false);
            deviceInfoJSONObject.put("total_storage", String.valueOf(total_storage));
            deviceInfoJSONObject.put("free_storage", String.valueOf(free_storage));
            deviceInfoJSONObject.put("total_memory", DeviceUtils.getTotalMemory(activity));
            deviceInfoJSONObject.put("available_memory", DeviceUtils.getAvailableMemory(activity));

            deviceInfoJSONObject.put("network_type", netType);
            deviceInfoJSONObject.put("webview_useragent", SystemUtil.getWebAgent());

            // Records, for three fixed package names, whether each app is installed.
            deviceInfoJSONObject.put("is_facebook_app_installed", SystemUtil.isAppInstall("com.facebook.katana"));
            deviceInfoJSONObject.put("is_facebook_messenger_installed", SystemUtil.isAppInstall("com.facebook.orca"));
            deviceInfoJSONObject.put("is_whatsapp_installed", SystemUtil.isAppInstall("com.whatsapp"));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns a new object holding the caller's keys first, then the common fields. A common field
     * overwrites a caller key with the same name, e.g. a caller "level" is replaced by the user's
     * level. Returns null only on JSONException.
     */
    private JSONObject getBaseParamsJson(JSONObject paramsJson) {
        UserInfo userInfo = ContextUtils.getCurrentUser();
        Activity activity = ContextUtils.getCurrentActivity();

        try {
            JSONObject ret;
            if (paramsJson != null) {
                ret = new JSONObject();
                Iterator<String> it = paramsJson.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    ret.put(key, paramsJson.get(key));
                }
            } else {
                ret = new JSONObject();
            }

            // fpid is the uid kept from the last login or new-user call and is left out after
            // logout.
            if (!TextUtils.isEmpty(mUid)) {
                ret.put("fpid", mUid);
            }

            String google_adid = CGBi.getInstance().getGooglePlayAdId();
            if (!TextUtils.isEmpty(google_adid)) {
                ret.put("google_adid", google_adid);
            }

            String gameVersionName = DeviceUtils.getGameVersionName(activity);
            ret.put("app_version", gameVersionName);

            // game_lang prefers the language code set by the game and falls back to the runtime
            // language, while lang always uses the runtime language.
            String slsLangId = CGSdk.getGameLanguageCode();
            if (slsLangId != null) {
                ret.put("game_lang", slsLangId);
            } else {
                ret.put("game_lang", RuntimeConstantsUtils.getLanguageCode());
            }

            ret.put("lang", RuntimeConstantsUtils.getLanguageCode());

            ret.put("android_id", DeviceUtils.getAndroidId(activity));
            ret.put("os", DeviceUtils.getOsName());
            ret.put("os_version", DeviceUtils.getOsVersion());
            ret.put("device", DeviceUtils.getDeviceName());

            // With no current user, server_id and role_id are omitted and vip_level and level
            // default to 0.
            String serverId = userInfo == null ? null : userInfo.getGameServerId();

            if (!TextUtils.isEmpty(serverId)) {
                ret.put("server_id", serverId);
            }

            ret.put("sdk_version", CGSdk.getSdkVersion());
            
            // The flag is added only when a server timestamp has been obtained; otherwise the key
            // is absent.
            if(SystemUtil.isObtainServerTs()){
                ret.put("cg_sdk_utctime_set", true);
            }
            ret.put("cg_sdk_event_from_frontend", "android_frontend");

            String roleId = userInfo == null ? null : userInfo.getGameUserId();
            if (!TextUtils.isEmpty(roleId)) {
                ret.put("role_id", roleId);
            }

            // An empty level string also becomes 0. A non-numeric one throws
            // NumberFormatException, which this method does not catch.
            String vipLv = userInfo == null ? "0" : userInfo.getVipLevel();
            if (!TextUtils.isEmpty(vipLv)) {
                ret.put("vip_level", Integer.parseInt(vipLv));
            } else {
                ret.put("vip_level", 0);
            }

            boolean isfirstpuser = userInfo == null ? false : userInfo.isPaidUser();

            ret.put("ispaiduser", isfirstpuser);

            String level = userInfo == null ? "0" : userInfo.getLevel();
            if (!TextUtils.isEmpty(level)) {
                ret.put("level", Integer.parseInt(level));
            } else {
                ret.put("level", 0);
            }

            ret.put("app_id", CGBi.getAppTag());
            ret.put("session_id", ContextUtils.getSessionId());
            String timeZone = DeviceUtils.getCurrentTimeZone();
            if (!TextUtils.isEmpty(timeZone)) {

                ret.put("time_zone", timeZone);
            }
            return ret;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @ApiAnnotation(clazz="CGThinkinggameHelper")
    public void TGTrace(String eventName) {
        String log = String.format(Locale.getDefault(),"[century game] thinking game TGTrace eventname:%s", eventName);
        CGNormalReportLog reportLog = new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.MARKETING_MODULE)
                .logLevel(CGLog.LogLevel.d)
                .logType(CGLog.LogType.rum)
                .logs(log)
                .methodName("TGTrace")
                .build();
        traceRum(reportLog);
        if(taInstance != null){
            JSONObject paramsJsonObject  = getBaseParamsJson(null);
            taInstance.track(eventName, paramsJsonObject);
        }else{
            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.MARKETING_MODULE)
                    .logLevel(CGLog.LogLevel.e)
                    .logs("[century game] thinking game module not init or init fail")
                    .build());
        }
    }

    @ApiAnnotation(clazz="CGThinkinggameHelper")
    public void TGTrace(String eventName, JSONObject properties) {
        CGNormalReportLog reportLog = new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.MARKETING_MODULE)
                .logLevel(CGLog.LogLevel.d)
                .logType(CGLog.LogType.rum)
                .logs(String.format(Locale.getDefault(),"[century game] thinking game TGTrace eventname:%s,properties:%s:", eventName,properties == null ? "":properties.toString()))
                .methodName("TGTrace")
                .build();
        traceRum(reportLog);
        if(taInstance != null){
            if (properties == null) {
                    taInstance.track(eventName, getBaseParamsJson(null));
            } else {
                taInstance.track(eventName, getBaseParamsJson(properties));
            }
        }else{
            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.MARKETING_MODULE)
                    .logType(CGLog.LogType.rum)
                    .logLevel(CGLog.LogLevel.m)
                    .methodName("TGTrace")
                    .eTag("tga-user-login")
                    .eventParams(eventName)
                    .logs("[century game] thinking game module not init or init fail")
                    .build());
        }
    }

    @ApiAnnotation(clazz="CGThinkinggameHelper")
    public void TGUserSet(JSONObject paramsJson, SetUserType type) {
        CGNormalReportLog log = new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.MARKETING_MODULE)
                .logLevel(CGLog.LogLevel.d)
                .logType(CGLog.LogType.rum)
                .logs(String.format(Locale.getDefault(),"type:%s,jsonStr:%s", type.name(),paramsJson == null ? "":paramsJson.toString()))
                .methodName("TGUserSet")
                .build();
        traceRum(log);
        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.MARKETING_MODULE)
                .logType(CGLog.LogType.rum)
                .logLevel(CGLog.LogLevel.d)
                .methodName("TGTrace")
                .eTag("tga-session-start")
                .eventParams(String.format(Locale.getDefault(),"SetUserType:%s,properties:%s:", type.name(), paramsJson.toString()))
                .logs(String.format(Locale.getDefault(),"[century game] thinking game TGUserSet ,SetUserType:%s,properties:%s:", type.name(), paramsJson.toString()))
                .build());
        if(taInstance != null){
            switch (type) {
                case USER_SET:
                    //用该属性会覆盖已有的属性值，请根据使用场景选择使用
                    taInstance.user_set(paramsJson);
                    break;

                case USER_SETONCE:
                    //该属性是一次性的，如果之前已有值，不会覆盖已有的属性值；如果之前没有，会赋予新值
                    taInstance.user_setOnce(paramsJson);
                    break;

                case USER_ADD:
                    //表示对某个用户的属性值累加一个数值，常用于处理某些数值属性的变化
                    taInstance.user_add(paramsJson);
                    break;
            }
        }else{
            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.MARKETING_MODULE)
                    .logType(CGLog.LogType.rum)
                    .logLevel(CGLog.LogLevel.m)
                    .methodName("TGTrace")
                    .eTag("tga-session-start")
                    .eventParams(String.format(Locale.getDefault(),"SetUserType:%s,properties:%s:", type.name(), paramsJson.toString()))
                    .logs("[century game] thinking game module not init or init fail")
                    .build());
        }
    }

    //type: 0，user_set；1，user_setOnce；2，user_add
    @ApiAnnotation(clazz="CGThinkinggameHelper")
    public void TGUserSet(String jsonStr, int type) {
        CGNormalReportLog log = new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.MARKETING_MODULE)
                .logLevel(CGLog.LogLevel.d)
                .logType(CGLog.LogType.rum)
                .logs(String.format(Locale.getDefault(),"type:%d,jsonStr:%s", type, TextUtils.isEmpty(jsonStr) ? "" : jsonStr))
                .methodName("TGUserSet")
                .build();
        traceRum(log);

        // An empty or null string is logged and dropped before parsing.
        if (TextUtils.isEmpty(jsonStr)) {
            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.MARKETING_MODULE)
                    .logLevel(CGLog.LogLevel.e)
                    .logs("[century game] thinking game TGUserSet get null jsonStr")
                    .build());
            return;
        }
        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.MARKETING_MODULE)
                .logLevel(CGLog.LogLevel.d)
                .logs(String.format(Locale.getDefault(),"[century game] thinking game TGUserSet jsonStr:%s,type:%d", jsonStr, type))
                .build());

        try {
            JSONObject paramsJson = new JSONObject(jsonStr);
            switch (type) {
                case 0:
                    TGUserSet(paramsJson, SetUserType.USER_SET);
                    break;

                case 1:
                    TGUserSet(paramsJson, SetUserType.USER_SETONCE);
                    break;

                case 2:
                    TGUserSet(paramsJson, SetUserType.USER_ADD);
                    break;
            }
        } catch (JSONException e) {
            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.MARKETING_MODULE)
                    .logLevel(CGLog.LogLevel.e)
                    .logs("[century game] thinking game TGUserSet fail:" + e.getMessage())
                    .build());
        }
    }

    /**
     * Formats the timestamp as "yyyy-MM-dd HH:mm:ss.SSS" with the default locale and parses it
     * back with the same pattern. If anything throws, it returns the current time instead.
     */
    private Date getUtcDate(long date){

        try {
            SimpleDateFormat DataTimeFormat = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
            Date Data = new Date(date);
            String dateTime = DataTimeFormat.format(Data);

            SimpleDateFormat DataTimeFormatUTC = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
            return DataTimeFormatUTC.parse(dateTime);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Date();
    }

    /**
     * Returns the device UUID, the same id passed to identify during initialize.
     */
    public String getDistinctId() {
        return DeviceUtils.getUuid(ContextUtils.getCurrentActivity());
    }

    @Override
    public void traceRum(CGNormalReportLog log) {
        String logMsg = log.getLogs();
        LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, logMsg);
        if (misDebug && log != null) {
            LogUtil.terminal(log);
        }
    }

    /**
     * Profile update kinds dispatched by TGUserSet; their order matches the 0, 1 and 2 codes of
     * the String overload.
     */
    public enum SetUserType {
        USER_SET,
        USER_SETONCE,
        USER_ADD
    }
}
