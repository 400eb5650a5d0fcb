/*
 * Checks that ThreadDispatcher.post runs work on the main thread whatever thread posts it, that
 * AsyncJob's shared serial executor runs tasks in the order they were submitted, and that cancel
 * reports true only on its first call.
 */
package com.ralbevik.untierope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.ralbevik.untierope.c.AsyncJob;
import com.ralbevik.untierope.c.ThreadDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ThreadsTest {

    /** Work posted from another thread runs on the main thread. */
    @Test
    public void postRunsOnMainThread() throws Exception {
        // post relies on this init.
        ThreadDispatcher.init(RuntimeEnvironment.getApplication());
        List<Thread> ran = new ArrayList<>();
        Thread poster = new Thread(() -> ThreadDispatcher.post(() -> ran.add(Thread.currentThread())));
        poster.start();
        // join ensures that the post has happened before the main looper is drained.
        poster.join();
        // Robolectric's main looper runs posted work only when it is idled.
        ShadowLooper.idleMainLooper();
        // The list must hold exactly one thread, the main one, so the work ran once and on that
        // thread.
        assertEquals(Collections.singletonList(Looper.getMainLooper().getThread()), ran);
    }

    /** serialExecutor runs in order; cancel() answers true once. */
    @Test
    public void serialExecutorAndCancel() throws Exception {
        // Synchronized because the executor's thread writes to the list while the test thread
        // reads it.
        List<Integer> order = Collections.synchronizedList(new ArrayList<>());
        for (int i = 0; i < 5; i++) {
            final int n = i;
            AsyncJob.serialExecutor.execute(() -> order.add(n));
        }
        CountDownLatch done = new CountDownLatch(1);
        // The latch task is submitted last, so when it runs, every earlier task has already
        // finished.
        AsyncJob.serialExecutor.execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList(0, 1, 2, 3, 4), order);

        // The job is never started: it only needs to exist for cancel to be called.
        AsyncJob<Void, Void, Void> job = new AsyncJob<Void, Void, Void>() {
            @Override
            protected void onProgressUpdate(Void... values) {
            }
        };
        assertTrue(job.cancel());
        // It is already cancelled, so the second call gets false.
        assertFalse(job.cancel());
    }
}
