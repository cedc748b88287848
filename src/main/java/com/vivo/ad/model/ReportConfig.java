package com.vivo.ad.model;

import org.json.JSONObject;

import java.io.Serializable;

/** The ad's report settings as the server sends them. */
public class ReportConfig implements Serializable {

    private final String json;

    public ReportConfig(JSONObject json) {
        this.json = json.toString();
    }

    /** The material URL of a button ad (its {@code url} member), or "". */
    public String getUrl() {
        try {
            return new org.json.JSONObject(json).optString("url");
        } catch (org.json.JSONException e) {
            return "";
        }
    }

    @Override
    public String toString() {
        return json;
    }
}
