/*
 * Collects four string fields of a report event through setters and turns them into a JSONObject
 * on demand.
 */
package com.vivo.mobilead.cache;

import com.vivo.mobilead.util.VADLog;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import org.json.JSONObject;

public class ReportPayload {
    private String eventType;
    private String appId;
    /**
     * eventId and extra start as empty strings, so toJson writes them even when their setters were
     * never called. eventType and appId start as null.
     */
    private String eventId = "";
    private String extra = "";

    public JSONObject toJson() {

        try {
            JSONObject obj = new JSONObject();
            // org.json drops a key whose value is null, so an unset eventType or appId leaves its
            // key out.
            obj.put(StringDecryptor.decrypt(new byte[]{}, 104), eventType);
            obj.put(StringDecryptor.decrypt(new byte[]{}, 161), appId);
            obj.put(StringDecoderB.decode(new byte[]{}, 51), eventId);
            obj.put(StringDecoderB.decode(new byte[]{}, 153), extra);
            return obj;
        } catch (Exception e) {
            VADLog.e(StringDecryptor.decrypt(new byte[]{}, 116),
                    StringDecoderB.decode(new byte[]{}, 96) + e);
            // Any failure while building is logged and yields null rather than a partial object,
            // so callers must check for null.
            return null;
        }
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
