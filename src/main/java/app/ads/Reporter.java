package app.ads;

import yaq.gdtadv;

/**
 * 日志上报器类
 */
public class Reporter {
    /**
     * 记录日志信息
     * @param message 日志消息
     */
    public static void log(String message) {
        sendEvent(246, message, 0);
    }

    /**
     * 发送事件
     * @param eventCode 事件代码
     * @param message 事件消息
     * @param level 事件级别
     */
    public static void sendEvent(int eventCode, String message, int level) {
        gdtadv.getVresult(525, 1, eventCode, message, level);
    }
}
