/*
 * Loads and drives the push helpers named in configuration, as one shared module. initialize reads
 * the register URL and adapter list, then for each adapter builds a class name, fetches that
 * helper's singleton by reflection, initializes it with its own config section and stores it. When
 * a backup config endpoint is set, it pings the register host and may switch to a backup URL.
 * onStart and onUserLogin are forwarded to each stored helper, and helpers read the chosen URL
 * through getRegisterUrl.
 */
package com.caltanix.sdk.caffeine;

import android.text.TextUtils;

import com.caltanix.sdk.BaseModule;
import com.caltanix.sdk.utils.LogUtils.CGLog;
import com.caltanix.sdk.utils.LogUtils.CGLogUtil;
import com.caltanix.sdk.utils.ReflectionUtils;
import com.caltanix.sdk.utils.RuntimeConstantsUtils;
import com.caltanix.sdk.utils.SystemUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class CGCaffeine extends BaseModule {

    private static final String LOG_TAG = CGCaffeine.class.getSimpleName();
    private static final String SUB_MODULE_VERSION = String.format(Locale.getDefault(), "%s.%s", "5.6.0", 0);

    private String registerUrl;


    /**
     * Keyed by lowercased adapter name; filled only by initialize and read by isHelperEnabled and
     * the lifecycle forwards.
     */
    private Map<String, BaseCaffeineHelper> caffeineHelpers = new HashMap<>();

    private static final CGCaffeine instance = new CGCaffeine();

    private static CGLogUtil mLogUtil = new CGLogUtil("caffeine", LOG_TAG);
    public static CGCaffeine getInstance() {
        return instance;
    }

    private CGCaffeine()
    {
    }


    @Override
    public boolean isUserLoginRequired() {
        return false;
    }

    @Override
    public void initialize(final JSONObject config) throws Exception
    {
        mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder()
                .logLevel(CGLog.LogLevel.d).logs(String.format(Locale.getDefault(), "Module:%s,Version:%s", LOG_TAG, SUB_MODULE_VERSION))
                .build());

        try{
            // A missing key throws JSONException, which skips every later step, including setting
            // moduleInitialized.
            registerUrl = config.getString("caffeine_server_url");
            JSONArray caffeineAdapters = config.getJSONArray("adapters");

            // Each lowercased adapter name must also name a config section. The first failure ends
            // the loop, so helpers already stored stay in the map, but isHelperEnabled still
            // reports false because moduleInitialized stays unset.
            for (int i = 0; i < caffeineAdapters.length(); i++) {
                String caffeineHelperName = caffeineAdapters.getString(i).toLowerCase(Locale.getDefault());
                JSONObject caffeineHelperConfig = config.getJSONObject(caffeineHelperName);
                BaseCaffeineHelper caffeineHelper = getHelper(caffeineHelperName);
                caffeineHelper.initialize(caffeineHelperConfig);
                caffeineHelpers.put(caffeineHelperName, caffeineHelper);
            }

            mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder()
                    .logLevel(CGLog.LogLevel.d).logs("Enabled helpers: " + caffeineHelpers.keySet())
                    .build());

            /**
             * 校验主备用
             */
            if (!TextUtils.isEmpty(RuntimeConstantsUtils.getConfigEndpointBackup()) ){
                String[] url = registerUrl.split("/");
                if (url.length>0){
                    SystemUtil.ping(new SystemUtil.pingCallBack() {
                        @Override
                        public void connect(boolean b) {
                            // The URL switches to the backup only when the ping reports no
                            // connection and the config has a backup key; otherwise the primary
                            // stays.
                            if (b==false && config.has("caffeine_server_url_backup")){
                                try {
                                    registerUrl = config.getString("caffeine_server_url_backup");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    },url[2]);
                }

            }

            // Reached only when every step above completed without throwing.
            moduleInitialized = true;
        }catch (Exception e){
            e.printStackTrace();
            mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder()
                    .logLevel(CGLog.LogLevel.d).logs("Caffeine module initialize failed")
                    .build());
        }
    }

    @Override
    public boolean isHelperEnabled(String helperName) {
        return isModuleInitialized() && caffeineHelpers.containsKey(helperName);
    }

    private BaseCaffeineHelper getHelper(String apiFrom) throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException
    {
        String caffeineHelperPkgName = apiFrom.toLowerCase(Locale.getDefault());
        // For adapter "fcm" this yields com.caltanix.sdk.caffeine.fcm.CGFcmHelper. The lowercase
        // name is the subpackage and, with its first letter upper-cased, the middle of the class
        // name.
        String caffeineHelperClassName = String.format(Locale.getDefault(), "com.caltanix.sdk.caffeine.%s.CG%c%sHelper", caffeineHelperPkgName, Character.toUpperCase(caffeineHelperPkgName.charAt(0)), caffeineHelperPkgName.substring(1));
        // The class needs a static no-argument getInstance that returns a BaseCaffeineHelper;
        // otherwise a reflection exception or ClassCastException aborts initialize.
        return (BaseCaffeineHelper) ReflectionUtils.invokeStaticMethod(caffeineHelperClassName, "getInstance", null);
    }

    @Override
    public void onStart() {
        // Follows HashMap order, so helpers are not called in adapter-list order.
        for(String caffeineHelperName : caffeineHelpers.keySet()){
            caffeineHelpers.get(caffeineHelperName).onStart();
        }
    }

    @Override
    public void onUserLogin(String userId) {
        for(String caffeineHelperName : caffeineHelpers.keySet()){
            caffeineHelpers.get(caffeineHelperName).onUserLogin(userId);
        }
    }

    /**
     * Null until initialize has read it; may hold the backup URL once the ping callback has run.
     */
    public String getRegisterUrl(){
        return registerUrl;
    }

}
