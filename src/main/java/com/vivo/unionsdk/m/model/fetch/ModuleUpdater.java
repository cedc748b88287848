/*
 * Runs a plugin update check from request to install. requestUpdate delivers an UpdateInfo to the
 * callback, which logs its md5. Only when Wi-Fi is connected does it pass the offer through
 * applyUpdate to PluginInstaller for download and install. A null result ends the flow after a
 * debug log, and on any other network the offer is dropped without being kept for later.
 */
package com.vivo.unionsdk.m.model.fetch;

import android.content.Context;

import com.vivo.unionsdk.module.model.fetch.data.UpdateInfo;
import com.vivo.unionsdk.m.model.request.PluginInstaller;
import com.vivo.unionsdk.m.model.request.UpdateRequest;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

import app.crypto.StringDecoderB;

public class ModuleUpdater {
    /**
     * Returns at once, and the result arrives later in the callback.
     */
    public static void checkUpdate(final Context context) {
        UpdateRequest.requestUpdate(context, new UpdateRequest.ResultCallback() {
            @Override // com.vivo.unionsdk.m.model.request.UpdateRequest.ResultCallback
            public void onResult(UpdateInfo data) {
                // The guard stops a null result before data.md5 is read below.
                if (data == null) {
                    LOG.d(StringDecoderB.decode(new byte[]{}, 163), StringDecoderB.decode(new byte[]{}, 188));
                    return;
                }
                String msg = StringDecoderB.decode(new byte[]{}, 232) + data.md5;
                LOG.d(StringDecoderB.decode(new byte[]{}, 162), msg);
                // Updates are only applied over Wi-Fi.
                if (NetworkUnit.isWifiConnected(context)) {
                    LOG.d(StringDecoderB.decode(new byte[]{}, 124), StringDecoderB.decode(new byte[]{}, 206));
                    ModuleUpdater.applyUpdate(context, data);
                }
            }
        });
    }

    /**
     * Skips the network check done in checkUpdate and goes straight to download and install.
     */
    public static void applyUpdate(Context context, UpdateInfo data) {
        dispatchUpdate(context, data);
    }

    private static void dispatchUpdate(Context context, UpdateInfo data) {
        PluginInstaller.downloadAndInstall(context, data);
    }
}
