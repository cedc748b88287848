package com.vivo.ic.dm.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThreadManagerTest {

    /** Tasks run on a handler thread named by their tag, a message replaces a pending one, the pool runs the rest. */
    @Test
    public void namedThreadsAndPool() throws Exception {
        ThreadManager manager = ThreadManager.getInstance();
        final List<String> ran = new CopyOnWriteArrayList<>();
        final CountDownLatch done = new CountDownLatch(3);

        manager.sendMessageDelayed(() -> ran.add("replaced"), "io", 5, 300);
        manager.sendMessage(() -> {
            ran.add("message on " + Thread.currentThread().getName());
            done.countDown();
        }, "io", 5);
        manager.post(() -> {
            ran.add("post on " + Thread.currentThread().getName());
            done.countDown();
        }, "io");
        manager.execute(() -> {
            ran.add("pool " + (Thread.currentThread() instanceof PriorityThread));
            done.countDown();
        });

        assertTrue(done.await(5, TimeUnit.SECONDS));
        Thread.sleep(400);
        assertEquals(3, ran.size());
        assertTrue(ran.contains("message on io"));
        assertTrue(ran.contains("post on io"));
        assertTrue(ran.contains("pool true"));
        manager.removeHandler("io");
    }

    /** A delayed post made on the background thread itself still waits for its delay. */
    @Test
    public void delayedPostFromTheBackgroundThreadWaits() throws Exception {
        final List<String> ran = new CopyOnWriteArrayList<>();
        final CountDownLatch posted = new CountDownLatch(1);
        final CountDownLatch done = new CountDownLatch(1);
        BackgroundHandler.post(() -> {
            BackgroundHandler.postDelayedWithPriority(() -> {
                ran.add("delayed");
                done.countDown();
            }, 200, 5);
            ran.add("posted");
            posted.countDown();
        });

        assertTrue(posted.await(5, TimeUnit.SECONDS));
        assertEquals("[posted]", ran.toString());
        SystemClock.sleep(200); // the test clock moves on by the delay
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("[posted, delayed]", ran.toString());
    }
}
