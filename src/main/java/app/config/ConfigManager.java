package app.config;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import app.sync.SyncState;

public class ConfigManager {
    public static volatile ConfigManager instance;
    public volatile AtomicBoolean loading = null;
    public void setSyncState(SyncState state, boolean activeLoad) {

    }
    public final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * The volatile field together with the second null check inside the lock creates a single
     * instance, which other threads never see half built.
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }
    public JSONObject serialize(RemoteConfig config) {
        return null;
    }
}
