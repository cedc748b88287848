/*
 * Holds a title, a description, an image URL and an action URL, each read as a string from a JSON
 * object once in the constructor under a key computed at run time; the getters only return the
 * stored values and nothing changes them afterwards.
 */
package com.vivo.ad.model;

import com.vivo.ic.webview.JsonParserUtil;

import java.io.Serializable;

import app.crypto.StringDecryptor;
import crypto.StringDecoderB;

import org.json.JSONObject;

public class AdCreative implements Serializable {
    private String title;
    private String desc;
    private String imageUrl;
    private String actionUrl;

    /**
     * What a field holds when its key is missing is left to JsonParserUtil.getString, since no
     * default is passed here.
     */
    public AdCreative(JSONObject jsonObject) {
        title = JsonParserUtil.getString(StringDecryptor.decryptString(new byte[]{}, 60), jsonObject);
        desc = JsonParserUtil.getString(StringDecryptor.decryptString(new byte[]{}, 115), jsonObject);
        imageUrl = JsonParserUtil.getString(StringDecoderB.decryptString(new byte[]{}, 156), jsonObject);
        actionUrl = JsonParserUtil.getString(StringDecoderB.decryptString(new byte[]{}, 103), jsonObject);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

}
