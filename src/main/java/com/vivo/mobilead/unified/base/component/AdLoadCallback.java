package com.vivo.mobilead.unified.base.component;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;

import java.util.List;

/** Hears the ad request's outcome (see {@code AdRequestBuilder}); called on the main thread. */
public interface AdLoadCallback {

    /** The server answered with these ads; {@code timeout} is the time left for their materials. */
    void onAdListLoaded(List<AdInfo> adInfoList, long timeout);

    /** The request failed or the server refused it. */
    void onAdRequestFailed(AdError error);
}
