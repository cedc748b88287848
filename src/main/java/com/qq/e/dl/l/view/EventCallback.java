/*
 * Single callback that dispatches a named event with its JSON data.
 */
package com.qq.e.dl.l.view;

import org.json.JSONObject;

public interface EventCallback {
    void dispatchEvent(String event, JSONObject data);
}
