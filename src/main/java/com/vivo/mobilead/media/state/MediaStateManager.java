package com.vivo.mobilead.media.state;

/** The ad page's media state that its timers follow: whether playback is paused or has completed. */
public class MediaStateManager {
    private static final MediaStateManager INSTANCE = new MediaStateManager();

    private volatile boolean paused;
    private volatile boolean completed;

    public static MediaStateManager getInstance() {
        return INSTANCE;
    }

    /** Marks playback paused or going again. */
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /** Whether playback has completed. */
    public boolean isCompleted() {
        return completed;
    }
}
