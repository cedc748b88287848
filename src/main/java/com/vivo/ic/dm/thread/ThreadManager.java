/*
 * Lazily created singleton that offers a growing thread pool for independent tasks and one named
 * HandlerThread per tag for tasks that must run in order. A tag's thread is created on first use
 * and kept in a map until its LooperHandler reports ten seconds idle; removeHandler then quits the
 * looper, and the next call with that tag starts a new thread. The sendMessage variants cancel
 * pending messages with the same code before queueing, so only the newest per code waits.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.ic.VLog;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoder;

public class ThreadManager {

    public static final int PRIORITY_NORMAL = 1;

    public static final int PRIORITY_HIGH = 2;

    private static final int CORE_POOL_SIZE = 4;

    private static final int MAX_THREADS = Integer.MAX_VALUE;

    private static final int KEEP_ALIVE_SECONDS = 10;

    private static final String TAG = StringDecoder.decodeString(new byte[]{}, 117);

    private static ThreadManager instance;

    private final ExecutorService executor;
    private final ConcurrentHashMap<String, LooperHandler> handlers;

    private ThreadManager() {
        handlers = new ConcurrentHashMap<>();
        // SynchronousQueue holds no tasks: each execute hands off to a waiting thread or starts a
        // new one, with no practical cap. With core timeout allowed, even the four core threads
        // exit after ten idle seconds.
        ThreadPoolExecutor tpe = new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAX_THREADS,
                KEEP_ALIVE_SECONDS,
                TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(),
                threadFactory
        );
        tpe.allowCoreThreadTimeOut(true);
        executor = tpe;
    }

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            // Names are a fixed prefix plus a counter starting at 1, shared by all pool threads.
            return new PriorityThread(r, StringDecryptor.decryptString(new byte[]{}, 7) + counter.getAndIncrement());
        }
    };

    /**
     * Synchronized with removeHandler so a tag is never created and torn down at the same moment.
     */
    private synchronized Handler getOrCreateHandler(String name) {
        Handler handler = handlers.get(name);
        if (handler == null) {
            VLog.d(StringDecryptor.decryptString(new byte[]{}, 249), StringDecryptor.decryptString(new byte[]{}, 43) + name);
            NamedHandlerThread thread = new NamedHandlerThread(name);
            thread.start();
            // getLooper blocks until the new thread has prepared its looper.
            handler = new LooperHandler(name, thread.getLooper());
            // The cast holds because only LooperHandlers are created here.
            handlers.put(name, (LooperHandler) handler);
        }
        return handler;
    }

    public static synchronized ThreadManager getInstance() {
        if (instance == null) {
            instance = new ThreadManager();
        }
        return instance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    public void post(Runnable task,String tag) {
        getOrCreateHandler(tag).post(task);
    }

    public void sendMessage(Runnable task, String tag, int msg) {
        Handler handler = getOrCreateHandler(tag);
        // Cancelling first means a burst of calls with one code leaves just the last task queued.
        handler.removeMessages(msg);
        Message message = Message.obtain(handler, task);
        message.what = msg;
        message.sendToTarget();
    }

    public void sendMessageDelayed(Runnable task, String tag, int msg, long delayLimit) {
        Handler handler = getOrCreateHandler(tag);
        handler.removeMessages(msg);
        Message message = Message.obtain(handler, task);
        message.what = msg;
        // The new target time reaches LooperHandler.sendMessageAtTime, which cancels the tag's
        // pending idle check.
        handler.sendMessageDelayed(message, delayLimit);
    }

    public void postDelayed(Runnable task, String tag, long delayLimit) {
        getOrCreateHandler(tag).postDelayed(task,delayLimit);
    }

    /**
     * Called from a LooperHandler's own thread when it goes idle; quit discards any messages still
     * queued on that looper.
     */
    public synchronized void removeHandler(String name) {
        VLog.d(StringDecryptor.decryptString(new byte[]{}, 48), StringDecryptor.decryptString(new byte[]{}, 239) + name);
        Handler handler = handlers.remove(name);
        if (handler != null) {
            Looper looper = handler.getLooper();
            if (looper != null) {
                looper.quit();
            }
        }
    }
}
