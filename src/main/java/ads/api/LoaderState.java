/*
 * Loader with a URL, a PlayerCallback, init, load and release, which exposes an int state.
 */
package ads.api;

import ads.callbacks.PlayerCallback;

public interface LoaderState {
    void setUrl(String url);
    int getState();

    void init();
    void setLoadCallback(PlayerCallback callback);

    void load();
    void release();

}
