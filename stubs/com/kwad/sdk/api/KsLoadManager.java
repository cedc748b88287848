/*
 * Stand-in for a third-party ad SDK's ad loader, which the project doesn't hold. The third-party
 * ad service isn't here: a load always answers "no ad" to the listener, at once.
 */
package com.kwad.sdk.api;

import java.util.List;

/** Loads the third-party SDK's ads. */
public class KsLoadManager {
    /** The stand-in's "no ad" code. */
    public static final int NO_AD = 40003;

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        if (listener != null) {
            listener.onError(NO_AD, "no ad");
        }
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }
}
