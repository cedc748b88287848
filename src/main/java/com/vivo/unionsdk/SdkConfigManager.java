package com.vivo.unionsdk;

import android.content.Context;

import com.vivo.unionsdk.config.ConfigManager;

/**
 * Keeps the remote config fresh while the game runs: started with the service session, refreshed
 * when the game comes back, stopped while it is in front.
 */
public class SdkConfigManager {
    private final Context context;
    private boolean ready;

    public SdkConfigManager(Context context, int appType) {
        this.context = context.getApplicationContext();
    }

    public boolean isReady() {
        return ready;
    }

    /** Starts and fetches the config. */
    public void start() {
        ready = true;
        refresh();
    }

    /** Starts again after all of the game's activities closed. */
    public void init() {
        ready = true;
    }

    public void stop() {
        ready = false;
    }

    public void disconnect() {
        ready = false;
    }

    /** Fetches the config when its interval has passed. */
    public void refresh() {
        ConfigManager.getInstance().fetch(context.getPackageName(), null);
    }
}
