/*
 * Sends BI events to the log agent over HTTP and parks failed ones in the local database for a
 * later batch send. enqueue posts a single event, and on failure keep writes a BiBean row through
 * a single-thread executor. The hasKept flag makes the next successful send start drain. drain
 * purges old rows, posts the rest as one request per tag, and deletes each batch once its request
 * succeeds. Configuration lives in static fields that the latest constructor call overwrites.
 */
package com.caltanix.sdk.bi;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltanix.sdk.bi.events.BiBaseEvent;
import com.caltanix.sdk.bi.events.EventTag;
import com.caltanix.sdk.db.CGDBInstance;
import com.caltanix.sdk.db.bean.BiBean;
import com.caltanix.sdk.internal.CGStringRequest;
import com.caltanix.sdk.internal.UserInfo;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.LogUtil;
import com.caltanix.sdk.utils.NetworkUtils;
import com.caltanix.sdk.utils.SystemUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The BI send queue. An event goes to the log agent at once:
 * POST {log_agent_url}?tag={bi_app_tag}{.core|.custom}&timestamp={ts}&num={lines}&signature=md5(tag+ts+bi_app_key),
 * the body one event JSON a line. An event that can't be sent is kept as a BiBean row; drain() sends the kept rows
 * tag by tag and deletes them once the log agent took them.
 */
public class BiEventQueue {
    private static final String TAG = "BiEventQueue";
    /** Kept rows older than this are dropped instead of sent. */
    private static final long CACHE_TIMEOUT = 7L * 24 * 3600 * 1000;

    /**
     * These are static so that keep can see the configuration even while no queue instance exists,
     * and so can the getters CGBi reads.
     */
    private static String appTag;
    private static String appKey;
    private static String dataVersion;
    private static String endpoint;

    /**
     * A single worker thread, so row inserts, the drain loop and batch deletions run one at a time
     * in submission order.
     */
    private static final ExecutorService dbExecutor = Executors.newSingleThreadExecutor();
    /**
     * Starts true so the first successful send also drains rows left in the database. It is set
     * again whenever a row is kept or a batch fails.
     */
    private static final AtomicBoolean hasKept = new AtomicBoolean(true);
    /**
     * Per instance. compareAndSet in drain lets only one drain of this queue run at a time.
     */
    private final AtomicBoolean draining = new AtomicBoolean(false);

    public BiEventQueue(String appTag, String appKey, String dataVersion, String endpoint) {
        BiEventQueue.appTag = appTag;
        BiEventQueue.appKey = appKey;
        BiEventQueue.dataVersion = dataVersion;
        BiEventQueue.endpoint = endpoint;
    }

    public static String getAppTag() {
        return appTag;
    }

    public static String getDataVersion() {
        return dataVersion;
    }

    static String getAppKey() {
        return appKey;
    }

    static String getEndpoint() {
        return endpoint;
    }

    public void enqueue(final BiBaseEvent event) {
        final String body = event.toString();
        send(event.getEventTag().getTagSuffix(), body, 1, new Runnable() {
            @Override
            public void run() {
                // getAndSet clears the flag in the same step, so a burst of successful sends
                // starts at most one drain.
                if (hasKept.getAndSet(false)) {
                    drain(null);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                keep(event);
            }
        });
    }

    /** Keeps an event in the database until the next drain. */
    public static void keep(final BiBaseEvent event) {
        final String body = event.toString();
        final String suffix = event.getEventTag().getTagSuffix();
        long ts = System.currentTimeMillis();
        try {
            // If the attributes hold "ts": "12345", the row is stored with 12345. A missing or
            // unparsable ts throws, and the current time set above is kept.
            ts = Long.parseLong(event.getAttributes().get("ts").getAsString());
        } catch (Exception e) {
            // no ts: now
        }
        UserInfo user = ContextUtils.getCurrentUser();
        final BiBean bean = new BiBean();
        bean.setBiJson(body);
        bean.setTimeStamp(ts);
        bean.setTag(suffix);
        if (user != null && !TextUtils.isEmpty(user.getUid())) {
            bean.setFpid(user.getUid());
        }
        hasKept.set(true);
        dbExecutor.execute(new Runnable() {
            @Override
            public void run() {
                CGDBInstance.getInstance().addBiBean(bean);
            }
        });
    }

    /** Sends the kept rows; rows without a user get fpid (when given) as their user_id. */
    public void drain(final String fpid) {
        // Does nothing when no endpoint is set, the device is offline, or another drain still
        // holds the draining flag.
        if (TextUtils.isEmpty(endpoint) || !SystemUtil.isNetworkConnected() || !draining.compareAndSet(false, true)) {
            return;
        }
        dbExecutor.execute(new Runnable() {
            @Override
            public void run() {
                CGDBInstance db = CGDBInstance.getInstance();
                if (!TextUtils.isEmpty(fpid)) {
                    db.updateFpid(fpid);
                }
                // Starts at 1 so callbacks that arrive while the loop still runs cannot reach 0.
                // Each tag with rows adds 1, and each callback and the final decrement below take
                // 1 away. With two tags the count goes 1, 2, 3, then 2 after the loop, then 0
                // after both callbacks in either order, and draining is cleared.
                final AtomicInteger pending = new AtomicInteger(1);
                for (EventTag tag : EventTag.values()) {
                    db.removeTimeOutBeans(CACHE_TIMEOUT, tag);
                    final List<BiBean> beans = db.getAllBiBeansByTag(tag);
                    if (beans == null || beans.isEmpty()) {
                        continue;
                    }
                    StringBuilder body = new StringBuilder();
                    for (BiBean bean : beans) {
                        // One JSON object per line. trim drops the trailing newline, and num
                        // carries the row count.
                        body.append(withUserId(bean)).append("\n");
                    }
                    pending.incrementAndGet();
                    LogUtil.terminal(LogUtil.LogType.d, null, TAG, "BI drain " + beans.size() + " kept events of " + tag.getTagSuffix());
                    send(tag.getTagSuffix(), body.toString().trim(), beans.size(), new Runnable() {
                        @Override
                        public void run() {
                            dbExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    // Deletes the rows that were in this batch. Rows kept while
                                    // the request ran are not in the list and stay for a later
                                    // drain.
                                    CGDBInstance.getInstance().deleteBiBeanByAllObject(beans);
                                    if (pending.decrementAndGet() == 0) {
                                        draining.set(false);
                                    }
                                }
                            });
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            // The batch stays in the database. Setting hasKept lets the next
                            // successful send try the drain again.
                            hasKept.set(true);
                            if (pending.decrementAndGet() == 0) {
                                draining.set(false);
                            }
                        }
                    });
                }
                if (pending.decrementAndGet() == 0) {
                    draining.set(false);
                }
            }
        });
    }

    private static String withUserId(BiBean bean) {
        try {
            // user_id is taken from the row's fpid only when the event lacks one. Text that does
            // not parse as a JSON object is sent unchanged.
            JsonObject json = new JsonParser().parse(bean.getBiJson()).getAsJsonObject();
            if (!json.has("user_id") && !TextUtils.isEmpty(bean.getFpid())) {
                json.addProperty("user_id", bean.getFpid());
            }
            return json.toString();
        } catch (Exception e) {
            return bean.getBiJson();
        }
    }

    private void send(String tagSuffix, final String body, int num, final Runnable onSent, final Runnable onFailed) {
        if (TextUtils.isEmpty(endpoint)) {
            // Calls the failure callback at once on the caller's thread, so enqueue keeps the
            // event without any request.
            onFailed.run();
            return;
        }
        String tag = appTag + tagSuffix;
        long liveTime = SystemUtil.getAppLiveTime();
        // The app's live time is used when positive, otherwise the wall-clock time. The signature
        // is computed over the same string.
        String timestamp = String.valueOf(liveTime > 0 ? liveTime : System.currentTimeMillis());
        String url = endpoint
                + "?tag=" + tag
                + "&timestamp=" + timestamp
                + "&num=" + num
                + "&signature=" + ContextUtils.makeSignature(tag, timestamp, appKey);

        NetworkUtils.add(new CGStringRequest(url, body, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.terminal(LogUtil.LogType.d, null, TAG, "BI events flushed success: " + body);
                onSent.run();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.terminal(LogUtil.LogType.d, null, TAG, "BI events flushed, request error: " + error);
                onFailed.run();
            }
        }));
    }
}
