/*
 * Holds a lazily created singleton that flattens a parsed RemoteConfig into a single JSONObject
 * for callers such as ExperimentHelper.
 */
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
     * Double-checked locking: the volatile field lets threads that skip the lock see the fully
     * built instance.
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
    /**
     * The config's values as one object: its key, server name and placement, then every entry of
     * its params. Null for no config or one that was rejected (null key).
     */
    public JSONObject serialize(RemoteConfig config) {
        if (config == null || RemoteConfig.getKey(config) == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("key", RemoteConfig.getKey(config));
            json.putOpt("sn", RemoteConfig.getServerName(config));
            json.putOpt("ph", RemoteConfig.getPlacement(config));
            JSONObject params = RemoteConfig.getParams(config);
            // Params are copied after key, sn and ph, so a param with one of those names
            // overwrites them. putOpt leaves out sn or ph when null, and a JSONException anywhere
            // discards the whole result as null.
            for (java.util.Iterator<String> it = params == null ? null : params.keys(); it != null && it.hasNext(); ) {
                String name = it.next();
                json.put(name, params.get(name));
            }
        } catch (org.json.JSONException e) {
            return null;
        }
        return json;
    }
}
