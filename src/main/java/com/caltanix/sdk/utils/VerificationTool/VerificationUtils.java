/*
 * Sends JSON status reports over TCP to a host on port 9999, and does nothing until a host address
 * is set. The four wrapper methods fix the module name and delegate to sendToPc. sendToPc returns
 * at once while HOST is empty and otherwise queues the send on a five-thread pool.
 * staticCheckStart takes the host from its argument and stores it through resetHost, then gathers
 * signing digests, version data and an environment flag and sends them as a report. HOST is static
 * and shared by all callers, and each queued task reads it when it runs rather than when it is
 * submitted.
 */
package com.caltanix.sdk.utils.VerificationTool;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.caltanix.sdk.CGSdk;
import com.caltanix.sdk.utils.DeviceUtils;
import com.caltanix.sdk.utils.LogUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class VerificationUtils {
    private static String LOG_TAG = VerificationUtils.class.getSimpleName();
    private static final int TCP_SERVER_PORT = 9999;
    private static String HOST;
    /**
     * Up to five sends run at once, so reports may reach the host in a different order than they
     * were submitted.
     */
    private static ExecutorService singlePool = Executors.newFixedThreadPool(5);
    static {
        HOST = null;
    }

    public static void AdjustSendToPc(String path,String msg, int status) {
        sendToPc("adjust", path, msg, status);
    }

    public static void BiSendToPc(String path,String msg, int status) {
        sendToPc("bi", path, msg, status);
    }

    public static void FunctionSendToPc(String path,String msg, int status) {
        sendToPc("function", path, msg, status);
    }

    public static void RequestUrlSendToPc(String path,String msg, int status) {
        sendToPc("RequestUrl", path, msg, status);
    }

    /**
     * True once resetHost has stored a non-empty host; null and an empty string both count as
     * unset.
     */
    public static boolean isSdkVerifyCheckStart() {
        if (TextUtils.isEmpty(HOST)) {
            return false;
        }
        return true;
    }

    /**
     * Passing null or an empty string turns reporting off again, because sendToPc and
     * isSdkVerifyCheckStart both test HOST for emptiness.
     */
    public static void resetHost(String s) {
        HOST = s;
    }

    public static void sendToPc(final String module,final String path, final String msg, final int status) {
        if (TextUtils.isEmpty(HOST)) {
            return;
        }
        //在子线程进行耗时操作
        singlePool.submit(new Runnable() {
            @Override
            public void run() {
                Socket socket = null;
                BufferedReader input = null;
                BufferedWriter output = null;
                String sendStr = "";
                try {
                    // HOST is read here at run time, so a resetHost call made after submit changes
                    // where this queued report goes.
                    SocketAddress socketAddress = new InetSocketAddress(HOST, TCP_SERVER_PORT);
                    socket = new Socket();
                    // The connect attempt times out after 1000 ms; the timeout surfaces as an
                    // IOException and is only logged.
                    socket.connect(socketAddress, 1000);
                    input = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    output = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));
                    // The wire format is one JSON object with module, msg, action (taken from
                    // path) and status, written with no line terminator after it.
                    JSONObject data = new JSONObject();
                    try {
                            data.put("module",module);
                            data.put("msg",msg);
                            data.put("action",path);
                            data.put("status",status);
                    } catch (JSONException e) {
                            e.printStackTrace();
                    }
                    sendStr = data.toString();
                    output.write(sendStr);
                    output.flush();
                    // Blocks until the host sends a line or closes the connection, since no read
                    // timeout is set on the socket.
                    String receiveStr = input.readLine() + System.getProperty("line.separator");
                    if (receiveStr.equals("fail")) {
                        LogUtil.terminal(LogUtil.LogType.e,null,LOG_TAG,"sent: " + sendStr);
                        LogUtil.terminal(LogUtil.LogType.e,null,LOG_TAG,"received: " + receiveStr);
                    }
                    socket.close();
                } catch (UnknownHostException e) {
                    LogUtil.terminal(LogUtil.LogType.e,null,LOG_TAG,"UnknownHostException: " + sendStr);
                    e.printStackTrace();
                } catch (IOException e) {
                    LogUtil.terminal(LogUtil.LogType.e,null,LOG_TAG,"IOException: " + sendStr);
                    e.printStackTrace();
                }
            }
        });
    }

    public static void staticCheckStart(String data, Activity mContext) {
        // The host is the text between the first and second ':', so "check:pc-name" gives
        // "pc-name"; input without any ':' throws ArrayIndexOutOfBoundsException.
        String ip = data.split(":")[1];
        // This must come before the sendToPc call below, which would otherwise return early while
        // HOST is empty.
        resetHost(ip);
        String sha1 = DeviceUtils.getSHA1Signature(mContext);
        String sha256 = DeviceUtils.getSHA256Signature(mContext);
        String md5 = DeviceUtils.getSignMd5Str(mContext);
        String targetSdkVersion = String.valueOf(mContext.getApplicationInfo().targetSdkVersion);
        JSONObject staffReadJson = new JSONObject();
        try {
            PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);
            // Version, SDK and app name fields are added only when package info is found; the
            // three digests below are added either way.
            if (pInfo != null) {
                staffReadJson.put("versionName",pInfo.versionName);
                staffReadJson.put("versionCode",pInfo.versionCode);
                staffReadJson.put("targetSdkVersion",targetSdkVersion);
                staffReadJson.put("SdkVersion", CGSdk.getSdkVersion());
                staffReadJson.put("appName",mContext.getPackageManager().getApplicationLabel(mContext.getApplicationInfo()));
            }
            staffReadJson.put("sha1",sha1);
            staffReadJson.put("sha256",sha256);
            staffReadJson.put("md5",md5);
            //获取环境变量信息
            String environment;
            ApplicationInfo appInfo = null;
            appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            // A missing key reads as false and yields sandbox. If the manifest has no meta-data
            // bundle this call throws, the catch below swallows it, and the report goes out
            // without an environment field.
            if (appInfo.metaData.getBoolean("dd_sdk_environment_production")) {
                environment = "production";
            } else {
                environment = "sandbox";
            }
            staffReadJson.put("environment",environment);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The JSON goes into the action field and the APK path into msg, with status 1. Any fields
        // added before an exception are still sent.
        VerificationUtils.sendToPc("static_test_begin", staffReadJson.toString(), mContext.getApplicationContext().getPackageResourcePath(), 1);
     }
}
