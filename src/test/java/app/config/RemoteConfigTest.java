package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ad.data.PopWindowHelper;
import app.download2.AdType;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    /** A position's stored config for the ad type is read, built by ConfigLoader, and its experiment value served. */
    @Test
    public void positionConfigGivesTheExperimentValue() throws Exception {
        AppConfig.getInstance().getSettings().edit()
                .putString("eaetcfg_native_pos1", "{\"sn\":\"srv\",\"p\":{\"aet\":7},\"atl\":[3,1],\"rkl\":[\"x\",\"y\"]}")
                .commit();

        assertEquals(7, ExperimentHelper.fetchAetValue(AdType.NATIVEUNIFIEDAD, "pos1", null));
        RemoteConfig config = ConfigLoader.loadConfig(AdType.NATIVEUNIFIEDAD, "pos1", null);
        assertEquals("y_1", RemoteConfig.getKey(config));
        assertEquals("srv", RemoteConfig.getServerName(config));
        AppConfig.getInstance().getSettings().edit().putString("eaetcfg_native_pos2", "{\"rc\":5,\"p\":{\"aet\":3}}").commit();
        assertEquals(3, ExperimentHelper.fetchAetValue(AdType.NATIVEUNIFIEDAD, "pos2", null));

        PopWindowHelper adSettings = new PopWindowHelper(new JSONObject().put("eaetcfg_native", "{\"atl\":[9]}"));
        assertNull(ConfigManager.getInstance().serialize(ConfigLoader.loadConfig(AdType.NATIVEUNIFIEDAD, "pos1", adSettings)));
        assertEquals(0, ExperimentHelper.fetchAetValue(AdType.NATIVEUNIFIEDAD, "pos1", adSettings));
    }
}
