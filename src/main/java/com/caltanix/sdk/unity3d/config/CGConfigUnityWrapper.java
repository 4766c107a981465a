/*
 * Bridges Unity calls to the remote-config helper and turns the helper's four result callbacks
 * into JSON messages for Unity. setDelegate must run first: it registers the shared delegate with
 * CGRemoteconfigHelper and stores the Unity callback that receives every result. The request
 * methods (template, fetch, activate, fetch-and-activate) only forward to the helper. Their
 * results arrive later through the delegate, which builds an object keyed by CGSdkWrapper's names
 * and hands its string to CGSdkWrapper.UnitSendMessage. The getters return the helper's values
 * synchronously.
 */
package com.caltanix.sdk.unity3d.config;

import com.caltanix.sdk.CGError;
import com.caltanix.sdk.firebase.remoteconfig.CGRemoteconfigHelper;
import com.caltanix.sdk.unity3d.core.CGSDKUnityCallBack;
import com.caltanix.sdk.unity3d.core.CGSdkWrapper;
import com.caltanix.sdk.utils.LogUtils.CGLog;
import com.caltanix.sdk.utils.LogUtils.CGLogUtil;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

class CGConfigUnityWrapper {
  private static final String LOG_TAG = CGConfigUnityWrapper.class.getSimpleName();
  private static CGLogUtil mLogUtil = new CGLogUtil("wrapper",LOG_TAG);


  /**
   * Unity receiver for every remote-config result. It stays null until setDelegate runs, and while
   * it is null UnitSendMessage drops the messages.
   */
  private static CGSDKUnityCallBack callBack;

  public static void setDelegate(final CGSDKUnityCallBack unityCallBack) {
    mLogUtil.logToTerminal(mLogUtil.setBuilder().logLevel(CGLog.LogLevel.d)
            .logs(String.format("unity setDelegate unityCallBack:%s", unityCallBack != null ? "non-null" : "null")).build());

    // The delegate reads callBack when a result arrives, not when it is registered, so assigning
    // callBack on the next line still applies to all later results.
    CGRemoteconfigHelper.getInstance().setDelegate(delegate);
    callBack = unityCallBack;
  }

  public static void setConfigTemplate(String template_name) {
    if (null == template_name) {
      return;
    }
    // Only a string wrapped in braces is treated as a template. Anything else, such as a bare
    // template name, is only logged and never reaches the helper.
    if (template_name.startsWith("{") && template_name.endsWith("}")) {
      HashMap<String, Object> hashMap = new HashMap<>();
      try {
        JSONObject jsonObject = new JSONObject(template_name);
        Iterator<String> key = jsonObject.keys();
        // Copies each top-level key into the map. Nested values stay as the JSONObject or
        // JSONArray instances that org.json returns.
        while (key.hasNext()) {
          String key1 = key.next();
          hashMap.put(key1, jsonObject.get(key1));
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
      // This line runs even after a JSONException. The constructor throws before any key is
      // copied, so a malformed object such as {"a":} reaches the helper as an empty map.
      CGRemoteconfigHelper.getInstance().setConfigTemplate(hashMap);
    }
    mLogUtil.logToTerminal(mLogUtil.setBuilder().logLevel(CGLog.LogLevel.d)
                .logs("unity setConfigTemplate template_name:" + template_name).build());
  }

  public static void fetchConfig() {
    CGRemoteconfigHelper.getInstance().fetchConfig();
    mLogUtil.logToTerminal(mLogUtil.setBuilder().logLevel(CGLog.LogLevel.d)
                .logs("unity fetch Config ").build());
  }


  public static void activateConfig() {
    CGRemoteconfigHelper.getInstance().activateConfig();
    mLogUtil.logToTerminal(mLogUtil.setBuilder().logLevel(CGLog.LogLevel.d)
                .logs("unity activate Config ").build());
  }

  public static void fetchAndActivateConfig() {
    CGRemoteconfigHelper.getInstance().fetchAndActivateConfig();
    mLogUtil.logToTerminal(mLogUtil.setBuilder().logLevel(CGLog.LogLevel.d)
            .logs("unity fetch And ActivateConfig ").build());

  }

  public static String getAllConfigParams() {
    mLogUtil.logToTerminal(mLogUtil.setBuilder().logLevel(CGLog.LogLevel.d)
                .logs("unity get All Config Params ").build());

    return CGRemoteconfigHelper.getInstance().getAllConfigParams();
  }

  public static String getConfigParam(String key) {
    mLogUtil.logToTerminal(mLogUtil.setBuilder().logLevel(CGLog.LogLevel.d)
                .logs("unity get Config Params :" + key).build());
    return CGRemoteconfigHelper.getInstance().getConfigParam(key);
  }

  /**
   * Shared result listener. Each method sets callback_function_name to a Successful or Fail name.
   * On success it adds the helper's message. On failure it adds the matching CGError, with the
   * message as its extra, serialized under error.
   */
  private static CGRemoteconfigHelper.Delegate delegate = new CGRemoteconfigHelper.Delegate() {
    @Override
    public void onFetchResult(boolean status, String message) {
      JSONObject jsonObject = new JSONObject();
      try {
        if (status) {
          jsonObject.put(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "onFetchSuccessful");
          jsonObject.put(CGSdkWrapper.MESSAGE, message);
        } else {
          jsonObject.put(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "onFetchFail");
          // The failure message is attached through setExtra before toJsonString, so it travels
          // inside the serialized error rather than as a separate field.
          CGError cgError = CGError.RemoteConfigFetchFail;
          cgError.setExtra(message);
          jsonObject.put(CGSdkWrapper.ERROR, cgError.toJsonString());
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
      // The message is sent even if a put failed, in which case the object may lack fields.
      // Delivery happens on whatever thread the helper calls back on.
      CGSdkWrapper.UnitSendMessage(callBack, jsonObject.toString());

    }

    @Override
    public void onActivateResult(boolean status, String message) {
      JSONObject jsonObject = new JSONObject();
      try {
        if (status) {
          jsonObject.put(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "onActivateSuccessful");
          jsonObject.put(CGSdkWrapper.MESSAGE, message);
        } else {
          jsonObject.put(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "onActivateFail");
          CGError cgError = CGError.RemoteConfigActivateFail;
          cgError.setExtra(message);
          jsonObject.put(CGSdkWrapper.ERROR, cgError.toJsonString());
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
      CGSdkWrapper.UnitSendMessage(callBack, jsonObject.toString());
    }

    @Override
    public void onFetchAndActivateResult(boolean status, String message) {
      JSONObject jsonObject = new JSONObject();
      try {
        if (status) {
          jsonObject.put(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "onFetchAndActivateSuccessful");
          jsonObject.put(CGSdkWrapper.MESSAGE, message);
        } else {
          jsonObject.put(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "onFetchAndActivateFail");
          CGError cgError = CGError.RemoteConfigFetchAndActivateFail;
          cgError.setExtra(message);
          jsonObject.put(CGSdkWrapper.ERROR, cgError.toJsonString());
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
      CGSdkWrapper.UnitSendMessage(callBack, jsonObject.toString());

    }

    @Override
    public void onConfigTemplateResult(boolean status, String message) {
      JSONObject jsonObject = new JSONObject();
      try {
        if (status) {
          jsonObject.put(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "onConfigTemplateSuccessful");
          jsonObject.put(CGSdkWrapper.MESSAGE, message);
        } else {
          jsonObject.put(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "onConfigTemplateFail");
          CGError cgError = CGError.RemoteConfigTemplateFail;
          cgError.setExtra(message);
          jsonObject.put(CGSdkWrapper.ERROR, cgError.toJsonString());
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
      CGSdkWrapper.UnitSendMessage(callBack, jsonObject.toString());
    }

  };
}
