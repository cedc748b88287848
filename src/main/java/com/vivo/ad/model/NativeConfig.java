package com.vivo.ad.model;

import org.json.JSONObject;

import java.io.Serializable;

/** A native ad's style switches: its style value and how its close button works (1: shown at once). */
public class NativeConfig implements Serializable {

    private final int value;
    private final int closeType;

    public NativeConfig(JSONObject json) {
        value = json.optInt("value");
        closeType = json.optInt("closeType");
    }

    public int getValue() {
        return value;
    }

    public int getCloseType() {
        return closeType;
    }
}
