/*
 * A ThreadPoolExecutor whose factory gives every new thread the same priority, with keep-alive
 * counted in milliseconds.
 */
package com.ralbevik.untierope.c;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A thread pool whose threads run at the given priority.
 */
public class WorkerPool extends ThreadPoolExecutor {

    /**
     * The arguments come in a different order from ThreadPoolExecutor's: queue first, maximum
     * thread count last.
     */
    public WorkerPool(BlockingQueue<Runnable> queue, int coreThreads, final int priority, long keepAliveMillis, int maxThreads) {
        super(coreThreads, maxThreads, keepAliveMillis, TimeUnit.MILLISECONDS, queue, new ThreadFactory() {

            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r);
                // The priority is only checked here, when a thread is made, so a value outside
                // 1..10 throws on a later execute rather than in the constructor.
                thread.setPriority(priority);
                return thread;
            }
        });
    }
}
