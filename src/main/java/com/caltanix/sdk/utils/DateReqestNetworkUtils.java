/*
 * Lazily builds one Volley queue on the first add and starts it. Every request is then enqueued on
 * that same queue. The queue uses a 1 MB disk cache in the active context's cache directory and an
 * HttpURLConnection-based network.
 */
package com.caltanix.sdk.utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

/**
 * The data (RUM) requests' own Volley queue; requests keep their own retry policy.
 */
public class DateReqestNetworkUtils {
    private static RequestQueue requestQueue;

    /**
     * Synchronized, so concurrent first calls build a single queue. The first call needs
     * ContextUtils to hold an activity or application.
     */
    public static synchronized void add(Request<?> request) {
        if (requestQueue == null) {
            Context context = ContextUtils.getActiveContext();
            // 1024 * 1024 = 1,048,576 bytes of response cache.
            requestQueue = new RequestQueue(new DiskBasedCache(context.getCacheDir(), 1024 * 1024),
                    new BasicNetwork(new HurlStack()));
            // Starting spawns Volley's cache and network dispatchers; without it added requests
            // would never run.
            requestQueue.start();
        }
        requestQueue.add(request);
    }
}
