package com.vivo.adloadsdk.manager.check;

import com.vivo.adloadsdk.manager.entity.AdInfo;

/** Progress of one package download. */
public interface DownloadListener2 {
    void onDownloadStart(long totalSize, long downloaded);

    void onProgressUpdate(int progress);

    void onPaused();

    void onDownloadComplete(AdInfo adInfo);

    void onError(int code, String message);
}
