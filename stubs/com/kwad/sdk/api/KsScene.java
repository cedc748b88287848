/*
 * Stand-in for a third-party ad SDK's position description, which the project doesn't hold.
 */
package com.kwad.sdk.api;

/** The position that a load asks the third-party SDK for. */
public class KsScene {
    private KsScene() {
    }

    public static class Builder {
        public Builder(long posId) {
        }

        public Builder setBidResponseV2(String bidResponse) {
            return this;
        }

        public KsScene build() {
            return new KsScene();
        }
    }
}
