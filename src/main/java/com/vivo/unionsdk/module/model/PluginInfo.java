/*
 * Data record for one plugin package, with JSON conversion in both directions and ordering by
 * versionCode. toJson writes the seven fields into a JSON object string and returns an empty
 * string if building it throws. fromJson reads seven fields with strict getters and returns null
 * when any of them is missing or has the wrong type, or when the text is not valid JSON. toString
 * wraps the toJson output between two fixed strings.
 */
package com.vivo.unionsdk.module.model;

import app.crypto.StringDecoderA;
import app.crypto.StringDecoderB;

import org.json.JSONObject;

/**
 * The natural order is ascending versionCode, and any instance sorts after null.
 */
public class PluginInfo implements Comparable<PluginInfo> {
    public boolean enabled;
    public String md5;
    public String name;
    public int priority;
    public int sdkVersion;
    public String url;
    public int versionCode;

    /**
     * The field reads happen inside the try, so a null info yields "" rather than an exception.
     */
    public static String toJson(PluginInfo info) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoderB.decode(new byte[]{}, 109), info.name);
            jsonObject.put(StringDecoderA.decode(new byte[]{}, 206), info.versionCode);
            jsonObject.put(StringDecoderA.decode(new byte[]{}, 237), info.priority);
            jsonObject.put(StringDecoderA.decode(new byte[]{}, 198), info.url);
            jsonObject.put(StringDecoderB.decode(new byte[]{}, 179), info.md5);
            jsonObject.put(StringDecoderA.decode(new byte[]{}, 49), info.sdkVersion);
            jsonObject.put(StringDecoderA.decode(new byte[]{}, 168), info.enabled);
            return jsonObject.toString();
        } catch (Exception e) {
            return "";
        }
    }

    @Override // java.lang.Comparable
    public int compareTo(PluginInfo pluginInfo) {
        // The result is the plain difference: versions 15 and 12 give 3, so larger versions sort
        // later.
        return pluginInfo == null ? 1 : this.versionCode - pluginInfo.versionCode;
    }

    public static PluginInfo fromJson(String json) {
        try {
            PluginInfo pluginInfo = new PluginInfo();
            // Malformed text throws here. Like a missing key or a wrong type, the exception is
            // caught and turned into null, so callers must check the result.
            JSONObject jsonObject = new JSONObject(json);
            pluginInfo.name = jsonObject.getString(StringDecoderA.decode(new byte[]{}, 105));
            pluginInfo.versionCode = jsonObject.getInt(StringDecoderB.decode(new byte[]{}, 203));
            pluginInfo.priority = jsonObject.getInt(StringDecoderA.decode(new byte[]{}, 95));
            pluginInfo.url = jsonObject.getString(StringDecoderA.decode(new byte[]{}, 145));
            pluginInfo.md5 = jsonObject.getString(StringDecoderB.decode(new byte[]{}, 151));
            pluginInfo.sdkVersion = jsonObject.getInt(StringDecoderA.decode(new byte[]{}, 14));
            pluginInfo.enabled = jsonObject.getBoolean(StringDecoderA.decode(new byte[]{}, 193));
            return pluginInfo;
        } catch (Exception e) {
            return null;
        }
    }

    public String toString() {
        // Because toJson returns "" on failure, the output then holds only the two fixed strings.
        return StringDecoderB.decode(new byte[]{}, 47) + toJson(this) + StringDecoderB.decode(new byte[]{}, 230);
    }
}
