/*
 * Sizes a thread pool from the processor count. With 4 processors the core size is 4, the maximum
 * is 8 and the bounded work queue holds 4 tasks. A ThreadPoolExecutor built on these values runs
 * up to 4 threads, then queues up to 4 tasks, then grows toward 8 threads, and after that passes
 * tasks to its RejectedExecutionHandler. TaskExecutor is such an executor, with a back reference
 * to its TaskPool and a native execute. CountingThreadFactory and RejectPolicy supply thread
 * creation and rejection handling natively.
 */
package app.store;

import android.support.util.INkIH9jk;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * TaskPool类管理异步任务的执行
 */
public class TaskPool {
    /** TaskPool的单例实例 */
    public static TaskPool instance;

    static {
        // Static initialization runs in source order, so this native call happens before cpuCount,
        // the pool sizes, workQueue and threadFactory below are assigned.
        INkIH9jk.classesInit0(306);
    }

    /** 可用处理器数量 */
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /** 线程池的核心线程数 */
    public static final int corePoolSize = cpuCount;
    /** 线程池的最大线程数 */
    public static final int maxPoolSize = corePoolSize * 2;
    /** 线程池工作队列 */
    public static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(corePoolSize);
    /** 用于创建线程的工厂 */
    public static final ThreadFactory threadFactory = new CountingThreadFactory();

    /**
     * 带计数器的线程工厂
     */
    public static class CountingThreadFactory implements ThreadFactory {
        /**
         * Starts at 1 and is atomic, so threads created concurrently by newThread can each read a
         * distinct number.
         */
        public final AtomicInteger counter = new AtomicInteger(1);

        static {
            INkIH9jk.classesInit0(117);
        }

        @Override
        public native Thread newThread(Runnable r);
    }

    /**
     * 管理TaskPool执行的类
     */
    public static class TaskExecutor extends ThreadPoolExecutor {
        public final TaskPool pool;

        static {
            INkIH9jk.classesInit0(36);
        }

        public TaskExecutor(TaskPool pool, int corePoolSize, int maxPoolSize, long keepAliveTime,
                            TimeUnit unit, BlockingQueue workQueue, ThreadFactory threadFactory,
                            RejectedExecutionHandler handler) {
            // The arguments go straight to ThreadPoolExecutor, which throws
            // IllegalArgumentException if the maximum is below the core size or the core size is
            // negative.
            super(corePoolSize, maxPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
            // Assigned after super() because Java requires the superclass constructor to run
            // first.
            this.pool = pool;
        }

        @Override
        public native void execute(Runnable command);
    }

    /** 线程池的执行器 */
    public static ExecutorService executor;

    /**
     * 构造函数，初始化线程池
     */
    public TaskPool() {
        // Every new TaskPool runs the native initialize during construction.
        initialize();
    }

    /**
     * 获取TaskPool实例
     * @return TaskPool的单例实例
     */
    public static native TaskPool getInstance();

    public final native void initialize();

    public native void post(Runnable task);

    /**
     * 任务被拒绝时的处理策略
     */
    public static class RejectPolicy implements RejectedExecutionHandler {
        static {
            INkIH9jk.classesInit0(309);
        }

        @Override
        public native void rejectedExecution(Runnable r, ThreadPoolExecutor executor);
    }
}
