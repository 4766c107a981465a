/*
 * A ThreadPoolExecutor that grows its own core and maximum sizes while work backs up. Each submit
 * method first calls calcPoolSize, which raises both sizes by four whenever sixteen or more tasks
 * are queued. It also lets idle core threads time out, so the extra threads can end later. Futures
 * from submitCallable are kept per submitting thread, and that thread later blocks on them through
 * obtainTaskResult, while afterExecute prints any exception a finished task threw.
 */
package com.caltanix.sdk.utils.ThreadPool;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class CommonThreadPool extends ThreadPoolExecutor {

    private LinkedBlockingQueue<Runnable> myBlockingQueue;
    protected static int CORE_THREAD = Runtime.getRuntime().availableProcessors();

    private static final int BLOCK_QUEUE_WAIT_SIZE = 16;
    private static final int INCREMENT_CORE_THREAD = 4;
    /**
     * Growth cap: on an eight-core device this is 160.
     */
    private static int MAX_CORE_THREAD = CORE_THREAD * 2 * 10;
    final private AtomicInteger mCoreThreadSize = new AtomicInteger(0);
    final private AtomicInteger mBlockingQueueSize = new AtomicInteger(0);

    /**
     * Each submitting thread gets its own list, so obtainTaskResult waits only on futures that the
     * same thread submitted.
     */
    final private ThreadLocal<List<Future<?>>> mThreadLocal = new ThreadLocal<List<Future<?>>>(){
        @Override
        protected ArrayList<Future<?>> initialValue() {
            return new ArrayList<Future<?>>();
        }
    };

    protected CommonThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);

        initPoolParams(corePoolSize);

    }

    private void initPoolParams(int corePoolSize) {
        mCoreThreadSize.getAndSet(corePoolSize);
        // Snapshot of the queue length at construction; nothing in this class updates it
        // afterwards.
        mBlockingQueueSize.getAndSet(this.getQueue().size());
    }

    public void submitRunnable(Runnable runnable) {
        calcPoolSize();
        try {
            submit(runnable);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }
    }

    public void submitCallable(Callable<?> callable) {
        calcPoolSize();
        try {
            Future<?> future = submit(callable);
            synchronized (mThreadLocal) {
                List<Future<?>> threadLocalInfoList = mThreadLocal.get();
                threadLocalInfoList.add(future);
                mThreadLocal.set(threadLocalInfoList);
            }
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }
    }

    public void obtainTaskResult(){
        List<Future<?>> threadLocalInfoList = mThreadLocal.get();
        try {
            // An exception from any get ends the loop, so later futures are not awaited; the
            // finally block still clears the list.
            for(Future future : threadLocalInfoList){
                future.get();
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            mThreadLocal.remove();
        }
    }

    private synchronized void calcPoolSize(){
        // Example: with 16 tasks queued and a core size of 8, both the core and maximum sizes
        // become 12.
        if (getQueue().size() >=BLOCK_QUEUE_WAIT_SIZE && getCorePoolSize() <= MAX_CORE_THREAD){
            Log.d("devlog", String.format("calc queue size: %d, core1 size: %d ", getQueue().size(),getCorePoolSize()));
            int newCoreSize = getCorePoolSize()+INCREMENT_CORE_THREAD;
            // The maximum is raised before the core size because ThreadPoolExecutor rejects a core
            // size above the current maximum.
            this.setMaximumPoolSize(newCoreSize);
            this.setCorePoolSize(newCoreSize);

            //允许核心线程超时
            if(!allowsCoreThreadTimeOut()){
                this.allowCoreThreadTimeOut(true);
            }
            mCoreThreadSize.getAndSet(newCoreSize);
        }
    }

    @Override
    public void shutdown() {
        super.shutdown();
    }

    @Override
    public List<Runnable> shutdownNow() {
        return super.shutdownNow();
    }

    @Override
    public void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
    }

    @Override
    public void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        // Tasks from submit arrive as FutureTask and are already done here, so get returns at once
        // and only rethrows the task's failure wrapped in ExecutionException.
        try {
            ((Future) r).get();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
