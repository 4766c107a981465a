/*
 * Collects device, app and display facts for the SDK and supplies its hashing and decryption
 * helpers. Every digest goes through toHex, so md5, hmacSha256 and the certificate digests give
 * lowercase two-digit hex per byte, unless the colon form is asked for. App version name and code
 * are read from PackageManager once, cached in static fields, and reread by resetGameVersionInfo.
 * The persistent UUID lives in LocalStorageUtils. Screen layout queries go through
 * ContextUtils.getActiveContext, so they need the SDK state set first.
 */
package com.caltanix.sdk.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.util.Base64;
import android.util.DisplayMetrics;

import androidx.core.app.NotificationManagerCompat;

import org.json.JSONObject;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Device, app and crypto helpers.
 */
@SuppressLint({ "MissingPermission", "HardwareIds" })
public class DeviceUtils {

    // Passed to startActivityForResult by gotoNotificationSetting; the result handler must compare
    // requestCode with this value.
    public static final int NOTIFICATION_SETTING_REQUEST_CODE = 11334;
    // Storage key of the UUID kept by getUuid.
    private static final String KEY_UUID = "device_uuid";

    // Null means not read yet. If the package has no versionName, it is reread on every call.
    private static String gameVersionName;
    // -1 means not read yet; getGameVersionCode rereads while it stays negative.
    private static int gameVersionCode = -1;

    // Callback for the device level query: success carries a JSONObject, failure carries nothing.
    public interface OnQueryDeviceLevel {
        void onQuerySuccess(JSONObject result);

        void onQueryFail();
    }

    /**
     * AES-128/ECB/PKCS5Padding, key = MD5 of keyText (UTF-8), cipher text Base64 (no wraps), plain text UTF-8.
     */
    public static String decryptAES(String cipherText, String keyText) throws UnsupportedEncodingException,
            NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, BadPaddingException,
            IllegalBlockSizeException {
        // MD5 yields 16 bytes, exactly an AES-128 key, whatever the length of keyText.
        byte[] key = MessageDigest.getInstance("MD5").digest(keyText.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        // Failures surface as the declared checked exceptions; a wrong key usually fails the
        // padding check with BadPaddingException.
        return new String(cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP)), "UTF-8");
    }

    public static String md5(String text) {
        try {
            // 16 digest bytes become 32 hex characters. The checked exception is wrapped so
            // callers need no try block.
            return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String hmacSha256(byte[] key, byte[] data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // Any failure, such as a null key rejected by SecretKeySpec, is rethrown unchecked as
            // IllegalStateException.
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return toHex(mac.doFinal(data));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // %02x on a byte adds 256 to negatives: (byte) -1 gives "ff" and 10 gives "0a".
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    public static String createUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * A UUID made once and kept in local storage.
     */
    public static String getUuid(Context context) {
        // The first call creates and stores the UUID; later calls return the stored value until
        // that key is removed.
        String uuid = LocalStorageUtils.retrieve(context, KEY_UUID, null);
        if (uuid == null) {
            uuid = createUuid();
            LocalStorageUtils.save(context, KEY_UUID, uuid);
        }
        return uuid;
    }

    public static String getAndroidId(Context context) {
        // Returned as the system gives it and may be null.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getMacAddress(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Any exception, such as a missing Wi-Fi service, gives null instead of propagating.
            return wifiManager.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getGameVersionName(Context context) {
        if (gameVersionName == null) {
            readGameVersionInfo(context);
        }
        return gameVersionName;
    }

    public static int getGameVersionCode(Context context) {
        if (gameVersionCode < 0) {
            readGameVersionInfo(context);
        }
        return gameVersionCode;
    }

    public static void resetGameVersionInfo(Activity activity) {
        // Rereads unconditionally and replaces both cached values.
        readGameVersionInfo(activity);
    }

    private static void readGameVersionInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            gameVersionName = info.versionName;
            gameVersionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // On failure the caches keep their old state, so the getters return null or -1 and
            // retry on the next call.
            e.printStackTrace();
        }
    }

    public static String getSHA1Signature(Context context) {
        return signatureDigest(context, "SHA1", true);
    }

    public static String getSHA256Signature(Context context) {
        return signatureDigest(context, "SHA256", true);
    }

    public static String getSignMd5Str(Context context) {
        return signatureDigest(context, "MD5", false);
    }

    /**
     * Digest of the app's first signing certificate: "AB:CD:..." (as keytool prints it) or plain lowercase hex.
     */
    private static String signatureDigest(Context context, String algorithm, boolean colons) {
        try {
            // Only the first certificate is digested, even when the package lists several.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            String hex = toHex(MessageDigest.getInstance(algorithm).digest(signatures[0].toByteArray()));
            if (!colons) {
                return hex;
            }
            StringBuilder out = new StringBuilder();
            // Every two hex digits become one group: "abcd12" becomes "AB:CD:12". A SHA-256 digest
            // gives 32 groups and 31 colons.
            for (int i = 0; i < hex.length(); i += 2) {
                if (i > 0) {
                    out.append(':');
                }
                out.append(hex, i, i + 2);
            }
            return out.toString().toUpperCase(Locale.US);
        } catch (Exception e) {
            // Any failure, including an algorithm name MessageDigest rejects, prints and returns
            // null.
            e.printStackTrace();
            return null;
        }
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getOsName() {
        return "android";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getCurrentTimeZone() {
        // The default zone's ID, for example "Europe/Berlin".
        return TimeZone.getDefault().getID();
    }

    public static String getLanguage(Locale locale) {
        // ISO codes taken from the locale the caller passes, for example "en" and, from
        // getCountry, "US".
        return locale.getLanguage();
    }

    public static String getCountry(Locale locale) {
        return locale.getCountry();
    }

    public static boolean isNotificationEnabled(Context context) {
        // False when the user has blocked this app's notifications.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Opens the app's notification settings; the answer comes back to CGSdk.onActivityResult with 11334.
     */
    public static void gotoNotificationSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        // Started for a result so the return from the settings screen comes back with this request
        // code.
        activity.startActivityForResult(intent, NOTIFICATION_SETTING_REQUEST_CODE);
    }

    public static void openSystemSettingsApp(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: uri opens this app's own details page rather than the app list.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    public static void openSystemSettingsHome(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
    }

    public static void openSystemSettingsStorage(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS));
    }

    /**
     * The ringer mode: 0 silent, 1 vibrate, 2 normal (AudioManager.RINGER_MODE_*).
     */
    public static int getPLayAudioType(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getRingerMode();
    }

    /**
     * @param external true: external storage, false: internal data storage
     */
    public static long getFreeDiskSpaceBytes(Context context, boolean external) {
        // StatFs reads the file system holding the chosen directory; the result is the bytes
        // available to apps.
        return new StatFs(storageDir(external).getPath()).getAvailableBytes();
    }

    public static long getTotalDiskSpaceBytes(Context context, boolean external) {
        return new StatFs(storageDir(external).getPath()).getTotalBytes();
    }

    private static File storageDir(boolean external) {
        return external ? Environment.getExternalStorageDirectory() : Environment.getDataDirectory();
    }

    public static String getTotalMemory(Context context) {
        // Bytes as a decimal string: 4 GiB gives "4294967296".
        return String.valueOf(memoryInfo(context).totalMem);
    }

    public static String getAvailableMemory(Context context) {
        return String.valueOf(memoryInfo(context).availMem);
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    public static String getDeviceType(Context context) {
        // Size bits are small 1, normal 2, large 3 and xlarge 4, and 3 or more counts as a tablet.
        // For example, screenLayout 0x13 (16 for not long plus 3 for large) masks to 3 and gives
        // "tablet".
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "tablet" : "phone";
    }

    public static String getDisplayWidth(DisplayMetrics metrics) {
        // Raw pixels of whatever metrics the caller passes, with no density scaling.
        return String.valueOf(metrics.widthPixels);
    }

    public static String getDisplayHeight(DisplayMetrics metrics) {
        return String.valueOf(metrics.heightPixels);
    }

    public static String getScreenDensity(DisplayMetrics metrics) {
        return String.valueOf(metrics.densityDpi);
    }

    /**
     * The current screenLayout masked with mask (SCREENLAYOUT_LONG_MASK: 16 not long, 32 long).
     */
    public static String getScreenOrientation(int mask) {
        return String.valueOf(screenLayout() & mask);
    }

    /**
     * The current screenLayout masked with mask (SCREENLAYOUT_SIZE_MASK: 1 small ... 4 xlarge).
     */
    public static String getScreenSize(int mask) {
        return String.valueOf(screenLayout() & mask);
    }

    private static int screenLayout() {
        // Reads the active context's configuration, so it follows the current activity. With
        // neither an activity nor an application set, this throws.
        return ContextUtils.getActiveContext().getResources().getConfiguration().screenLayout;
    }
}
