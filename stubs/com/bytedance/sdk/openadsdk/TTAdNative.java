/*
 * Stand-in for a third-party ad SDK's ad loader, which the project doesn't hold. The third-party
 * ad service isn't here: a load always answers "no ad" to the listener, at once.
 */
package com.bytedance.sdk.openadsdk;

import java.util.List;

/** Loads the third-party SDK's ads. */
public class TTAdNative {
    /** The stand-in's "no ad" code. */
    public static final int NO_AD = 20001;

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        if (listener != null) {
            listener.onError(NO_AD, "no ad");
        }
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
