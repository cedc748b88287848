/*
 * Runs work on one shared background HandlerThread, started with its Handler in the static
 * initializer so any method works from the first call; tasks are queued, optionally delayed, or
 * run at once when the caller already is that thread.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.crypto.StringDecryptor;

public class BackgroundHandler {

    private static HandlerThread thread = new NamedHandlerThread(StringDecryptor.decryptString(new byte[]{}, 82));

    private static Handler handler;

    static {
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Drops queued messages with the same what code first, so at most one task per code waits.
     */
    public static void postReplacing(int what, Runnable command) {
        handler.removeMessages(what);
        Message message = Message.obtain(handler, command);
        message.what = what;
        message.sendToTarget();
    }

    public static void post(Runnable command) {
        postWithPriority(command, 5);
    }

    public static void cancel(Runnable command) {
        handler.removeCallbacks(command);
    }

    public static void postWithPriority(Runnable command, int priority) {
        postDelayedWithPriority(command, 0, priority);
    }

    public static void postDelayedWithPriority(Runnable command, long delay, int priority) {
        // Each call resets the thread's Java priority, so the latest value applies to every queued
        // task; post passes 5, Thread.NORM_PRIORITY.
        thread.setPriority(priority);
        if (delay <= 0 && thread.getThreadId() == android.os.Process.myTid()) {
            command.run();
        } else {
            handler.postDelayed(command, delay);
        }
    }
    public interface ResultCallback{
        void onResult(Object result);
    }
}
