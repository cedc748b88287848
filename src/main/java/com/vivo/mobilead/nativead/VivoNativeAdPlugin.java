package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.mobilead.manager.GalbeTecHelper;

/**
 * The SDK's bundled native ad, used (through com.galbetec's NativeAdProxy) when no ad plugin runs.
 * Its request is the SDK core's loader's (base/MultiAdLoader, not in the build yet), so no ad is
 * loaded here: before the SDK's init a load fails at once. Call on the main thread.
 */
public class VivoNativeAdPlugin {
    private final Activity activity;
    private final NativeAdParams params;
    private final NativeAdListener listener;

    public VivoNativeAdPlugin(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    /** Asks for an ad for the params' position; before the SDK's init the listener gets onNoAD at once. */
    public void loadAd() {
        if (listener == null) {
            return;
        }
        if (!GalbeTecHelper.from().isReady()) {
            listener.onNoAD(new AdError(40211, "sdk not initialized", null, null));
        }
    }
}
