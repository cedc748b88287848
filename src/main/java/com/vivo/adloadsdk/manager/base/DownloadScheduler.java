package com.vivo.adloadsdk.manager.base;

import android.content.Context;
import android.net.Uri;

import com.vivo.adloadsdk.AdLog;
import com.vivo.adloadsdk.manager.PluginManager;
import com.vivo.adloadsdk.manager.check.DownloadCheckCallback;
import com.vivo.adloadsdk.manager.check.DownloadListener2;
import com.vivo.adloadsdk.manager.entity.AdInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches new plugins: asks a DownloadCallback for an update, has it download the package, and
 * hands the file to PluginManager.verifyAndInstall, which checks its signature before it is used.
 */
public class DownloadScheduler {
    private static final String TAG = "DownloadScheduler";
    private final DownloadCallback callback;

    public DownloadScheduler(DownloadCallback callback) {
        this.callback = callback;
    }

    /**
     * Asks {@code source} (else the scheduler's own callback) for a plugin newer than {@code pluginId};
     * one that differs is downloaded and installed. Runs on the thread the callback answers on.
     */
    public void startTask(final Context context, final PluginReadyListener listener, final int pluginId, DownloadCallback source) {
        final DownloadCallback from = source != null ? source : callback;
        if (from == null) {
            return;
        }
        from.requestUpdate(pluginId, new DownloadCheckCallback() {
            @Override
            public void onAdInfo(AdInfo info) {
                if (info == null || info.code == pluginId) {
                    AdLog.debug(TAG, "no update for " + pluginId);
                    return;
                }
                from.onAdInfo(info);
                File file = from.download(context, info, new DownloadListener2() {
                    @Override
                    public void onDownloadStart(long totalSize, long downloaded) {
                    }

                    @Override
                    public void onProgressUpdate(int progress) {
                    }

                    @Override
                    public void onPaused() {
                    }

                    @Override
                    public void onDownloadComplete(AdInfo done) {
                        PluginManager.getInstance().verifyAndInstall(done);
                    }

                    @Override
                    public void onError(int code, String message) {
                        AdLog.warn(TAG, "download failed " + code + " " + message);
                    }
                });
                if (file != null) {
                    info.url = file.getPath();
                    PluginManager.getInstance().verifyAndInstall(info);
                }
            }

            @Override
            public void onFailure(String message, int code) {
                AdLog.warn(TAG, "update check failed " + code + " " + message);
            }
        });
    }

    /**
     * Downloads the package at {@code url} into the plugin's folder and installs it. Blocks: call
     * it off the main thread.
     */
    public void loadFile(Context context, AdInfo info, PluginReadyListener listener, String url) {
        if (info == null) {
            info = new AdInfo();
            info.url = url;
            info.path = Uri.parse(url).getLastPathSegment();
        }
        File file = new File(info.getCachePath(context), info.getPath());
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            AdLog.error(TAG, "download failed " + url, e);
            return;
        }
        info.url = file.getPath();
        PluginManager.getInstance().verifyAndInstall(info);
    }
}
