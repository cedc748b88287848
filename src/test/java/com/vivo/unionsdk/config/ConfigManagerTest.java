package com.vivo.unionsdk.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.MainLooper;
import com.vivo.unionsdk.account.CookieSyncScheduler;
import com.vivo.unionsdk.network.LoadResult;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Remote config: the server's answer is parsed into the cache; when the server can't be reached
 * the listeners get the cached config. The answer's keys are the hidden names ("" here).
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {
    @Test
    @SuppressWarnings("unchecked")
    public void cachedConfigServesWhenTheServerFails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CookieSyncScheduler.getInstance().updateState(true, 1);
        ConfigManager.getInstance().init(app);
        LoadResult answer = new ConfigParser(app).parseData(
                new JSONObject("{\"\": {\"\": \"{\\\"pluginMinSdk\\\": \\\"26\\\"}\"}}"));
        new CacheStore(app).putAll((Map<String, String>) answer.getData());

        List<String> changed = new ArrayList<>();
        ConfigManager.getInstance().fetch(app.getPackageName(), () -> changed.add("changed"));
        MainLooper.await(() -> !changed.isEmpty());
        assertEquals(List.of("changed"), changed);
        assertEquals("26", ConfigManager.getInstance().getConfig("pluginMinSdk", "23"));
    }

    @Test
    public void configIsRequestedAgainOnceItsIntervalPassed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CookieSyncScheduler.getInstance().updateState(true, 1);
        ConfigManager.getInstance().init(app);
        // The default interval is 60 seconds; the last request went out two minutes ago.
        ChannelPrefs.getInstance(app).setLastRequestTime(System.currentTimeMillis() - 120_000);
        ShadowLog.clear();

        ConfigManager.getInstance().fetch(app.getPackageName(), null);
        // The request goes out again; here it fails before it is sent, which the request logs.
        MainLooper.await(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.throwable != null));
        assertTrue("config not requested", ShadowLog.getLogs().stream().anyMatch(log -> log.throwable != null));
    }
}
