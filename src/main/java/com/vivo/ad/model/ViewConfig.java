package com.vivo.ad.model;

import org.json.JSONObject;

import java.io.Serializable;

/** The ad's view settings as the server sends them. */
public class ViewConfig implements Serializable {

    private final String json;

    public ViewConfig(JSONObject json) {
        this.json = json.toString();
    }

    @Override
    public String toString() {
        return json;
    }
}
