/*
 * Finds the distribution channel by opening the installed APK as a zip and scanning its entry
 * names for the channel prefix. It returns the text after that prefix.
 */
package com.caltanix.sdk.utils;

import android.content.Context;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The distribution channel written into the APK as an empty entry META-INF/channel_NAME; "" when there is none.
 */
public class ChannelUtil {

    private static final String CHANNEL_PREFIX = "META-INF/channel_";

    public static String getChannel(Context context) {
        // Try-with-resources closes the zip on every path. Any failure to open or read it is
        // printed and falls through to "".
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            Enumeration<? extends ZipEntry> entries = apk.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(CHANNEL_PREFIX)) {
                    // The first matching entry wins: "META-INF/channel_abc" gives "abc". A bare
                    // "META-INF/channel_" also gives "".
                    return name.substring(CHANNEL_PREFIX.length());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
