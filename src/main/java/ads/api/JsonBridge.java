package ads.api;

import org.json.JSONObject;

import ads.callbacks.JsonCallback;

/**
 * getJsonConfig returns an org.json JSONObject; sendRequest takes its JsonCallback first, before
 * the int and strings.
 */
public interface JsonBridge {
    void reportEvent(int scene, String eventCode, String moduleName);
    JSONObject getJsonConfig(String adUrl, boolean value);
    boolean isAllowed(boolean appId, String matchData, String eventData);
    int compareValues(String adId, String moduleScope);
    boolean isValid(String appId);
    boolean isReady();
    void sendRequest(JsonCallback adId, int appId, String eventCode, String requestId);

    void setStatus(int configId, String requestId);
    void flushQueue();

}
