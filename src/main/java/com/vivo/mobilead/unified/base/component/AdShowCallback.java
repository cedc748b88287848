package com.vivo.mobilead.unified.base.component;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;

/** Hears whether an ad's materials are ready to show (see {@code AdChainRequest}); main thread. */
public interface AdShowCallback {

    /** The materials are cached: the ad can show. */
    void onAdReady(AdInfo adInfo);

    /** A material couldn't be had in time. */
    void onAdFailed(AdError error);
}
