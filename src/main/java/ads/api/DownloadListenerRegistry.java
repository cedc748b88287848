/*
 * Setter-only contract for installing a DownloadListener.
 */
package ads.api;

import ads.callbacks.DownloadListener;

public interface DownloadListenerRegistry {
    void setDownloadListener(DownloadListener callback);
}
