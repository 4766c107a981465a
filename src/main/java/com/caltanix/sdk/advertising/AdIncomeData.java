/*
 * Holds one ad-revenue event (source, unit ids, format, network, USD amount, currency, ad SDK
 * version) together with an optional developer-supplied JSON string. getJSONOBject flattens the
 * base fields and the top-level keys of that string into a single JSONObject. Only the package and
 * subclasses can construct it; custom data is attached afterwards with setCustomData.
 */
package com.caltanix.sdk.advertising;

import android.text.TextUtils;

import com.caltanix.sdk.proguardkeep.Proguard;
import com.caltanix.sdk.utils.LogUtil;
import com.caltanix.sdk.utils.LogUtils.CGLog;
import com.caltanix.sdk.utils.LogUtils.bean.CGNormalReportLog;

import java.io.Serializable;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AdIncomeData implements Serializable, Proguard {
    private static final int serialVersionUID = 111;
    private static final String TAG = "AdIncomeData";

    //可直接上报的基本字段
    private String cg_ad_source;
    private String cg_rit_id;
    private String cg_id;
    private String cg_adunit_format;
    private String cg_network_name;
    private double cg_amount_usd;
    private String cg_currency;
    private String cg_ad_sdk_version;

    //开发者自定义字段
    private String customData = null;




    /**
     * Stores the values as given, with no checks. A null string field is later left out of the
     * JSON, because put with a null value removes the key.
     */
    protected AdIncomeData(String cg_ad_source, String cg_rit_id, String cg_id, String cg_adunit_format, String cg_network_name, double cg_amount_usd, String cg_currency, String cg_ad_sdk_version) {
        this.cg_ad_source = cg_ad_source;
        this.cg_rit_id = cg_rit_id;
        this.cg_id = cg_id;
        this.cg_adunit_format = cg_adunit_format;
        this.cg_network_name = cg_network_name;
        this.cg_amount_usd = cg_amount_usd;
        this.cg_currency = cg_currency;
        this.cg_ad_sdk_version = cg_ad_sdk_version;

    }

    public String getCg_id() {
        return cg_id;
    }

    public String getCg_ad_source() {
        return cg_ad_source;
    }

    public String getCg_rit_id() {
        return cg_rit_id;
    }

    public String getCg_adunit_format() {
        return cg_adunit_format;
    }

    public String getCg_network_name() {
        return cg_network_name;
    }

    public double getCg_amount_usd() { return cg_amount_usd; }

    public String getCg_currency() {
        return cg_currency;
    }

    public String getCg_ad_sdk_version() {
        return cg_ad_sdk_version;
    }

    public String getCustomData() {
        return customData;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    /**
     * True only when customData is non-null and non-empty. It does not check that the string is
     * valid JSON.
     */
    public boolean isCorrect(){
        return !TextUtils.isEmpty(customData);
    }

    /**
     * The base keys go in first, and then each custom key is put on top, overwriting any base key
     * with the same name. Example: customData {"cg_currency":"EUR","level":3} turns cg_currency
     * into "EUR" and adds level.
     */
    public JSONObject getJSONOBject(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cg_ad_source",cg_ad_source);
            jsonObject.put("cg_id",cg_id);
            jsonObject.put("cg_rit_id",cg_rit_id);
            jsonObject.put("cg_adunit_format",cg_adunit_format);
            jsonObject.put("cg_network_name",cg_network_name);
            // put(String, double) throws JSONException for NaN or infinity. The catch below then
            // skips every key after this one.
            jsonObject.put("cg_amount_usd",cg_amount_usd);
            jsonObject.put("cg_currency",cg_currency);
            jsonObject.put("cg_ad_sdk_version",cg_ad_sdk_version);

            if(isCorrect()){
                // Invalid custom JSON throws here. By then all eight base keys are already in
                // place, so the result still carries them.
                JSONObject customObject = new JSONObject(getCustomData());
                Iterator<String> keys = customObject.keys();
                while(keys.hasNext()){
                    String key = keys.next();
                    jsonObject.put(key,customObject.get(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.terminal(new CGNormalReportLog.Builder(
                    TAG,
                    CGNormalReportLog.ADVERTISING_MODULE)
                    .logType(CGLog.LogType.rum)
                    .logLevel(CGLog.LogLevel.e)
                    .methodName("AdIncomeData getJSONOBject()")
                    .logs(e.getMessage())
                    .build());
        }

        // Never null, but it may be partial if a JSONException was caught above.
        return jsonObject;
    }
}
