/*
 * Stand-in for a third-party ad SDK's video settings, which the project doesn't hold.
 */
package com.kwad.sdk.api;

/** How the third-party SDK's feed videos play. */
public class KsAdVideoPlayConfig {
    private KsAdVideoPlayConfig() {
    }

    public static class Builder {
        public Builder videoSoundEnable(boolean enable) {
            return this;
        }

        public Builder dataFlowAutoStart(boolean autoStart) {
            return this;
        }

        public KsAdVideoPlayConfig build() {
            return new KsAdVideoPlayConfig();
        }
    }
}
