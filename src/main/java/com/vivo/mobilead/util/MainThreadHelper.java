package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;

/** Posts work to the main thread. */
public class MainThreadHelper {

    private static volatile MainThreadHelper instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static MainThreadHelper getInstance() {
        if (instance == null) {
            synchronized (MainThreadHelper.class) {
                if (instance == null) {
                    instance = new MainThreadHelper();
                }
            }
        }
        return instance;
    }

    /** Runs the task on the main thread: at once when called there, else posted. */
    public void post(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    /** Posts the task to the main thread after the delay (ms). */
    public void postDelayed(Runnable task, long delayMs) {
        handler.postDelayed(task, delayMs);
    }
}
