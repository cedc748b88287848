package com.vivo.adloadsdk.manager.base;

import android.content.Context;

import com.vivo.adloadsdk.manager.check.DownloadCheckCallback;
import com.vivo.adloadsdk.manager.check.DownloadListener2;
import com.vivo.adloadsdk.manager.entity.AdInfo;

import java.io.File;

/** Where plugins come from: the host's update service, or the packages bundled with the app. */
public interface DownloadCallback {
    /** Asks whether a plugin newer than {@code versionCode} exists; the answer goes to {@code callback}. */
    void requestUpdate(int versionCode, DownloadCheckCallback callback);

    /** Fetches the package; gives the file at once, or null and tells {@code listener} later. */
    File download(Context context, AdInfo adInfo, DownloadListener2 listener);

    /** Told of the plugin that is about to be fetched. */
    void onAdInfo(AdInfo adInfo);
}
