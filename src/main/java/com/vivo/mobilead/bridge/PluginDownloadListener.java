package com.vivo.mobilead.bridge;

import java.io.File;

/** Progress of a plugin package download run by the ad plugin (see PluginInterface.downloadPlugin). */
public interface PluginDownloadListener {
    void onDownloadStart(long totalSize, long downloaded);

    void onProgressUpdate(int progress);

    void onPaused();

    void onDownloadComplete(File file);

    void onError(int code, String message);
}
