/*
 * Call init before post. init installs a two-thread, maximum-priority WorkerPool as AsyncJob's
 * default executor and starts an "internal" HandlerThread. It also creates the main Handler on the
 * calling thread's Looper, so posted runnables run on that thread.
 */
package com.ralbevik.untierope.c;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class ThreadDispatcher {
    private static Handler mainHandler;

    private static HandlerThread handlerThread;

    /*线程池*/
    private static WorkerPool workerPool;

    static {
        new ScheduledThreadPoolExecutor(1);
    }

    public static void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void init(Context context) {
        ThreadConfig.init();

        int workThreads = 2;
        workerPool = new WorkerPool(new LinkedBlockingQueue<Runnable>(), workThreads, Thread.MAX_PRIORITY, 0, 2);
        AsyncJob.setDefaultExecutor(workerPool);

        int prepareThreads = 2;
        // Low-end devices get priority 3 for the preparation threads, others 4.
        int prepareThreadsPriority = DeviceInfo.isLowEnd(context) ? 3 : 4;
        new WorkerPool(new LinkedBlockingQueue<Runnable>(), prepareThreads, prepareThreadsPriority, 0, 4);

        mainHandler = new Handler();

        handlerThread = new HandlerThread("internal");
        handlerThread.setPriority(4);
        handlerThread.start();
        new Handler(handlerThread.getLooper());

    }
}
