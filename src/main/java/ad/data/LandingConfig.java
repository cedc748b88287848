package ad.data;

import org.json.JSONObject;

/**
 * How a splash ad shows: for how long (seconds) and whether it may be skipped.
 */
public class LandingConfig {
    public int duration;
    public boolean skippable;

    public static LandingConfig parse(JSONObject json) {
        LandingConfig config = new LandingConfig();
        config.duration = json.optInt("duration");
        config.skippable = json.optBoolean("skippable");
        return config;
    }
}
