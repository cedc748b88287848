package com.vivo.adloadsdk.manager.entity;

import android.content.Context;

import com.vivo.adloadsdk.file.DownloadPaths;
import com.vivo.adloadsdk.loader.ActivityConfig;
import com.vivo.adloadsdk.loader.MetaDataConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * A plugin package: what the update server tells about it, where its file lies, and what its
 * manifest declares. Stored in the plugin table, one row per {@link #code}.
 */
public class AdInfo {
    /** The plugin's id; the table's key. */
    public int code;
    /** The report type the plugin is meant for (see ReportInfo.getType()). */
    public int type;
    public String packageName;
    public int size;
    /** Ids handed to the download. */
    public List<Integer> ids;
    public Map<String, String> extraConfig;
    /** 2 drops every plugin; 4 and 5 drop the previous one when this one is chosen. */
    public int priority;
    public String hash;
    /** Set to 2 once the plugin's signature has been verified. */
    public int versionCode;
    public String versionName;
    /** How long the plugin stays valid, in ms. */
    public long duration;
    /** The download address, then the local file once downloaded. */
    public String url;
    public String title;
    /** The file name of the package. */
    public String path;
    public boolean visible;
    /** The package's Base64 signature. */
    public String description;
    public List<String> materials;
    /** The receivers that the package declares. */
    public List<MetaDataConfig> components;
    /** The activities that the package declares; not stored. */
    public List<ActivityConfig> activities;
    /** Whether the package's native folder is unzipped on install. */
    public boolean autoInstall;
    public String source;
    public String extra;
    public String md5;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isAutoInstall() {
        return autoInstall;
    }

    public void setAutoInstall(boolean autoInstall) {
        this.autoInstall = autoInstall;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** The package's file name without its extension. */
    public String getFileName() {
        String name = new File(path != null ? path : String.valueOf(code)).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** The folder that the package is downloaded into. */
    public String getCachePath(Context context) {
        return DownloadPaths.getAppDir(context, this);
    }

    /** Fills the fields from the update server's answer; keys that are missing keep their values. */
    public void parseJson(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            code = obj.optInt("code", code);
            type = obj.optInt("type", type);
            packageName = obj.optString("packageName", packageName);
            size = obj.optInt("size", size);
            priority = obj.optInt("priority", priority);
            hash = obj.optString("hash", hash);
            versionName = obj.optString("versionName", versionName);
            duration = obj.optLong("duration", duration);
            url = obj.optString("url", url);
            title = obj.optString("title", title);
            path = obj.optString("path", path);
            visible = obj.optBoolean("visible", visible);
            description = obj.optString("description", description);
            md5 = obj.optString("md5", md5);
            if (obj.has("ids")) {
                ids = new IntegerListConverter().decodeIntList(obj.getJSONArray("ids").toString());
            }
        } catch (JSONException e) {
            com.vivo.adloadsdk.AdLog.error("AdInfo", "parseJson", e);
        }
    }

    @Override
    public String toString() {
        return "AdInfo{code=" + code + ", packageName=" + packageName + ", url=" + url + "}";
    }
}
