package com.vivo.mobilead.bridge;

import java.io.File;

/** Hears a plugin package's download: its start, progress, pause and end. */
public interface PluginDownloadListener {

    void onDownloadStart(long totalSize, long downloadedSize);

    void onProgressUpdate(int progress);

    void onPaused();

    void onDownloadComplete(File file);

    void onError(int code, String message);
}
