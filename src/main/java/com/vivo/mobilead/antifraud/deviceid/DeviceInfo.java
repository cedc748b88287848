package com.vivo.mobilead.antifraud.deviceid;

import org.json.JSONException;
import org.json.JSONObject;

/** The device ids that the anti-fraud fingerprint carries. */
public class DeviceInfo {

    private String primaryId;
    private String fileId;
    private String secondaryId;
    private String singleFileId;
    private String packageId;
    private String externalFileId;
    private String anyId;
    private String uidName;

    public void setPrimaryId(String primaryId) {
        this.primaryId = primaryId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setSecondaryId(String secondaryId) {
        this.secondaryId = secondaryId;
    }

    public void setSingleFileId(String singleFileId) {
        this.singleFileId = singleFileId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setExternalFileId(String externalFileId) {
        this.externalFileId = externalFileId;
    }

    public void setAnyId(String anyId) {
        this.anyId = anyId;
    }

    public void setUidName(String uidName) {
        this.uidName = uidName;
    }

    public String getAnyId() {
        return anyId;
    }

    public String getUidName() {
        return uidName;
    }

    /** The ids as JSON; unset ids are left out. */
    public JSONObject toJsonObject() throws JSONException {
        return new JSONObject().putOpt("primaryId", primaryId).putOpt("fileId", fileId)
                .putOpt("secondaryId", secondaryId).putOpt("singleFileId", singleFileId)
                .putOpt("packageId", packageId).putOpt("externalFileId", externalFileId)
                .putOpt("anyId", anyId).putOpt("uidName", uidName);
    }
}
