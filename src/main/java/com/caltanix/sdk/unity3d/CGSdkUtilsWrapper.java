/*
 * Exposes device and system queries and actions to Unity as static methods. Most methods pass the
 * current activity from ContextUtils to DeviceUtils, SystemUtil, PermissionUtil or PhotoUtil and
 * return the result unchanged. Two methods work differently. getAppNotificationAuthorizationStatus
 * pushes its answer to Unity as a JSON message instead of returning it. getGAID reads a cached
 * advertising ID from local storage and, when none is stored, asks Play services through
 * reflection.
 */
package com.caltanix.sdk.unity3d;

import android.content.Context;

import com.caltanix.sdk.unity3d.core.CGSdkWrapper;
import com.caltanix.sdk.utils.ConfigUtils;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.DeviceUtils;
import com.caltanix.sdk.utils.LocalStorageUtils;
import com.caltanix.sdk.utils.LogUtil;
import com.caltanix.sdk.utils.LogUtils.CGLog;
import com.caltanix.sdk.utils.LogUtils.bean.CGNormalReportLog;
import com.caltanix.sdk.utils.PermissionUtil;
import com.caltanix.sdk.utils.PhotoUtil;
import com.caltanix.sdk.utils.ReflectionUtils;
import com.caltanix.sdk.utils.SystemUtil;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class CGSdkUtilsWrapper {

    private static final String LOG_TAG = "CGSdkUtilsWrapper";

    public static double GetBatteryLevel() {
        return SystemUtil.getBatteryStatus();
    }

    public static boolean GetBatteryStateCharging() {
        return SystemUtil.isCharging();
    }

    public static double GetBrightness() {
        return SystemUtil.getScreenBrightness();
    }

    public static long GetFreeDiskSpaceBytes(boolean b) {
        // The flag is forwarded unchanged. Its meaning is decided by DeviceUtils.
        return DeviceUtils.getFreeDiskSpaceBytes(ContextUtils.getCurrentActivity(), b);
    }

    public static int GetNetworkType() {
        return SystemUtil.getNetworkState(ContextUtils.getCurrentActivity());
    }

    public static int GetPLayAudioType() {
        return DeviceUtils.getPLayAudioType(ContextUtils.getCurrentActivity());
    }

    public static void OpenSystemSettingsApp() {
        DeviceUtils.openSystemSettingsApp(ContextUtils.getCurrentActivity());
    }

    public static void OpenSystemSettingsHome() {
        DeviceUtils.openSystemSettingsHome(ContextUtils.getCurrentActivity());
    }

    public static void OpenSystemSettingsStorage() {
        DeviceUtils.openSystemSettingsStorage(ContextUtils.getCurrentActivity());
    }

    /**
     * Unity passes a double, which is narrowed to float, so precision beyond float is lost.
     */
    public static void SetBrightness(double value) {
        SystemUtil.setScreenBritness((float) value);
    }

    public static boolean checkSelfPermission(String s) {
        LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, "checkSelfPermission = " + s);
        // s is a single permission name, checked against the current activity.
        return PermissionUtil.checkPermission(ContextUtils.getCurrentActivity(), s);
    }

    public static void exitGame() {
        SystemUtil.exitGame();
    }

    public static String getAcc() {
        return ConfigUtils.getAcc();
    }

    public static String getAndroidID() {
        return DeviceUtils.getAndroidId(ContextUtils.getCurrentActivity());
    }

    /**
     * The answer goes out through CGSdkWrapper.internlUnityCallback rather than a per-feature
     * callback, with the key spelled as the literal "callback_function_name". With notifications
     * off, the message is
     * {"callback_function_name":"OnGetNotificationAuthorizationStatus","status":2}.
     */
    public static void getAppNotificationAuthorizationStatus() {
        JsonObject result = new JsonObject();
        // 3: authorized, 2: denied
        int status = DeviceUtils.isNotificationEnabled(ContextUtils.getCurrentActivity()) ? 3 : 2;
        result.addProperty("callback_function_name", "OnGetNotificationAuthorizationStatus");
        result.addProperty("status", status);
        CGSdkWrapper.UnitSendMessage(CGSdkWrapper.internlUnityCallback, result.toString());
    }

    public static String getAvailableMemory() {
        return DeviceUtils.getAvailableMemory(ContextUtils.getCurrentActivity());
    }

    public static String getCGSeid() {
        // Returns the empty-string default when nothing is stored under "cg_seid".
        return LocalStorageUtils.retrieve(ContextUtils.getCurrentActivity(), "cg_seid", "");
    }

    public static String getCountry() {
        return DeviceUtils.getCountry(Locale.getDefault());
    }

    public static String getDeviceName() {
        return DeviceUtils.getDeviceName();
    }

    public static String getDeviceType() {
        return DeviceUtils.getDeviceType(ContextUtils.getCurrentActivity());
    }

    public static String getDisplayHeight() {
        // Height and width are read from the current activity's display metrics.
        return DeviceUtils.getDisplayHeight(ContextUtils.getCurrentActivity().getResources().getDisplayMetrics());
    }

    public static String getDisplayWidth() {
        return DeviceUtils.getDisplayWidth(ContextUtils.getCurrentActivity().getResources().getDisplayMetrics());
    }

    public static String getGAID() {
        // The null default separates "nothing cached" from a stored value. Only null triggers the
        // Play services lookup.
        String gaid = LocalStorageUtils.retrieve(ContextUtils.getCurrentActivity(), "CG_BI_GOOGLE_PLAY_AD_ID", null);
        if (gaid == null) {
            // Reflection avoids a compile-time dependency on the ads identifier library. If the
            // class or method is missing, the exception is caught below and null is returned.
            try {
                // Get an instance of the Info class
                Object advertisingIdInfo = ReflectionUtils.invokeStaticMethod("com.google.android.gms.ads" +
                        ".identifier.AdvertisingIdClient", "getAdvertisingIdInfo", new Class[]{Context.class},
                        ContextUtils.getCurrentActivity());
                // Retrieve the Google Play advertising ID
                gaid = (String) ReflectionUtils.invokeInstanceMethod(advertisingIdInfo, "getId", null);

                LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, "Google Play advertising ID: " + gaid);

            } catch (Exception e) {
                e.printStackTrace();
                gaid = null;
                LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, "Failed to retrieve Google Play advertising ID");
            }
        }
        return gaid;
    }

    public static String getLanguage() {
        return DeviceUtils.getLanguage(Locale.getDefault());
    }

    public static String getMetaData(String s) {
        return SystemUtil.getMetaData(s);
    }

    public static String getOsName() {
        return DeviceUtils.getOsName();
    }

    public static String getOsVersion() {
        return DeviceUtils.getOsVersion();
    }

    public static String getScreenDensity() {
        return DeviceUtils.getScreenDensity(ContextUtils.getCurrentActivity().getResources().getDisplayMetrics());
    }

    public static String getScreenOrientation() {
        return DeviceUtils.getScreenOrientation(48);
    }

    public static String getScreenSize() {
        return DeviceUtils.getScreenSize(15);
    }

    public static String getTotalMemory() {
        return DeviceUtils.getTotalMemory(ContextUtils.getCurrentActivity());
    }

    public static void gotoGooglePlayStore() {
        LogUtil.terminal(new CGNormalReportLog.Builder().logLevel(CGLog.LogLevel.e).eTag(LOG_TAG).logs("Unity " +
                "CGSdkUtilsWrapper gotoGooglePlayStore call").build());
        SystemUtil.gotoGooglePlay();
    }

    public static void hideBottomUIMenu() {
        SystemUtil.hideBottomUIMenu(ContextUtils.getCurrentActivity());
    }

    public static boolean isAppInstalled(String s) {
        return SystemUtil.isAppInstall(s);
    }

    public static boolean isNotificationStatus() {
        return DeviceUtils.isNotificationEnabled(ContextUtils.getCurrentActivity());
    }

    public static void launchCamera() {
        PhotoUtil.getInstance().launchCameraCrop();
    }

    public static void launchPick() {
        PhotoUtil.getInstance().launchPickCrop();
    }

    public static void requestPermissions(String s) {
        LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, "requestPermissions = " + s);
        // Wraps the single permission in a fixed-size one-element list, because
        // PermissionUtil.requestPermission takes a list.
        List<String> permissionList = Arrays.asList(s);
        PermissionUtil.requestPermission(ContextUtils.getCurrentActivity(), permissionList);
    }

    public static void setCropParam(int x, int y, int width, int height) {
        // Crop settings are stored on the PhotoUtil singleton and passed through unchanged.
        PhotoUtil.getInstance().setCropParam(x, y, width, height);
    }

    public static boolean shouldShowRequestPermissionRationale(String s) {
        return PermissionUtil.shouldShowRequestPermissionRationale(ContextUtils.getCurrentActivity(), s);
    }

    public static void showNotificationSettings() {
        DeviceUtils.gotoNotificationSetting(ContextUtils.getCurrentActivity());
    }

    /**
     * Maps Unity log levels: 0 becomes error, 1 becomes warning, and any other value (for example
     * 2 or -1) becomes debug. The caller's tag is used as given.
     */
    public static void traceLog(int level, String tag, String msg) {
        LogUtil.LogType type;
        switch (level) {
            case 1:
                type = LogUtil.LogType.w;
                break;
            case 0:
                type = LogUtil.LogType.e;
                break;
            default:
                type = LogUtil.LogType.d;
        }
        LogUtil.terminal(type, null, tag, msg);
    }
}
