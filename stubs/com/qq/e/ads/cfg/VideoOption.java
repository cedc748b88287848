/*
 * Stand-in for a third-party ad SDK's video options, which the project doesn't hold.
 */
package com.qq.e.ads.cfg;

/** How the third-party SDK's video ads play. */
public class VideoOption {
    private VideoOption() {
    }

    public static class Builder {
        public Builder setEnableUserControl(boolean enable) {
            return this;
        }

        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
