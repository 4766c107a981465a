/*
 * Holds process-wide, mutable static settings that the SDK reads when it builds request URLs:
 * config and passport endpoints, versions, platform name, environment, CDN addresses, a cached
 * request-header map and a language table. The two update methods overwrite these from a settings
 * object or from a key map. They also switch verbose logging by environment and show a Toast
 * warning in sandbox. The getters derive URLs from whatever values are current, so the passport
 * URLs and isProduction only reflect the configured environment after update or getEnvironment has
 * run.
 */
package com.caltanix.sdk.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.caltanix.sdk.CGSdk;
import com.caltanix.sdk.CGSettings;
import com.caltanix.sdk.proguardkeep.Proguard;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RuntimeConstantsUtils implements Proguard {

    private final static String LOG_TAG = RuntimeConstantsUtils.class.getSimpleName();

    private static boolean isUseBackup = false;
    /**
     * The ${env} placeholder is replaced in place by update(CGSettings), for example with "-prod".
     * Once it is gone, later updates cannot change the environment part of this URL.
     */
    private static String configEndpoint = "https://fpcs${env}-wf.sdkhost.example/api/config";
    /**
     * Stays empty until setConfigEndpointBackup is called.
     */
    private static String configEndpoint_backup = "";
    private static String configVersion = "4.0";
    private static String environment = "production";
    /**
     * The placeholder here is never rewritten in the field. It is substituted on every call of the
     * passport getters, so those URLs follow the current environment value.
     */
    private static String passportEndpoint = "https://passport-${env}-wf.sdkhost.example";
    private static String passportVersion = "3";
    private static String platform = "android";

    private static String sdkCdnEndpoint_backup_prod = "https://platform-config-backup-prod.sdkhost.example/config.json";
    private static String sdkCdnEndpoint_backup_sandbox = "https://platform-config-backup-sandbox.sdkhost.example/config.json";
    private static String sdkCdnEndpoint_prod = "https://platform-config-prod.sdkhost.example/config.json";
    private static String sdkCdnEndpoint_sandbox = "https://platform-config-sandbox.sdkhost.example/config.json";

    private static String sdkResourceCdnEndpoint = "https://sdk-prod.sdkhost.example/cdn/";
    /**
     * Null until a non-empty map is stored through setRequestHeaderHM. The stored instance itself
     * is shared with callers.
     */
    private static HashMap<String, String> requestHeaderHM = null;



    /**
     * Keys are the codes matched by getLanguageCode and getLanguageTag. Chinese entries use
     * region-qualified keys, so a bare "zh" has no entry.
     */
    private static final Map<String, String> supportedLanguages = new HashMap<>();
    static {
        supportedLanguages.put("ar", "Arabic");             // Arabic
        supportedLanguages.put("nl", "Dutch");              // Dutch
        supportedLanguages.put("en", "English");            // English
        supportedLanguages.put("fr", "French");             // French
        supportedLanguages.put("de", "German");             // German
        supportedLanguages.put("id", "Indonesian");         // Indonesian
        supportedLanguages.put("it", "Italian");            // Italian
        supportedLanguages.put("ja", "Japanese");           // Japanese
        supportedLanguages.put("ko", "Korean");             // Korean
        supportedLanguages.put("nb", "Norwegian");          // Norwegian Bokmål
        supportedLanguages.put("pl", "Polish");             // Polish
        supportedLanguages.put("pt", "Portuguese");         // Portuguese
        supportedLanguages.put("ru", "Russian");            // Russian
        supportedLanguages.put("zh_CN", "Simplified Chinese");    // Simplified Chinese
        supportedLanguages.put("es", "Spanish");            // Spanish
        supportedLanguages.put("sv", "Swedish");            // Swedish
        supportedLanguages.put("th", "Thai");               // Thai
        supportedLanguages.put("zh_TW", "Traditional Chinese");   // Traditional Chinese
        supportedLanguages.put("tr", "Turkish");            // Turkish
    }

    public static String getConfigEndpoint(String env) {
        return configEndpoint;
    }

    public static String getConfigEndpointBackup() {
        return configEndpoint_backup;
    }

    public static String getConfigVersion() {
        return configVersion;
    }

    public static String getCdnUrl(boolean isProd) {
        if (isProd)
            return sdkCdnEndpoint_prod;
        else
            return sdkCdnEndpoint_sandbox;
    }
    public static String getCdnbackUpUrl(boolean isProd) {
        if (isProd)
            return sdkCdnEndpoint_backup_prod;
        else
            return sdkCdnEndpoint_backup_sandbox;
    }

    /**
     * Re-reads the meta environment and caches it in the field, so later isProduction and
     * passport-URL calls see the same value.
     */
    public static String getEnvironment() {
        environment = CGSdk.getMetaEnvironment();
        return environment;
    }

    public static String getLanguageCode() {
        String lan = DeviceUtils.getLanguage(Locale.getDefault());
        // Only an exact key match is returned. Any code not in the table falls back to "en".
        if (supportedLanguages.containsKey(lan)) {
            return lan;
        }
        return "en";
    }

    public static String getLanguageTag() {
        String lang = DeviceUtils.getLanguage(Locale.getDefault());

        // Plain "zh" is resolved to a table key from the full default locale. Locale.toString puts
        // the script after "#", as in "zh_CN_#Hans".
        if (lang.equals("zh")) {
            String tag = Locale.getDefault().toString();
            // "zh_HK_#Hant" gives zh_TW, "zh_SG" gives zh_CN, and "zh_HK" with no script gives
            // zh_TW.
            if (tag.contains("#Hans") || (!tag.contains("#Hant") && (tag.startsWith("zh_CN") || tag.startsWith("zh_SG"))))
                lang = "zh_CN";
            else
                lang = "zh_TW";
        }
        // For example, "fr" returns "French", and an unlisted "fi" returns "English".
        if (supportedLanguages.containsKey(lang))
            return supportedLanguages.get(lang);
        return "English";
    }

    public static String getPassportClientEndpoint() {
        // With environment "production", the placeholder becomes "prod"; with any other value,
        // such as "sandbox", that value is inserted unchanged. The passport version is then
        // appended as the ver query parameter.
        return passportEndpoint.replace("${env}", environment.equals("production") ? "prod" : environment) + "/client_api.php?ver=" + passportVersion;
    }

    public static String getPassportServerEndpoint() {
        return passportEndpoint.replace("${env}", environment.equals("production") ? "prod" : environment) + "/server_api.php";
    }

    public static String getPassportVersion() {
        return passportVersion;
    }

    public static String getPlatform() {
        return platform;
    }

    public static HashMap<String,String>getRequestHeader(){
        // Lazily restores the header from local storage under "cg_seid" when nothing is cached. If
        // storage is empty, nothing is cached, so the next call tries again.
        if(requestHeaderHM==null||requestHeaderHM.size()<=0){
            Activity act = ContextUtils.getCurrentActivity();
            String seid=LocalStorageUtils.retrieve(act, "cg_seid", null);
            if (!TextUtils.isEmpty(seid)) {
                HashMap<String,String>m=new HashMap<>();
                m.put("cg-seid", seid);
                setRequestHeaderHM(m);
                LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, "getRequestHeader from local");
            }
        }
        // Returns the cached map itself, so a caller's changes affect every later request. When
        // nothing is cached, a new empty map is returned each time.
        return requestHeaderHM == null ? new HashMap<>() : requestHeaderHM;
    }

    public static String getResourceCdnUrl() {
        return sdkResourceCdnEndpoint;
    }

    public static String getResourceEndpoint(String module, String language) {
        // An empty or null language falls back to the device locale's language.
        if (TextUtils.isEmpty(language)) {
            language = Locale.getDefault().getLanguage();
        }

        language = language.equals(SystemUtil.getLanguageCode(CGSdk.CGLanguage.Portuguese)) ? "pt-rBR" : language;
        language = language.equals(SystemUtil.getLanguageCode(CGSdk.CGLanguage.SimplifiedChinese)) ? "zh-rCN" : language;
        language = language.equals(SystemUtil.getLanguageCode(CGSdk.CGLanguage.TraditionalChinese)) ? "zh-rTW" : language;
        // A bare "zh" is split by country only: "CN" gives zh-rCN, and every other country,
        // including SG, gives zh-rTW.
        if (language.equals("zh")) {
            String country = Locale.getDefault().getCountry();
            if (country.equals("CN")) {
                language = "zh-rCN";
            }else{
                language = "zh-rTW";
            }
        }

        // English maps to the unqualified values folder. For example, "fr" with module "m" yields
        // the resource CDN base + "m/android/values-fr/fp__strings.xml", and "en" yields
        // ".../values/fp__strings.xml".
        if (language.equals("en"))
            language = "";
        else
            language = String.format(Locale.getDefault(), "-%s", language);

        return String.format("%s%s/android/values%s/fp__strings.xml", sdkResourceCdnEndpoint, module, language);

    }

    /**
     * Reads the cached field without refreshing it from meta, unlike getEnvironment.
     */
    public static boolean isProduction() {
        return environment.equals("production");
    }

    public static boolean isUseBackup() {
        return isUseBackup;
    }

    public static void setConfigEndpoint(String str) {
        // Appends "api/config" with exactly one separating slash: "base/" and "base" both become
        // "base/api/config".
        configEndpoint = str.endsWith("/") ? str + "api/config" : str + "/api/config";
    }

    public static void setConfigEndpointBackup(String str) {
        configEndpoint_backup = str.endsWith("/") ? str + "api/config" : str + "/api/config";
    }

    public static void setPassportClientEndpoint(String passportEndpoint) {
        RuntimeConstantsUtils.passportEndpoint = passportEndpoint;
    }

    public static void setRequestHeaderHM(HashMap<String, String> requestHeaderHM) {
        // A null or empty map is ignored, so this setter cannot clear a cached header.
        if(requestHeaderHM==null||requestHeaderHM.size()<=0)return;
        RuntimeConstantsUtils.requestHeaderHM = requestHeaderHM;
    }

    public static void setUseBackup(boolean useBackup) {
        isUseBackup = useBackup;
    }

    public static void update(CGSettings settings) {
        if (settings == null)
            return;

        // Each value is applied only when the settings supply it; otherwise the previous value is
        // kept.
        String version = settings.getPassprotVersion();
        if (!TextUtils.isEmpty(version)) passportVersion = version;

        CGSettings.PlatformType platformType = settings.getPlatformType();
        if (platformType != null) {
            platform = platformType.name();
        }

        // The environment always comes from meta, never from the settings object.
        environment = CGSdk.getMetaEnvironment();

        version = settings.getConfigVersion();
        if (!TextUtils.isEmpty(version)) configVersion = version;

        // sandbox的时候，把配置也切换成 sandbox的配置
        if ("sandbox".equals(environment)) {
          // The replacement only takes effect on the first call while the placeholder is still
          // present.
          configEndpoint=  configEndpoint.replace("${env}", "-" + environment);
          LogUtil.setLOG(true);
        }else {
            configEndpoint = configEndpoint.replace("${env}", "-prod");
            LogUtil.setLOG(false);
        }

        String endPoint = settings.getConfigEndpoint();
        // An explicit endpoint replaces the derived one verbatim, without the "api/config" suffix
        // that setConfigEndpoint adds.
        if (!TextUtils.isEmpty(endPoint)) configEndpoint = endPoint;


        LogUtil.terminal(
                LogUtil.LogType.d,
                null,
                LOG_TAG,
                String.format(Locale.getDefault(), "Note: You're changing the SDK's settings, be careful of what you're doing.\n" +
                        "------------------------------\n # Passport Version: %s\n # Config API Endpoint: %s\n # Config Version: %s\n # Environment: %s\n" +
                        "------------------------------", passportVersion, configEndpoint, configVersion, environment));

        if (environment.equals("sandbox")) {
            // The Toast is posted through runOnUiThread so it can be shown even if update runs off
            // the main thread. With no current activity, the warning is skipped.
            final Activity activity = ContextUtils.getCurrentActivity();
            if (activity != null)
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(
                                activity,
                                "[sample studio] you app has in sandbox enviroment,If you are publishing your app, Please modify the environment to production",
                                Toast.LENGTH_LONG)
                                .show();
                    }
                });

        }
    }

    /**
     * Unlike the CGSettings overload, this takes the environment from the "environment" key and
     * leaves the ${env} placeholder in configEndpoint untouched.
     */
    @Deprecated
    public static void update(Map<String, String> settings) {
        if (settings == null)
            return;

        // Absent keys keep their current values.
        if (settings.containsKey("passport_version"))
            passportVersion = settings.get("passport_version");
        if (settings.containsKey("config_version"))
            configVersion = settings.get("config_version");
        if (settings.containsKey("environment"))
            environment = settings.get("environment");

        LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, "Note: You're changing the SDK's settings, be careful of what you're doing.");

        // sandbox 模式下打印详细日志
        if ("sandbox".equals(environment))
            LogUtil.setLOG(true);
        else
            LogUtil.setLOG(false);


        // Taken verbatim, with no path suffix added.
        if (settings.containsKey("config_endpoint"))
            configEndpoint = settings.get("config_endpoint");


        LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, String.format(Locale.getDefault(), "------------------------------\n # Passport Version: %s\n # Config API Endpoint: %s\n # Config Version: %s\n # Environment: %s\n------------------------------",
                passportVersion, configEndpoint, configVersion, environment));

        if (environment.equals("sandbox")) {
            final Activity activity = ContextUtils.getCurrentActivity();
            if (activity != null)
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "[sample studio] you app has in sandbox enviroment,If you are publishing your app, Please modify the environment to production", Toast.LENGTH_LONG).show();
                    }
                });
        }
    }
}
