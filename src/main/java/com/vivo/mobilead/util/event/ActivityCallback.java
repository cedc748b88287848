/*
 * Single-method callback through which each dispatched EventMessage reaches a listener or
 * receiver.
 */
package com.vivo.mobilead.util.event;

public interface ActivityCallback {
    // 当有事件发生时，调用此方法
    // message参数是事件消息，包含事件类型和payload
    void onEvent(EventMessage message);
}
