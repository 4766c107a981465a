/*
 * Checks and requests Android runtime permissions for the calling app. requestPermission copies
 * the requested list and asks findRequestPermission which entries the manifest declares but are
 * not yet granted. It then requests only those through Activity.requestPermissions, called by
 * reflection with REQUEST_CODE. A static counter shared by all calls limits how many requests are
 * made; once it reaches zero, further calls do nothing.
 */
package com.caltanix.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PermissionUtil {
    private static int REQUEST_PERMISSION_COUNT = 3; // 最多允许弹出权限请求的次数

    private static int requestCount = REQUEST_PERMISSION_COUNT; // 剩余可请求次数

    /**
     * Passed to requestPermissions, so the activity's permission-result callback receives this
     * value for these requests.
     */
    public static int REQUEST_CODE = 1024;

    private static String TAG = "PermissionUtil";

    /**
     * True only when the permission is granted to this process's pid and uid; a null activity or
     * an empty name gives false.
     */
    public static boolean checkPermission(Activity context, String permission) {

        boolean flag = false;
        if (context == null || TextUtils.isEmpty(permission)) {
            Log.e(TAG, "checkpermission error : activity is null");
            return false;
        }

        if (context.checkPermission(permission, android.os.Process.myPid(), android.os
                .Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        flag = true;
        return flag;
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity,
                                                               String permission) {

        // A null activity or an empty permission returns false without asking the platform.
        if (activity == null || TextUtils.isEmpty(permission)) {
            Log.e(TAG, "shouldShowRequestPermissionRationale error : activity is null");
            return false;
        }
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    /**
     * Does nothing for a null or non-Activity context, below API 23 or with a target SDK under 23,
     * when nothing is missing, or once the budget is spent. Exceptions are logged and swallowed,
     * including the RuntimeException for a permission missing from the manifest.
     */
    public static void requestPermission(Context activity,
                                         List<String> permissionList) {

        if (activity == null) {
            Log.e(TAG, "[requestPermission] context was null");
            return;
        }

        if (!(activity instanceof Activity)) {
            Log.e(TAG, "[requestPermission] context must instanceof Activity");
            return;
        }

        Log.e(TAG, "[requestPermission]");

        // 系统版本或目标版本小于6.0
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || activity.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M) {
            Log.e(TAG, "Build.VERSION.SDK_INT < 23 && context.getApplicationInfo().targetSdkVersion < 23[requestPermission]");
            return;
        }

        try {
            // Copying turns a null list into an empty one and leaves the caller's list untouched.
            List<String> curPermissionList = new ArrayList<>();
            if (permissionList != null && permissionList.size() > 0) {
                curPermissionList.addAll(permissionList);
            }

            List<String> lackPermissions
                    = findRequestPermission(activity, curPermissionList);

            if (lackPermissions == null || lackPermissions.isEmpty()) {
                return;
            }

            Log.e(TAG, "lackPermissions:" + lackPermissions);

            if (requestCount <= 0) {
                return;
            }
            // The budget drops before the invoke, so a request that then fails still uses up one
            // try: with the default of 3, the fourth call that finds missing permissions returns
            // early.
            --requestCount;

            Class clazz = Class.forName("android.app.Activity");
            // Looks up Activity.requestPermissions(String[], int) and invokes it on the given
            // activity; the outcome arrives later in the activity's callback, not here.
            Method requestPermission = clazz.getDeclaredMethod("requestPermissions",
                    String[].class, int.class);
            requestPermission.invoke(activity, lackPermissions.toArray(new String[lackPermissions
                            .size()]),
                    REQUEST_CODE);

        } catch (Exception e) {
            Log.e(TAG, "#unexcepted - requestPermission e:" + e.getMessage());
        }
    }


    /**
     * Finds this app's own PackageInfo by scanning installed packages, then keeps, in input order,
     * each permission the manifest declares that checkPermission reports as not granted. The
     * context is cast to Activity for that check. Returns an empty list when the package info or
     * its requested-permission array is missing.
     */
    public static List<String> findRequestPermission(Context activity, List<String>
            permissions) {
        List<String> lackPermissions = new ArrayList<>();

        String[] permStrArray;

        List<String> allRequestPermissions = new ArrayList<>();
        PackageInfo packageInfo = null;
        List<PackageInfo> packs = activity.getPackageManager().getInstalledPackages(PackageManager
                .GET_PERMISSIONS);

        // Stops at the first package whose name matches this app's.
        for (PackageInfo pack : packs) {
            if (pack.packageName.equals(activity.getApplicationInfo().packageName)) {
                packageInfo = pack;
                break;
            }
        }

        if (packageInfo != null) {
            permStrArray = packageInfo.requestedPermissions;
            Log.e(TAG, packageInfo.packageName);
            if (permStrArray != null && permStrArray.length > 0) {
                Collections.addAll(allRequestPermissions, permStrArray);

                // For example, if the manifest declares CAMERA and RECORD_AUDIO and only CAMERA is
                // granted, the input [CAMERA, RECORD_AUDIO] yields [RECORD_AUDIO].
                for (String permission : permissions) {
                    Log.e(TAG, "permission:" + permission);

                    if (allRequestPermissions.contains(permission)) {
                        if (!checkPermission((Activity) activity, permission)) {
                            lackPermissions.add(permission);
                        }
                    } else {
                        // The first undeclared permission aborts the whole lookup, even if earlier
                        // entries were already collected.
                        throw new RuntimeException(permission + " permission not register in " +
                                "AndroidManifest");
                    }
                }
            }
        } else {
            Log.e(TAG, "packageinfo ==null");
        }
        return lackPermissions;
    }
}
