/*
 * Holds one statistics event along with app, SDK and device metadata captured when the entry is
 * built, and serializes it as JSON. The constructor gathers the data from the Android context and
 * Build. fillJson writes level, eid, ecnt, etime and retry at the top level of a caller-supplied
 * object, plus nested runner, mainapp and device objects. toString wraps fillJson.
 */
package com.zk.adengine.log;

import android.content.Context;
import android.os.Build;

import com.zk.adengine.lk_sdk.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class StatLogEntry {
    public String appChannel;
    public String appVersion;
    public String brand;
    public String channel;
    public int level;
    public String model;
    public boolean wifi;
    public String eventCount;
    public String eventId;
    public long eventTime;
    public String type;
    public String runnerVersion;
    public String runnerVersionName;
    public String runnerId;
    public String uiVersion;
    public int androidVersion;
    public String packageName;
    public String oaid;
    /**
     * The constructor never sets this field, so unless a caller assigns it, it is written as 0
     * under "net".
     */
    public int networkType;

    public StatLogEntry(Context paramContext, int p_level, String p_eventId, String p_eventCount, String p_oaId) {
        this.level = p_level;
        this.eventId = p_eventId;
        this.eventCount = p_eventCount;
        // The timestamp is taken at construction, so a later send still reports when the entry was
        // created.
        this.eventTime = System.currentTimeMillis();
        this.type = "sdk";
        this.runnerId = "HD_SDK";
        this.runnerVersion = "310";
        this.runnerVersionName = "3.10.20221108.release";
        this.uiVersion = "310";
        this.channel = "HD_A1019";
        this.packageName = paramContext.getPackageName();
        // Any failure looking up the package info leaves appVersion as "0" instead of failing
        // construction.
        try {
            this.appVersion = String.valueOf(paramContext.getPackageManager().getPackageInfo(this.packageName, 0).versionCode);
        } catch (Throwable e) {
            this.appVersion = "0";
        }
        // As a result, mainapp.channel repeats runner.channel unless a caller changes one of these
        // public fields.
        this.appChannel = this.channel;
        this.androidVersion = Build.VERSION.SDK_INT;
        this.brand = Build.BRAND;
        this.model = Build.MODEL;
        this.wifi = NetworkUtils.isWifi(paramContext);
        this.oaid = p_oaId;
    }

    public void fillJson(JSONObject paramJSONObject) throws JSONException {
        paramJSONObject.put("level", this.level);
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("type", this.type);
        jSONObject.put("id", this.runnerId);
        jSONObject.put("version", this.runnerVersion);
        jSONObject.put("channel", this.channel);
        jSONObject.put("version_name", this.runnerVersionName);
        jSONObject.put("ui_version", this.uiVersion);
        paramJSONObject.put("runner", jSONObject);
        jSONObject = new JSONObject();
        jSONObject.put("pkg", this.packageName);
        jSONObject.put("version", this.appVersion);
        jSONObject.put("channel", this.appChannel);
        paramJSONObject.put("mainapp", jSONObject);
        jSONObject = new JSONObject();
        jSONObject.put("andver", this.androidVersion);
        jSONObject.put("oaid", this.oaid);
        jSONObject.put("brand", this.brand);
        jSONObject.put("model", this.model);
        jSONObject.put("net", this.networkType);
        jSONObject.put("iswifi", this.wifi);
        paramJSONObject.put("device", jSONObject);
        paramJSONObject.put("eid", this.eventId);
        paramJSONObject.put("ecnt", this.eventCount);
        paramJSONObject.put("etime", this.eventTime);
        // retry is always written as 0 here.
        paramJSONObject.put("retry", 0);
    }

    @Override
    public String toString() {
        JSONObject jSONObject = new JSONObject();
        try {
            fillJson(jSONObject);
        } catch (Throwable e) {
        }
        return jSONObject.toString();
    }
}
