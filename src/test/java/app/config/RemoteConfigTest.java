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

    /** A position's stored config is read, built as ConfigLoader builds it, and its experiment value served. */
    @Test
    public void positionConfigGivesTheExperimentValue() throws Exception {
        AppConfig.getInstance().getSettings().edit()
                .putString("eaetcfg_pos1", "{\"sn\":\"srv\",\"p\":{\"aet\":7},\"atl\":[3,1],\"rkl\":[\"x\",\"y\"]}")
                .commit();

        String raw = ConfigLoader.requestRaw("eaetcfg", "", "pos1", null);
        RemoteConfig config = new RemoteConfig.Builder().withVersionCode(4).withSampleDelay(-1L)
                .withVersion(AdType.NATIVEUNIFIEDAD).withInterval(2).withKey("eaet").fromString(raw);
        JSONObject values = ConfigManager.getInstance().serialize(config);

        assertEquals(7, values.getInt("aet"));
        assertEquals("y_1", values.getString("key"));
        assertEquals("srv", values.getString("sn"));

        PopWindowHelper adSettings = new PopWindowHelper(new JSONObject().put("eaetcfg", "{\"atl\":[9]}"));
        RemoteConfig rejected = new RemoteConfig.Builder().withVersion(AdType.NATIVEUNIFIEDAD)
                .fromString(ConfigLoader.requestRaw("eaetcfg", "", "pos1", adSettings));
        assertNull(ConfigManager.getInstance().serialize(rejected));
    }
}
