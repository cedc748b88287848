package com.vivo.ad.nativead;

import com.vivo.ad.model.AdError;

/** The app's listener for a native ad's events. */
public interface NativeAdListener {
    /** No ad could be loaded. */
    void onNoAD(AdError error);
}
