package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativeui.BaseNativeResponse;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAdPlugin;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.Collections;

/**
 * The SDK's bundled native ad, used (through com.galbetec's NativeAdProxy) when no ad plugin runs:
 * it loads through the SDK's chain (see {@link BaseAdPlugin}) and hands the kept ad to the listener
 * as a native response. Call on the main thread.
 */
public class VivoNativeAdPlugin extends BaseAdPlugin {
    private final NativeAdListener nativeListener;

    public VivoNativeAdPlugin(Activity activity, NativeAdParams params, NativeAdListener listener) {
        super(activity, new AdParams.Builder(params.getPositionId()).build(), null);
        this.nativeListener = listener;
    }

    /** Asks for ads for the params' position; the listener hears onADLoaded or onNoAD. */
    public void loadAd() {
        if (nativeListener != null) {
            load(context, params, 5, false, this);
        }
    }

    @Override
    protected void onAdReady() {
        nativeListener.onADLoaded(Collections.singletonList(new BaseNativeResponse(adInfo, nativeListener) {
        }));
    }

    @Override
    public void onAdFailed(VivoAdError error) {
        nativeListener.onNoAD(new AdError(error.getCode(), error.getMsg(), null, null));
    }
}
