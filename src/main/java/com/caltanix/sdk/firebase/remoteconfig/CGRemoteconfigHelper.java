/*
 * Wraps Firebase Remote Config behind one eagerly created, process-wide helper. initialize()
 * obtains the FirebaseRemoteConfig instance, optionally applies a minimum fetch interval, loads
 * defaults from an XML resource and starts an asynchronous Firebase Installations token request.
 * The other operations (HashMap defaults, fetch, activate, fetch-and-activate) start Firebase
 * tasks and report each outcome from the task's completion listener to the one registered
 * Delegate, while the getters read values synchronously. Each public method that uses
 * mFirebaseRemoteConfig checks it for null first, so calling before initialize gives a failure
 * callback or a null return rather than an exception.
 */
package com.caltanix.sdk.firebase.remoteconfig;

import com.caltanix.sdk.CGError;
import com.caltanix.sdk.dynamicproxy.ApiAnnotation;
import com.caltanix.sdk.firebase.BaseFirebaseHelper;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.LogUtils.CGLog;
import com.caltanix.sdk.utils.LogUtils.CGLogUtil;
import com.caltanix.sdk.utils.ResourceUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inherits moduleInitialized from BaseFirebaseHelper; the shared state is the Firebase instance,
 * the cached token and the delegate, all written from initialize, setDelegate or Firebase
 * completion listeners.
 */
public class CGRemoteconfigHelper extends BaseFirebaseHelper {

    private static final String TAG = CGRemoteconfigHelper.class.getSimpleName();

    // 最小抓取间隔（秒）
    private long mMiniFetchInterval;

    /**
     * Static so the anonymous completion listeners and all methods share one logger tagged with
     * the "firebase" category and this class's simple name.
     */
    private static CGLogUtil mLogUtils;

    // Firebase Installations 的 token
    private String deviceToken;

    // 远程配置 Instance
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    /**
     * Remoteconfig 单例实例
     */
    private static CGRemoteconfigHelper instance;

    /**
     * Private so the static block's object is the only instance; all callers go through
     * getInstance().
     */
    private CGRemoteconfigHelper() {}

    static {
        // Created eagerly during class initialization, which the JVM runs once under its own lock,
        // so getInstance() never returns null and needs no synchronization.
        instance = new CGRemoteconfigHelper();
        // The constructor is empty, so building the instance one line earlier never touches
        // mLogUtils before it is assigned here.
        mLogUtils = new CGLogUtil("firebase", CGRemoteconfigHelper.class.getSimpleName());
    }

    /**
     * Returns the same object on every call; state set by initialize() is visible to every caller
     * of this method.
     */
    public static CGRemoteconfigHelper getInstance() {
        return instance;
    }

    /**
     * 初始化 Firebase Remote Configs 模块
     *
     * <p>例：</p>
     *
     * {
     *  mini_fetch_interval_time : 60
     * }
     *
     * @param params 远程配置参数
     */
    @Override
    public void initialize(JSONObject params) throws Exception {
        // Every setup step is inside this try, so a failure (for example
        // FirebaseRemoteConfig.getInstance throwing when no default FirebaseApp exists) is printed
        // and swallowed; mFirebaseRemoteConfig then stays null and later calls take their "not
        // init" branches.
        try {
            // 初始化 FirebaseRemoteConfig 实例
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            // A null params throws here and is caught below, which also skips the XML defaults and
            // the token request, although the Firebase instance has already been assigned.
            if (params.has("mini_fetch_interval_time")) {
                // optLong coerces numbers and numeric strings and yields 0 when the value cannot
                // be read: 60 or "60" gives 60 seconds, while "abc" gives 0 and is skipped by the
                // check below, leaving Firebase's own default interval in place.
                mMiniFetchInterval = params.optLong("mini_fetch_interval_time");
                // 设置参数
                if (mMiniFetchInterval > 0) {
                    // Only strictly positive intervals are applied; zero and negative values leave
                    // the settings untouched.
                    setConfigSettings(mMiniFetchInterval);
                }
            }
            // Runs whether or not an interval was given; if no XML resource with this name exists,
            // setConfigTemplate only logs a local-set-config failure and no delegate is told.
            setConfigTemplate("remote_config_default_template");

            // 设置 FirebaseInstallations 的 token
            FirebaseInstallations.getInstance().getToken(true)
                    .addOnCompleteListener(new OnCompleteListener<InstallationTokenResult>() {
                        // Runs later on the task's callback thread, so deviceToken is still null
                        // when initialize() returns.
                        @Override
                        public void onComplete(Task<InstallationTokenResult> task) {
                            // getToken(true) forces a refresh; a failed or empty result leaves
                            // deviceToken unchanged (null on first run) with nothing logged.
                            if (task.isSuccessful() && task.getResult() != null) {
                                deviceToken = task.getResult().getToken();
                                mLogUtils.logToTerminal(mLogUtils.setTerminalBuilder().logLevel(CGLog.LogLevel.v)
                                        .logs("firebase config deviceToken: " + deviceToken).build());
                            }
                        }
                    });
        } catch (Exception e) {
            // The exception is only printed; initialize() itself does not rethrow despite its
            // throws clause.
            e.printStackTrace();
        }

        // Set outside the try, so the module is marked initialized even when setup threw and
        // mFirebaseRemoteConfig is null.
        moduleInitialized = true;
    }

    /*
    远程配置回调处理者
     */
    private Delegate delegate;

    /**
     * 设置远程配置回调
     *
     * @param delegate 远程配置的回调
     */
    @ApiAnnotation(clazz = "CGRemoteconfigHelper")
    public void setDelegate(Delegate delegate) {
        // Holds a single delegate that each call replaces; null turns callbacks off. Listeners
        // read this field when their task completes, so the delegate current at completion time
        // receives the result.
        this.delegate = delegate;
    }

    /**
     * 设置 Firebase Remote Configs 的配置
     *
     * @param miniFetchInterval 最小抓取间隔时间
     */
    @ApiAnnotation(clazz = "CGRemoteconfigHelper")
    private void setConfigSettings(final long miniFetchInterval) {
        // Only reached from initialize() with a positive interval, after mFirebaseRemoteConfig was
        // assigned; builder or task errors are printed and swallowed.
        try {
            // 配置 RemoteConfig 的配置项
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(miniFetchInterval)
                    .build();
            if (mFirebaseRemoteConfig != null) {
                // Applied asynchronously; the outcome is only logged, with the interval as the
                // event parameter, and no delegate method is called.
                mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task) {
                                mLogUtils.logToTerminal(mLogUtils.setBuilder()
                                        .logType(CGLog.LogType.rum)
                                        .logLevel(CGLog.LogLevel.m)
                                        .methodName("setConfigParams")
                                        .eTag("remote-set-config")
                                        .eventParams(String.valueOf(miniFetchInterval))
                                        .currentState(task.isSuccessful() ? "true" : "fail")
                                        .logs(String.format("setConfigParams result: %s", task.isSuccessful())).build());
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据资源文件名来设置远程配置项
     *
     * <p>远程配置文件的后缀名必须是 xml 格式，同时必须配置在 res/xml 文件夹下。</p>
     *
     * @param configTemplateName 远程配置文件的资源名称
     */
    @ApiAnnotation(clazz = "CGRemoteconfigHelper")
    private void setConfigTemplate(final String configTemplateName) {
        // Looks the name up as an xml resource using the current activity as context; an id of
        // zero or below is treated as not found.
        int configTemplateXmlId = ResourceUtils.getXmlId(ContextUtils.getCurrentActivity(), configTemplateName);
        if (mFirebaseRemoteConfig != null && configTemplateXmlId > 0) {
            Task<Void> templateTask = null;
            try {
                // Unlike the HashMap overload, the result of loading XML defaults is only logged
                // and never reported to the delegate.
                templateTask = mFirebaseRemoteConfig.setDefaultsAsync(configTemplateXmlId);
                templateTask.addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        mLogUtils.logToTerminal(mLogUtils.setBuilder()
                                .logType(CGLog.LogType.rum)
                                .logLevel(CGLog.LogLevel.m)
                                .methodName("setConfigTemplate")
                                .eTag("remote-set-config")
                                .currentState(task.isSuccessful() ? "true" : "fail")
                                .eventParams(configTemplateName)
                                .logs(String.format("setConfigTemplate result: %s", task.isSuccessful())).build());
                    }
                });
            } catch (Exception e) {
                // A synchronous failure to start the task is printed only; no log entry or
                // callback follows.
                e.printStackTrace();
            }

        } else {
            // Reached when Firebase is not initialized or the resource id is missing; the two
            // causes log the same message.
            mLogUtils.logToTerminal(mLogUtils.setBuilder()
                    .logType(CGLog.LogType.rum)
                    .logLevel(CGLog.LogLevel.m)
                    .methodName("setConfigTemplate")
                    .eTag("local-set-config")
                    .eventParams(configTemplateName)
                    .currentState("fail")
                    .logs("setConfigTemplate error!").build());
        }
    }

    /**
     * 设置远程配置项
     *
     * @param defaultsMap 远程配置的 HashMap
     */
    @ApiAnnotation(clazz = "CGRemoteconfigHelper")
    public void setConfigTemplate(final HashMap<String, Object> defaultsMap) {
        // Public overload for caller-supplied defaults; every path (success, task failure, thrown
        // exception, not initialized) calls onConfigTemplateResult when a delegate is set.
        if (mFirebaseRemoteConfig != null) {
            try {
                // The map is handed to Firebase as in-app defaults, which getConfigParam falls
                // back to for keys with no activated remote value.
                Task<Void> templateTask = mFirebaseRemoteConfig.setDefaultsAsync(defaultsMap);
                templateTask.addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (delegate != null) {
                            if (task.isSuccessful()) {
                                delegate.onConfigTemplateResult(true,"set hashmap Config Template successful");
                            } else {
                                // Failure message is the error's JSON form; the task's exception
                                // message is added as extra only when the task carries an
                                // exception.
                                CGError error = CGError.RemoteConfigTemplateFail;
                                if(task.getException() != null) {
                                    error.setExtra("set Config Template fail " + task.getException().getMessage());
                                }
                                delegate.onConfigTemplateResult(false, error.toJsonString());
                            }
                        }
                        // Logged on every completion whether or not a delegate is set, so the RUM
                        // log records results even without callbacks.
                        mLogUtils.logToTerminal(mLogUtils.setBuilder()
                                .logType(CGLog.LogType.rum)
                                .logLevel(CGLog.LogLevel.m)
                                .methodName("setConfigTemplate")
                                .eTag("remote-set-config")
                                .currentState(task.isSuccessful() ? "true" : "fail")
                                .logs(String.format("setConfigTemplate result: %s", task.isSuccessful())).build());
                    }
                });
            }catch(Exception e) {
                // Covers exceptions thrown while starting the task, reported through the same
                // failure callback with the exception message as extra.
                mLogUtils.logToTerminal(mLogUtils.setTerminalBuilder()
                        .logLevel(CGLog.LogLevel.d)
                        .logs("current FirebaseRemoteConfig init exception!!!").build());
                if (delegate != null) {
                    CGError error = CGError.RemoteConfigTemplateFail;
                    error.setExtra(e.getMessage());
                    delegate.onConfigTemplateResult(false, error.toJsonString());
                }
                e.printStackTrace();
            }
        } else {
            // Not initialized: the delegate gets the failure JSON without an extra set here.
            mLogUtils.logToTerminal(mLogUtils.setTerminalBuilder()
                    .logLevel(CGLog.LogLevel.d)
                    .logs("current FirebaseRemoteConfig not init!!!").build());
            if (delegate != null) {
                delegate.onConfigTemplateResult(false, CGError.RemoteConfigTemplateFail.toJsonString());
            }
        }

    }

    /**
     * 获取 Firebase Installations 的 token
     *
     * @return Firebase Installations 的 token
     */
    private String getDeviceToken() {
        // Returns the token cached by initialize()'s listener, which is null until that request
        // has succeeded.
        mLogUtils.logToTerminal(mLogUtils.setBuilder()
                .logLevel(CGLog.LogLevel.d)
                .logs("mToken: " + deviceToken).build());
        return deviceToken;
    }

    /**
     * 重置远程配置
     */
    private void resetConfigTemplate() {
        try {
            // reset() clears Firebase's fetched, activated and default values and its settings; a
            // null instance throws here and is caught and printed.
            mFirebaseRemoteConfig.reset()
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            mLogUtils.logToTerminal(mLogUtils.setBuilder()
                                    .logType(CGLog.LogType.rum)
                                    .logLevel(CGLog.LogLevel.m)
                                    .methodName("resetConfigTemplate")
                                    .eTag("remote-set-config")
                                    .currentState(task.isSuccessful() ? "true" : "fail")
                                    .logs(String.format("resetConfigTemplate result: %s", task.isSuccessful())).build());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 抓取远程配置参数
     */
    public void fetchConfig() {
        // Fetched values are stored but not yet visible to getConfigParam or getAllConfigParams
        // until activateConfig runs; Firebase applies the configured minimum interval to decide
        // whether to contact the server.
        if (mFirebaseRemoteConfig != null) {
            try {
                Task<Void> fetchTask = mFirebaseRemoteConfig.fetch();
                fetchTask.addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (delegate != null) {
                            if (task.isSuccessful()) {
                                // The success message is a fixed string; nothing is appended after
                                // its trailing colon.
                                delegate.onFetchResult(true,"fetch Config Template successful: ");
                            } else {
                                // On failure the callback carries the error JSON, with the task's
                                // exception message added when one is present.
                                CGError error = CGError.RemoteConfigFetchFail;
                                if(task.getException() != null) {
                                    error.setExtra("remote fetch fail " + task.getException().getMessage());
                                }
                                delegate.onFetchResult(false, error.toJsonString());
                            }
                        }
                        mLogUtils.logToTerminal(mLogUtils.setBuilder()
                                .logLevel(CGLog.LogLevel.d)
                                .logs("fetch Config Template result: ").build());
                    }
                });
            }catch(Exception e) {
                // Exceptions thrown synchronously by fetch() end up in the same
                // onFetchResult(false, ...) path as task failures.
                mLogUtils.logToTerminal(mLogUtils.setTerminalBuilder()
                        .logLevel(CGLog.LogLevel.d)
                        .logs("current FirebaseRemoteConfig fetch exception!!!").build());
                if (delegate != null) {
                    CGError error = CGError.RemoteConfigFetchFail;
                    error.setExtra(e.getMessage());
                    delegate.onFetchResult(false, error.toJsonString());
                }
                e.printStackTrace();
            }

        } else {
            mLogUtils.logToTerminal(mLogUtils.setTerminalBuilder()
                    .logLevel(CGLog.LogLevel.d)
                    .logs("current FirebaseRemoteConfig not init!!!").build());
            if (delegate != null) {
                delegate.onFetchResult(false,  CGError.RemoteConfigFetchFail.toJsonString());
            }
        }
    }

    /**
     * 激活远程配置，系统立刻执行远程配置的参数
     */
    public void activateConfig() {
        if (mFirebaseRemoteConfig != null) {
            try {
                // The task's Boolean is true when newly fetched values were activated and false
                // when there was nothing new to activate; both count as success here.
                Task<Boolean> activateTask = mFirebaseRemoteConfig.activate();
                activateTask.addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        // Success requires a non-null, successful task; a successful activation
                        // that changed nothing still reports true, with message "activate Config
                        // Template successful: false".
                        boolean result = (task != null && task.isSuccessful());
                        if (delegate != null) {
                            if (result) {
                                delegate.onActivateResult(true,"activate Config Template successful: " + task.getResult().toString());
                            } else {
                                CGError error = CGError.RemoteConfigActivateFail;
                                if(task.getException() != null) {
                                    error.setExtra("remote activate fail " + task.getException().getMessage());
                                }
                                delegate.onActivateResult(false, error.toJsonString());
                            }
                        }
                        mLogUtils.logToTerminal(mLogUtils.setBuilder()
                                .logLevel(CGLog.LogLevel.d)
                                .logs("activateConfig Config result: " + result).build());
                    }
                });
            }catch(Exception e) {
                // A synchronous exception is reported through onActivateResult(false, ...) with
                // the exception message as extra.
                mLogUtils.logToTerminal(mLogUtils.setTerminalBuilder()
                        .logLevel(CGLog.LogLevel.d)
                        .logs("current FirebaseRemoteConfig activate exception!!!").build());
                if (delegate != null) {
                    CGError error = CGError.RemoteConfigActivateFail;
                    error.setExtra(e.getMessage());
                    delegate.onActivateResult(false, error.toJsonString());
                }
                e.printStackTrace();
            }
        } else {
            // Not initialized: the delegate gets a failure with no activation attempted.
            mLogUtils.logToTerminal(mLogUtils.setTerminalBuilder()
                    .logLevel(CGLog.LogLevel.d)
                    .logs("current FirebaseRemoteConfig not init!!!").build());
            if (delegate != null) {
                delegate.onActivateResult(false,  CGError.RemoteConfigActivateFail.toJsonString());
            }
        }
    }

    /**
     * 抓取并激活远程配置参数
     */
    public void fetchAndActivateConfig() {
        if (mFirebaseRemoteConfig != null) {
            try {
                // Combines fetch and activate in one task, so the delegate gets only
                // onFetchAndActivateResult and never the separate fetch or activate callbacks.
                Task<Boolean> fetchAndActivateTask = mFirebaseRemoteConfig.fetchAndActivate();
                fetchAndActivateTask.addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        boolean result = (task != null && task.isSuccessful());
                        if (delegate != null) {
                            if (result) {
                                // The appended Boolean has the same meaning as in activateConfig:
                                // "... successful: false" means fetched values were already
                                // active, not that the call failed.
                                delegate.onFetchAndActivateResult(true,"fetch and activate Config Template successful: " + task.getResult().toString());
                            } else {
                                CGError error = CGError.RemoteConfigFetchAndActivateFail;
                                if(task.getException() != null) {
                                    error.setExtra("remote fetch and activate fail " + task.getException().getMessage());
                                }
                                delegate.onFetchAndActivateResult(false, error.toJsonString());
                            }
                        }
                        mLogUtils.logToTerminal(mLogUtils.setBuilder()
                                .logLevel(CGLog.LogLevel.d)
                                .logs("fetchAndActivateConfig Config result: " + result).build());
                    }
                });
            }catch(Exception e) {
                // Exceptions thrown while starting the task reach the delegate as
                // onFetchAndActivateResult(false, ...) with the exception message.
                mLogUtils.logToTerminal(mLogUtils.setTerminalBuilder()
                        .logLevel(CGLog.LogLevel.d)
                        .logs("current FirebaseRemoteConfig fecthandactivate exception!!!").build());
                if (delegate != null) {
                    CGError error = CGError.RemoteConfigFetchAndActivateFail;
                    error.setExtra(e.getMessage());
                    delegate.onFetchAndActivateResult(false, error.toJsonString());
                }
                e.printStackTrace();
            }
        } else {
            mLogUtils.logToTerminal(mLogUtils.setTerminalBuilder()
                    .logLevel(CGLog.LogLevel.d)
                    .logs("current FirebaseRemoteConfig not init!!!").build());
            if (delegate != null) {
                delegate.onFetchAndActivateResult(false,  CGError.RemoteConfigFetchAndActivateFail.toJsonString());
            }
        }
    }

    /**
     * 获取字符串类型的远程配置参数
     *
     * @param key 远程配置参数的 key
     * @return 远程配置参数的值
     */
    public String getConfigParam(String key) {
        // Returns null only when Firebase is not initialized or getString throws; otherwise it
        // returns whatever Firebase resolves from activated values, then defaults.
        String result = null;
        try {
            if (mFirebaseRemoteConfig == null) {
                mLogUtils.logToTerminal(mLogUtils.setTerminalBuilder()
                        .logLevel(CGLog.LogLevel.d)
                        .logs("getConfigParam fail, current FirebaseRemoteConfig not init!!!").build());
                return null;
            } else {
                // Reads synchronously from already activated values, so a fetch not yet activated
                // is not reflected.
                result = mFirebaseRemoteConfig.getString(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取全部的远程配置
     *
     * @return 全部的远程配置
     */
    public String getAllConfigParams() {
        // Not initialized returns null, not an empty JSON object, so callers must handle both.
        if (mFirebaseRemoteConfig == null) {
            mLogUtils.logToTerminal(mLogUtils.setTerminalBuilder()
                    .logLevel(CGLog.LogLevel.d)
                    .logs("getAllConfigParams fail, current FirebaseRemoteConfig not init!!!").build());
            return null;
        }
        try {
            JSONObject dic = new JSONObject();
            // getAll covers activated values merged with defaults; every value is turned into a
            // string below.
            Map<String, FirebaseRemoteConfigValue> all = mFirebaseRemoteConfig.getAll();
            if (all != null) {
                Set<String> keys = all.keySet();
                for (String key : keys) {
                    try {
                        // Each value goes through asString, so types are flattened: a boolean
                        // default true and a number 60 appear as "true" and "60", e.g.
                        // {"flag":"true","interval":"60"}.
                        dic.put(key, all.get(key).asString());
                    } catch (JSONException e) {
                        // A failing key is skipped so the remaining keys are still exported.
                        e.printStackTrace();
                    }
                }
                // An empty map gives "{}"; null is returned only when getAll returns null or an
                // exception escapes the loop.
                return dic.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取远程配置参数的 key 集合
     *
     * @param prefix 远程配置参数的前缀
     * @return 远程配置参数的 key 集合
     */
    private Set<String> getConfigKeysByPrefix(String prefix) {
        try {
            // Returns Firebase's key set for the prefix; if mFirebaseRemoteConfig is null the
            // exception is caught and null comes back, so callers must handle null as well as an
            // empty set.
            return mFirebaseRemoteConfig.getKeysByPrefix(prefix);
        }catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Remote Config 回调方法接收接口
    public interface Delegate {

        /**
         * Set default config 回调方法
         *
         * @param result 获取返回的结果（成功：true，失败：false）
         * @param msg 结果描述
         */
        void onConfigTemplateResult(boolean result,String msg);

        /**
         * Fetch config 回调方法
         *
         * @param result 获取返回的结果（成功：true，失败：false）
         * @param msg 结果描述
         */
        void onFetchResult(boolean result,String msg);

        /**
         * Activate config 回调方法
         *
         * @param result 获取返回的结果（成功：true，失败：false）
         * @param msg 结果描述
         */
        void onActivateResult(boolean result,String msg);

        /**
         * Fetch And Activate config 回调方法
         *
         * @param result 获取返回的结果（成功：true，失败：false）
         * @param msg 结果描述
         */
        void onFetchAndActivateResult(boolean result,String msg);

    }

}
