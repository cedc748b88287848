package com.vivo.mobilead.model;

/** The server's switches for the media's ad views: whether native ads get a close button. */
public class AdSettings {

    private final boolean closeEnabled;

    public AdSettings(boolean closeEnabled) {
        this.closeEnabled = closeEnabled;
    }

    public boolean isCloseEnabled() {
        return closeEnabled;
    }
}
