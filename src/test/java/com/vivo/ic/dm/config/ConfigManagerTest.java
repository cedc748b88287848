package com.vivo.ic.dm.config;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    /** A setting comes from the config prefs; one that no source holds gives the caller's default. */
    @Test
    public void readsSettingFromPrefsElseDefault() {
        Context context = RuntimeEnvironment.getApplication();
        // The prefs file's name is a hidden string, given here in the same (empty) form.
        context.getSharedPreferences("", Context.MODE_PRIVATE).edit().putString("probe_host", "127.0.0.1").commit();
        ConfigManager config = ConfigManager.getInstance();
        config.init(context);

        assertEquals("127.0.0.1", config.getString("probe_host", "none"));
        assertEquals("none", config.getString("missing", "none"));
    }
}
