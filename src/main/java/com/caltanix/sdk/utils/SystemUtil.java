/*
 * Collects static helpers that read device state (uptime, root markers, screen size, battery,
 * audio outputs, volume, brightness, network type, carrier, user agent, install time) and a few
 * that act on the app (exit, immersive mode, brightness, opening the store page). Many helpers get
 * a context from ContextUtils and return a sentinel such as -1, false, null or NETWORN_NONE when
 * no current activity exists. Shared static state links some methods. saveApkOpenTime records a
 * server timestamp that getAppLiveTime and isObtainServerTs read. listenSignalStrength installs
 * either a Wi-Fi receiver or a phone-state listener that forwards levels to the callback stored by
 * registerSignalListener, until cancelListenSignal removes it.
 */
package com.caltanix.sdk.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.caltanix.sdk.CGSdk;
import com.caltanix.sdk.utils.LogUtils.CGLog;
import com.caltanix.sdk.utils.LogUtils.CGLogUtil;
import com.caltanix.sdk.utils.LogUtils.bean.CGNormalReportLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

/**
 * 系统相关的工具类
 */

@SuppressLint({ "MissingPermission", "HardwareIds" })
public class SystemUtil {

    /**
     * 网络状态. 未联网
     */
    public static final int NETWORN_NONE = 0;

    /**
     * 网络状态. 当网络连接类型为wifi时
     */
    public static final int NETWORN_WIFI = 1;

    /**
     * 网络状态. 当网络连接类型为2g移动网络时
     */
    public static final int NETWORN_2G = 2;

    /**
     * 网络状态. 当网络连接类型为3g移动网络时
     */
    public static final int NETWORN_3G = 3;

    /**
     * 网络状态. 当网络连接类型为4g移动网络时
     */
    public static final int NETWORN_4G = 4;

    /**
     * 网络状态. 当网络连接类型为5g移动网络时
     */
    public static final int NETWORN_5G = 5;

    /**
     * 网络状态. 无法识别制式的移动网络
     */
    public static final int NETWORN_MOBILE = 99;

    // Used as the log tag and as the source name passed to CGLogUtil and CGNormalReportLog.
    private static String TAG = SystemUtil.class.getSimpleName();
    // Created once with the category "utils" and is shared by every debug log in this class.
    private static CGLogUtil mLogUtil = new CGLogUtil("utils",TAG);

    /**
     * 网络状态
     */
    public static boolean isNetWorkAvailable = true;

    // Holds the SystemClock.elapsedRealtime reading taken when saveApkOpenTime ran, and stays 0
    // until then; it is always set together with mServerTime.
    private static long apkOpenTime = 0;

    // Holds the server timestamp given to saveApkOpenTime. getAppLiveTime adds elapsed
    // milliseconds to it, so it is expected in milliseconds. A value of 0 or less means no server
    // time, and callers then fall back to the device clock.
    private static long mServerTime = 0;

    // This is non-null only between a listenSignalStrength call on a mobile network and the
    // matching cancelListenSignal call. Together with telephonyManager it blocks a second
    // registration.
    private static MyPhoneStateListener myPhoneStateListener;

    // This is non-null only while the Wi-Fi receiver is registered. Both listen and cancel test it
    // before they act.
    private static MyWifiStateListener myWifiStateListener;

    // Holds the single consumer of signal levels. With no consumer, levels are still computed but
    // are dropped.
    private static SignalStatusListener signalStatusListener;

    // Kept so that cancelListenSignal calls listen(LISTEN_NONE) on the same manager that
    // registered the listener.
    private static TelephonyManager telephonyManager;
    // Set only through setCarryName. It is separate from the operator name that getCarrierName
    // reads from the system.
    private static String carry;

    /**
     * 关闭游戏
     */
    public static void exitGame(){

        // With no current activity, the method returns and the process keeps running.
        Activity activity = ContextUtils.getCurrentActivity();

        if(activity ==null)return;

        try {

            // Finishes the activity first, then kills the process by its own pid, then calls
            // System.exit(0) as a second way to end the VM.
            activity.finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 手机自开机到现在的时长
     * @return 毫秒数
     */
    public static String getBootTime() {

        // elapsedRealtimeNanos counts deep sleep as well. Dividing by 1000 twice turns nanoseconds
        // into milliseconds: 3,600,000,000,000 ns becomes 3,600,000 ms, which is one hour. The
        // result is returned as a decimal string.
        long ut = SystemClock.elapsedRealtimeNanos() / 1000 / 1000;

        return String.valueOf(ut);
    }

    /**
     * 隐藏底部按钮（虚拟按键）
     * @param activity
     */
    public static void hideBottomUIMenu(Activity activity) {

        if(activity == null) {
            // A null activity is logged as an error, and the window is left unchanged.
            LogUtil.terminal(LogUtil.LogType.e, null, TAG, "hideBottomUIMenu fail: activity ==null");
            return;
        }

        //隐藏虚拟按键，并且全屏
        Window window = activity.getWindow();

        int sdk_int = Build.VERSION.SDK_INT;

        // API 12 to 18 pass the constant View.GONE as the visibility value. API 11 and below match
        // neither branch, so nothing is changed.
        if (sdk_int > 11 && sdk_int < 19) {

            window.getDecorView().setSystemUiVisibility(View.GONE);

        }else if(sdk_int >= 19){
            //4.4以上版本使用

            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );

            // The translucent navigation flag is added only on API 19 and above, after the
            // immersive-sticky visibility flags are set.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * @return 是否有root权限
     */
    public static boolean isRoot() {
        // Only two fixed su paths are checked. The first one that exists and whose ls listing
        // shows an execute or setuid bit makes this return true.
        String packagePath = "/system/bin/su";
        File a = new File(packagePath);

        if (a.exists() && isExecutable(packagePath)) return true;

        packagePath = "/system/xbin/su";
        File b = new File(packagePath);

        if (b.exists() && isExecutable(packagePath)) return true;

        // Reached when neither path qualifies, which also covers the case where ls could not be
        // run for either path.
        return false;
    }

    /**
     * 检测指定文件是否可执行
     *
     * @param packagePath 文件路径
     * @return 是否可执行
     */
    private static boolean isExecutable(String packagePath) {
        Process ins = null;

        try {
            // Runs ls -l on the path and reads only the first output line, which is the permission
            // listing for that file.
            ins = Runtime.getRuntime().exec("ls -l " + packagePath);
            BufferedReader brin = new BufferedReader(new InputStreamReader(ins.getInputStream()));
            String ret =brin.readLine();
            mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder().logLevel(CGLog.LogLevel.d).logs(ret).build());

            // Index 3 of the listing is the owner execute position. For example, "-rwsr-xr-x" has
            // 's' there and returns true, while "-rw-r--r--" has '-' and returns false. A null
            // line or one shorter than 4 characters returns false.
            if (ret != null && ret.length() >= 4) {

                char flag = ret.charAt(3);
                if (flag != 's' && flag != 'x') {
                    return false;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The finally block destroys the child process on every path, including after the
            // early returns above.
            if (ins != null) {
                ins.destroy();
            }
        }
        // Reached only after an IOException from exec or readLine.
        return false;
    }

    /**
     * @return 获取启动activity的类名
     */
    public static String getLaunchActivityName(Activity activity) {

        PackageManager pm = activity.getPackageManager();

        // A MAIN intent with the LAUNCHER category, limited to this package, resolves only this
        // app's own launcher entries.
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
        launcherIntent.setPackage(activity.getPackageName());
        launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ResolveInfo> resolveActivities = pm.queryIntentActivities(launcherIntent, 0);

        Iterator<ResolveInfo> iterItar = resolveActivities.iterator();

        // Only the first resolved entry is used. With several launcher activities, the order
        // returned by queryIntentActivities decides which name comes back.
        ResolveInfo resolveInfo = iterItar.next();

        if (resolveInfo!=null) return resolveInfo.activityInfo.name;

        return null;
    }

    /**
     *
     * @return 返回屏幕的宽和高
     */
    public static int[] getDisplay(){

        Activity activity = ContextUtils.getCurrentActivity();

        // Returns null rather than an array when there is no current activity.
        if(activity==null)return null;

        // The metrics start at zero. If the window manager or display is null, the method returns
        // {0, 0}.
        DisplayMetrics dm = new DisplayMetrics();

        if(activity.getWindowManager()!=null &&  activity.getWindowManager().getDefaultDisplay()!=null){
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        }

        // Element 0 is the width and element 1 is the height, both in pixels, read from the
        // default display.
        return new int[]{dm.widthPixels,dm.heightPixels};
    }

    // connect is called on the background thread that ping starts, not on the thread that called
    // ping.
    public interface pingCallBack{
        void connect(boolean isConnected);
    }

    /**
     * 判断网络是否可用
     */
    public static void ping(final pingCallBack callback , final String host){

        // Each call starts a new thread, so the caller never blocks on the network.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = false;
                Socket socket;

                try {
                    socket = new Socket();
                    // Tries a plain TCP connect to port 443 with a 3500 ms timeout and sends no
                    // data. An unreachable host, an unresolvable host or a timeout all end in the
                    // IOException branch.
                    SocketAddress remoteAddress = new InetSocketAddress(host,443);
                    socket.connect(remoteAddress,3500);
                    socket.close();
                    result = true;

                } catch (IOException e) {
                    //当连接超时，网络不通畅或者防火墙的时候，指定时间内没有发送数据给服务器，报read failed
                    //当网络不可用或服务器IP地址错误时，会出现Connect failed: ENETUNREACH (Network is unreachable)
                }
                // Runs after either outcome: result is true only if connect and close both
                // completed.
                callback.connect(result);
            }
        });
        thread.start();
    }

    /**
     * @return 获取从1970到现在的时间戳
     */
    public static long getAppLiveTime(){

        // elapsedRealtime is monotonic, so changing the device clock does not shift the value
        // computed from the server time.
        long timeOnBootDevice = SystemClock.elapsedRealtime();

        if(mServerTime<=0){

            // With no server time saved, the device wall clock is returned instead.
            return System.currentTimeMillis();
        }

        // Advances the server time by the time elapsed since it was saved. For example, with
        // mServerTime 1,000,000, apkOpenTime 50,000 and now 80,000, the result is 1,030,000.
        return mServerTime + (timeOnBootDevice - apkOpenTime);
    }

    /**
     * 根据时间戳返回直观时间
     *
     * @param ts long: 时间戳
     * @return String: 时间戳对应的时间
     */
    public static String getTimeFromTs(long ts) {

        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // threads. It uses the default locale and time zone.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
        Date date = new Date(ts);

        return sdf.format(date);
    }

    /**
     * @return 获取手机的电池状态
     */
    public static int getBatteryStatus(){

        Activity activity = ContextUtils.getCurrentActivity();

        // Returns -1 with no activity. Otherwise the value is a 0 to 100 percentage.
        if(activity==null)return  -1;

        int batteryStatus = 0;

        BatteryManager batteryManager = (BatteryManager) activity.getSystemService(Context.BATTERY_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // On API 21 and above, the remaining capacity is read directly as an integer percent.
            batteryStatus = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        }else {

            // Passing a null receiver returns the sticky battery broadcast without registering
            // anything.
            Intent intent = activity.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

            int level = intent != null ? intent.getIntExtra(BatteryManager.EXTRA_LEVEL,-1) : -1;

            int scale = intent != null ? intent.getIntExtra(BatteryManager.EXTRA_SCALE,-1) : -1;

            // Divides level by scale and truncates after multiplying by 100. For example, level
            // 150 with scale 200 gives 0.75, which becomes 75.
            batteryStatus = (int)(((double)level/scale) * 100.0);
        }

        return batteryStatus;
    }

    /**
     * @return 判断手机是否有充电头插入
     */
    public static boolean isCharging(){

        Activity activity = ContextUtils.getCurrentActivity();

        if(activity==null)return  false;

        // Reads the sticky battery broadcast, the same way as the pre-Lollipop branch of
        // getBatteryStatus.
        Intent batteryStatus = activity.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED,0);

        // EXTRA_PLUGGED is 0 on battery power, so any non-zero power source, whether AC, USB or
        // wireless, counts as charging.
        return status != 0;
    }

    /**
     * 判断耳机是否插入
     * @return 是否插入
     */
    public static boolean isEarphonePlugin() {

        Activity activity = ContextUtils.getCurrentActivity();

        if(activity==null)return  false;

        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

        if(audioManager == null) {
            return false;
        }

        // 在 Android 6.0 以下的设备上
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

            // Before API 23, any of wired headset, Bluetooth SCO or A2DP being on counts as an
            // earphone.
            return audioManager.isWiredHeadsetOn() || audioManager.isBluetoothScoOn() || audioManager.isBluetoothA2dpOn();
        }

        // 在 Android 6.0 以上的设备上
        else {
            // On API 23 and above, the current output devices are scanned. The first one of the
            // four listed types returns true.
            AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);

            for (int i=0; i<devices.length; i++) {
                AudioDeviceInfo device = devices[i];

                // TYPE_WIRED_HEADSET for wired headset
                // TYPE_WIRED_HEADPHONES for wired headphone
                // TYPE_BLUETOOTH_A2DP / TYPE_BLUETOOTH_SCO for bluetooth headset
                if (device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET ||
                        device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES ||
                        device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP ||
                        device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {

                    return true;

                }
            }

            // No output device of those four types was found, which includes an empty device
            // array.
            return false;
        }
    }

    /**
     *
     * @return 返回一个当前系统得音量
     */
    public static int getCurrentVolume(int STERAM){

        Activity activity = ContextUtils.getCurrentActivity();

        // STERAM is passed to getStreamVolume unchanged and should be an AudioManager stream type.
        // The result is that stream's volume index, or -1 when there is no activity or no audio
        // service.
        if(activity==null)return  -1;

        AudioManager mAudioManager = ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE));
        if (mAudioManager!=null){
            return mAudioManager.getStreamVolume(STERAM);
        }
        return  -1;
    }

    /**
     * 设置屏幕亮度 0.0 ~ 1.0
     */
    public static void setScreenBritness(final float brightness){

        final Activity current_activity = ContextUtils.getCurrentActivity();

        if(current_activity==null) {
            LogUtil.terminal(LogUtil.LogType.e, null, TAG, "setScreenBritness fail: activity ==null");
            return;
        }

        // The WRITE_SETTINGS check runs only on API 23 and above. The system setting write that
        // follows the UI post runs at once on the calling thread, scaled to 0 to 255: for example,
        // 0.5 becomes 127.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (!Settings.System.canWrite(current_activity)) {

                LogUtil.terminal(LogUtil.LogType.e, null, TAG, "setScreenBritness fail: has not permission WRITE_SETTINGS, 请到设置去勾选对应权限");
                return;
            }
        }

        // 更改当前窗口的屏幕亮度值
        current_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Window attributes must be changed on the UI thread, so this change can take
                // effect after setScreenBritness has returned. screenBrightness here affects only
                // this window.
                WindowManager.LayoutParams window_params = current_activity.getWindow().getAttributes();

                window_params.screenBrightness = brightness;

                current_activity.getWindow().setAttributes(window_params);
            }
        });

        // 写入系统屏幕亮度设置
        Settings.System.putInt(current_activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, (int)(brightness * 255));
    }

    /**
     * 获取屏幕亮度，亮度值范围：0.0 ~ 1.0
     *
     * @return float，当前屏幕亮度
     */
    public static float getScreenBrightness(){

        Activity current_activity = ContextUtils.getCurrentActivity();

        // Returns -1 when there is no activity.
        if(current_activity==null)return  -1;

        // Stays 0 if the setting is missing, so a missing setting reads as brightness 0.
        float brightness = 0;

        try {
            // The system setting is an integer from 0 to 255.
            brightness = Settings.System.getInt(current_activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);

        } catch (Settings.SettingNotFoundException | ArithmeticException e) {
            e.printStackTrace();
        }

        // Float division maps it back to 0.0 to 1.0. For example, 128 becomes about 0.502.
        return brightness / 255;
    }

    private static int getSubId() {
        // Reads the default data subscription on API 24 and above. Older levels get -1, the same
        // value that adaptNetworkType treats as no subscription.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int id = SubscriptionManager.getDefaultDataSubscriptionId();
            return id;
        }
        return -1;
    }

    /**
     * android Q获取当前网络是否5G
     *
     * @return 4/5G
     */
    private static int adaptNetworkType(Context context) {

        // Starts at 4G because getNetworkState calls this only for an LTE subtype. The method
        // changes that to 5G only when the service state reports an NR state.
        int flag = NETWORN_4G; //默认4G

        // Without READ_PHONE_STATE, the method logs an error and keeps the 4G default.
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

            try {

                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                int subId = getSubId();

                ServiceState serviceState = null;

                if (subId != -1) {
                    try {
                        // Calls the hidden getServiceStateForSubscriber by reflection for the data
                        // subscription. Any Throwable, such as a missing method or denied access,
                        // is printed, and the code falls through to the public call.
                        Method method = TelephonyManager.class.getDeclaredMethod("getServiceStateForSubscriber",int.class);

                        method.setAccessible(true);

                        serviceState = (ServiceState) method.invoke(telephonyManager, subId);

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                if (serviceState == null) {

                    // Falls back to the public getServiceState for the default subscription when
                    // reflection was skipped or returned null.
                    serviceState = telephonyManager.getServiceState();
                }

                // The decision rests on the text of ServiceState.toString, not on a typed field.
                if (serviceState != null && isServiceStateFiveGAvailable(serviceState.toString())) {
                    return NETWORN_5G;
                } else {
                    return flag;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            LogUtil.terminal(LogUtil.LogType.e, null, TAG, "just obtain 5g fail: has not permission READ_PHONE_STATE, 请到设置去勾选对应权限");
        }

        return flag;
    }

    private static boolean isServiceStateFiveGAvailable(String serviceState) {
        // True only if the text contains "nrState=NOT_RESTRICTED" or "nrState=CONNECTED". For
        // example, "...nrState=CONNECTED..." gives true and "nrState=NONE" gives false. Null or
        // empty text gives false.
        return !TextUtils.isEmpty(serviceState)
                && (serviceState.contains("nrState=" + "NOT_RESTRICTED")
                || serviceState.contains("nrState=" + "CONNECTED"));
    }

    /**
     * 获取当前联网状态
     */
    public static int getNetworkState(Context context) {

        ConnectivityManager manager = null;

        // A null context or a missing connectivity service both give NETWORN_NONE.
        if(context == null) return NETWORN_NONE;

        manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return NETWORN_NONE;

        NetworkInfo netInfo = manager.getActiveNetworkInfo();
        NetworkInfo netInfo_wifi;
        NetworkInfo netInfo_other;

        // Classification happens only when there is an active network and it is available;
        // otherwise the method returns NETWORN_NONE.
        if (netInfo != null && netInfo.isAvailable()) {
            // Wi-Fi is checked first, and a connecting state counts too. So Wi-Fi wins whenever
            // its entry is connected or connecting.
            netInfo_wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            if (netInfo_wifi != null) {
                NetworkInfo.State state_wifi = netInfo_wifi.getState();

                if (state_wifi != null && (state_wifi == NetworkInfo.State.CONNECTED || state_wifi == NetworkInfo.State.CONNECTING)) {
                    //wifi连接上了，或者连接中
                    return NETWORN_WIFI;
                }
            }

            // The mobile entry is read only when Wi-Fi did not match. A missing mobile entry gives
            // NETWORN_NONE.
            netInfo_other = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (netInfo_other == null) return NETWORN_NONE;

            NetworkInfo.State state_other = netInfo_other.getState();

            // The subtype name is read before the state check, and only the default branch of the
            // switch uses it.
            String mobileNetwork = netInfo_other.getSubtypeName();

            if (state_other == null) return NETWORN_NONE;

            if (state_other == NetworkInfo.State.CONNECTED || state_other == NetworkInfo.State.CONNECTING) {

                // The switch reads the subtype of the active network, while the state test above
                // used the mobile entry.
                switch (netInfo.getSubtype()) {

                    // An NR subtype maps straight to NETWORN_5G.
                    case TelephonyManager.NETWORK_TYPE_NR:
                        return NETWORN_5G;

                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:

                        // Every UMTS, HSPA-family, EVDO and eHRPD subtype is classed as 3G.
                        return NETWORN_3G;

                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        // Every IDEN, EDGE, GPRS, CDMA and 1xRTT subtype is classed as 2G.
                        return NETWORN_2G;

                    case TelephonyManager.NETWORK_TYPE_LTE:

                        // On API 29 and above, LTE goes to adaptNetworkType, which can report 5G
                        // when the service state shows an NR state. Earlier levels report plain
                        // 4G.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            return adaptNetworkType(context);
                        } else {
                            return NETWORN_4G;
                        }

                    default:
                        // Unlisted subtypes are matched by name, ignoring case. For example,
                        // "wcdma" gives 3G, while any other name gives NETWORN_MOBILE (99).
                        if (mobileNetwork.equalsIgnoreCase("TD-SCDMA")
                                || mobileNetwork.equalsIgnoreCase("WCDMA")
                                || mobileNetwork.equalsIgnoreCase("CDMA2000")) {
                            return NETWORN_3G;
                        } else {
                            return NETWORN_MOBILE;
                        }
                }
            }
        }
        // Also reached when the mobile state is neither connected nor connecting.
        return NETWORN_NONE;
    }


    /**
     * 获取网络连接类型名称
     *
     * @param context
     * @return 网络类型名称
     */
    public static String getNetworkType(Context context) {

        // A null context gives "UNKNOWN", while no active network gives "NONE".
        if (context == null) return "UNKNOWN";

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

        if (activeNetwork == null) return "NONE";

        // Maps the active network's transport type to a fixed label. Types not listed give
        // "UNKNOWN".
        switch (activeNetwork.getType()) {
            case ConnectivityManager.TYPE_BLUETOOTH:
                return "BLUETOOTH";
            case ConnectivityManager.TYPE_DUMMY:
                return "DUMMY";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ETHERNET";
            case ConnectivityManager.TYPE_MOBILE:

                try{
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                    // For mobile, the radio technology from getNetworkType is turned into a label.
                    // Any exception, such as a missing permission, gives "UNKNOWN".
                    return getCurrentTelephonyNetworkType(telephonyManager.getNetworkType());

                }catch (Exception e){
                    e.printStackTrace();
                }

                return "UNKNOWN";

            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_WIMAX:
                return "WIMAX";
            case ConnectivityManager.TYPE_VPN:
                return "VPN";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * @return 获取当前使用得网络运营商名称
     */
    public static String getCarrierName(Context context)  {

        // Returns null for a null context, or when the active network is missing or is not mobile.
        if (context == null) return null;

        String Carrier = null;

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

        if (activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {

            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Carrier = manager.getNetworkOperatorName();
        }
        return Carrier;
    }

    /**解析手机移动网络的制式名称
     * @return 制式名称
     */
    private static String getCurrentTelephonyNetworkType(int networkType){

        // Maps the raw network type integer to a display label. Any value not listed, including 0
        // and 16 to 19, gives "UNKNOWN".
        switch (networkType) {
            case 1:
                return "GPRS";
            case 2:
                return "EDGE";
            case 3:
                return "UMTS";
            case 4:
                return "CDMA";
            case 5:
                return "EVD0 rev. 0";
            case 6:
                return "EVD0 rev. A";
            case 7:
                return "1xRTT";
            case 8:
                return "HSDPA";
            case 9:
                return "HSUPA";
            case 10:
                return "HSPA";
            case 11:
                return "iDen";
            case 12:
                return "EVD0 rev. B";
            case 13:
                return "LTE";
            case 14:
                return "eHRPD";
            case 15:
                return "HSPA+";
            case 20:
                return "5G";

            default:
                return "UNKNOWN";

        }

    }

    /**
     * @param key 从清单文件中读取一个string类型得数据
     * @return 清单文件中得数据
     */
    public static String getMetaData(String key){

        // Uses the application context, so the lookup does not need a foreground activity.
        Context context = ContextUtils.getApplication();

        String value = null;

        try {

            // Any failure is printed and gives null, whether a missing package, a null metaData
            // bundle or an absent key. Bundle.getString also returns null when the key holds a
            // value that is not a String.
            value = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString(key);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * 保存本地存储里面得WebAgent
     */
    public static void saveWebAgent(){

        final Activity activity = ContextUtils.getCurrentActivity();

        // The cache is filled only once. Later calls find a non-null value and do nothing.
        String web_agent = LocalStorageUtils.retrieve(activity, "web_agent",null);

        if(web_agent==null){

            try {
                // Creates a WebView on the calling thread to read the default user agent. If that
                // throws, the http.agent system property is used instead.
                web_agent = new WebView(activity).getSettings().getUserAgentString();
            } catch (Exception e) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
                    web_agent = System.getProperty("http.agent");
                }
            }

            // The value is stored even if both lookups gave null, so the next call tries again.
            LocalStorageUtils.save(activity, "web_agent",web_agent);
        }
    }

    /**
     * 获取系统的UA
     */
    public static String getWebAgent(){

        // A one-element array lets the anonymous Runnable pass its result back to this method.
        final String[] resultUA = new String[1];

        final Activity activity = ContextUtils.getCurrentActivity();

        if(activity == null)return null;

        // A cached value is returned at once, without touching the UI thread.
        resultUA[0] = LocalStorageUtils.retrieve(activity, "web_agent",null);

        if (resultUA[0] == null){

            // The latch blocks the calling thread until the UI thread has built the WebView. If
            // this method is already on the UI thread, runOnUiThread runs the target at once, so
            // await returns immediately.
            final CountDownLatch latch = new CountDownLatch(1);

            Runnable target = new Runnable(){
                @Override
                public void run(){
                    try {
                        resultUA[0] = new WebView(activity).getSettings().getUserAgentString();
                    } catch (Exception e) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
                            resultUA[0] = System.getProperty("http.agent");
                        }
                    } finally {
                        // Counting down in finally releases the waiting thread even when both
                        // lookups fail.
                        latch.countDown();
                    }
                }
            };

            activity.runOnUiThread(target);

            try {
                latch.await();
            } catch (InterruptedException e) {
                // On interrupt, the interrupt flag is restored and the method goes on with
                // whatever resultUA holds, which may be null.
                Thread.currentThread().interrupt();
            }

            LocalStorageUtils.save(activity, "web_agent",resultUA[0]);

        }

        return resultUA[0];
    }

    /**
     * 根据当前网络类型注册信号强度监听
     */
    public static void listenSignalStrength(Context context){

        if(context == null){

            return;
        }

        // The listener kind is chosen from the network type at call time. Wi-Fi registers a
        // broadcast receiver, a mobile type registers a phone-state listener, and no network
        // registers nothing.
        int network_type = SystemUtil.getNetworkState(context);
        if (network_type==NETWORN_WIFI){

            // At most one Wi-Fi receiver is registered; a repeat call returns early.
            if (myWifiStateListener != null){
                return;
            }

            myWifiStateListener = new MyWifiStateListener();

            //注册广播
            IntentFilter intentFilter = new IntentFilter();
            // Signal strength, Wi-Fi on/off and connection changes all trigger the same level
            // calculation in MyWifiStateListener.
            intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);

            // cancelListenSignal unregisters through its own context argument, so it should be
            // given the same context used here.
            context.registerReceiver(myWifiStateListener,intentFilter);

            mLogUtil.logToTerminal(mLogUtil.setBuilder().logLevel(CGLog.LogLevel.d).logs("register myWifiStateListener").build());

        }else if(network_type==NETWORN_NONE){

            return;

        }else {

            // Either field being set means a phone listener is already active, so the method does
            // not register again.
            if (telephonyManager!=null || myPhoneStateListener!=null){

                return;
            }

            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            myPhoneStateListener = new MyPhoneStateListener();

            // Asks only for signal strength updates, which arrive in
            // MyPhoneStateListener.onSignalStrengthsChanged.
            telephonyManager.listen(myPhoneStateListener,PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);

            mLogUtil.logToTerminal(mLogUtil.setBuilder().logLevel(CGLog.LogLevel.d).logs("register myPhoneStateListener").build());
        }
    }

    /**
     * 取消监听信号
     */
    public static void cancelListenSignal(Context context){

        if(context == null){

            return;
        }

        // Which listener is removed depends on the network type at cancel time, not at
        // registration time. For example, a Wi-Fi receiver registered earlier is left in place
        // when this runs on a mobile network.
        int network_type = SystemUtil.getNetworkState(context);
        if (network_type==NETWORN_WIFI){

            if (myWifiStateListener == null){
                return;
            }

            context.unregisterReceiver(myWifiStateListener);
            // Clearing the field lets a later listenSignalStrength call register a new receiver.
            myWifiStateListener = null;

            mLogUtil.logToTerminal(mLogUtil.setBuilder().logLevel(CGLog.LogLevel.d).logs("cancel myWifiStateListener").build());

        }else if(network_type==NETWORN_NONE){

            return;

        }else {
            if (telephonyManager == null || myPhoneStateListener == null){

                return;
            }

            // LISTEN_NONE stops all callbacks to this listener before both fields are cleared.
            telephonyManager.listen(myPhoneStateListener,PhoneStateListener.LISTEN_NONE);

            myPhoneStateListener = null;
            telephonyManager = null;

            mLogUtil.logToTerminal(mLogUtil.setBuilder().logLevel(CGLog.LogLevel.d).logs("cancel myPhoneStateListener").build());
        }
    }

    /**
     * wifi信号监听
     */
    static class MyWifiStateListener extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // Each of the three registered actions leads to the same Wi-Fi level calculation.
            // Other actions are ignored.
            if (action.equals(WifiManager.RSSI_CHANGED_ACTION)
                    || action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)
                    || action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                if (signalStatusListener != null) {
                    signalStatusListener.onSignalStatus(calculateWifiStrength(context));
                }
            }
        }
    }

    /**
     * 手机运营商信号监听
     */
    static class MyPhoneStateListener extends PhoneStateListener {
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            int signalStrengthPercent = 0;
            // On API 23 and above, getLevel gives a 0 to 4 bucket. Below that, dBm is read by
            // reflection and bucketed by getDbmLevel into 1 to 5, so the scale depends on the
            // platform level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                signalStrengthPercent = signalStrength.getLevel();
            } else {
                try {
                    Method method = signalStrength.getClass().getDeclaredMethod("getDbm");
                    method.setAccessible(true);
                    int dbm = (int) method.invoke(signalStrength);
                    signalStrengthPercent = getDbmLevel(dbm);
                } catch (Exception e) {
                    // If reflection fails, the level stays 0 and is still forwarded.
                    e.printStackTrace();
                }
            }

            if (signalStatusListener != null) {
                signalStatusListener.onSignalStatus(signalStrengthPercent);
            }

            mLogUtil.logToTerminal(mLogUtil.setBuilder().logLevel(CGLog.LogLevel.d).logs("phone signal level: " + signalStrengthPercent).build());
        }
    }

    //计算wifi信号
    private static int calculateWifiStrength(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Reads the RSSI of the current Wi-Fi connection in dBm.
        int rssi = wifiManager.getConnectionInfo().getRssi();

        // Spreads the RSSI over 5 levels, giving a value from 0 to 4.
        int level = WifiManager.calculateSignalLevel(rssi, 5);

        mLogUtil.logToTerminal(mLogUtil.setBuilder().logLevel(CGLog.LogLevel.d).logs("wifi signal level: " + level).build());

        return level;
    }

    private static int getDbmLevel(int asu) {
        int level;
        // Higher means stronger. For example, -80 gives 5, exactly -85 gives 4, -97 gives 2, and
        // -100 or lower gives 1.
        if (asu > -85) {
            level = 5;
        } else if (asu > -90) {
            level = 4;
        } else if (asu > -95) {
            level = 3;
        } else if (asu > -100) {
            level = 2;
        } else {
            level = 1;
        }
        return level;
    }

    public interface SignalStatusListener {
        /**
         * statu is whichever level the active source computed: 0 to 4 for Wi-Fi and mobile on API
         * 23 and above, or 1 to 5 from getDbmLevel.
         */
        public void onSignalStatus(int statu);
    }

    public static void registerSignalListener(SignalStatusListener listener) {

        mLogUtil.logToTerminal(mLogUtil.setBuilder().logLevel(CGLog.LogLevel.d).logs("registerSignalListener").build());

        // Replaces any earlier listener; passing null stops delivery.
        signalStatusListener = listener;
    }

    /**
     * 保存游戏开启得服务器时间戳
     * @param time
     */
    public static void saveApkOpenTime(long time){

        // The monotonic clock reading is captured at the same moment as the server time, so
        // getAppLiveTime can advance that time later.
        apkOpenTime = SystemClock.elapsedRealtime();

        mServerTime = time;
    }

    /**
     * @return 返回网络连接状态
     */
    public static boolean isNetworkConnected(){

        // Returns the stored flag without querying the system. Nothing in this class writes the
        // field after its initial true.
        return  isNetWorkAvailable;
    }

    /**
     * @return 服务器时间是否获取成功
     */
    public static boolean isObtainServerTs (){

        // True once saveApkOpenTime has stored a positive server time.
        return mServerTime>0;
    }

    public static String getFileContent(final String fileName){

        // A null or empty name gives null. Every other path returns a string, which may be empty.
        if (TextUtils.isEmpty(fileName)) {
            mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder().logLevel(CGLog.LogLevel.d).logs("error :file path is empty").build());
            return null;
        }

        // With no current activity, the method returns an empty string.
        Context context = ContextUtils.getCurrentActivity();

        StringBuffer result = new StringBuffer();

        if (context != null) {

            try{
                // Reads from the crash folder under the app's internal files directory.
                File file = new File(context.getFilesDir().getAbsolutePath() + "/crash/" + fileName);

                byte[] buffer = new byte[1024];
                FileInputStream stream = new FileInputStream(file);

                int len = 0;

                while ((len = stream.read(buffer))!=-1){

                    // Each chunk of up to 1024 bytes is decoded on its own, using the platform
                    // default charset.
                    result.append(new String(buffer,0, len));
                }

                // The file is deleted after a successful read, so each crash file can be read only
                // once.
                file.delete();

            } catch (FileNotFoundException e) {
                // A missing file leaves the result empty, and nothing is deleted.
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result.toString();
    }

    public static long getFirstInstallTime(Context context){
        try {
            // firstInstallTime is in milliseconds since the epoch. The method returns 0 when the
            // package cannot be found.
            long firstInstallTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            getTimeFromTs(firstInstallTime);
            return firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static void gotoGooglePlay() {

        Context context = ContextUtils.getActiveContext();

        Intent intent = new Intent(Intent.ACTION_VIEW);

        // FLAG_ACTIVITY_NEW_TASK is needed because the active context may not be an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
        // resolveActivity checks that some app can handle the store URL before it is started.
        // Otherwise an error is logged and nothing opens.
        if(intent.resolveActivity(context.getPackageManager())!=null) {
            context.startActivity(intent);
        }else{

            LogUtil.terminal(new CGNormalReportLog.Builder(TAG, TAG).logLevel(CGLog.LogLevel.e).logs("You don't have an app market installed, not even a browser!").build());
        }
    }

    public static boolean isAppInstall(String packagename){
        PackageInfo packageInfo = null;
        try {
            // A missing package gives false. A NullPointerException, for example when there is no
            // current activity, is caught silently and also gives false.
            packageInfo=
                    ContextUtils.getCurrentActivity().getPackageManager().getPackageInfo(packagename,0);
            mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder().logLevel(CGLog.LogLevel.d).logs("packageInfo:"+packageInfo.packageName).build());
        } catch (PackageManager.NameNotFoundException e) {
            mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder().logLevel(CGLog.LogLevel.d).logs("packageInfo is not").build());

            packageInfo = null;
        }catch (NullPointerException e){
        }
        return packageInfo != null;
    }

    public static String getCarryName() {
        // Returns only what setCarryName stored, or null before that.
        return carry;
    }

    public static void setCarryName(String _carry) {
        carry = _carry;
    }

    public static String getLanguageCode(CGSdk.CGLanguage language) {
        // Returns null for any enum constant not listed. A null language throws a
        // NullPointerException at the switch.
        String result = null;

        switch (language) {
            case English:
                result = "en";
                break;

            case TraditionalChinese:
                result = "zh_TW";
                break;

            case SimplifiedChinese:
                result = "zh_CN";
                break;

            case French:
                result = "fr";
                break;

            case German:
                result = "de";
                break;

            case Japanese:
                result = "ja";
                break;

            case Korean:
                result = "ko";
                break;

            case Polish:
                result = "pl";
                break;

            case Portuguese:
                result = "pt";
                break;

            case Thai:
                result = "th";
                break;

            case Spanish:
                result = "es";
                break;

            case Russian:
                result = "ru";
                break;

            case Turkish:
                result = "tr";
                break;

            case Arabic:
                result = "ar";
                break;

            case Indonesian:
                // "in" is the older ISO 639 code for Indonesian, which java.util.Locale still
                // uses.
                result = "in";
                break;

            case Dutch:
                result = "nl";
                break;

            case Italian:
                result = "it";
                break;

            case Swedish:
                result = "sv";
                break;

            case Norwegian:
                // Norwegian is given the Bokmål code "nb".
                result = "nb";
                break;
        }

        return result;
    }
}
