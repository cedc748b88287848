/*
 * Storage contract in which get and put take an appId and a placementId, remove takes only an
 * appId, and a StorageCallback can be set.
 */
package ads.api;

import ads.callbacks.StorageCallback;

public interface StorageBridge {
    void setCallback(StorageCallback callback);
    void remove(String appId);
    String getValue(String appId, String placementId);
    void putValue(String appId, String placementId);
}
