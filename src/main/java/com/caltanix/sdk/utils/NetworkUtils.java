/*
 * Builds one shared Volley request queue when the class is first loaded, and hands each added
 * request to it with a fixed retry policy. The static block picks a context for the cache
 * directory, sets up a disk cache and a HurlStack network, and starts the queue before add can
 * run.
 */
package com.caltanix.sdk.utils;

import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.caltanix.sdk.proguardkeep.Proguard;

public class NetworkUtils implements Proguard {
    private static RequestQueue requestQueue;

    static {
        Context context = ContextUtils.getActiveContext();
        if (null == context) {
            context = ContextUtils.getCurrentActivity();
        }
        // The disk cache is capped at 1024 * 1024 = 1,048,576 bytes, kept in the chosen context's
        // cache directory.
        Cache cache = new DiskBasedCache(context.getCacheDir(), 1024 * 1024);
        Network network = new BasicNetwork(new HurlStack());

        // The dispatcher count is the processor count plus one, raised to at least 4: two cores
        // give 3, which becomes 4, and eight cores give 9.
        int cpuCount = Runtime.getRuntime().availableProcessors() + 1;
        cpuCount = Math.max(cpuCount, 4);

        LogUtil.terminal(LogUtil.LogType.d, null, "NetworkUtils", "cpuCount:" + cpuCount);

        requestQueue = new RequestQueue(cache, network, cpuCount);
        requestQueue.start();
    }

    public static void add(Request request) {
        // Each request gets a 20,000 ms initial timeout, up to 3 retries and a backoff multiplier
        // of 1.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 3, 1f));

        if (requestQueue != null) {
            requestQueue.add(request);
        }
    }
}
