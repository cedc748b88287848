package app.report;

import ad.data.AdData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Names the ad a report is about: its position, request and trace ids.
 */
public class AdRequest {
    public String posId;
    public String requestId;
    public String traceId;

    /** The request of one parsed ad. */
    public static AdRequest of(AdData data) {
        AdRequest request = new AdRequest();
        request.posId = data.getPosId();
        request.requestId = data.getRequestId();
        request.traceId = data.getTraceId();
        return request;
    }

    /** Writes the non-null ids into the event. */
    void writeTo(JSONObject event) throws JSONException {
        event.putOpt("pos_id", posId);
        event.putOpt("request_id", requestId);
        event.putOpt("trace_id", traceId);
    }
}
