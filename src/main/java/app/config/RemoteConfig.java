/*
 * Models one remote configuration reply and parses it from JSON. The Builder presets a fresh
 * instance, then parseFrom validates the reply with parseResponseCode and matchesVersion before
 * reading any other field. A null key marks a rejected or failed parse, which is what
 * ConfigManager.serialize tests. Fields are public and are also reached through static getter and
 * setter pairs, where every setter returns the value it stored. matchesVersion runs before the key
 * is chosen because it records matchIndex.
 */
package app.config;

import android.text.TextUtils;

import app.image.JsonParams;
import app.image.LogUtil;
import app.image.HashUtils;

import app.download2.AdType;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteConfig {
    /**
     * Shared default instance returned for empty replies; its key stays null.
     */
    public static final RemoteConfig EMPTY = new RemoteConfig();
    public JSONObject dataRecord;
    public String fieldKey;
    public int versionCode;
    public long timeout;
    public String key;
    public String placement;
    public long sampleDelay;
    public String prefix;
    public JSONObject params;
    /**
     * Bit mask that a reply's rc must contain in full; it is set through Builder.withVersionCode.
     */
    public int flags;
    public String serverName;
    public boolean sbcEnabled;
    /**
     * -1 means no rc was given, which parseResponseCode accepts.
     */
    public int responseCode;
    public boolean resumeEnabled;
    public int fillCount;
    public int interval;
    public boolean phvEnabled;
    /**
     * Key shape: 1 leaves the key alone, 2 appends versionCode, and 3 appends prefix.
     */
    public int dimension;
    /**
     * Position of versionCode in the reply's atl list, or -1 when there is no list or no match; it
     * selects the entry of rkl.
     */
    public int matchIndex;

    public RemoteConfig() {
        responseCode = -1;
        phvEnabled = false;
        sbcEnabled = false;
        dimension = 1;
        matchIndex = -1;
    }
    public static int setFillCount(RemoteConfig config, int fillCount) { config.fillCount = fillCount; return fillCount; }
    public static int getVersionCode(RemoteConfig config) { return config.versionCode; }
    public static JSONObject getDataRecord(RemoteConfig config) { return config.dataRecord; }

    /**
     * For example, joinKey("eaet", 7) returns "eaet_7".
     */
    public static String joinKey(String key, Object value) {
        return key + "_" + value;
    }

    public static int setInterval(RemoteConfig config, int interval) { config.interval = interval; return interval; }
    public static String setPlacement(RemoteConfig config, String placement) { config.placement = placement; return placement; }
    public static boolean checkResponseCode(RemoteConfig config, JSONObject json) { return config.parseResponseCode(json); }
    public static boolean setSbcEnabled(RemoteConfig config, boolean enabled2) { config.sbcEnabled = enabled2; return enabled2; }
    public static int getDimension(RemoteConfig config) { return config.dimension; }
    public static int setDimension(RemoteConfig config, int dimension) { config.dimension = dimension; return dimension; }
    public static int getMatchIndex(RemoteConfig config) { return config.matchIndex; }
    public static int setFlags(RemoteConfig config, int flags) { config.flags = flags; return flags; }
    public static boolean checkVersion(RemoteConfig config, JSONObject json) { return config.matchesVersion(json); }
    public static int setVersionCode(RemoteConfig config, int versionCode) { config.versionCode = versionCode; return versionCode; }
    public static long setSampleDelay(RemoteConfig config, long sampleDelay) { config.sampleDelay = sampleDelay; return sampleDelay; }
    public static int setResponseCode(RemoteConfig config, int responseCode) { config.responseCode = responseCode; return responseCode; }
    public static boolean setResumeEnabled(RemoteConfig config, boolean enabled) { config.resumeEnabled = enabled; return enabled; }
    public static JSONObject setParams(RemoteConfig config, JSONObject params) { config.params = params; return params; }
    public static String getPrefix(RemoteConfig config) { return config.prefix; }
    public static String setKey(RemoteConfig config, String key) { config.key = key; return key; }
    public static long setTimeout(RemoteConfig config, long timeout) { config.timeout = timeout; return timeout; }
    public static String getKey(RemoteConfig config) { return config.key; }
    public static JSONObject getParams(RemoteConfig config) { return config.params; }
    public static String setFieldKey(RemoteConfig config, String fieldKey) { config.fieldKey = fieldKey; return fieldKey; }
    public static String setServerName(RemoteConfig config, String serverName) { config.serverName = serverName; return serverName; }
    public static long getSampleDelay(RemoteConfig config) { return config.sampleDelay; }
    public static boolean setPhvEnabled(RemoteConfig config, boolean enabled2) { config.phvEnabled = enabled2; return enabled2; }
    public static int getResponseCode(RemoteConfig config) { return config.responseCode; }
    public static JSONObject setDataRecord(RemoteConfig config, JSONObject json) { config.dataRecord = json; return json; }
    public static String getServerName(RemoteConfig config) { return config.serverName; }
    public static int getInterval(RemoteConfig config) { return config.interval; }
    public static String getPlacement(RemoteConfig config) { return config.placement; }
    public static long getTimeout(RemoteConfig config) { return config.timeout; }

    /**
     * @description 解析配置数据，提取关键字段并生成配置实例
     */
    public static class Builder {
        public final RemoteConfig config = new RemoteConfig();

        /**
         * Stores its argument in flags, the mask checked against rc; versionCode itself is set by
         * withVersion.
         */
        public Builder withVersionCode(int versionCode) { setFlags(config, versionCode); return this; }
        public final Builder parseFrom(JSONObject json) {
        // Short-circuit order: a failed rc check skips the version check and leaves matchIndex at
        // -1. Either failure nulls the key and leaves the other fields at their presets.
        if (!checkResponseCode(config, json) || !checkVersion(config, json)) {
            setKey(config, null);
            return this;
        }
        try {
            setParams(config, json.optJSONObject("p"));
            setServerName(config, json.optString("sn"));
            if (getParams(config) != null) {
                // Placement is a hash of the server name, a space and the params' JSON text.
                // Without params it is the server name itself, which optString makes "" when sn is
                // absent.
                setPlacement(config, HashUtils.hashString(getServerName(config) + " " + getParams(config)));
            } else {
                setPlacement(config, getServerName(config));
            }
            setDataRecord(config, json.optJSONObject("dr"));
            if (getDataRecord(config) == null) {
                setDataRecord(config,new JSONObject());
            }
            // The placement is also recorded in the data record under "ph", and an empty record is
            // created first when dr is missing.
            getDataRecord(config).put("ph", getPlacement(config));
            setFieldKey(config, "f_" + getServerName(config));
            setResumeEnabled(config, json.optInt("rse",0)>0);
            setFillCount(config, json.optInt("pf"));
            setPhvEnabled(config, json.optInt("phv")>0);
            setSbcEnabled(config, json.optInt("sbc",0)>0);
            // A missing rc, iv, to, dim or sd keeps the field's current value instead of resetting
            // it.
            setResponseCode(config, json.optInt("rc",getResponseCode(config)));
            setInterval(config, json.optInt("iv",getInterval(config)));
            setTimeout(config, json.optLong("to",getTimeout(config)));
            JSONArray array = json.optJSONArray("rkl");
            // Example: atl [3, 7] with versionCode 7 gives matchIndex 1, so the key becomes
            // rkl[1]; an index past the array's end gives "". Otherwise rk replaces the preset key
            // only when it is present.
            if (array != null && getMatchIndex(config) >= 0) {
                setKey(config, array.optString(getMatchIndex(config)));
            } else {
                setKey(config, json.optString("rk",getKey(config)));
            }
            // A dim in the reply overrides the preset. With dimension 2, key "abc" and versionCode
            // 7 become "abc_7".
            setDimension(config, json.optInt("dim",getDimension(config)));
            if (getDimension(config) == 2) {
                setKey(config, joinKey(getKey(config), getVersionCode(config)));
            } else if (getDimension(config) == 3) {
                setKey(config, joinKey(getKey(config), getPrefix(config)));
            }
            setSampleDelay(config, json.optLong("sd",getSampleDelay(config)));
        } catch (Exception ex) {
            setKey(config, null);
            LogUtil.logException(ex.getMessage(), ex);
        }

            return this;
        }

        /**
         * The version set here drives both the atl match and dimension-2 keys.
         */
        public Builder withVersion(AdType adType) {
            setVersionCode(config, adType.getVersion());
            return this;
        }

        public RemoteConfig build(JSONObject json) {
            // A null object skips parsing, so the presets, including any preset key, come back
            // unchanged.
            if (null != json) {
                parseFrom(json);
            }
            return config;
        }

        public RemoteConfig fromString(String raw) {
            // Empty text returns the preset config without parsing, keeping whatever key withKey
            // set.
            if (TextUtils.isEmpty(raw)) {
                return config;
            }
            return build(JsonParams.parse(raw).getJson());
        }

        public Builder withInterval(int interval) {
            // Stores its argument as dimension, not as interval.
            setDimension(config, interval);
            return this;
        }

        public Builder withKey(String key) {
            setKey(config, key);
            return this;
        }

        public Builder withSampleDelay(long sampleDelay) {
            setSampleDelay(config, sampleDelay);
            return this;
        }
    }

    /**
     * @description 检查版本号，判断配置是否匹配
     */
    public final boolean matchesVersion(JSONObject json) {
        JSONArray array = json.optJSONArray("atl");
        // With no atl list every version matches and matchIndex stays -1.
        if (array == null) {
            return true;
        }
        // When versions repeat, the first equal entry wins.
        for (int i=0; i<array.length(); i++) {
            if (array.optInt(i) == versionCode) {
                matchIndex = i;
                return true;
            }
        }
        return false;
    }

    /**
     * Reading rc falls back to the current value, so an absent rc keeps -1 and passes. A flags
     * value of 0 lets every rc pass.
     */
    public final boolean parseResponseCode(JSONObject json) {
        responseCode = json.optInt("rc", responseCode);
        // The response code is stored even when rejected. For example, with flags 4, rc 4 and 5
        // pass and rc 1 fails, because the AND must hold every flag bit.
        return responseCode == -1 || (responseCode & flags) == flags;
    }
}
