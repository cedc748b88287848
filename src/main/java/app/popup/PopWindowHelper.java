package app.popup;

import app.config.AppConfig;

/**
 * The app's feature switches: each switch is an int in the settings whose bits enable a feature
 * for one mode.
 */
public final class PopWindowHelper {
    private static final PopWindowHelper INSTANCE = new PopWindowHelper();

    private PopWindowHelper() {
    }

    public static PopWindowHelper getInstance() {
        return INSTANCE;
    }

    /** True when bit {@code mode} of the switch is set. */
    public boolean isEnabled(String key, int mode) {
        return (AppConfig.getInstance().getSettings().getInt(key, 0) & (1 << mode)) != 0;
    }
}
