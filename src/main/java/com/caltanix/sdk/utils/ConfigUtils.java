/*
 * Loads the SDK's game configuration and localized string resources and keeps them in static
 * fields for the rest of the SDK to read. The one-argument loadConfig can answer from a cached
 * config when its stored meta ID matches a fresh hash of game ID, environment, config version and
 * game version. It then still fetches a CDN descriptor through requestProConfig, pings each listed
 * host and sends a signed POST to the first reachable one through loadRemoteConfig, or falls back
 * to remoteConfigtrybackup. Each parsed CDN response also starts requestResourceMd5, which feeds
 * requestResource to download and store strings per language. handleCalibrate and TimerHandler
 * re-sync a server timestamp every five minutes once started.
 */
package com.caltanix.sdk.utils;

import xml.converter.json.XmlJsonParser;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltanix.sdk.CGError;
import com.caltanix.sdk.CGSdk;
import com.caltanix.sdk.db.CGDBInstance;
import com.caltanix.sdk.db.bean.StringValuesBean;
import com.caltanix.sdk.internal.CGJsonRequest;
import com.caltanix.sdk.internal.CGStringRequest;
import com.caltanix.sdk.utils.LogUtils.CGLog;
import com.caltanix.sdk.utils.LogUtils.bean.CGNormalReportLog;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigUtils {
    private static final String LOG_TAG = ConfigUtils.class.getSimpleName();
    /**
     * Local storage key for the meta ID that belongs to the cached config; loadRemoteConfig writes
     * it together with KEY_CONFIG.
     */
    private static final String KEY_CONFIG_META_ID = "config_meta_id";
    /**
     * Local storage key for the cached config JSON text.
     */
    private static final String KEY_CONFIG = "config_set";
    private static final String SALT = "YOUR_SALT";
    /**
     * Most recent meta ID computed by either loadConfig; loadRemoteConfig saves this value beside
     * a freshly downloaded config.
     */
    private static String configMetaID;

    public static boolean IS_OFFLINE_GAMES = false;
    /**
     * Current config; replaced by a cache hit, by the caller's string, by a server response or by
     * the cache fallback after a network error.
     */
    private static JSONObject configSet;
    /**
     * 5 * 60 * 1000 = 300000 ms between timestamp calibrations.
     */
    private static final long CALIBRATE_INTERVAL = 5 * 60 * 1000;
    /**
     * Shared by handleCalibrate and loadRemoteConfig; message what=0 marks a pending calibration.
     */
    private static TimerHandler mTimerHandler = new TimerHandler();

    public static final int SHARE_TO_MESSENGER_REQUEST_CODE = 991;
    public static final int IMAGE_PICKER_CODE = 992;
    public static final int IMAGE_CROP_CODE = 993;
    public static final int IMAGE_CAMERA_CODE = 994;
    public static final int IMAGE_FACEBOOK_SHARE = 995;
    /**
     * Filled only through setConfigParams and read through getConfigParams.
     */
    private static HashMap<String, String> configHashMap = new HashMap<>();

    /**
     * Config key listing the B2B ad unit ids to disable.
     */
    public static final String DISABLE_B2B_AD_UNIT_IDS = "disable_b2b_ad_unit_ids";

    public interface OnLoadConfigListener {
        void onSuccess(JSONObject configSet);

        void onError(CGError error);
    }

    /**
     * Joins the four parts with "-" and hashes with MD5, e.g. "g1", "sandbox", "4.0", "1.2" gives
     * md5("g1-sandbox-4.0-1.2"); a change in any part stops the cache from matching in loadConfig.
     * A null part is formatted as the text "null".
     */
    private static String getConfigMetaID(String gameID, String environment, String configVersion, String gameVersion) {
        String separator = "-";
        String key = String.format("%s%s%s%s%s%s%s", gameID, separator, environment, separator, configVersion, separator, gameVersion);
        return DeviceUtils.md5(key);
    }

    /**
     * Returns null for any key that setConfigParams has not stored.
     */
    public static String getConfigParams(String key) {
        if (configHashMap != null) {
            return configHashMap.get(key);
        }
        return null;
    }


    public static JSONObject getConfigSet() {
        return configSet;
    }

    /**
     * Fetches a server timestamp, stores it as the app open time, passes it to a static
     * calibrateTime method found by reflection, and keeps the five-minute cycle going.
     */
    public static void handleCalibrate() {
        Request<JSONObject> mJsonRequest = new CGJsonRequest(Request.Method.GET, "https://timesync.example/ts", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    long ts = response.getLong("ts");
                    // A zero or negative ts falls back to the local clock for the saved time, and
                    // only a positive ts is passed on for calibration.
                    SystemUtil.saveApkOpenTime(ts > 0 ? ts : System.currentTimeMillis());
                    if (ts > 0L) {
                        LogUtil.terminal(new CGNormalReportLog.Builder(CGNormalReportLog.CORE_MODULE, LOG_TAG).logLevel(CGLog.LogLevel.d).logs("current calibrate time: " + ts).build());
                        ReflectionUtils.invokeStaticMethod("cn.thinkingdata.android.ThinkingAnalyticsSDK", "calibrateTime", new Class[]{Long.TYPE}, ts);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.terminal(new CGNormalReportLog.Builder(CGNormalReportLog.CORE_MODULE, LOG_TAG).logLevel(CGLog.LogLevel.d).logs("time calibrate error!").build());
            }
        });
        // 2500 ms timeout with up to 2 retries; the multiplier of 1.0 keeps every attempt at 2500
        // ms.
        mJsonRequest.setRetryPolicy(new DefaultRetryPolicy(2500, 2, 1.0f));
        NetworkUtils.add(mJsonRequest);
        // The hasMessages check keeps at most one pending calibration, so calls from both the
        // timer and loadRemoteConfig do not stack up cycles.
        if (mTimerHandler != null && !mTimerHandler.hasMessages(0)) {
            mTimerHandler.sendEmptyMessageDelayed(0, CALIBRATE_INTERVAL);
        }
    }

    /**
     * Runs in two phases: a synchronous cache check, then an asynchronous remote fetch that runs
     * every time. On a cache hit the listener gets onSuccess right away and can get it again when
     * the server answers.
     */
    public synchronized static void loadConfig(final OnLoadConfigListener listener) {
        try {
            String oldConfigMetaID = LocalStorageUtils.retrieve(ContextUtils.getCurrentActivity(), KEY_CONFIG_META_ID, null);
            String config = LocalStorageUtils.retrieve(ContextUtils.getCurrentActivity(), KEY_CONFIG, null);

            configMetaID = getConfigMetaID(ContextUtils.getGameId(), RuntimeConstantsUtils.getEnvironment(), RuntimeConstantsUtils.getConfigVersion(), DeviceUtils.getGameVersionName(ContextUtils.getCurrentActivity()));
            // The cache is used only when a config is stored and its saved meta ID equals the one
            // just computed.
            if (configMetaID != null && oldConfigMetaID != null && config != null && configMetaID.equals(oldConfigMetaID)) {
                configSet = new JSONObject(config);
                SystemUtil.saveApkOpenTime(System.currentTimeMillis());
                listener.onSuccess(configSet);
                LogUtil.terminal(new CGNormalReportLog.Builder(CGNormalReportLog.CORE_MODULE, LOG_TAG).logLevel(CGLog.LogLevel.d).logs("load config from cache success").build());
            } else {
                LogUtil.terminal(new CGNormalReportLog.Builder(CGNormalReportLog.CORE_MODULE, LOG_TAG).logLevel(CGLog.LogLevel.d).logs("loadRemoteConfig").build());
            }
        } catch (JSONException e) {
            // A corrupt cached JSON is only printed; the remote fetch below still runs.
            e.printStackTrace();
        }
        // Loads the bundled strings before any remote resource request can replace them.
        setDefaultResource();
        // isProduction is true only when the environment is exactly "production"; isbackup false
        // starts with the primary CDN URL.
        ConfigUtils.requestProConfig(new ProConfigListener() {
            @Override
            public void success(final JSONArray host) {
                if (host != null && host.length() > 0) {
                    int len = host.length();
                    // The host pings run in parallel; compareAndSet lets only the first callback
                    // that reports a connection set the endpoint and start loadRemoteConfig, and
                    // later successes do nothing.
                    final AtomicBoolean endpointChosen = new AtomicBoolean(false);
                    for (int i = 0; i < len; i++) {
                        try {
                            String url = host.getString(i);
                            String[] strurls = url.split("/");
                            SystemUtil.ping(new SystemUtil.pingCallBack() {
                                @Override
                                public void connect(boolean connected) {
                                    if (connected && endpointChosen.compareAndSet(false, true)) {
                                        RuntimeConstantsUtils.setConfigEndpoint(url);
                                        loadRemoteConfig(listener);
                                    }
                                }
                            }, strurls[2]);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // An empty or absent host list goes to the backup check instead of pinging.
                    remoteConfigtrybackup(listener);
                }
            }

            @Override
            public void failure() {
                ConfigUtils.remoteConfigtrybackup(listener);
            }
        }, RuntimeConstantsUtils.getEnvironment().equals("production"), false);
    }

    /**
     * Takes the config as a string from the caller, not from the network. It checks primary
     * reachability first and then answers from the cache or from that string. No config request is
     * sent from here.
     */
    public synchronized static void loadConfig(final String proConfigStr, final OnLoadConfigListener listener) {
        try {
            // Unlike the other overload, the bundled strings are loaded before anything else in
            // this method.
            setDefaultResource();
            String oldConfigMetaID = LocalStorageUtils.retrieve(ContextUtils.getCurrentActivity(), KEY_CONFIG_META_ID, null);
            String config = LocalStorageUtils.retrieve(ContextUtils.getCurrentActivity(), KEY_CONFIG, null);

            configMetaID = getConfigMetaID(ContextUtils.getGameId(), RuntimeConstantsUtils.getEnvironment(), RuntimeConstantsUtils.getConfigVersion(), DeviceUtils.getGameVersionName(ContextUtils.getCurrentActivity()));
            // The ping runs only when a backup endpoint is configured; its result is kept in the
            // useBackup flag that loadRemoteConfig reads when choosing an endpoint.
            if (!TextUtils.isEmpty(RuntimeConstantsUtils.getConfigEndpointBackup())) {
                final String configurl = RuntimeConstantsUtils.getConfigEndpoint(RuntimeConstantsUtils.getEnvironment());
                String[] strurls = configurl.split("/");
                if (strurls.length > 0) {
                    if (strurls.length > 0) {
                        SystemUtil.ping(new SystemUtil.pingCallBack() {
                            @Override
                            public void connect(boolean connected) {
                                if (!connected) {
                                    RuntimeConstantsUtils.setUseBackup(true);
                                    LogUtil.terminal(new CGNormalReportLog.Builder(CGNormalReportLog.CORE_MODULE, LOG_TAG).logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.d).methodName("loadConfig").eTag("install-fpcs-use-backupurl").eventParams(configurl).logs("use backup url as for net is unavailable").build());
                                }
                                // The callback must hold the class lock to call notifyAll; it can
                                // take it because wait below releases the lock held by this
                                // synchronized method.
                                synchronized (ConfigUtils.class) {
                                    ConfigUtils.class.notifyAll();
                                }
                            }
                        }, strurls[2]);
                        // Block until the ping has decided whether the backup endpoint is needed
                        try {
                            ConfigUtils.class.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Same cache rule as the other overload; sdk_inited true marks a config that came from
            // the cache.
            if (configMetaID != null && oldConfigMetaID != null && config != null && configMetaID.equals(oldConfigMetaID)) {
                configSet = new JSONObject(config);
                configSet.put("sdk_inited", true);
                SystemUtil.saveApkOpenTime(System.currentTimeMillis());
                listener.onSuccess(configSet);
                LogUtil.terminal(new CGNormalReportLog.Builder(CGNormalReportLog.CORE_MODULE, LOG_TAG).logLevel(CGLog.LogLevel.d).logs("load config from cache success").build());
            } else {
                // Substring test on the whole string: in "production" any occurrence of "sandbox"
                // in proConfigStr rejects it, and the reverse holds for "sandbox"; configSet is
                // left unchanged.
                if (RuntimeConstantsUtils.getEnvironment().equals("production") && proConfigStr.contains("sandbox")) {
                    listener.onError(CGError.ProConfigWrongEnviroment);
                    return;
                } else if (RuntimeConstantsUtils.getEnvironment().equals("sandbox") && proConfigStr.contains("production")) {
                    listener.onError(CGError.ProConfigWrongEnviroment);
                    return;
                }
                // sdk_inited false marks a config taken from the caller's string.
                configSet = new JSONObject(proConfigStr);
                configSet.put("sdk_inited", false);
                SystemUtil.saveApkOpenTime(System.currentTimeMillis());
                listener.onSuccess(configSet);
                LogUtil.terminal(new CGNormalReportLog.Builder(CGNormalReportLog.CORE_MODULE, LOG_TAG).logLevel(CGLog.LogLevel.d).logs("load pro config from success").build());
            }
        } catch (Exception e) {
            e.printStackTrace();
            CGError e1 = CGError.ProConfigEmptyError;
            listener.onError(e1);
            LogUtil.terminal(new CGNormalReportLog.Builder(CGNormalReportLog.CORE_MODULE, LOG_TAG).logLevel(CGLog.LogLevel.d).logs(LogUtil.getJsonFormate(e1.toJsonString(), "ProConfigEmptyError:")).build());
        }
    }

    /**
     * Each message calls handleCalibrate, which posts the next delayed message, so one message
     * keeps the cycle running.
     */
    static class TimerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            ConfigUtils.handleCalibrate();
        }
    }

    /**
     * Sends a signed POST for the game config and stores the result. On a network error it falls
     * back to the cached config.
     */
    private static void loadRemoteConfig(final OnLoadConfigListener listener) {
        final Activity activity = ContextUtils.getCurrentActivity();
        final String configVersion = RuntimeConstantsUtils.getConfigVersion();
        final HashMap<String, String> params = new HashMap<>();
        params.put("game_id", ContextUtils.getGameId());
        params.put("version", configVersion);
        params.put("environment", RuntimeConstantsUtils.getEnvironment());
        String gameVersion = DeviceUtils.getGameVersionName(activity);
        // An empty game version name is sent as "0.0.1".
        params.put("game_version", TextUtils.isEmpty(gameVersion) ? "0.0.1" : gameVersion);
        params.put("android_id", DeviceUtils.getAndroidId(activity));
        params.put("device", RuntimeConstantsUtils.getPlatform());
        params.put("service_name", "request_config");

        LogUtil.terminal(new CGNormalReportLog.Builder(CGNormalReportLog.CORE_MODULE, LOG_TAG).logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.d).methodName("loadRemoteConfig").eTag("install-fpcs-request").eventParams(params.toString()).logs(LogUtil.getJsonFormate(params.toString(), "Request for game config, parameters: ")).build());

        String configEndpoint;
        // The backup endpoint is used only after a ping in loadConfig(String, ...) or
        // remoteConfigtrybackup has set the flag.
        if (RuntimeConstantsUtils.isUseBackup()) {
            configEndpoint = RuntimeConstantsUtils.getConfigEndpointBackup();
        } else {
            configEndpoint = RuntimeConstantsUtils.getConfigEndpoint(RuntimeConstantsUtils.getEnvironment());
        }
        LogUtil.terminal(new CGNormalReportLog.Builder(CGNormalReportLog.CORE_MODULE, LOG_TAG).logLevel(CGLog.LogLevel.d).logs("Request for game config, url: " + configEndpoint).build());
        CGJsonRequest jsonObjectRequest = new CGJsonRequest(Request.Method.POST, configEndpoint, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // getInt throws when "status" is missing, which lands in the catch below as
                    // FailedToParseConfig.
                    int status = response.getInt("status");
                    // The country code is applied before the status check, so it takes effect even
                    // when status is not 1.
                    if (response.has("country_code")) {
                        String acc = response.getString("country_code");
                        LogUtil.terminal(new CGNormalReportLog.Builder(CGNormalReportLog.CORE_MODULE, LOG_TAG).logLevel(CGLog.LogLevel.d).logs(String.format(Locale.getDefault(), "acc country code :%s", acc)).build());
                        setAcc(acc);
                    }

                    if (status == 1) {
                        // Config versions 3.0 and 4.0 deliver config_set encrypted
                        if ("3.0".equals(configVersion) || "4.0".equals(configVersion)) {
                            // In the encrypted format the response also carries "ts", handled the
                            // same way as in handleCalibrate, including rescheduling the timer.
                            String cipher = response.getString("config_set");
                            LogUtil.terminal(new CGNormalReportLog.Builder(CGNormalReportLog.CORE_MODULE, LOG_TAG).logLevel(CGLog.LogLevel.d).logs("cipher:" + cipher).build());
                            long ts = response.getLong("ts");
                            SystemUtil.saveApkOpenTime(ts > 0 ? ts : System.currentTimeMillis());
                            if (ts > 0) {
                                ReflectionUtils.invokeStaticMethod("cn.thinkingdata.android.ThinkingAnalyticsSDK", "calibrateTime", new Class[]{long.class}, ts);
                            }
                            if (ConfigUtils.mTimerHandler != null && !ConfigUtils.mTimerHandler.hasMessages(0)) {
                                ConfigUtils.mTimerHandler.sendEmptyMessageDelayed(0, CALIBRATE_INTERVAL);
                            }
                            // The plaintext is the config JSON, decrypted with the game key.
                            String content = DeviceUtils.decryptAES(cipher, ContextUtils.getGameKey());
                            LogUtil.terminal(new CGNormalReportLog.Builder(CGNormalReportLog.CORE_MODULE, LOG_TAG).logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.d).methodName("loadRemoteConfig").eTag("install-fpcs-request").eventParams(params.toString()).logs("config response" + content).build());
                            configSet = new JSONObject(content);
                        } else {
                            configSet = response.getJSONObject("config_set");
                        }
                        // Saving the config and meta ID together lets the next loadConfig with the
                        // same four inputs answer from the cache.
                        LocalStorageUtils.save(activity, KEY_CONFIG, configSet.toString());
                        LocalStorageUtils.save(activity, KEY_CONFIG_META_ID, configMetaID);
                        listener.onSuccess(configSet);
                    } else {
                        CGError e = CGError.InvalidConfigRequestData;
                        LogUtil.terminal(new CGNormalReportLog.Builder(CGNormalReportLog.CORE_MODULE, LOG_TAG).logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.d).methodName("loadRemoteConfig").eTag("install-fpcs-request").eventParams(params.toString()).errorCode(e.getErrCode()).logs(LogUtil.getJsonFormate(response.toString(), "Invalid configuration response: ")).build());
                        listener.onError(e);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CGError e1 = CGError.FailedToParseConfig;
                    LogUtil.terminal(new CGNormalReportLog.Builder(CGNormalReportLog.CORE_MODULE, LOG_TAG).logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.e).methodName("loadRemoteConfig").eTag("sdk-exception").eventParams(params.toString()).errorCode(e1.getErrCode()).logs("configuration request exception: " + e.getMessage()).build());
                    listener.onError(e1);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.terminal(new CGNormalReportLog.Builder(CGNormalReportLog.CORE_MODULE, LOG_TAG).logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.d).methodName("loadRemoteConfig").eTag("sdk-exception").eventParams(params.toString()).logs("load config error errorMsg: " + error.toString()).build());
                // The fallback takes any cached config without comparing meta IDs, so it may come
                // from a different game version or environment.
                String cache = LocalStorageUtils.retrieve(activity, KEY_CONFIG, null);
                if (cache != null) {
                    try {
                        configSet = new JSONObject(cache);
                        listener.onSuccess(configSet);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        CGError e1 = CGError.FailedToParseConfig;
                        LogUtil.terminal(new CGNormalReportLog.Builder(CGNormalReportLog.CORE_MODULE, LOG_TAG).logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.e).methodName("loadRemoteConfig").eTag("sdk-exception").eventParams(params.toString()).errorCode(e1.getErrCode()).logs("load config from local cache" + cache).build());
                        listener.onError(e1);
                    }
                } else {
                    CGError e = CGError.FailedToConnectToConfigServer;
                    LogUtil.terminal(new CGNormalReportLog.Builder(CGNormalReportLog.CORE_MODULE, LOG_TAG).logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.e).methodName("loadRemoteConfig").eTag("sdk-exception").eventParams(params.toString()).errorCode(e.getErrCode()).logs("Can neither load config from server nor load config from local cache").build());
                    listener.onError(e);
                }
            }
        });
        // The signature is computed over exactly the params sent in the body.
        jsonObjectRequest.setAuth(makeSignature(params));
        // 20 s timeout with one retry.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        NetworkUtils.add(jsonObjectRequest);
    }

    /**
     * Sorts the keys with a TreeSet, joins their values with "#", appends the game key, then
     * returns "FP <gameId>:" plus the MD5 of that text. For {b:"2", a:"1"} and key K the hashed
     * text is "1#2#K"; only values are hashed, and a null value becomes "null".
     */
    public static String makeSignature(Map<String, String> params) {

        StringBuilder rawSignature = new StringBuilder();
        Set<String> set = new TreeSet<>(params.keySet());
        for (String key : set) {
            String value = params.get(key);
            rawSignature.append(value).append("#");
        }
        rawSignature.append(ContextUtils.getGameKey());

        return "FP" + " " + ContextUtils.getGameId() + ":" + DeviceUtils.md5(rawSignature.toString());
    }


    /**
     * Before requesting the config, decides whether the backup endpoint is needed. The ping runs
     * only when a backup endpoint is configured; if the primary host is unreachable, the backup
     * flag is set.
     */
    private synchronized static void remoteConfigtrybackup(OnLoadConfigListener listener) {
        String configbackup = RuntimeConstantsUtils.getConfigEndpointBackup();
        LogUtil.terminal(new CGNormalReportLog.Builder(CGNormalReportLog.CORE_MODULE, LOG_TAG).logLevel(CGLog.LogLevel.d).logs("configbackup:" + configbackup).build());
        if (!TextUtils.isEmpty(configbackup)) {
            String configurl = RuntimeConstantsUtils.getConfigEndpoint(RuntimeConstantsUtils.getEnvironment());
            String[] strurls = configurl.split("/");
            if (strurls.length > 0) {
                SystemUtil.ping(new SystemUtil.pingCallBack() {
                    @Override
                    public void connect(boolean connected) {
                        if (!connected) {
                            LogUtil.terminal(new CGNormalReportLog.Builder(CGNormalReportLog.CORE_MODULE, LOG_TAG).logLevel(CGLog.LogLevel.d).logs("connect:" + connected).build());
                            RuntimeConstantsUtils.setUseBackup(true);
                        }
                        synchronized (ConfigUtils.class) {
                            ConfigUtils.class.notifyAll();
                        }
                    }
                }, strurls[2]);
                // Block until the ping has decided whether the backup endpoint is needed
                try {
                    // Waiting releases the class lock so the ping callback can notify; the calling
                    // thread stays blocked until then.
                    ConfigUtils.class.wait();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs whether or not a backup endpoint is configured and whatever the ping reported.
        loadRemoteConfig(listener);
    }

    /**
     * Fetches the CDN descriptor. An HTTP error or a parse exception on the primary URL retries
     * once with isbackup true against the backup URL, and a second failure reports failure.
     */
    public static void requestProConfig(final ProConfigListener listener, final boolean isProduction, final boolean isbackup) {
        String url = "";
        if (!isbackup) {
            url = RuntimeConstantsUtils.getCdnUrl(isProduction);
        } else {
            url = RuntimeConstantsUtils.getCdnbackUpUrl(isProduction);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("service_name", "cdn_request");
        Request<JSONObject> jsonObjectRequest = new CGJsonRequest(Request.Method.GET, url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, response.toString());
                if (response == null) {
                    listener.failure();
                    return;
                }
                try {
                    // The "source" value, hashed with SALT by MD5, is saved as cg_seid and set as
                    // the cg-seid request header.
                    if (response.has("fpcs")) {
                        JSONObject fpobj = response.getJSONObject("fpcs");
                        if (fpobj.has("source")) {
                            String source = fpobj.getString("source");
                            LocalStorageUtils.save(ContextUtils.getCurrentActivity(), "cg_seid", DeviceUtils.md5(String.format("%s%s", source, SALT)));
                            HashMap<String, String> userCallHashMap = new HashMap<>();
                            userCallHashMap.put("cg-seid", DeviceUtils.md5(String.format("%s%s", fpobj.getString("source"), SALT)));
                            RuntimeConstantsUtils.setRequestHeaderHM(userCallHashMap);
                        }
                        if (fpobj.has("host")) {
                            // success runs inside this try, so an exception thrown from the
                            // listener also triggers the backup request on the first attempt.
                            listener.success(fpobj.getJSONArray("host"));
                        }
                    }
                    if (response.has("acc")) {
                        // Country-to-acc mapping later read by setAcc when a config response
                        // carries country_code.
                        accJson = response.getJSONObject("acc");
                    }
                    // Starts the resource check after every parsed CDN response, separate from the
                    // config request.
                    requestResourceMd5();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (isbackup) {
                        listener.failure();
                    } else {
                        LogUtil.terminal(new CGNormalReportLog.Builder(CGNormalReportLog.CORE_MODULE, LOG_TAG).logLevel(CGLog.LogLevel.d).logs("requestProConfig backup:").build());
                        ConfigUtils.requestProConfig(listener, isProduction, true);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.terminal(new CGNormalReportLog.Builder(CGNormalReportLog.CORE_MODULE, LOG_TAG).logLevel(CGLog.LogLevel.d).logs("requestProConfig error:" + error.getMessage()).build());
                if (isbackup) {
                    listener.failure();
                } else {
                    LogUtil.terminal(new CGNormalReportLog.Builder(CGNormalReportLog.CORE_MODULE, LOG_TAG).logLevel(CGLog.LogLevel.d).logs("requestProConfig backup:").build());
                    ConfigUtils.requestProConfig(listener, isProduction, true);
                }
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(2500, 2, 1.0f));
        NetworkUtils.add(jsonObjectRequest);
    }

    /**
     * Maps the language code to a resource folder suffix, serves strings from the local DB when
     * present and otherwise downloads and stores them. An empty code falls back to the device
     * language.
     */
    public static void requestResource(final String md5, String langcode) {
        if (TextUtils.isEmpty(langcode)) {
            langcode = Locale.getDefault().getLanguage();
        }
        String resourceLangcode = langcode;
        // The Portuguese and the two Chinese codes map to region-qualified suffixes; plain "zh"
        // picks by the default country, "CN" giving "zh-rCN" and any other "zh-rTW".
        if (langcode.equals(SystemUtil.getLanguageCode(CGSdk.CGLanguage.Portuguese))) {
            resourceLangcode = "pt-rBR";
        } else if (langcode.equals(SystemUtil.getLanguageCode(CGSdk.CGLanguage.SimplifiedChinese))) {
            resourceLangcode = "zh-rCN";
        } else if (langcode.equals(SystemUtil.getLanguageCode(CGSdk.CGLanguage.TraditionalChinese))) {
            resourceLangcode = "zh-rTW";
        } else if (langcode.equals("zh")) {
            if (Locale.getDefault().getCountry().equals("CN")) {
                resourceLangcode = "zh-rCN";
            } else {
                resourceLangcode = "zh-rTW";
            }
        }

        // The DB is keyed by md5 plus the mapped suffix, so a new resource md5 forces a fresh
        // download.
        if (CGDBInstance.getInstance().languageStrHasExist(md5, resourceLangcode)) {
            LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, String.format(Locale.getDefault(), "requestResource hasExist md5:%s,langcode:%s", md5, langcode));
            StringValuesBean stringValuesBean = CGDBInstance.getInstance().getStringBean(md5, resourceLangcode);
            CGSdk.setStringBean(stringValuesBean);
            return;
        }

        String url = RuntimeConstantsUtils.getResourceEndpoint(md5, resourceLangcode);
        final String finalLangcode = resourceLangcode;
        Request<String> stringRequest = new CGStringRequest(Request.Method.GET, url, "", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response == null) {
                    return;
                }
                // The XML is converted to JSON; the code expects resources.string to be an array,
                // and a JSONException here leaves the current strings unchanged.
                JSONObject xmlToJson = new XmlJsonParser.Builder(response).build().toJson();
                LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, "json:" + LogUtil.getJsonFormate(xmlToJson.toString(), ""));
                try {
                    StringValuesBean stringValuesBean = new StringValuesBean(md5, finalLangcode, xmlToJson.getJSONObject("resources").getJSONArray("string"));
                    // Stored first so the next call with the same md5 and language returns from
                    // the DB.
                    CGDBInstance.getInstance().addStringBean(stringValuesBean);
                    CGSdk.setStringBean(stringValuesBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.terminal(new CGNormalReportLog.Builder(CGNormalReportLog.CORE_MODULE, LOG_TAG).logLevel(CGLog.LogLevel.d).logs("requestProConfig error:" + error.getMessage()).build());
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(2500, 2, 1.0f));
        NetworkUtils.add(stringRequest);
    }

    /**
     * Reads config.json from the resource CDN, keeps the resource md5 in local storage and
     * requests strings for the game language.
     */
    public static void requestResourceMd5() {
        String url = RuntimeConstantsUtils.getResourceCdnUrl() + "config.json";
        HashMap<String, String> params = new HashMap<>();
        params.put("service_name", "cdn_request");
        Request<JSONObject> jsonObjectRequest = new CGJsonRequest(Request.Method.GET, url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, response.toString());
                if (response == null) {
                    LogUtil.terminal(LogUtil.LogType.e, null, LOG_TAG, "response is null");
                    return;
                }
                try {
                    if (response.has("resource")) {
                        JSONObject respObj = response.getJSONObject("resource");
                        if (respObj.has("md5")) {
                            String oldResourcemd5 = LocalStorageUtils.retrieve(ContextUtils.getActiveContext(), "resource_md5", null);
                            String newMd5 = respObj.getString("md5");
                            // Storage is written only when the md5 is new or different from the
                            // stored one.
                            if (TextUtils.isEmpty(oldResourcemd5) || !oldResourcemd5.equals(newMd5)) {
                                LocalStorageUtils.save(ContextUtils.getActiveContext(), "resource_md5", respObj.getString("md5"));
                            }
                        }
                        // Read back from storage, so when the response lacks "md5" the previously
                        // stored value is still used.
                        String md5 = LocalStorageUtils.retrieve(ContextUtils.getActiveContext(), "resource_md5", null);
                        if (!TextUtils.isEmpty(md5)) {
                            ConfigUtils.requestResource(md5, CGSdk.getGameLanguageCode());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.terminal(new CGNormalReportLog.Builder(CGNormalReportLog.CORE_MODULE, LOG_TAG).logLevel(CGLog.LogLevel.d).logs("requestProConfig error:" + error.getMessage()).build());
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(2500, 2, 1.0f));
        NetworkUtils.add(jsonObjectRequest);
    }

    /**
     * Stays null until requestProConfig sees an "acc" object; until then setAcc changes nothing.
     */
    private static JSONObject accJson = null;
    /**
     * Default value returned by getAcc until setAcc finds a mapping.
     */
    private static String acc = "APA";

    /**
     * Looks up the country in accJson and falls back to its "default" entry. If that entry is
     * missing, the JSONException leaves acc unchanged.
     */
    private static void setAcc(String country) {
        if (accJson != null) {
            try {
                acc = accJson.has(country) ? accJson.getString(country) : accJson.getString("default");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static String getAcc() {
        return acc;
    }

    /**
     * success receives the CDN host list; failure is called after both the primary and the backup
     * CDN requests fail.
     */
    public interface ProConfigListener {
        void success(JSONArray host);

        void failure();
    }

    /**
     * Stores a config parameter in the in-memory map.
     *
     * @param key
     * @param value
     */
    public static void setConfigParams(String key, String value) {
        // A later call with the same key overwrites the earlier value.
        if (configHashMap == null) {
            configHashMap = new HashMap<>();
        }
        configHashMap.put(key, value);
    }

    /**
     * Reads the bundled fp__strings.xml for the game language and applies it as the current
     * strings. Any error, such as a missing asset, is only printed.
     */
    private static void setDefaultResource() {
        LogUtil.terminal(new CGNormalReportLog.Builder(CGNormalReportLog.CORE_MODULE, LOG_TAG).logLevel(CGLog.LogLevel.d).logs("setDefaultResource call").build());
        try {

            String language = CGSdk.getGameLanguageCode();
            if (TextUtils.isEmpty(language)) {
                language = Locale.getDefault().getLanguage();
            }
            // Same language-to-suffix mapping as in requestResource, but the source is CGSdk's
            // game language code.
            if (language.equals(SystemUtil.getLanguageCode(CGSdk.CGLanguage.Portuguese))) {
                language = "pt-rBR";
            } else if (language.equals(SystemUtil.getLanguageCode(CGSdk.CGLanguage.SimplifiedChinese))) {
                language = "zh-rCN";
            } else if (language.equals(SystemUtil.getLanguageCode(CGSdk.CGLanguage.TraditionalChinese))) {
                language = "zh-rTW";
            } else if (language.equals("zh")) {
                if (Locale.getDefault().getCountry().equals("CN")) {
                    language = "zh-rCN";
                } else {
                    language = "zh-rTW";
                }
            }
            // E.g. "zh-rCN" gives "res/values-zh-rCN/fp__strings.xml", while "en" uses the
            // unqualified res/values folder.
            String filename = String.format("res/values-%s/fp__strings.xml", language);
            if ("en".equals(language)) {
                filename = "res/values/fp__strings.xml";
            }
            InputStream in = ContextUtils.getActiveContext().getAssets().open(filename);
            String result = LibIOUtils.toString(in, "UTF-8");
            JSONObject xmlToJson = new XmlJsonParser.Builder(result).build().toJson();
            // Applied at once, so strings exist before any download from requestResource replaces
            // them.
            StringValuesBean stringValuesBean = new StringValuesBean("cb98cefe9edc12b878739a2b26546e1a", "en", xmlToJson.getJSONObject("resources").getJSONArray("string"));
            CGSdk.setStringBean(stringValuesBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
