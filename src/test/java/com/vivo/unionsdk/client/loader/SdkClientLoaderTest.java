package com.vivo.unionsdk.client.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import com.vivo.unionsdk.ContextHolder;
import com.vivo.unionsdk.MainLooper;
import com.vivo.unionsdk.client.VivoSdkClient;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.dynamic.stability.data.StabilityRecord;
import com.vivo.unionsdk.m.b.plugin.PluginLoader;
import com.vivo.unionsdk.m.model.PluginRegistry;
import com.vivo.unionsdk.m.model.request.PluginInstaller;
import com.vivo.unionsdk.module.model.PluginInfo;
import com.vivo.unionsdk.module.model.fetch.data.UpdateInfo;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.utils.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's start: calls wait in the proxy until a client loads; a plugin that isn't genuine is
 * never used, the built-in client is.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkClientLoaderTest {
    private Application app;
    private final List<Object> loaded = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        ConfigManager.getInstance().init(app);
    }

    private void load() throws InterruptedException {
        new SdkClientLoader().load(app, (client, type) -> {
            loaded.add(client);
            loaded.add(type);
        }, 1);
        MainLooper.await(() -> !loaded.isEmpty());
    }

    @Test
    public void queuedCallsReachTheLoadedClient() throws Exception {
        // initSdk stops at its first line: the client interfaces' names are hidden constants here
        assertThrows(RuntimeException.class, () -> SdkInitManager.getInstance().initSdk(app, "appId", new VivoConfigInfo()));
        SdkInitManager manager = SdkInitManager.getInstance();
        List<String> events = new ArrayList<>();
        manager.setInitCallback(() -> events.add("init finished"));
        manager.getProxyClient().getChannelInfo(channel -> events.add("channel"));
        assertTrue(events.isEmpty());

        SdkClientLoader loader = new SdkClientLoader();
        loader.load(app, new ClientReadyCallback(manager, loader, new StabilityRecord(),
                System.currentTimeMillis(), app, "appId", new VivoConfigInfo()), 1);
        MainLooper.await(() -> events.size() == 2);
        assertEquals(List.of("init finished", "channel"), events);
    }

    @Test
    public void updateThatIsNoApkIsRefusedAndTheBuiltInClientLoads() throws Exception {
        File download = new File(app.getFilesDir(), "client.apk");
        try (FileOutputStream out = new FileOutputStream(download)) {
            out.write("not an apk".getBytes());
        }
        UpdateInfo offer = new UpdateInfo();
        offer.name = "client.apk";
        offer.versionCode = 5000;
        offer.md5 = FileUtils.digest(download, "MD5");
        assertEquals(3, PluginInstaller.installFile(app, download.getAbsolutePath(), offer));
        assertNull(PluginRegistry.getInstance(app).getPlugin());
        load();
        assertTrue(loaded.get(0) instanceof VivoSdkClient);
        assertEquals(1, loaded.get(1));
    }

    @Test
    public void pluginWithoutTheSignatureIsNotInstalled() throws Exception {
        File apk = new File(app.getFilesDir(), "tampered.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write("tampered".getBytes());
        }
        PluginInfo plugin = new PluginInfo();
        plugin.name = "tampered";
        plugin.url = apk.getAbsolutePath();
        plugin.versionCode = 5000;
        plugin.priority = 1;
        assertFalse(PluginLoader.install(app, plugin));
        assertFalse(plugin.enabled);
    }
}
