/*
 * Singleton dispatcher that maps string keys to lists of ActivityCallback and feeds them events
 * from one dynamically registered broadcast receiver. Callers call addListener and then
 * activateKey, which registers the receiver once. Each received intent becomes an EventMessage
 * whose payload is matched against the keys. While ActivityTracker reports paused, messages are
 * parked in pendingMessages and replayed on foreground, with the lower codes filled in first.
 * Removing the last key or listener unregisters the receiver, clears all state and nulls the
 * singleton, so the next getInstance call starts from an empty manager.
 */
package com.vivo.mobilead.util.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.util.VADLog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

// 广播事件管理器，按key将接收到的广播事件分发给注册的监听器
public class BroadcastEventManager {

    // 私有构造函数，防止外部直接实例化
    private BroadcastEventManager() {}

    // 注册监听器的方法，允许外部传入监听器实例和监听的key
    public void addListener(String key, ActivityCallback c) {
        // 检查传入的key和ActivityCallback是否有效
        if (!TextUtils.isEmpty(key) && c != null) {
            // 检查listeners集合是否已初始化
            if (listeners != null) {
                // 如果listeners集合中不存在该key，则创建一个新的监听器列表并添加监听器
                if (!listeners.containsKey(key)) {
                    // CopyOnWriteArrayList lets the dispatch loop iterate a key's callbacks while
                    // callbacks are added or removed, without ConcurrentModificationException.
                    List<ActivityCallback> callbacks = new CopyOnWriteArrayList<>();
                    callbacks.add(c);
                    // Adding a listener does not register the receiver; activateKey must follow
                    // before any events arrive.
                    listeners.put(key, callbacks);
                } else {
                    // 如果listeners集合中已存在该key，则直接向相应的监听器列表添加监听器
                    List<ActivityCallback> callbacks = listeners.get(key);
                    if (callbacks != null) {
                        // No duplicate check: the same callback added twice under one key is
                        // called twice per event.
                        callbacks.add(c);
                    }
                }
            }
        }
    }

    // 移除指定key的监听器的方法，用于解绑监听器
    public void removeKey(String key) {
        // 检查传入的key是否有效
        if (!TextUtils.isEmpty(key)) {
            // 检查listeners集合是否已初始化
            if (listeners != null) {
                // 检查listeners集合中是否存在该key
                if (listeners.containsKey(key)) {
                    // 如果存在，则移除该key及其对应的监听器列表
                    listeners.remove(key);
                    // 检查listeners集合是否为空，如果为空，则取消广播接收器的注册
                    if (listeners.size() == 0) {
                        // Dropping the last key tears down the whole manager through
                        // unregisterReceiver, including nulling the singleton.
                        unregisterReceiver();
                    }
                }
            }
        }
    }

    // 移除指定监听器的方法，用于解绑监听器
    public void removeListener(ActivityCallback removeC) {
        // 检查传入的ActivityCallback是否有效
        if (removeC != null) {
            // 检查listeners集合是否已初始化
            if (listeners != null && listeners.size() > 0) {
                // 遍历listeners集合中的所有监听器列表
                for (Map.Entry<String, List<ActivityCallback>> entry : listeners.entrySet()) {
                    if (entry != null) {
                        List<ActivityCallback> callbacks = entry.getValue();
                        // 检查监听器列表是否包含指定的监听器
                        if (callbacks != null && callbacks.size() > 0) {
                            // contains and remove compare with equals, unlike hasListener's
                            // identity check, and remove drops only the first matching occurrence.
                            if (callbacks.contains(removeC)) {
                                // 如果包含，则移除该监听器
                                callbacks.remove(removeC);
                                // 检查监听器列表是否已清空，如果已清空，则移除该监听器列表并检查listeners集合是否已清空
                                if (callbacks.size() == 0) {
                                    // Removing from a ConcurrentHashMap while iterating its entry
                                    // set is allowed. The loop goes on over the remaining keys, so
                                    // a callback registered under several keys is removed from
                                    // each of them.
                                    listeners.remove(entry.getKey());
                                    if (listeners.size() == 0) {
                                        unregisterReceiver();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // 监听器集合，key对应的监听器列表
    private Map<String, List<ActivityCallback>> listeners = new ConcurrentHashMap<>();
    private Receiver receiver; // 广播接收器实例，用于接收外部发出的广播消息
    /**
     * registerReceiver skips when the count is 1 and unregisterReceiver skips when it is 0, so
     * calls made one after another keep it at 0 or 1.
     */
    private final AtomicInteger registerCount = new AtomicInteger(0); // 原子计数器，用于控制广播接收器的注册状态
    private static volatile BroadcastEventManager instance; // 单例模式的实例，使用volatile确保线程安全
    // 应用处于暂停状态时暂存的消息，key为消息的payload
    private Map<String, EventMessage> pendingMessages;

    // 单例模式，获取BroadcastEventManager的唯一实例
    public static BroadcastEventManager getInstance() {
        // 双重检查锁定（Double-Checked Locking）机制，用于确保实例化的线程安全性
        if (instance == null) {
            // Locks on the class object. The volatile field lets the unlocked null check see only
            // a fully built instance.
            synchronized (BroadcastEventManager.class) {
                if (instance == null) {
                    instance = new BroadcastEventManager();
                }
            }
        }
        return instance;
    }

    // 注册广播接收器
    private void registerReceiver() {
        // 如果广播接收器已注册，则直接返回，不再重复注册
        if (registerCount.get() == 1) {
            return;
        }
        // 增加注册计数，表示接收器已注册
        registerCount.incrementAndGet();

        // 创建IntentFilter，用于筛选特定类型的广播
        IntentFilter filter = new IntentFilter();
        // The filter action comes from a decoded constant; Receiver.onReceive checks the action
        // separately against its own decoded constant.
        filter.addAction(StringDecoderB.decode(new byte[]{}, 202));

        // 如果广播接收器为空，则创建一个新的接收器
        if (receiver == null) {
            // Built once per manager instance and reused on later register calls. A fresh instance
            // after teardown starts with a null receiver again.
            receiver = new Receiver(new ActivityCallback() {
                @Override
                public void onEvent(EventMessage message) {
                    // 当接收到广播时，检查注册的监听器
                    if (listeners != null) { // 检查监听器列表是否已初始化
                        if (message != null && !TextUtils.isEmpty(message.getPayload())) { // 检查消息是否有效
                            // 遍历监听器集合，找到与消息payload匹配的监听器
                            for (Map.Entry<String, List<ActivityCallback>> entry : listeners.entrySet()) {
                                // Exact match of the payload against each key; map keys are
                                // unique, so at most one entry matches, though the loop scans them
                                // all.
                                if (entry != null && message.getPayload().equals(entry.getKey())) {
                                    // The paused state is read when the message arrives. A message
                                    // goes either straight to the callbacks or into
                                    // pendingMessages, never both.
                                    if (!ActivityTracker.getInstance().isPaused()) {
                                        if (entry.getValue() != null && entry.getValue().size() > 0) {
                                            // 遍历监听器列表，并执行相应的回调操作
                                            for (ActivityCallback c : entry.getValue()) {
                                                if (c != null) {
                                                    // A callback may call removeKey here, as
                                                    // AdCacheManager does on code 3. The concurrent map
                                                    // and the copy-on-write list both allow that during
                                                    // iteration.
                                                    c.onEvent(message);
                                                }
                                            }
                                        }
                                    } else {
                                        if (pendingMessages == null) {
                                            pendingMessages = new ConcurrentHashMap<>();
                                        }
                                        pendingMessages.put(message.getPayload(), message);
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }

        // 获取VivoAdHelper的上下文，以便注册接收器
        Context context = GalbeTecHelper.from().getContext();
        // With no context nothing is registered, but registerCount is already 1, so later
        // registerReceiver calls return early.
        if (context != null) {
            // 检查Android系统版本是否大于或等于Oreo
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 在Oreo及更高版本中，使用RECEIVER_EXPORTED标志注册接收器
                context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                // 在Oreo之前的版本中，不需要特殊的标志
                context.registerReceiver(receiver, filter);
            }
        }

        // 设置Activity状态监听器，用于检测Activity的生命周期变化
        ActivityTracker.getInstance().setStateListener(new ActivityTracker.StateListener() {
            @Override
            public void onForeground() {
                // 恢复时，将暂存的消息分发给对应的监听器
                if (pendingMessages != null) {
                    // 遍历暂存的消息，找到对应key的监听器
                    for (Map.Entry<String, EventMessage> keyEntry : pendingMessages.entrySet()) {
                        if (keyEntry != null && !TextUtils.isEmpty(keyEntry.getKey())) {
                            // Parked messages whose key has no listeners stay in pendingMessages
                            // until a later foreground or unregisterReceiver clears them.
                            if (listeners != null && listeners.get(keyEntry.getKey()) != null && listeners.get(keyEntry.getKey()).size() > 0) {
                                // 遍历监听器列表，并执行相应的回调操作
                                for (ActivityCallback c : listeners.get(keyEntry.getKey())) {
                                    EventMessage message = keyEntry.getValue();
                                    String key = keyEntry.getKey();
                                    if (c != null && message != null && !TextUtils.isEmpty(key)) {
                                        // 按消息code依次补发code更小的消息
                                        switch (message.getCode()) {
                                            case 1:
                                                c.onEvent(message);
                                                break;
                                            case 2:
                                                EventMessage msg1 = new EventMessage(1, message.getPayload());
                                                c.onEvent(msg1);
                                                c.onEvent(message);
                                                break;
                                            case 3:
                                                EventMessage msg2 = new EventMessage(1, message.getPayload());
                                                c.onEvent(msg2);
                                                EventMessage msg3 = new EventMessage(2, message.getPayload());
                                                c.onEvent(msg3);
                                                c.onEvent(message);
                                                break;
                                        }
                                        if (pendingMessages != null) {
                                            // Removed after the first callback, but message is
                                            // held locally, so later callbacks in the same list
                                            // still receive it. Removing during iteration is
                                            // allowed on ConcurrentHashMap.
                                            pendingMessages.remove(key);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onBackground() {
                // 当Activity被暂停时，不执行任何操作
            }
        });
    }

    // 取消注册广播接收器
    private void unregisterReceiver() {
        // 如果广播接收器未注册，则直接返回，不执行任何操作
        if (registerCount.get() == 0) {
            // Called only once the listener map has become empty; it tears down only when the
            // receiver is counted as registered.
            return;
        }
        // 减少注册计数，表示接收器已取消注册
        registerCount.decrementAndGet();

        // 如果广播接收器不为空，则取消注册
        if (receiver != null) {
            if (GalbeTecHelper.from().getContext() != null) {
                try {
                    // Unregistering a receiver that was never registered throws
                    // IllegalArgumentException. The error is logged and the teardown continues.
                    GalbeTecHelper.from().getContext().unregisterReceiver(receiver);
                } catch (Throwable e) {
                    VADLog.e(StringDecryptor.decryptString(new byte[]{}, 182), StringDecoderB.decode(new byte[]{}, 116) + e.getMessage());
                }
            }
        }
        // 清空暂存的消息
        if (pendingMessages != null) {
            // Parked messages are dropped and the singleton is nulled below, so the next
            // getInstance call starts fresh. Code still holding the old instance keeps using the
            // cleared one.
            pendingMessages.clear();
        }
        // 释放单例实例
        instance = null;
        // 清空监听器集合
        if (listeners != null) {
            listeners.clear();
        }
    }

    // 内部接收器类，用于接收外部发出的广播消息
    public static class Receiver extends BroadcastReceiver {

        /**
         * Set to the manager's dispatch closure; every accepted broadcast is passed to it.
         */
        private ActivityCallback callback;

        public Receiver(ActivityCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // 检查接收到的Intent是否有效
            if (intent != null) {
                String action = intent.getAction();
                // 检查Intent的Action是否与预期匹配
                if (StringDecryptor.decryptString(new byte[]{}, 43).equals(action)) {
                    if (callback != null) {
                        // A missing payload extra becomes null, which the dispatch closure
                        // discards.
                        EventMessage message = new EventMessage(intent);
                        // 通知监听器广播事件
                        callback.onEvent(message);
                    }
                }
            }
        }
    }

    /**
     * Must follow addListener. A key without listeners is ignored, and the receiver stays
     * unregistered.
     */
    public void activateKey(String key) {
        if (!TextUtils.isEmpty(key)) {
            if (listeners != null && listeners.containsKey(key)) {
                registerReceiver();
            }
        }
    }

    /**
     * Compares by identity, so an equal but distinct callback object returns false.
     */
    public boolean hasListener(String key, ActivityCallback c) {
        if (!TextUtils.isEmpty(key) && c != null) {
            if (listeners == null) return false;
            List<ActivityCallback> callbacks = listeners.get(key);
            if (callbacks != null && callbacks.size() > 0) {
                for (ActivityCallback callback : callbacks) {
                    if (callback == c) return true;
                }
            }
        }
        return false;
    }
}
