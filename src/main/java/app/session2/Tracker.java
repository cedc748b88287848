package app.session2;

import android.os.Handler;
import android.support.util.INkIH9jk;

/**
 * 跟踪器类，负责管理消息处理和定时任务
 */
public class Tracker {
    public static Tracker instance;
    /** 最后一次事件的时间戳 */
    public long lastEventTime;
    /** 开始时间 */
    public long startTime;
    /** 处理消息的Handler */
    public Handler handler = new Handler();
    /** 延迟时间（毫秒） */
    public long delayMs = 0L;
    /** 是否正在运行 */
    public boolean running = true;
    /** 空长整型数组 */
    public final long[] emptyLongs = {};
    /** 空字符串数组 */
    public final String[] emptyStrings = {};

    static {
        INkIH9jk.classesInit0(265);
    }

    /**
     * 获取 Tracker 的实例
     *
     * @return Tracker 实例
     */
    public static native Tracker getInstance();

    /**
     * 处理消息
     * @param key 消息
     */
    public final native void handleMessage(String key);

    /**
     * 启动跟踪器
     */
    public native void start();

    /**
     * 处理检查消息
     */
    public final native void handleCheckMessage();

    /**
     * 停止跟踪器
     */
    public native void stop();

    /**
     * 计算经过的时间
     * @return 经过的时间
     */
    public final native long elapsed();

    /**
     * 清除消息
     */
    public native void clear();

    /**
     * 消息处理任务类
     */
    public static class MessageTask implements Runnable {
        /** 关联的跟踪器 */
        public final Tracker tracker;
        /** 消息内容 */
        public final String message;

        static {
            INkIH9jk.classesInit0(145);
        }

        /**
         * 构造函数
         * @param tracker 跟踪器
         * @param message 消息
         */
        public MessageTask(Tracker tracker, String message) {
            this.tracker = tracker;
            this.message = message;
        }

        @Override
        public native void run();
    }
}
