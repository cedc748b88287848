package com.vivo.unionsdk.account;

import android.content.Context;

/**
 * The privacy gate: until the player agreed to the privacy terms the SDK sends nothing.
 */
public class CookieSyncScheduler {
    private static final CookieSyncScheduler INSTANCE = new CookieSyncScheduler();
    private volatile boolean enabled;

    public static CookieSyncScheduler getInstance() {
        return INSTANCE;
    }

    /** Sets whether the privacy terms were agreed, as the game's settings say. */
    public void updateState(boolean passPrivacy, int appType) {
        this.enabled = passPrivacy;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** The player agreed now: opens the gate and lets the held start go on. */
    public void reportStart(Context context) {
        enabled = true;
        StartupGate.getInstance().open();
    }
}
