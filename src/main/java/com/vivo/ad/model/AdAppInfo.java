/*
 * Holds one app's download details, all read from a JSON object in the constructor and afterwards
 * only exposed through getters. Scalar fields come from JsonParserUtil lookups, one key per field.
 * The nested "pageStyle" object, when present, becomes an AdAction, and otherwise the field stays
 * null.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.crypto.StringDecryptor;
import crypto.StringDecoderB;

import org.json.JSONObject;

/**
 * 下载信息
 */
public class AdAppInfo implements Serializable {

    /**
     * 应用名称
     */
    private String appName;

    /**
     * 应用图标地址
     */
    private String iconUrl;

    private String permissionUrl;

    /**
     * 隐私协议链接
     */
    private String privacyUrl;

    /**
     * 版本号
     */
    private int versionCode;
    /**
     * 文件大小
     */
    private int fileSize;
    /**
     * 开发者
     */
    private String developer;

    private int appType;

    /**
     * 优先级
     */
    private int priority;

    private int status;

    private AdAction pageStyle;


    /**
     * For missing keys the fields get whatever JsonParserUtil returns. priority is the only lookup
     * here given an explicit fallback.
     */
    public AdAppInfo(JSONObject jsonObject) {
        appName = JsonParserUtil.getString(StringDecoderB.decryptString(new byte[]{}, 127), jsonObject);
        iconUrl = JsonParserUtil.getString(StringDecoderB.decryptString(new byte[]{}, 245), jsonObject);
        versionCode = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[]{}, 96), jsonObject);
        fileSize = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[]{}, 158), jsonObject);
        JsonParserUtil.getString(StringDecryptor.decryptString(new byte[]{}, 47), jsonObject);
        status = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[]{}, 204), jsonObject);
        appType = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[]{}, 48), jsonObject);
        developer = JsonParserUtil.getString(StringDecoderB.decryptString(new byte[]{}, 54), jsonObject);
        permissionUrl = JsonParserUtil.getString(StringDecryptor.decryptString(new byte[]{}, 135), jsonObject);
        privacyUrl = JsonParserUtil.getString(StringDecoderB.decryptString(new byte[]{}, 12), jsonObject);
        // Falls back to 0 when the key is absent.
        priority = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[]{}, 63), jsonObject, 0);
        JSONObject page = JsonParserUtil.getObject("pageStyle", jsonObject);
        // Stays null when the JSON has no "pageStyle" object, so callers of getPageStyle must
        // check for null before use.
        pageStyle = page == null ? null : new AdAction(page);
    }

    public String getPermissionUrl() {
        return permissionUrl;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public int getAppType() {
        return appType;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public int getFileSize() {
        return fileSize;
    }

    public String getDeveloper() {
        return developer;
    }

    public int getPriority() {
        return priority;
    }

    public String getAppName() {
        return appName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getStatus() {
        return status;
    }

    /** The app's landing page: shown (and preloaded) when enabled. */
    public AdAction getPageStyle() {
        return pageStyle;
    }

    /** The app's own material (its icon), checked before the ad shows. */
    public String getSourceUrl() {
        // Returns the same iconUrl field as getIconUrl and getPreloadUrl, so all three always
        // agree.
        return iconUrl;
    }

    /** What is fetched before the ad shows: the app's icon. */
    public String getPreloadUrl() {
        // Same value as getIconUrl; changing which field this returns changes what is fetched
        // without affecting getSourceUrl.
        return iconUrl;
    }
}
