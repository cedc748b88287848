/*
 * Callback that receives a key's status, progress and update time on each change.
 */
package app.events;

/**
 * 事件监听接口 - UI层可实现此接口来接收状态变化通知
 */
public interface EventListener {
    void onStateChanged(String key, int status, int progress, long updateTime);
}
