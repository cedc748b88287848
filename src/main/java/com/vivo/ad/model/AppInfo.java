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


    public AppInfo(JSONObject jsonObject) {
        packageName = JsonParserUtil.getString(StringDecoderB.decryptString(new byte[]{}, 100), jsonObject);
        versionCode = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[]{}, 137), jsonObject, -1);
        appName = JsonParserUtil.getString(StringDecryptor.decryptString(new byte[]{}, 244), jsonObject);
        sourceType = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[]{}, 164), jsonObject, -1);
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

}
