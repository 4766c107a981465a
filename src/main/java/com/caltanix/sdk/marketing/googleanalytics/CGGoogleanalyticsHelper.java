/*
 * Wraps Firebase Analytics as a singleton marketing module that forwards user ids, user properties
 * and events to Firebase. inited checks a locally stored enable flag and, unless it is stored as
 * false, calls initialize. initialize creates the FirebaseAnalytics instance, grants ad-storage
 * consent and stores the app instance id once it arrives. Until initialize has set
 * mFirebaseAnalytics, onUserLogin does nothing and setUserPropertis and traceEvent only log and
 * return. onTraceData sends an event through traceEvent only for the channel value -1 or a value
 * with bit 0x20 set.
 */
package com.caltanix.sdk.marketing.googleanalytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.caltanix.sdk.marketing.BaseMarketingHelper;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.LocalStorageUtils;
import com.caltanix.sdk.utils.LogUtil;
import com.caltanix.sdk.utils.LogUtils.CGLog;
import com.caltanix.sdk.utils.LogUtils.CGLogUtil;
import com.caltanix.sdk.utils.LogUtils.bean.CGNormalReportLog;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CGGoogleanalyticsHelper extends BaseMarketingHelper {

    private static final String LOG_TAG = CGGoogleanalyticsHelper.class.getSimpleName();

    private static final String SUB_MODULE_VERSION = String.format("%s.%s", "5.6.0", 0);
    /**
     * Created eagerly when the class loads, so getInstance always returns this same object.
     */
    private static final CGGoogleanalyticsHelper instance=new CGGoogleanalyticsHelper();
    public static final String KEY_ANALYTICS_ENABLE="KEY_ANALYTICS_ENABLE";
    private static CGLogUtil mLogUtil=new CGLogUtil("marketing", LOG_TAG);

    /**
     * Stays null until initialize runs, and is reused on later initialize calls.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    public static CGGoogleanalyticsHelper getInstance()
    {
        return instance;
    }

    @Override
    public boolean isModuleInitialized() {
        return moduleInitialized;
    }

    @Override
    public void traceRum(CGNormalReportLog extLog) {
        if(extLog != null)
        {
            LogUtil.terminal(extLog);
        }
    }

    public void inited(Context context) {
        try {
            // Defaults to true, so analytics stays on unless a false value was saved under
            // KEY_ANALYTICS_ENABLE by initialize.
            boolean analyticsEnable=LocalStorageUtils.retrieveBoolean(context,KEY_ANALYTICS_ENABLE,true);
            if(!analyticsEnable)
            {
                this.traceRum(new CGNormalReportLog.Builder(LOG_TAG,CGNormalReportLog.MARKETING_MODULE)
                        .logLevel(CGLog.LogLevel.d)
                        .logs("google analytics close")
                        .build());
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.traceRum(new CGNormalReportLog.Builder(LOG_TAG,CGNormalReportLog.MARKETING_MODULE)
                    .logLevel(CGLog.LogLevel.e)
                    .logs(e.getMessage())
                    .build());
        }

        try {
            // An empty configuration has no "enable" key, so initialize leaves the stored flag
            // unchanged.
            JSONObject gAConfig =new JSONObject();
            this.initialize(gAConfig);

            this.traceRum(new CGNormalReportLog.Builder(LOG_TAG,CGNormalReportLog.MARKETING_MODULE)
                    .logLevel(CGLog.LogLevel.e)
                    .logs("google analytics opened")
                    .build());
        } catch (Exception e) {
            e.printStackTrace();
            this.traceRum(new CGNormalReportLog.Builder(LOG_TAG,CGNormalReportLog.MARKETING_MODULE)
                    .logLevel(CGLog.LogLevel.e)
                    .logs(e.getMessage())
                    .build());
        }
    }

    @Override
    public void onUserLogin(String userId) {
        if(mFirebaseAnalytics!=null){
            mFirebaseAnalytics.setUserId(userId);
        }
    }

    @Override
    public void onTraceData(String adjustToken, JSONObject eventParams, int whichDataChannel) {
        // 0x20 is the data channel bit this module listens on
        this.traceRum(new CGNormalReportLog.Builder(LOG_TAG,CGNormalReportLog.MARKETING_MODULE)
                .logLevel(CGLog.LogLevel.d)
                .logs(String.format("[century game] google analytics onTraceData whichDataChannel:%d, whichDataChannel & CGDataChannelType.ADJUST:%d",whichDataChannel,whichDataChannel&0x20))
                .build());
        // -1 sends the event whatever its bits; otherwise the bit test decides, e.g. 0x21 & 0x20 =
        // 0x20 sends, while 0x01 & 0x20 = 0 skips.
        if (whichDataChannel == -1) {
            // The token passed in becomes the Firebase event name.
            traceEvent(adjustToken, eventParams);
        } else if ((whichDataChannel & 0x20) != 0) {
            traceEvent(adjustToken, eventParams);
        }
    }

    public void setUserPropertis(JSONObject userDict){
        // Before initialize there is no instance, so the properties are only logged and dropped.
        if(mFirebaseAnalytics==null){
            mLogUtil.logToTerminal(mLogUtil.setBuilder().logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.d)
                    .methodName("setUserPropertis").eTag("marketing-call-init").eventParams(userDict!=null?userDict.toString():null).logs("[caltanix] GoogleAnalytics setUserPropertis fail:mFirebaseAnalytics ==null").build());
            return;
        }
        Iterator<String> iterator = userDict.keys();
        while (iterator.hasNext()) {
            try {
                String key = iterator.next();
                // Each value is turned into a string with String.valueOf, so numbers and booleans
                // reach Firebase as text.
                mFirebaseAnalytics.setUserProperty(key, String.valueOf(userDict.get(key)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void traceEvent(String event, JSONObject eventParams){
        if(mFirebaseAnalytics==null){
            mLogUtil.logToTerminal(mLogUtil.setBuilder().logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.d)
                    .methodName("traceEvent").eTag("marketing-call-init").eventParams(event).logs("[caltanix] GoogleAnalytics setUserPropertis fail:mFirebaseAnalytics ==null").build());
            return;
        }
        Bundle paramsBundle = new Bundle();
        if(eventParams == null){
            // A null parameter object still logs the event, with an empty Bundle.
            mFirebaseAnalytics.logEvent(event, paramsBundle);
            this.traceRum(new CGNormalReportLog.Builder(LOG_TAG,CGNormalReportLog.MARKETING_MODULE)
                    .logLevel(CGLog.LogLevel.d)
                    .logs(String.format("google analytics trace data eventname:%s , eventParams:null",event))
                    .build());
            return;
        }
        Iterator<String> iterator = eventParams.keys();
        while (iterator.hasNext()) {
            try {
                String key = iterator.next();
                // Values are copied into the Bundle only for the five types checked below, so
                // nested objects, arrays and JSON null are left out of the event without any
                // message.
                Object info = eventParams.get(key);
                if (info instanceof String) {
                    paramsBundle.putString(key, (String) info);
                } else if (info instanceof Long) {
                    paramsBundle.putLong(key, (Long) info);
                } else if (info instanceof Integer) {
                    paramsBundle.putInt(key, (Integer) info);
                } else if (info instanceof Boolean) {
                    paramsBundle.putBoolean(key, (Boolean) info);
                }else if (info instanceof Double) {
                    paramsBundle.putDouble(key, (Double) info);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The event is logged once, after every key has been tried, and the full JSON is then
        // written to the module log.
        mFirebaseAnalytics.logEvent(event, paramsBundle);
        this.traceRum(new CGNormalReportLog.Builder(LOG_TAG,CGNormalReportLog.MARKETING_MODULE)
                .logLevel(CGLog.LogLevel.d)
                .logs(String.format("google analytics trace data eventname:%s , eventParams:%s",event,eventParams.toString()))
                .build());
    }

    @Override
    public void initialize(JSONObject configuration) throws Exception {
        CGNormalReportLog extLog = new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.MARKETING_MODULE)
                .logLevel(CGLog.LogLevel.d)
                .logs(String.format("Module:%s,Version:%s", LOG_TAG, SUB_MODULE_VERSION))
                .build();
        traceRum(extLog);

        // Only a configuration that has "enable" updates the stored flag, and inited reads that
        // flag on its next call.
        if (configuration.has("enable")) {
            boolean enable = configuration.getBoolean("enable");
            // getBoolean throws if the value cannot be read as a boolean, and the exception leaves
            // initialize before the Firebase instance is made.
            LocalStorageUtils.save(ContextUtils.getCurrentActivity(),KEY_ANALYTICS_ENABLE, enable);
        }
        if (null==mFirebaseAnalytics) {
            // Uses the current activity as the context, and later calls keep the instance made
            // here.
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(ContextUtils.getCurrentActivity());
        }
        // True only once a Firebase instance exists, and the consent and id steps below run only
        // in that case.
        this.moduleInitialized = null != mFirebaseAnalytics;
        if (this.moduleInitialized) {
            Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> consentStatus=new HashMap<>();
            // Only AD_STORAGE goes into the map, so this call sets no other consent type.
            consentStatus.put(FirebaseAnalytics.ConsentType.AD_STORAGE,FirebaseAnalytics.ConsentStatus.GRANTED);
            mFirebaseAnalytics.setConsent(consentStatus);
            // The id comes back later through the listener, so initialize returns and logs its
            // result before the id is stored.
            mFirebaseAnalytics.getAppInstanceId().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(Task<String> task) {
                    if (task.isSuccessful()) {
                        String appInstanceId = task.getResult();
                        if (!TextUtils.isEmpty(appInstanceId)) {
                            LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, "FirebaseAnalytics appInstanceId:" + appInstanceId);
                            // Saved under "cg_faid" with the active context, and only when the
                            // task succeeded with a non-empty id.
                            LocalStorageUtils.save(ContextUtils.getActiveContext(), "cg_faid",appInstanceId);
                        }else {
                            LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, "FirebaseAnalytics appInstanceId: null");
                        }
                    }
                }
            });
        }
        // Reports whether the module came up, e.g. "google analytics opened:true" once an instance
        // exists.
        extLog = new CGNormalReportLog.Builder(LOG_TAG,CGNormalReportLog.MARKETING_MODULE)
                .logLevel(CGLog.LogLevel.e)
                .logs("google analytics opened:"+this.moduleInitialized)
                .build();
        traceRum(extLog);    }
}
