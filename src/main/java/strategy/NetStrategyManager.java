package strategy;

import android.content.SharedPreferences;
import android.util.Pair;

import app.config.AppConfig;
import app.image.NetworkHelper;

/**
 * The network strategies: each named strategy has a connect timeout and a total timeout (ms),
 * held in the app's settings under "net_strategy_" + name as "connect,total".
 */
public final class NetStrategyManager {
    public static final String TAG = "NetStrategy";
    public static final String KEY_PREFIX = "net_strategy_";
    private static final NetStrategyManager INSTANCE = new NetStrategyManager();

    private NetStrategyManager() {
    }

    public static NetStrategyManager getInstance() {
        return INSTANCE;
    }

    /** (connect, total) of the strategy, or null when it is unset or malformed. */
    public Pair<Integer, Integer> getTimeouts(String strategy) {
        SharedPreferences settings = AppConfig.getInstance().getSettings();
        String value = settings.getString(KEY_PREFIX + strategy, null);
        if (value == null) {
            return null;
        }
        String[] parts = value.split(",");
        try {
            return new Pair<>(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The current network's type. */
    public Object getCurrentNet() {
        return NetworkHelper.getNetworkType();
    }
}
