package com.vivo.mobilead.manager;

/** Whether the host app is in front, as the activity tracker reports it; main thread. */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private boolean paused;
    private boolean active;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /** The host's top activity paused. */
    public void pause() {
        paused = true;
    }

    /** The host's top activity resumed. */
    public void resume() {
        paused = false;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
