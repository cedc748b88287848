package com.vivo.ad.model;

import org.json.JSONObject;

import java.io.Serializable;

/** One permission that an advertised app asks for: its name and what it is for. */
public class Permission implements Serializable {

    private final String title;
    private final String describe;

    public Permission(JSONObject json) {
        title = json.optString("title");
        describe = json.optString("describe");
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }
}
