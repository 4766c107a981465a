/*
 * Supplies threads for a pool, each named with a fixed prefix followed by a counter that starts at
 * 1.
 */
package com.caltanix.sdk.utils.ThreadUtils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the pool's threads "tag-poolName-n".
 */
public class CGThreadFactory implements ThreadFactory {
    private final String namePrefix;
    /**
     * getAndIncrement keeps numbers unique across callers, so tag "cg" and pool "io" give cg-io-1,
     * then cg-io-2.
     */
    private final AtomicInteger threadNumber = new AtomicInteger(1);

    public CGThreadFactory(String tag, String poolName) {
        this.namePrefix = tag + "-" + poolName + "-";
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, namePrefix + threadNumber.getAndIncrement());
    }
}
