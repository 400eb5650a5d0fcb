/*
 * Abstract base for background jobs with parameter type P, progress type U and result type R. Its
 * static setup builds a thread factory and a single-thread serial executor, which stays the
 * default executor until setDefaultExecutor replaces it; ThreadDispatcher.init installs its worker
 * pool this way. Cancellation is a one-shot atomic flag. A handler routes message code 1 to
 * postResult, which marks the job cancelled, and code 2 to onProgressUpdate.
 */
package com.ralbevik.untierope.c;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AsyncJob<P, U, R> {

    public final static Executor serialExecutor;

    private final static BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(10);

    private static final ThreadFactory threadFactory = new ThreadFactory() {

        // Starts at 1, so the first thread is "AsyncTask #1"; the atomic counter gives
        // concurrently created threads distinct numbers.
        private final AtomicInteger count = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            return new Thread(r, "AsyncTask #" + count.getAndIncrement());
        }

    };

    static {
        new ThreadPoolExecutor(5, 128, 1, TimeUnit.SECONDS, workQueue, threadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());
        serialExecutor = Executors.newSingleThreadExecutor(threadFactory);
        Executors.newFixedThreadPool(2, threadFactory);
        // A Handler built without a Looper argument binds to the Looper of the thread that first
        // loads AsyncJob, so that thread must have one.
        new InternalHandler();
    }

    /**
     * The static block runs before this initializer, so serialExecutor is already set; volatile
     * makes a replacement visible across threads.
     */
    private static volatile Executor defaultExecutor = serialExecutor;

    public static void setDefaultExecutor(Executor exec) {
        defaultExecutor = exec;
    }

    private static class JobMessage<Data> {
        AsyncJob job;
        Data[] data;
    }

    private final AtomicBoolean cancelled = new AtomicBoolean();

    public final boolean cancel() {
        // Returns true only for the first call; every later call returns false.
        return cancelled.compareAndSet(false, true);
    }

    protected abstract void onProgressUpdate(U... values);

    private static class InternalHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            JobMessage res = (JobMessage) msg.obj;
            // For code 1 only the first element of the data array is passed as the result.
            if (msg.what == 1) res.job.postResult(res.data[0]);
            if (msg.what == 2) res.job.onProgressUpdate(res.data);
        }
    }

    private void postResult(R result) {
        cancel();
    }


}
