/*
 * Wraps the optional native-list and video sections of an ad, parsed from JSON. Each section is
 * built only when its key holds an object, so either getter returns null when that section is
 * absent and callers must check before use.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.crypto.StringDecryptor;

import org.json.JSONObject;

public class AdMaterials implements Serializable {
    private AdListInfo nativeInfo;
    private VideoConfig videoInfo;

    public AdMaterials(JSONObject jsonObject) {
        JSONObject nativeJsonObject = JsonParserUtil.getObject(StringDecryptor.decryptString(new byte[]{}, 195), jsonObject);
        if (nativeJsonObject != null) {
            nativeInfo = new AdListInfo(nativeJsonObject);
        }
        JSONObject videoJsonObject = JsonParserUtil.getObject(StringDecryptor.decryptString(new byte[]{}, 151), jsonObject);
        if (videoJsonObject != null) {
            videoInfo = new VideoConfig(videoJsonObject);
        }
    }

    public AdListInfo getNativeInfo() {
        return this.nativeInfo;
    }

    public VideoConfig getVideoInfo() {
        return this.videoInfo;
    }
}
