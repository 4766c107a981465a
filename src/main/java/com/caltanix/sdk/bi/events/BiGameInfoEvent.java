/*
 * Extends the base event into a dsc_gameinfo Core event by appending device state to the shared
 * properties. This covers uptime, carrier, screen size, manufacturer, network type, audio,
 * battery, brightness, charging, storage, memory, the web user agent and whether three specific
 * apps are installed.
 */
package com.caltanix.sdk.bi.events;

import android.app.Activity;
import android.os.Build;

import com.caltanix.sdk.proguardkeep.Proguard;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.DeviceUtils;
import com.caltanix.sdk.utils.SystemUtil;

public class BiGameInfoEvent extends BiBaseEvent implements Proguard {
    public BiGameInfoEvent() {
        super("dsc_gameinfo", EventTag.Core);
        Activity currentActivity = ContextUtils.getCurrentActivity();
        try {
            properties.addProperty("elapsed_time", SystemUtil.getBootTime());
            properties.addProperty("carrier", SystemUtil.getCarryName());//运营商
            // getDisplay is read three times; index 0 is written as width and index 1 as height,
            // both as strings.
            if (SystemUtil.getDisplay() != null) {
                properties.addProperty("screen_width", String.valueOf(SystemUtil.getDisplay()[0]));
                properties.addProperty("screen_height", String.valueOf(SystemUtil.getDisplay()[1]));
            }
            properties.addProperty("manufacturer", Build.MANUFACTURER);
            int networkState = SystemUtil.getNetworkState(currentActivity);
            String network_type;
            // Network state 0 maps to "none" and 1 to "wifi"; any other value, for example 2, maps
            // to "mobile".
            switch (networkState) {
                case 0:
                    network_type = "none";
                    break;
                case 1:
                    network_type = "wifi";
                    break;
                default:
                    network_type = "mobile";
                    break;
            }
            properties.addProperty("network_type", network_type);
            properties.addProperty("volume_level", String.valueOf(SystemUtil.getCurrentVolume(1)));//音量大小
            properties.addProperty("is_earphone", String.valueOf(SystemUtil.isEarphonePlugin() ? 1 : 0));//是否插上耳机
            properties.addProperty("battery_level", String.valueOf(SystemUtil.getBatteryStatus()));//电池剩余容量
            properties.addProperty("screen_luminance", String.valueOf(SystemUtil.getScreenBrightness()));//屏幕亮度等级
            properties.addProperty("is_earphone", String.valueOf(SystemUtil.isEarphonePlugin() ? 1 : 0));//耳机状态
            properties.addProperty("is_charging", String.valueOf(SystemUtil.isCharging() ? 1 : 0));//充电状态

            // Free and total storage each add the two disk-space readings taken with the flag true
            // and false, so both figures describe the two areas combined.
            long freeStorage = DeviceUtils.getFreeDiskSpaceBytes(currentActivity, true) + DeviceUtils.getFreeDiskSpaceBytes(currentActivity, false);
            long totalStorage = DeviceUtils.getTotalDiskSpaceBytes(currentActivity, true) + DeviceUtils.getTotalDiskSpaceBytes(currentActivity, false);
            properties.addProperty("total_storage", String.valueOf(totalStorage));//总硬盘存储空间
            properties.addProperty("free_storage", String.valueOf(freeStorage));// 空闲硬盘空间

            properties.addProperty("total_memory", DeviceUtils.getTotalMemory(currentActivity));//总运行内存
            properties.addProperty("available_memory", DeviceUtils.getAvailableMemory(currentActivity));// 空闲可运行空间


            properties.addProperty("webview_useragent", SystemUtil.getWebAgent());//webview标识
            // Each of these flags comes from a lookup by a fixed package name.
            properties.addProperty("is_facebook_app_installed", SystemUtil.isAppInstall("com.facebook.katana"));// Facebook是否安装
            properties.addProperty("is_facebook_messenger_installed", SystemUtil.isAppInstall("com.facebook.orca"));// messager是否安装
            properties.addProperty("is_whatsapp_installed", SystemUtil.isAppInstall("com.whatsapp"));//whatsapp是否安装


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
