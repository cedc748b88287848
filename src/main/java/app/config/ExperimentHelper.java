/*
 * Reads the integer "aet" setting for an ad type by loading the remote config and flattening it,
 * and also re-exposes ExperimentStore's static helpers.
 */
package app.config;

import ad.data.PopWindowHelper;

import app.download2.AdType;

import java.util.Map;

import org.json.JSONObject;

public class ExperimentHelper extends ExperimentStore {
    public static String experimentKey(String adType) { return ExperimentStore.experimentKey(adType); }
    public static Map<String, Integer> getCounterMap() { return ExperimentStore.getCounterMap(); }
    /**
     * @description 根据广告类型读取实验配置中的 aet 值
     */
    public static int fetchAetValue(AdType adType, String serverSide, PopWindowHelper popHelper) {
        // Gives 0 when the reply is empty, when the config was rejected, or when no "aet" entry,
        // normally from the params object, is present.
        RemoteConfig config = ConfigLoader.loadConfig(adType, serverSide, popHelper);
        JSONObject json = ConfigManager.getInstance().serialize(config);
        if (json == null) {
            return 0;
        }
        return json.optInt("aet", 0);
    }
}
