/*
 * Callbacks for an ad's load, failure, close, click and exposure; each one receives the AdSession2
 * involved.
 */
package com.adsdk.core;

public interface AdEventListener {

    void onAdLoaded(AdSession2 info);

    void onAdError(AdSession2 error, AdSourceInfo info);

    void onAdClosed(AdSession2 info);

    void onClicked(AdSession2 info);

    void onAdExposed(AdSession2 info);
}
