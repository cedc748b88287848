package com.vivo.mobilead.model;

/** The app's settings for the SDK's init: the media id that the app was registered with. */
public class VAdConfig {
    private final String mediaId;

    private VAdConfig(Builder builder) {
        this.mediaId = builder.mediaId;
    }

    public String getMediaId() {
        return mediaId;
    }

    public static class Builder {
        private String mediaId;

        public Builder setMediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public VAdConfig build() {
            return new VAdConfig(this);
        }
    }
}
