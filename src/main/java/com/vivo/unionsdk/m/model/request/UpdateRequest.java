/*
 * Asks the server whether a newer plugin exists. requestUpdate builds a flat string parameter map
 * from the device uuid and product name, the OS release and API level, the connection type, a
 * fixed host version code and the installed plugin's version code. It then hands the map to
 * DataLoader together with a parser and a load callback. The parser turns the JSON reply into an
 * UpdateInfo, which the load callback filters. Failures and rejected offers are only logged, so
 * the caller's ResultCallback hears nothing in those cases.
 */
package com.vivo.unionsdk.m.model.request;

import android.content.Context;
import android.os.Build;

import com.vivo.unionsdk.module.model.PluginInfo;
import com.vivo.unionsdk.m.model.PluginRegistry;
import com.vivo.unionsdk.module.model.fetch.data.UpdateInfo;
import com.vivo.unionsdk.network.DataLoadCallback;
import com.vivo.unionsdk.network.DataLoader;
import com.vivo.unionsdk.network.DataParser;
import com.vivo.unionsdk.network.ErrorResult;
import com.vivo.unionsdk.network.LoadResult;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import app.crypto.StringDecoderA;
import app.crypto.StringDecoderB;

import org.json.JSONObject;

public class UpdateRequest {

    /**
     * Invoked only from onDataLoadSucceeded, with an offer that passed every check there.
     */
    public interface ResultCallback {
        void onResult(UpdateInfo updateInfo);
    }

    public static void requestUpdate(final Context context, final ResultCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        String uuid = ReportHelper.getInstance(context).getUuid();
        params.put(StringDecoderB.decode(new byte[]{}, 230), uuid);
        String product = Device.getProductName();
        params.put(StringDecoderB.decode(new byte[]{}, 175), product);
        params.put(StringDecoderA.decode(new byte[]{}, 209), StringDecoderA.decode(new byte[]{}, 112));
        String release = Build.VERSION.RELEASE;
        params.put(StringDecoderA.decode(new byte[]{}, 168), release);
        String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
        params.put(StringDecoderB.decode(new byte[]{}, 5), sdkVersion);
        String connectionType = NetworkUnit.getConnectionType(context);
        params.put(StringDecoderA.decode(new byte[]{}, 143), connectionType);
        // The host version code sent is fixed at 4771, whatever plugin is installed.
        String versionCode = String.valueOf(4771);
        params.put(StringDecoderA.decode(new byte[]{}, 212), versionCode);
        // The current plugin is read once here and captured by the callback, so the comparison
        // below uses the version known when the request was sent, not when the response arrives.
        final PluginInfo current = PluginRegistry.getInstance(context).getCurrent();
        // With no installed plugin the server is sent "0" and the version check below is skipped,
        // so any offer flagged hasUpdate can pass.
        String curVersionCode = String.valueOf(current != null ? current.versionCode : 0L);
        params.put(StringDecoderB.decode(new byte[]{}, 147), curVersionCode);
        DataLoadCallback dataLoadCallback = new DataLoadCallback() {
            @Override // com.vivo.unionsdk.network.DataLoadCallback
            public void onDataLoadSucceeded(LoadResult loadResult) {
                // The cast depends on DataLoader passing back the object that the parser below
                // returned.
                UpdateInfo data = (UpdateInfo) loadResult;
                // For example, installed 12 against offered 12 stops at the next check, while
                // offered 13 goes on to the md5 check.
                PluginInfo pluginInfo = current;
                // Skip when the current plugin is already at least as new as the offered one.
                if (pluginInfo != null && pluginInfo.versionCode >= data.versionCode) {
                    LOG.d(StringDecoderA.decode(new byte[]{}, 56), StringDecoderB.decode(new byte[]{}, 214));
                    return;
                }
                PluginRegistry pluginRegistry = PluginRegistry.getInstance(context);
                // An md5 already recorded as installed means this exact package is present, so it
                // is not offered again even if its version is higher.
                if (pluginRegistry.isInstalled(data.md5)) {
                    String msg = StringDecoderA.decode(new byte[]{}, 202) + data.md5;
                    LOG.d(StringDecoderB.decode(new byte[]{}, 209), msg);
                } else if (data.hasUpdate) {
                    callback.onResult(data);
                } else {
                    LOG.d(StringDecoderA.decode(new byte[]{}, 139), StringDecoderA.decode(new byte[]{}, 236));
                }
            }

            @Override // com.vivo.unionsdk.network.DataLoadCallback
            public void onDataLoadFailed(ErrorResult errorResult) {
                LOG.e(StringDecoderB.decode(new byte[]{}, 33), StringDecoderA.decode(new byte[]{}, 61));
            }
        };
        DataParser dataParser = new DataParser() {
            @Override // com.vivo.unionsdk.network.DataParser
            public LoadResult parseData(JSONObject jsonObject) {
                UpdateInfo updateInfo = new UpdateInfo();
                // A null body yields an UpdateInfo with hasUpdate false and every other field at
                // its default, so it can never reach the caller's callback.
                if (jsonObject == null) {
                    updateInfo.hasUpdate = false;
                    return updateInfo;
                }
                updateInfo.hasUpdate = JsonParser.getBoolean(jsonObject, StringDecoderB.decode(new byte[]{}, 98));
                updateInfo.md5 = JsonParser.getString(jsonObject, StringDecoderA.decode(new byte[]{}, 113));
                updateInfo.versionCode = JsonParser.getInt(jsonObject, StringDecoderB.decode(new byte[]{}, 38));
                updateInfo.url = JsonParser.getString(jsonObject, StringDecoderB.decode(new byte[]{}, 218));
                JsonParser.getLong(jsonObject, StringDecoderB.decode(new byte[]{}, 29));
                updateInfo.description = JsonParser.getString(jsonObject, StringDecoderA.decode(new byte[]{}, 0));
                return updateInfo;
            }
        };
        // Nothing is returned, and every outcome flows through the two objects above.
        DataLoader.load(StringDecoderA.decode(new byte[]{}, 174), params, dataLoadCallback, dataParser);
    }
}
