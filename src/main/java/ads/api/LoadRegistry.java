/*
 * Setter-only contract for installing a LoadCallback.
 */
package ads.api;

import ads.callbacks.LoadCallback;

public interface LoadRegistry {
    void setCallback(LoadCallback callback);
}
