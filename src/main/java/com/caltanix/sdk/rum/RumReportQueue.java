/*
 * Keeps RUM report strings in a deque that is saved to the private file "RumStorageQueue_V2" and
 * uploads them to the configured endpoint one entry at a time, oldest first. enqueue appends on a
 * multi-thread submit pool and then requests a flush. Every flush, removal and retry runs on a
 * single-thread send pool, and the flushing flag stops flushHead from starting another send while
 * one is pending. A successful response removes the head, saves the queue and sends the next
 * entry. Failures retry up to five times, then a main-looper Handler message restarts flushing
 * after five minutes.
 */
package com.caltanix.sdk.rum;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltanix.sdk.internal.CGStringRequest;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.DateReqestNetworkUtils;
import com.caltanix.sdk.utils.LogUtil;
import com.caltanix.sdk.utils.LogUtils.CGLog;
import com.caltanix.sdk.utils.LogUtils.bean.CGNormalReportLog;
import com.caltanix.sdk.utils.ObjectStorageUtils;
import com.caltanix.sdk.utils.SystemUtil;
import com.caltanix.sdk.utils.ThreadUtils.CGThreadFactory;
import com.caltanix.sdk.utils.VerificationTool.VerificationUtils;

import java.util.Deque;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class RumReportQueue {
    private static final String TAG = "c";

    private Context context = null;
    private RumConfig config = null;

    private ExecutorService sendExecutor;
    private ExecutorService submitExecutor;

    /**
     * True from the moment flushHead picks an entry until that send ends. It is cleared on success
     * (removeHead), on a skipped send (no network, null endpoint) or by resetAndFlush before a
     * retry; while it is true, flushHead sends nothing.
     */
    private final AtomicBoolean flushing = new AtomicBoolean();

    /**
     * Created lazily by loadQueue and used as its own lock; may hold RumDequeBean entries or plain
     * strings read from an older file.
     */
    private Deque<RumDequeBean> storageQueue;

    /**
     * Static, so consecutive failures are counted across all instances; any successful response
     * resets it to zero.
     */
    private static AtomicInteger retryCount = new AtomicInteger(0);
    /**
     * Posts message 101 on the main looper to restart flushing after the retry limit is reached.
     */
    private Handler handler;

    /**
     * Builds the signed upload URL and request for one entry and hands it to the shared request
     * queue. The entry is not removed here, only later by scheduleRemoveHead when the response
     * succeeds; len is the record count sent as num.
     */
    private void sendBean(int len, final RumDequeBean rumDequeBean) {
        if (rumDequeBean == null) {
            return;
        }
        String crumType = CGRum.RumType.RUM_NORMAL.name();
        String appTag = config.getAppTag();
        String appKey = config.getAppKey();
        String endpoint = config.getEndpoint();
        String requestBody = rumDequeBean.value;
        // An entry prefixed with the payment type name is sent with the payment tag and key;
        // replace removes every occurrence of the name from the body, not just the prefix.
        if (requestBody.startsWith(CGRum.RumType.RUM_PAYMENT.name())) {
            crumType = CGRum.RumType.RUM_PAYMENT.name();
            requestBody = requestBody.replace(crumType, "");
            appTag = config.getPaymentAppTag();
            appKey = config.getPaymentAppKey();
        }

        if (requestBody.startsWith(CGRum.RumType.RUM_NORMAL.name())) {
            requestBody = requestBody.replace(CGRum.RumType.RUM_NORMAL.name(), "");
        }

        if (config == null) {
            LogUtil.terminal(new CGNormalReportLog.Builder(TAG, "core")
                    .logLevel(CGLog.LogLevel.d)
                    .logs("RUM events flushed, RumConfig==null")
                    .build());
            return;
        }

        // The bean key, the app live time when the entry was stored, is both the timestamp
        // parameter and an input to the signature, so changing how keys are made changes the
        // signature.
        String timestamp = rumDequeBean.key;
        String secretKey = appKey;
        String signature = ContextUtils.makeSignature(appTag, timestamp, secretKey);

        String url = endpoint;
        if (url == null) {
            LogUtil.terminal(new CGNormalReportLog.Builder(TAG, "core")
                    .logLevel(CGLog.LogLevel.d)
                    .logs("RUM events flushed, endpoint==null")
                    .build());
            flushing.set(false);
            return;
        }

        // For example endpoint E, tag T, key 1234 and len 3 give
        // E?tag=T&timestamp=1234&num=3&signature=S.
        StringBuilder urlBuilder = new StringBuilder(url)
                .append("?tag=")
                .append(appTag)
                .append("&timestamp=").append(timestamp)  //时间戳
                .append("&num=").append(len)  //条数
                .append("&signature=").append(signature); //签名

        url = urlBuilder.toString();

        LogUtil.terminal(LogUtil.LogType.d, null, TAG, String.format("RUM element test %s,%s,%s", crumType, appTag, appKey));

        final String sentBody = requestBody;
        // The body sent has double newlines collapsed to single ones, matching how flushHead
        // counted len; the logged sentBody keeps the uncollapsed text.
        CGStringRequest request = new CGStringRequest(url
                , requestBody.replaceAll("\n\n", "\n")
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                VerificationUtils.FunctionSendToPc("result", "RUM element flushed success:" + sentBody, 1);
                LogUtil.terminal(LogUtil.LogType.d, null, TAG, "RUM element flushed success:" + sentBody);

                if (retryCount.get() != 0) {
                    retryCount.set(0);
                }
                // Removal is moved onto the send pool so it runs in order with other flush work
                // and under the queue lock.
                scheduleRemoveHead();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.fillInStackTrace();
                VerificationUtils.FunctionSendToPc("result", "RUM element flushed, request error:" + error.toString(), 0);
                LogUtil.terminal(LogUtil.LogType.d, null, TAG, "RUM element flushed, request error:" + error.toString());
                // Counts this failure; with the limit of five, attempts 1 to 5 retry after a 100
                // ms pause and the sixth consecutive failure falls back to the five-minute delay.
                int retry = retryCount.incrementAndGet();
                if (retry <= 0x5) {

                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    LogUtil.terminal(new CGNormalReportLog.Builder(TAG, "core")
                            .logLevel(CGLog.LogLevel.d)
                            .logs(String.format("poor net retry, this %s  times!", retry))
                            .build());
                    // scheduleFlush clears flushing and sends the same head entry again, since
                    // nothing was removed.
                    scheduleFlush();
                } else {
                    LogUtil.terminal(new CGNormalReportLog.Builder(TAG, "core")
                            .logLevel(CGLog.LogLevel.d)
                            .logs("overside max retry times, retry at 5 min")
                            .build());
                    // flushing stays true until that message fires, so enqueue's flush calls send
                    // nothing meanwhile. retryCount is not reset, so each later failure also waits
                    // five minutes until a success resets it; hasMessages keeps only one delayed
                    // message pending.
                    if (handler != null && !handler.hasMessages(101)) {
                        handler.sendEmptyMessageDelayed(101, 300_000);
                    }
                }
            }
        });

        // Without a connection the request is never queued and flushing is cleared, leaving the
        // head to be sent by the next flush.
        if (SystemUtil.isNetworkConnected()) {
            DateReqestNetworkUtils.add(request);
        }else {
            flushing.set(false);
        }
    }

    /**
     * Drops the task without error when the executor is missing or shut down, as after shutdown().
     * The pool's single thread keeps flushHead, removeHead and resetAndFlush from running
     * concurrently.
     */
    private void runOnSendPool(Runnable command) {

        try {
            if (sendExecutor != null && !sendExecutor.isShutdown()) {
                sendExecutor.submit(command);
            }
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
        }
    }

    private void runOnSubmitPool(Runnable command) {
        try {
            if (submitExecutor != null && !submitExecutor.isShutdown()) {
                submitExecutor.submit(command);
            }
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
        }
    }
    /**
     * config RUM config.
     * context android context.
     */
    public RumReportQueue(Context context, RumConfig config) {
        this.config = config;
        this.context = context;

        int coreCount = Runtime.getRuntime().availableProcessors();
        // Both pools use unbounded queues, so AbortPolicy rejects tasks only once a pool is shut
        // down, a case runOnSubmitPool and runOnSendPool already check for.
        submitExecutor = new ThreadPoolExecutor(1 + coreCount, 1 + coreCount,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new CGThreadFactory(TAG, "submitPool"),
                new ThreadPoolExecutor.AbortPolicy());

        sendExecutor = new ThreadPoolExecutor(1, 1,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new CGThreadFactory(TAG, "sendPool"),
                new ThreadPoolExecutor.AbortPolicy());

        // Loading is queued on the submit pool; enqueue calls loadQueue itself if storageQueue is
        // still null when it runs.
        initStorage();

        // Message 101 is the delayed retry posted from the error listener; handling it only queues
        // a flush on the send pool.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 101) {
                    scheduleFlush();
                }
            }
        };

    }

    /**
     * sendBean reads the config on every send, so the new values apply from the next request.
     */
    public void setConfig(RumConfig config) {
        this.config = config;
    }

    /**
     * Stores text as a new entry and saves the whole queue before flushing, so an entry survives a
     * restart even if it has not been sent.
     */
    public void enqueue(final String text) {
        runOnSubmitPool(new Runnable() {
            @Override
            public void run() {
                if (storageQueue == null) {
                    loadQueue();
                }
                synchronized (storageQueue) {
                    RumDequeBean bean = new RumDequeBean();
                    // The app live time at enqueue time becomes the key, later reused as the
                    // request timestamp.
                    bean.key = String.valueOf(SystemUtil.getAppLiveTime());
                    bean.value = text;
                    storageQueue.add(bean);
                    try {
                         ObjectStorageUtils.writeState(storageQueue, context, "RumStorageQueue_V2");
                    } catch (Exception e) {
                         e.printStackTrace();
                    }
                }
                // the caller's flush may have run before this event was stored: flush once it is there
                flush();
            }
        });
    }

    /**
     * Synchronized on this so concurrent callers from the submit pool load the file once. If the
     * file is missing or cannot be read, an empty list is used and the saved entries are not
     * loaded.
     */
    private synchronized void loadQueue() {
        if (storageQueue != null) {
            return;
        }
        if (context != null && context.getFileStreamPath("RumStorageQueue_V2").exists()) {
            try {
                storageQueue = (Deque<RumDequeBean>) ObjectStorageUtils.readState(context, "RumStorageQueue_V2");
            }
            catch (Exception e) {
                storageQueue = null;
                e.printStackTrace();
            }
        }
        if (storageQueue == null) {
            storageQueue = new LinkedList<>();
        }
    }

    /**
     * Runs asynchronously, so storageQueue may still be null right after the constructor returns;
     * flushHead then only logs and sends nothing.
     */
    public void initStorage() {
        runOnSubmitPool(new Runnable() {
            @Override
            public void run() {
                loadQueue();
            }
        });
    }

    /**
     * Stops both pools and cancels a pending five-minute retry. Later enqueue and flush calls are
     * ignored, and callbacks of a request already in flight can no longer schedule work.
     */
    public void shutdown() {
        if (submitExecutor != null) {
            submitExecutor.shutdown();
        }
        if (sendExecutor != null) {
            sendExecutor.shutdown();
        }
        if (handler != null && handler.hasMessages(101)) {
            handler.removeMessages(101);
        }
    }

    public void flush() {
        runOnSendPool(new Runnable() {
            @Override
            public void run() {
                flushHead();
            }
        });
    }

    /**
     * Runs on the send thread and holds the queue lock while picking the head, so enqueue cannot
     * change the deque mid-read; the head is only peeked, not removed.
     */
    private void flushHead() {
        if (storageQueue != null){
            synchronized (storageQueue) {
                if (!storageQueue.isEmpty() && !flushing.getAndSet(true)) {
                    try {
                        Object o = storageQueue.peek();
                        if (o != null) {
                            final RumDequeBean rumDequeBean = o instanceof RumDequeBean ? (RumDequeBean) o
                                    : new RumDequeBean();
                            // A string entry gets the current app live time as its key, so its
                            // timestamp is the send time, not the enqueue time.
                            if (!(o instanceof RumDequeBean)) {
                                // legacy entries were stored as plain strings
                                rumDequeBean.key = String.valueOf(SystemUtil.getAppLiveTime());
                                rumDequeBean.value = (String) o;
                            }

                            // len counts lines after collapsing double newlines, e.g. "a\n\nb"
                            // becomes "a\nb" and gives 2.
                            int len = TextUtils.split(rumDequeBean.value.replaceAll("\n\n", "\n"), "\n").length;
                            sendBean(len, rumDequeBean);
                        } else {
                            storageQueue.poll();
                            flushing.set(false);
                        }
                    } catch (Exception e) {
                        // Any exception while preparing the send drops the head and clears
                        // flushing, so one unreadable entry does not block the entries behind it;
                        // the drop reaches the file only at the next write.
                        LogUtil.terminal(new CGNormalReportLog.Builder(TAG, "core")
                                .logLevel(CGLog.LogLevel.e)
                                .logs("storageQueue: error "+e.getMessage())
                                .build());
                        storageQueue.poll();
                        flushing.set(false);
                    }
                }
            }
        }else {
            LogUtil.terminal(new CGNormalReportLog.Builder(TAG, "core")
                    .logLevel(CGLog.LogLevel.d)
                    .logs("storageQueue: null ")
                    .build());
        }
    }

    /**
     * Called after a successful upload; saves the shortened queue, then clears flushing and calls
     * flushHead directly so the next entry is sent without going back through the pool. The lock
     * is reentrant, so the nested flushHead call does not deadlock.
     */
    private void removeHead() {
        if (storageQueue != null) {
            synchronized (storageQueue) {
                if (!storageQueue.isEmpty()) {
                    storageQueue.removeFirst();
                    try {
                        ObjectStorageUtils.writeState(storageQueue, context, "RumStorageQueue_V2");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    flushing.set(false);

                    flushHead();
                }
            }
        }
    }

    private void scheduleRemoveHead() {
        runOnSendPool(new Runnable() {
            @Override
            public void run() {
                removeHead();
            }
        });
    }

    private void scheduleFlush() {
        runOnSendPool(new Runnable() {
            @Override
            public void run() {
                resetAndFlush();
            }
        });
    }

    /**
     * Clears flushing regardless of its state before sending the head again; used for retries,
     * including the delayed retry from message 101.
     */
    private void resetAndFlush(){
        if(flushing!=null){
            flushing.set(false);
        }
        flushHead();
    }
}
