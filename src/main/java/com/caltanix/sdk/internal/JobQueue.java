package com.caltanix.sdk.internal;

import java.util.concurrent.ConcurrentLinkedQueue;

/** Work that waits until the SDK is installed. */
public class JobQueue extends ConcurrentLinkedQueue<JobQueue.Job> {

    public interface Job extends Runnable {
    }
}
