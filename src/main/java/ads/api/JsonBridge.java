package ads.api;

import org.json.JSONObject;

import app.session.SessionHandle;

/**
 * getJsonConfig returns an org.json JSONObject; sendRequest takes its SessionHandle first, before
 * the int and strings.
 */
public interface JsonBridge {
    void reportEvent(int scene, String eventCode, String moduleName);
    JSONObject getJsonConfig(String adUrl, boolean value);
    boolean isAllowed(boolean appId, String matchData, String eventData);
    int compareValues(String adId, String moduleScope);
    boolean isValid(String appId);
    boolean isReady();
    void sendRequest(SessionHandle adId, int appId, String eventCode, String requestId);

    void setStatus(int configId, String requestId);
    void flushQueue();

}
