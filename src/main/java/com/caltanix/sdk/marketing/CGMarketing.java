package com.caltanix.sdk.marketing;

import android.content.Context;
import android.content.Intent;

import com.caltanix.sdk.BaseModule;
import com.caltanix.sdk.internal.UserInfo;
import com.caltanix.sdk.utils.LogUtils.CGLog;
import com.caltanix.sdk.utils.LogUtils.CGLogUtil;
import com.caltanix.sdk.utils.LogUtils.LogParams;
import com.caltanix.sdk.utils.ReflectionUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Class CGMarketing is the management class which controls all marketing modules.
 */
public class CGMarketing extends BaseModule {

    /**
     * The marketing helpers.
     */
    private Map<String, BaseMarketingHelper> marketingHelpers;

    /**
     * The Constant instance.
     */
    private static final CGMarketing instance = new CGMarketing();


    /**
     * The Constant LOG_TAG.
     */
    private static final String LOG_TAG = CGMarketing.class.getSimpleName();


    /**
     * The Constant SUB_MODULE_VERSION.
     */
    private static final String SUB_MODULE_VERSION = String.format("%s.%s", "5.6.0", 0);


    /**
     * The m log util.
     */
    static private CGLogUtil mLogUtil = new CGLogUtil("marketing",
            LOG_TAG);


    /**
     * Gets the single instance of CGMarketing.
     *
     * @return single instance of CGMarketing
     */
    public static CGMarketing getInstance() {
        return instance;
    }

    /**
     * Instantiates a new CG marketing.
     */
    private CGMarketing() {
        // HashMap gives no fixed order, so helpers are called back in no particular order.
        marketingHelpers = new HashMap<>();
    }


    /**
     * Initialize the module.
     *
     * @param data the data
     * @throws Exception the exception
     */
    @Override
    public void initialize(JSONObject data) throws Exception {
        mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder().logLevel(CGLog.LogLevel.d)
                .logs(String.format("Module:%s,Version:%s",LOG_TAG,SUB_MODULE_VERSION)).build());
        try {
            // A missing "adapters" array throws. The catch below turns that into a logged failure.
            JSONArray adapters = data.getJSONArray("adapters");
            for (int i = 0; i < adapters.length(); i++) {
                // Names are lowercased so that config keys, map keys and package names all match
                // whatever case the adapter list uses.
                String helperName = adapters.getString(i).toLowerCase(Locale.getDefault());
                // Only "survey" runs without a config block. Every other adapter must have a JSON
                // object under its lowercased name, or getJSONObject throws and the loop stops.
                JSONObject helperConf = ("survey".equals(helperName)) ? new JSONObject() :
                        data.getJSONObject(helperName);
                BaseMarketingHelper helper = getHelper(helperName);
                helper.initialize(helperConf);
                // A helper is registered only after its initialize returns. A repeated adapter
                // name replaces the earlier entry, but that helper has still been initialized
                // twice.
                marketingHelpers.put(helperName, helper);
            }
            mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder().logLevel(CGLog.LogLevel.d)
                    .logs("Enabled helpers: " + marketingHelpers.keySet()).build());
            // This is reached only when every listed adapter was found and initialized.
            moduleInitialized = true;
        } catch (Exception e) {
            e.printStackTrace();
            mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder().logLevel(CGLog.LogLevel.d)
                    .logs("Marketing Module initialize failed").build());
        }
    }


    /**
     * Gets the helper.
     *
     * @param helperName the helper name
     * @return the helper
     * @throws ClassNotFoundException    the class not found exception
     * @throws NoSuchMethodException     the no such method exception
     * @throws IllegalAccessException    the illegal access exception
     * @throws InvocationTargetException the invocation target exception
     */
    private BaseMarketingHelper getHelper(String helperName) throws ClassNotFoundException, NoSuchMethodException,
            IllegalAccessException, InvocationTargetException {
        String helperNameInAllLowerCase = helperName.toLowerCase(Locale.getDefault());
        // The class name is built from the lowercased name with only its first letter raised; for
        // example, "adjust" gives com.caltanix.sdk.marketing.adjust.CGAdjustHelper. An empty name
        // throws at charAt(0).
        String helperClassName = String.format("com.caltanix.sdk.marketing.%s.CG%c%sHelper",
                helperNameInAllLowerCase, Character.toUpperCase(helperNameInAllLowerCase.charAt(0)),
                helperNameInAllLowerCase.substring(1));
        // If the class exists but getInstance returns something that is not a BaseMarketingHelper,
        // this cast throws. initialize catches it like a lookup failure.
        return (BaseMarketingHelper) ReflectionUtils.invokeStaticMethod(helperClassName, "getInstance", null);
    }

    /**
     * Trace data.
     *
     * @param eventName the event name
     * @param eventArgs the event args
     * @param dataType  the data type
     */
    @Override
    public void onTraceData(String eventName, JSONObject eventArgs, int dataType) {
        // If a helper throws, the remaining helpers are skipped for this event. With no registered
        // helpers, every callback does nothing.
        for (String eachHelper : marketingHelpers.keySet()) {
            marketingHelpers.get(eachHelper).onTraceData(eventName, eventArgs,dataType);
        }
    }

    /**
     * Start session.
     */
    @Override
    public void onSessionStart() {
        for (String eachHelper : marketingHelpers.keySet())
            marketingHelpers.get(eachHelper).onSessionStart();
    }



    /**
     * End session.
     */
    @Override
    public void onSesseionEnd() {
        for (String eachHelper : marketingHelpers.keySet())
            marketingHelpers.get(eachHelper).onSesseionEnd();
    }

    /**
     * Starts the middle ware onStart hook.
     */

    @Override
    public void onStart() {
        for (String eachHelper : marketingHelpers.keySet())
            marketingHelpers.get(eachHelper).onStart();
    }

    /**
     * Stops the middle ware onStop hook
     */
    @Override
    public void onStop() {
        for (String eachHelper : marketingHelpers.keySet())
            marketingHelpers.get(eachHelper).onStop();
    }

    /**
     * Pauses the middle ware onPause hook
     */
    @Override
    public void onPause() {
        for (String eachHelper : marketingHelpers.keySet())
            marketingHelpers.get(eachHelper).onPause();
    }

    /**
     * Resumes the middle ware
     */
    @Override
    public void onResume() {
        for (String eachHelper : marketingHelpers.keySet())
            marketingHelpers.get(eachHelper).onResume();
    }

    /**
     * Destroys the middle ware
     */
    @Override
    public void onDestroy() {
        for (String eachHelper : marketingHelpers.keySet())
            marketingHelpers.get(eachHelper).onDestroy();
    }

    /**
     * Set user identity
     *
     * @param userId the uuid
     */
    @Override
    public void onUserLogin(String userId) {
        for (String eachHelper : marketingHelpers.keySet())
            marketingHelpers.get(eachHelper).onUserLogin(userId);
    }

    /**
     * Update user info
     *
     * @param userInfo the user info
     */
    @Override
    public void onUserInfoUpdate(UserInfo userInfo) {
        for (String eachHelper : marketingHelpers.keySet())
            marketingHelpers.get(eachHelper).onUserInfoUpdate(userInfo);
    }

    /**
     * Clean user identity
     */
    @Override
    public void onUserLogout() {
        for (String eachHelper : marketingHelpers.keySet()){
            marketingHelpers.get(eachHelper).onUserLogout();
        }
    }


    /**
     * New user creation
     *
     * @param isForm the isform
     */
    @Override
    public void onNewUser(String isForm) {
        for (String eachHelper : marketingHelpers.keySet()) {
            marketingHelpers.get(eachHelper).onNewUser(isForm);
        }
    }

    @Override
    public void onInstallReferrerReceiver(Context context, Intent intent) {
        for (String eachHelper : marketingHelpers.keySet()) {
            marketingHelpers.get(eachHelper).onInstallReferrerReceiver(context,intent);
        }
    }
    @Override
    public void netWorkConnection(boolean available) {
        // The change is logged even when no helper is registered.
        mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder().logLevel(CGLog.LogLevel.d)
                .logs("network_change:onNetWorkConnect-market").build());
        for (String eachHelper : marketingHelpers.keySet())
            marketingHelpers.get(eachHelper).netWorkConnection(available);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (String eachHelper : marketingHelpers.keySet()) {
            marketingHelpers.get(eachHelper).onActivityResult(requestCode,resultCode,data);
        }
    }
}
