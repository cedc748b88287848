/*
 * Bridges the SDK's DownloadCallback to a plugin object created at run time. requestUpdate obtains
 * the PluginInterface through PluginLoader if it is not set yet. It then asks the plugin for a
 * network update and turns a non-empty answer into an AdInfo for the caller's
 * DownloadCheckCallback. download hands the work to the same plugin, relays its events to a
 * DownloadListener2 and reports each outcome through ReportManager2. Both paths share
 * pluginInterface, so download returns null unless that field has been set, as requestUpdate does.
 */
package com.galbetec;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.adloadsdk.manager.base.DownloadCallback;
import com.vivo.adloadsdk.manager.check.DownloadCheckCallback;
import com.vivo.adloadsdk.manager.check.DownloadListener2;
import com.vivo.adloadsdk.manager.entity.AdInfo;
import com.vivo.mobilead.bridge.PluginDownloadListener;
import com.vivo.mobilead.bridge.PluginInterface;
import com.vivo.mobilead.util.VADLog;

import java.io.File;

import crypto.StringDecoderA;
import crypto.StringDecoderB;

/**
 * 广告插件加载器
 */
public class PluginAdLoader implements DownloadCallback {
    public Application application;
    /**
     * Set while an update query is in progress; each exit path of requestUpdate (load failure,
     * plugin failure, plugin success, exception) clears it so a later call can run.
     */
    public volatile boolean updating;
    /**
     * Holds AdInfo.getDuration() from the most recent non-empty update answer; getLastUpdateTime
     * exposes it.
     */
    public volatile long lastUpdateTime;
    public PluginInterface pluginInterface;

    public PluginAdLoader(Application app) {
        application = app;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    @Override
    public File download(Context context, final AdInfo adinfo, final DownloadListener2 downloadListener) {
        if (pluginInterface != null) {
            return pluginInterface.downloadPlugin(context, adinfo.path, adinfo.url, adinfo.ids, new PluginDownloadListener() {
                // Evaluated when the listener object is built, before downloadPlugin is called, so
                // both reports tell whether a file already existed at adinfo.url before the
                // download began.
                public final boolean fileExistedAtStart = new File(adinfo.url).exists();

                @Override
                public void onDownloadComplete(File file) {
                    // Status 1 marks a completed download; the caller's listener is told after the
                    // report.
                    ReportManager2.getInstance().reportInitStatus(adinfo.code + "", adinfo.packageName,
                            adinfo.size + "", 1, "", adinfo.hash, fileExistedAtStart);
                    if (downloadListener != null) {
                        downloadListener.onDownloadComplete(adinfo);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    if (downloadListener != null) {
                        downloadListener.onError(code, message);
                    }

                    // Status 0 carries the plugin's message; here the caller's listener is
                    // notified before the report is sent.
                    ReportManager2.getInstance().reportInitStatus(adinfo.code + "", adinfo.packageName,
                            adinfo.size + "", 0, message, adinfo.hash, fileExistedAtStart);
                }

                @Override
                public void onPaused() {
                    if (downloadListener != null) {
                        downloadListener.onPaused();
                    }
                }

                @Override
                public void onDownloadStart(long totalSize, long totalDownloaded) {
                    if (downloadListener != null) {
                        downloadListener.onDownloadStart(totalSize, totalDownloaded);
                    }
                }

                @Override
                public void onProgressUpdate(int progress) {
                    if (downloadListener != null) {
                        downloadListener.onProgressUpdate(progress);
                    }
                }
            });
        }
        
        // Reached only when no plugin is loaded: the caller gets no file and the listener receives
        // no callback at all.
        return null;
    }

    @Override
    public void onAdInfo(AdInfo adInfo) {

    }

    @Override
    public synchronized void requestUpdate(int type, final DownloadCheckCallback downloadCheckListener) {
        try {
            // A call made while another is still pending is dropped, and its callback is never
            // invoked.
            if (updating) {
                return;
            }

            updating = true;
            if (pluginInterface == null) {
                // The plugin is created only once; later calls reuse pluginInterface.
                Object pluginInstance = PluginLoader.loadPluginInstance(application);
                if (!(pluginInstance instanceof PluginInterface)) {
                    VADLog.e(StringDecoderB.decode(new byte[] {}, 182),
                             StringDecoderA.decode(new byte[] {}, 67));
                    // Clears the flag before reporting failure so the caller can retry from inside
                    // onFailure.
                    updating = false;
                    if (downloadCheckListener != null) {
                        downloadCheckListener.onFailure(
                                StringDecoderA.decode(new byte[] {}, 132),
                                -1);
                    }
                    return;
                }
                pluginInterface = (PluginInterface) pluginInstance;
            }

            pluginInterface.queryNetWorkUpdate(type, 1, new PluginInterface.OnPluginUpdateListener() {
                @Override
                public void onFailure(String message, int code) {
                    // Cleared first, so a new request may start even while this callback is still
                    // running.
                    updating = false;
                    String errorMsg = StringDecoderA.decode(
                        new byte[] {}, 200) + message + StringDecoderB.decode(
                        new byte[] {}, 246) + code;
                    VADLog.e(StringDecoderB.decode(
                            new byte[] {}, 48), errorMsg);
                    if (downloadCheckListener != null) {
                        downloadCheckListener.onFailure(message, code);
                    }
                }

                @Override
                public void onSuccess(String data) {
                    updating = false;
                    VADLog.d(StringDecoderA.decode(
                        new byte[] {}, 42),
                        data);
                    // With null or empty data the flag is cleared but the caller receives neither
                    // onAdInfo nor onFailure.
                    if (!TextUtils.isEmpty(data)) {
                        AdInfo adInfo = new AdInfo();
                        adInfo.setType(6280);
                        adInfo.parseJson(data);
                        lastUpdateTime = adInfo.getDuration();
                        if (downloadCheckListener != null) {
                            downloadCheckListener.onAdInfo(adInfo);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Any exception from loading or querying resets the flag, but the callback is not
            // informed.
            updating = false;
            VADLog.print(StringDecoderB.decode(new byte[] {}, 145), e);
        }
    }
}
