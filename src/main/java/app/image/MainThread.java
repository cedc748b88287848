/*
 * Runs work on the main thread through one lazily created Handler bound to the main Looper. post3
 * and runOrPost add to the end of the queue, runOnMainThread jumps to its front, both run-now
 * helpers execute inline when already on the main thread, and postWhenIdle waits until the queue
 * is idle.
 */
package app.image;

import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;

public class MainThread {
    public static Handler mainHandler;
    public static final Looper mainLooper = Looper.getMainLooper();

    public static Handler getHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(mainLooper);
        }
        return mainHandler;
    }

    public static final boolean post3(Runnable runnable) {
        return getHandler().post(runnable);
    }

    public static final boolean postDelayed3(Runnable runnable, long delayMillis) {
        return getHandler().postDelayed(runnable, delayMillis);
    }

    /**
     * Off the main thread the runnable is placed ahead of everything already queued.
     */
    public static final boolean runOnMainThread(Runnable runnable) {
        if (Thread.currentThread() == mainLooper.getThread()) {
            runnable.run();
            return true;
        } else {
            return getHandler().postAtFrontOfQueue(runnable);
        }
    }

    public static boolean runOrPost(Runnable runnable) {
        if (runnable == null) return false;
        if (Thread.currentThread() == mainLooper.getThread()) {
            runnable.run();
            return true;
        } else {
            return post3(runnable);
        }
    }

    /**
     * The idle handler is added from inside a main-thread post, so Looper.myQueue is the main
     * queue; returning false removes it after one run, and any Throwable from the runnable is
     * swallowed.
     */
    public static final boolean postWhenIdle(final Runnable runnable) {
        return post3(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override // android.os.MessageQueue.IdleHandler
                    public boolean queueIdle() {
                        try {
                            runnable.run();
                            return false;
                        } catch (Throwable th) {
                            return false;
                        }
                    }
                });
            }
        });
    }

    public static final void removeCallback(final Runnable runnable) {
        if (runnable == null) {
            return;
        }
        getHandler().removeCallbacks(runnable);
    }

    /**
     * A null token removes every pending callback and message on the shared handler.
     */
    public static final void cancelAll(Object token) {
        getHandler().removeCallbacksAndMessages(token);
    }
}
