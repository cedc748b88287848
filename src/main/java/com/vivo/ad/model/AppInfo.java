package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import org.json.JSONObject;

public class AppInfo implements Serializable {
   
    // ======Fields====== 
    private String packageName;
    private int versionCode;

    private String appName;
    private int sourceType;
    // The ad's H5 page (JsBridgeWebView) and the config it asks for; not hidden keys in the tree:
    // guessed as the members "url" and "extConfig" (JSON text).
    private String url;
    private String extConfig;


    public AppInfo(JSONObject jsonObject) {
        packageName = JsonParserUtil.getString(StringDecoderB.decryptString(new byte[]{}, 100), jsonObject);
        versionCode = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[]{}, 137), jsonObject, -1);
        appName = JsonParserUtil.getString(StringDecryptor.decryptString(new byte[]{}, 244), jsonObject);
        sourceType = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[]{}, 164), jsonObject, -1);
        url = jsonObject.optString("url");
        extConfig = jsonObject.optString("extConfig");
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getSourceType() {
        return sourceType;
    }

    /** The address of the ad's H5 page. */
    public String getUrl() {
        return url;
    }

    /** The config (JSON text) the H5 page asks for with its ads data. */
    public String getExtConfig() {
        return extConfig;
    }

}
