/*
 * Exposes the SDK to Unity as static methods and reports asynchronous outcomes back as JSON
 * strings. install picks production or sandbox settings, registers the push, marketing, permission
 * and photo-clip listeners, and starts CGSdk installation. Each listener builds a Gson object
 * whose callback_function_name names the Unity handler. All these messages pass through
 * UnitSendMessage to internlUnityCallback, so results that arrive while setDelegate has not yet
 * supplied a callback are dropped. The remaining methods mostly convert Unity strings or ints into
 * SDK arguments and forward them.
 */
package com.caltanix.sdk.unity3d.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.caltanix.sdk.CGError;
import com.caltanix.sdk.CGSdk;
import com.caltanix.sdk.CGSettings;
import com.caltanix.sdk.internal.UserInfo;
import com.caltanix.sdk.proguardkeep.Proguard;
import com.caltanix.sdk.utils.ConfigUtils;
import com.caltanix.sdk.utils.DeviceInfo;
import com.caltanix.sdk.utils.DeviceUtils;
import com.caltanix.sdk.utils.LogUtil;
import com.caltanix.sdk.utils.PhotoUtil;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CGSdkWrapper implements Proguard {
  private static String LOG_TAG = CGSdkWrapper.class.getSimpleName();
  /**
   * Shared target for every message sent from this class. It is set only by setDelegate and is
   * read when each callback fires.
   */
  public static CGSDKUnityCallBack internlUnityCallback;
  //callback params
  public static String CALLBACK_FUNCTION_NAME = "callback_function_name";
  public static String ERROR = "error";
  public static String CODE = "code";
  public static String MESSAGE = "message";
  public static String PAYLOAD = "payload";
  public static String AMOUNT = "amount";
  public static String EMAIL = "email";
  public static String NAME = "name";
  public static String SESSION = "session";
  public static String PRODUCT_ID = "product_id";
  public static String PROVIDER_ORDER_ID = "provider_order_id";
  public static String ISBIND = "isbind";
  public static String FPID = "fpid";
  public static String EXTRA = "extra";
  public static String SHORT_LINK = "shortLink";
  public static String AD_UNIT_ID = "adunitId";
  public static String ADVERTISING_PLATFORM = "ad_platform";
  public static String ADVERTISING_FUNCTION = "ad_duty";
  public static String AD_INCOMME_DATA = "ad_incomme_data";
  public static String THROUGH_CARGO = "through_cargo";
  public static String SOCIAL_DETAIL = "social_detail";

  public static boolean isSdkInstalled() {
    return CGSdk.isSdkInstalled();
  }

  public static void install(String enviromentType) {
    // Case-insensitive match against the Production constant's name. "production" or "PRODUCTION"
    // selects productionFactory, while any other value, including "prod", falls back to sandbox. A
    // null argument throws NullPointerException.
    CGSettings cgSettings = enviromentType.toLowerCase(Locale.getDefault()).equals(CGSettings.EnviromentType.Production.name().toLowerCase(Locale.getDefault())) ? CGSettings.productionFactory() : CGSettings.sandboxFactory();
    // All listeners are registered ahead of CGSdk.install, so they are in place before
    // installation starts.
    CGSdk.registerPushNotificationListener(new CGSdk.OnReceivePushNotificationListener() {
      @Override
      public void onPushRegisterReady(boolean isSuccess, String token) {
        JsonObject jsonElements = new JsonObject();
        jsonElements.addProperty(CALLBACK_FUNCTION_NAME, "OnSdkPushRegisterReadyMessage");
        jsonElements.addProperty("isRegister", isSuccess);
        jsonElements.addProperty("pushToken", token);
        UnitSendMessage(internlUnityCallback, jsonElements.toString());
      }

      @Override
      public void onReceivePushNotification(String channel, boolean isForeGround, String message) {
        JsonObject jsonElements = new JsonObject();
        jsonElements.addProperty((CALLBACK_FUNCTION_NAME), ("OnSdkReceiveNotificationMessage"));
        jsonElements.addProperty(("channel"), channel);
        // appState is 1 when the app is in the foreground and 2 otherwise.
        jsonElements.addProperty("appState", isForeGround ? 1 : 2);
        jsonElements.addProperty((MESSAGE), message);
        UnitSendMessage(internlUnityCallback, jsonElements.toString());
      }

      @Override
      public void onPushNotificationClickBack(String pushMessageJsonStr) {
        JsonObject jsonElements = new JsonObject();
        jsonElements.addProperty((CALLBACK_FUNCTION_NAME), ("OnPushNotificationClickBack"));
        jsonElements.addProperty(("pushMessage"), pushMessageJsonStr);
        UnitSendMessage(internlUnityCallback, jsonElements.toString());
      }

      @Override
      public void onNotificationAuthorizationStatus(boolean status) {
        JsonObject jsonElements = new JsonObject();
        jsonElements.addProperty((CALLBACK_FUNCTION_NAME), ("OnNotificationAuthorizationStatus"));
        // A true status is sent as 3 and false as 2, not as a boolean.
        jsonElements.addProperty(("status"), status ? 3 : 2);
        UnitSendMessage(internlUnityCallback, jsonElements.toString());
      }
    });
    CGSdk.registerMarketingListener(new CGSdk.OnReceiveMarketingMessageListener() {
      @Override
      public void onReceiveMarketingMessage(String channel, String cpid,
                                            String fpid) {
        JsonObject jsonElements = new JsonObject();
        jsonElements.addProperty((CALLBACK_FUNCTION_NAME), ("OnReceiveMarketingMessage"));
        jsonElements.addProperty(("channel"), channel);
        // The cpid argument is sent under the key label.
        jsonElements.addProperty(("label"), cpid);
        jsonElements.addProperty((FPID), fpid);

        UnitSendMessage(internlUnityCallback, jsonElements.toString());
      }
    });
    CGSdk.registerRequestPermissionListener(new CGSdk.OnRequestPermissionListener() {
      @Override
      public void onRequestPermissionResult(HashMap<String, Integer> permissionResult) {
        // The permission map is nested as a JSON string, so the receiver has to parse the
        // permissions value a second time.
        JSONObject jsonObject = new JSONObject(permissionResult);
        JsonObject jsonElements = new JsonObject();
        jsonElements.addProperty((CALLBACK_FUNCTION_NAME), ("OnRequestPermissionResult"));
        jsonElements.addProperty(("permissions"), jsonObject.toString());
        UnitSendMessage(internlUnityCallback, jsonElements.toString());
      }
    });


    CGSdk.install(cgSettings, new CGSdk.OnInstallSdkListener() {

      @Override
      public void onError(CGError  error) {
        JsonObject jsonElements = new JsonObject();
        jsonElements.addProperty((CALLBACK_FUNCTION_NAME), ("OnSdkInstallError"));
        // The error is embedded as its own JSON string rather than as a nested object.
        jsonElements.addProperty((ERROR), error.toJsonString());
        UnitSendMessage(internlUnityCallback, jsonElements.toString());
      }

      @Override
      public void onSuccess() {
        JsonObject jsonElements = new JsonObject();
        jsonElements.addProperty((CALLBACK_FUNCTION_NAME), ("OnSdkInstallSuccess"));
        UnitSendMessage(internlUnityCallback, jsonElements.toString());
      }
    });

    PhotoUtil.getInstance().setClipPhotoPathCallBack(new PhotoUtil.ClipPhotoPathCallBack() {
      @Override
      public void clipPhotoPathSuccess(String path) {
        JsonObject jsonElements = new JsonObject();
        jsonElements.addProperty((CALLBACK_FUNCTION_NAME), ("clipPhotoPathSuccess"));
        jsonElements.addProperty(("path"), path);
        UnitSendMessage(internlUnityCallback, jsonElements.toString());
      }

      @Override
      public void clipPhotoPathFailed(CGError e) {
        JsonObject jsonElements = new JsonObject();
        jsonElements.addProperty((CALLBACK_FUNCTION_NAME), ("clipPhotoPathFailed"));
        jsonElements.addProperty(ERROR, e.toJsonString());
        UnitSendMessage(internlUnityCallback, jsonElements.toString());
      }
    });
  }

  public static void setGameLanguage(int languageCode) {
    LogUtil.terminal(LogUtil.LogType.d, null, "CGSdkWrapper", "setGameLanguage language code = " + languageCode);
    // languageCode is an ordinal into CGLanguage.values(), so the Unity side must use the same
    // order. A value outside 0..length-1 throws ArrayIndexOutOfBoundsException.
    CGSdk.setGameLanguage(CGSdk.CGLanguage.values()[languageCode]);
  }

  public static void logUserLogin(String userId) {
    CGSdk.logUserLogin(userId);
  }

  public static void logUserLogout() {
    CGSdk.logUserLogout();
  }

  public static void startGameServer() {
    CGSdk.startGameServer();
  }

  @Deprecated
  public static void endGameServer() {
    CGSdk.endGameServer();
  }

  public static void traceData(String eventName, String attrsJson, int whichDataChannel) {
    JSONObject attrs = null;
    try {
      // Null or empty attrsJson leaves attrs null. Malformed JSON only prints a stack trace, and
      // the event is still traced with null attributes.
      if (!TextUtils.isEmpty(attrsJson)) {
        attrs = new JSONObject(attrsJson);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    CGSdk.traceData(eventName, attrs, whichDataChannel);
  }

  public static void setGameObject(String gameObject) {

  }

  /**
   * Payment reporting from Unity is disabled; this method does nothing.
   *
   * @param productID
   * @param transactionID
   * @param amount
   * @param currencyISOCode
   */
  public static void logPayment(final String productID,
                                final String transactionID,
                                final String amount,
                                final String currencyISOCode) {

  }

  public static void logNewUser(String userID) {
    CGSdk.logNewUser(userID);
  }


  public static void setDelegate(CGSDKUnityCallBack unityCallBack) {
    LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, String.format(Locale.getDefault(), "unity setDelegate unityCallBack:%s", unityCallBack != null ? "non-null" : "null"));

    internlUnityCallback = unityCallBack;
  }


  public static void runInMain(final Runnable runnable) {
    // Posts to the main looper's queue and returns at once, so the runnable runs later on the main
    // thread, never synchronously.
    new Handler(Looper.getMainLooper()).post(runnable);
  }

  public static void UnitSendMessage(final CGSDKUnityCallBack internlUnityCallback, final String jsonStr) {

    // Logs the thread name because delivery happens on the caller's thread; nothing is posted to
    // the main looper here.
    LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, String.format(Locale.getDefault(), "unity UnitSendMessage:%s" + " ,currentThread:%s", jsonStr, Thread.currentThread().getName()));

    // With no delegate set, the message is discarded, not queued.
    if (internlUnityCallback != null) {
      internlUnityCallback.onCommonResult(jsonStr);
    }

  }

  public static void setPushSmallIcon() {
  }


  public static void setDebug(boolean isDebug) {
    CGSdk.setDebug(isDebug);
  }


  public static void quaryDeviceLevel(String jsonStr) {

    // A null jsonStr throws NullPointerException here, and an empty one returns without any
    // callback.
    if (jsonStr.isEmpty()) {
      return;
    }
    try {
      JSONObject jsonObject = new JSONObject(jsonStr);
      // gameName is required. If it is missing, getString throws and the catch below prints the
      // error, so Unity receives neither the success nor the fail message.
      String gameName = jsonObject.getString("gameName");
      // Removed so that only the device fields are passed into DeviceInfo.
      jsonObject.remove("gameName");
      CGSdk.queryDeviceLevel(gameName, new DeviceInfo(jsonObject), new DeviceUtils.OnQueryDeviceLevel() {

        @Override
        public void onQuerySuccess(JSONObject result) {
          JsonObject jsonElements = new JsonObject();
          jsonElements.addProperty((CALLBACK_FUNCTION_NAME), ("OnQueryDeviceLevelSuccess"));
          jsonElements.addProperty(("query_result"), result.toString());
          UnitSendMessage(internlUnityCallback, jsonElements.toString());
        }

        @Override
        public void onQueryFail() {
          JsonObject jsonElements = new JsonObject();
          jsonElements.addProperty((CALLBACK_FUNCTION_NAME), ("OnQueryDeviceLevelFail"));
          UnitSendMessage(internlUnityCallback, jsonElements.toString());
        }
      });
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public static void reportExceptionToCrashlytics(String error, String reason) {
    // reason becomes the cause's message and error becomes the outer exception's message, so both
    // strings travel with the reported exception.
    Throwable cause = new Throwable(reason);
    CGSdk.reportExceptionToCrashlytics(new Exception(error, cause));
  }

  public static void setConfigParams(String key,String value) {
    ConfigUtils.setConfigParams(key,value);

  }

  public static void setConfigEndPointBackUp(String backupEndpoint) {
    // Rejects null or empty input with IllegalArgumentException instead of passing it to the SDK.
    if (TextUtils.isEmpty(backupEndpoint)) {
      throw new IllegalArgumentException("error:config endpoint must not be empty,if you use this api");
    }
    CGSdk.setConfigEndpointBackup(backupEndpoint);
  }

  public static void logUserInfoUpdate(String gameServerId, String gameUserId, String gameUserName,
                                       String level, String vipLevel, boolean isPaidUser) {
    // A new UserInfo is filled from all six arguments on each call; no earlier values are carried
    // over by this class.
    UserInfo userInfo = new UserInfo();
    userInfo.update(gameServerId, gameUserId, gameUserName, level, vipLevel, isPaidUser);
    CGSdk.logUserInfoUpdate(userInfo);
  }


  public static String getStringResource(String Name) {
    return CGSdk.getStringBean().getResourceString(Name);
  }

}
