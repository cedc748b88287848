package com.galbetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.vivo.adloadsdk.LightApp;
import com.vivo.adloadsdk.PluginFiles;
import com.vivo.adloadsdk.manager.PluginManager;
import com.vivo.adloadsdk.manager.base.DownloadScheduler;
import com.vivo.adloadsdk.manager.check.DownloadCheckCallback;
import com.vivo.adloadsdk.manager.entity.AdInfo;
import com.vivo.mobilead.bridge.PluginDownloadListener;
import com.vivo.mobilead.bridge.PluginInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Plugin update through the plugin loader: the loader's scheduler asks PluginAdLoader for an
 * update, PluginAdLoader asks the ad plugin, has it download the package, and hands the file back
 * to the loader, which checks its signature (the key is hidden, so the package is refused).
 */
@RunWith(RobolectricTestRunner.class)
public class PluginAdLoaderTest {

    /** The ad plugin's side of PluginInterface, as the loaded plugin would hand it in. */
    static class Plugin implements PluginInterface {
        final List<String> calls = new ArrayList<>();
        String answer;

        @Override
        public File downloadPlugin(Context context, String path, String url, List<Integer> ids, PluginDownloadListener listener) {
            calls.add("download " + path);
            try {
                listener.onDownloadComplete(PluginFiles.writePackage(new File(url)));
            } catch (Exception e) {
                listener.onError(1, e.toString());
            }
            return null;
        }

        @Override
        public void queryNetWorkUpdate(int pluginType, int versionCode, OnPluginUpdateListener listener) {
            calls.add("query " + pluginType + " " + versionCode);
            listener.onSuccess(answer);
        }

        @Override
        public void reportPlugin(Map<String, String> values) {
            calls.add("report " + values.size());
        }

        @Override
        public void reportPlugin(String eventName, Map<String, String> values) {
            calls.add("event " + eventName);
        }
    }

    @Test
    public void updateIsDownloadedByThePluginAndCheckedByTheLoader() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LightApp.getInstance().init(app, new PluginFiles.Recorder());
        File target = new File(app.getCacheDir(), "plugin_41.apk");
        Plugin plugin = new Plugin();
        plugin.answer = new JSONObject().put("code", 41).put("type", 6280).put("duration", 3600000L)
                .put("path", "plugin_41.apk").put("url", target.getPath()).put("description", "c2ln").toString();
        PluginAdLoader loader = new PluginAdLoader(app);
        loader.pluginInterface = plugin;

        new DownloadScheduler(loader).startTask(app, null, 3, null);

        assertEquals("query 3 1", plugin.calls.get(0));
        assertEquals("download plugin_41.apk", plugin.calls.get(1));
        assertEquals(3600000L, loader.getLastUpdateTime());
        assertFalse(loader.updating);
        assertNull(PluginManager.getInstance().getPluginInfo(41));
    }

    /** Without the plugin's interface (no plugin, no bundled class), the check fails with -1. */
    @Test
    public void withoutThePluginTheUpdateCheckFails() {
        final List<Integer> codes = new ArrayList<>();
        new PluginAdLoader(RuntimeEnvironment.getApplication()).requestUpdate(0, new DownloadCheckCallback() {
            @Override
            public void onAdInfo(AdInfo adInfo) {
                codes.add(0);
            }

            @Override
            public void onFailure(String message, int code) {
                codes.add(code);
            }
        });
        assertEquals(1, codes.size());
        assertEquals(-1, (int) codes.get(0));
    }
}
