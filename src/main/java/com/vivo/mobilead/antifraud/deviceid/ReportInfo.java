package com.vivo.mobilead.antifraud.deviceid;

import org.json.JSONException;
import org.json.JSONObject;

/** One anti-fraud report: the system, the app's ids, the device's ids and a stack trace if any. */
public class ReportInfo {

    private String system;
    private String version;
    private String type;
    private String osVersion;
    private String model;
    private String appId;
    private String posId;
    private String primaryId;
    private String fileId;
    private String anyId;
    private String stackTrace;

    public void setSystem(String system) {
        this.system = system;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setPrimaryId(String primaryId) {
        this.primaryId = primaryId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setAnyId(String anyId) {
        this.anyId = anyId;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }

    /** The report as JSON; unset values are left out. */
    public JSONObject toJsonObject() throws JSONException {
        return new JSONObject().putOpt("system", system).putOpt("version", version).putOpt("type", type)
                .putOpt("osVersion", osVersion).putOpt("model", model).putOpt("appId", appId)
                .putOpt("posId", posId).putOpt("primaryId", primaryId).putOpt("fileId", fileId)
                .putOpt("anyId", anyId).putOpt("stackTrace", stackTrace);
    }
}
