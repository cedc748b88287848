package com.vivo.ad.model;

import org.json.JSONObject;

import java.io.Serializable;

/** The ad's report settings as the server sends them. */
public class ReportConfig implements Serializable {

    private final String json;

    public ReportConfig(JSONObject json) {
        this.json = json.toString();
    }

    @Override
    public String toString() {
        return json;
    }
}
