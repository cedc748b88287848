/*
 * Fans state-change events out to the listeners registered under the event's key and to those
 * under "*", which receive every key. Listeners are kept in a WeakMultiMap, so one key can hold
 * several listeners. Adding and removing are thin wrappers over put and remove on that map.
 */
package app.events;

import java.util.List;
import java.util.Collection;

import app.image.WeakMultiMap;

/**
 * 事件分发器 - 负责在进程内分发状态变化事件
 */
public class EventDispatcher {

    /**
     * Key to listeners; the key "*" is reserved for global listeners.
     */
    public final WeakMultiMap<String, EventListener> listeners = new WeakMultiMap<>();

    // ============ 通知事件 ============

    /**
     * 通知状态变化 - 分发到进程内所有监听者
     */
    public void notifyStateChanged(String key, int status, int progress, long updateTime) {
        // 通知该key的特定监听者
        Collection<EventListener> keyListeners = listeners.get(key);
        // Listeners for the key are called before global ones. A listener registered under both
        // the key and "*" is called twice for one event.
        for (EventListener listener : keyListeners) {
            listener.onStateChanged(key, status, progress, updateTime);
        }

        // 通知全局监听者（KEY为"*"）
        Collection<EventListener> globalListeners = listeners.get("*");
        for (EventListener listener : globalListeners) {
            listener.onStateChanged(key, status, progress, updateTime);
        }
    }

    // ============ 监听者管理 ============

    /**
     * 移除全局监听者
     */
    public void removeGlobalListener(EventListener listener) {
        // Global listeners are just those stored under "*".
        removeListener("*", listener);
    }

    /**
     * 添加特定key的监听者
     */
    public void addListener(String key, EventListener listener) {
        listeners.put(key, listener);
    }

    /**
     * 添加全局监听者（接收所有key的通知）
     */
    public void addGlobalListener(EventListener listener) {
        listeners.put("*", listener);
    }

    /**
     * 移除特定key的监听者
     */
    public void removeListener(String key, EventListener listener) {
        listeners.remove(key, listener);
    }
}
