/*
 * Gives each Scheduler its own java.util.Timer and defines a TimerTask subclass that keeps a
 * reference to the Scheduler it belongs to. Getting the shared instance, starting, stopping and
 * the task body are all native.
 */
package app.session2;

import android.support.util.INkIH9jk;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 调度器类，管理定时任务的执行
 */
public class Scheduler {
    public static Scheduler instance;
    public Timer timer;

    static {
        INkIH9jk.classesInit0(263);
    }

    public Scheduler() {
        if (timer == null) {
            // timer has no initializer, so it is still null here and every new Scheduler creates a
            // Timer, which starts its own background thread.
            timer = new Timer();
        }
    }

    public static native Scheduler getInstance();

    /**
     * 启动调度器
     */
    public native void start();

    /**
     * 停止调度器
     */
    public native void stop();

    /**
     * 定时任务类
     */
    public static class ScheduledTask extends TimerTask {
        /**
         * Final and set once, so run() always has the Scheduler the task was built with.
         */
        public final Scheduler scheduler;

        static {
            INkIH9jk.classesInit0(176);
        }

        public ScheduledTask(Scheduler scheduler) {
            this.scheduler = scheduler;
        }

        @Override
        public native void run();
    }
}
