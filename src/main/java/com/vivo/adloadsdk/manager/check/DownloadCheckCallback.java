package com.vivo.adloadsdk.manager.check;

import com.vivo.adloadsdk.manager.entity.AdInfo;

/** The answer to an update request. */
public interface DownloadCheckCallback {
    void onAdInfo(AdInfo adInfo);

    void onFailure(String message, int code);
}
