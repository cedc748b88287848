/*
 * Thread with the usual Thread constructors whose run applies a shared static flag before doing
 * its work. When the flag is true, the thread sets its own Android priority to
 * THREAD_PRIORITY_BACKGROUND and then runs as a plain Thread.
 */
package com.vivo.ic.dm.thread;

import com.vivo.ic.VLog;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoder;

public class PriorityThread extends Thread {

    /**
     * Read by each thread when it starts running, and by NamedHandlerThread when choosing its
     * priority; changing it later does not affect threads already running.
     */
    public static boolean highPriority = false;

    private static final String TAG = StringDecoder.decodeString(new byte[]{}, 193);
    public PriorityThread() {
    }

    public PriorityThread(Runnable runnable) {
        super(runnable);
    }

    public PriorityThread(Runnable runnable, String threadName) {
        super(runnable, threadName);
    }

    public PriorityThread(String threadName) {
        super(threadName);
    }

    public PriorityThread(ThreadGroup group, Runnable runnable) {
        super(group, runnable);
    }

    public PriorityThread(ThreadGroup group, Runnable runnable, String threadName) {
        super(group, runnable, threadName);
    }

    public PriorityThread(ThreadGroup group, Runnable runnable, String threadName, long stackSize) {
        super(group, runnable, threadName, stackSize);
    }

    public PriorityThread(ThreadGroup group, String threadName) {
        super(group, threadName);
    }

    @Override
    public void run() {
        if (highPriority) {
            try {
                // The no-tid overload changes the calling thread, which inside run is this thread.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            } catch (Exception e) {
                // A failure is logged and ignored, so the task still runs at its default priority.
                VLog.i(StringDecryptor.decryptString(new byte[]{}, 67), StringDecryptor.decryptString(new byte[]{}, 187) + e.getMessage());
            }
        }
        super.run();
    }
}
