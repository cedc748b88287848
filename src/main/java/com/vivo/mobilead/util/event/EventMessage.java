/*
 * Carries an event code and a payload key that matches a listener's registration key. It is built
 * directly or read from a broadcast intent's extras. A null intent leaves code 0 and payload null.
 */
package com.vivo.mobilead.util.event;

import android.content.Intent;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class EventMessage {
    int code; // 消息的类型
    String payload; // 消息携带的key，与监听器注册时的key对应

    // 构造函数，用于创建EventMessage对象时设置初始值
    public EventMessage(int code, String payload) {
        this.code = code;
        this.payload = payload;
    }

    // 从Intent构造EventMessage对象的构造函数
    public EventMessage(Intent intent) {
        if (intent != null) { // 检查传入的Intent是否为null
            // 从Intent中提取code和payload字段
            code = intent.getIntExtra(StringDecoderB.decode(new byte[]{}, 166), 0 /* 如果code不存在时的默认值 */);
            payload = intent.getStringExtra(StringDecryptor.decryptString(new byte[]{}, 98));
        }
    }

    public int getCode() {
        return code;
    }

    public String getPayload() {
        return payload;
    }
}
