package com.vivo.mobilead.model;

/** The media's settings for the SDK's start: its app id and debug switch. */
public class VAdConfig {

    private final String mediaId;
    private final boolean debug;

    public VAdConfig(String mediaId, boolean debug) {
        this.mediaId = mediaId;
        this.debug = debug;
    }

    public String getMediaId() {
        return mediaId;
    }

    public boolean isDebug() {
        return debug;
    }
}
