package com.adsdk.core;

/**
 * Hears an ad session's open result, clicks, status changes and native loads
 * (app.bridge2.AdSession.AdEventListener).
 */
public interface AdListener {
    void onOpenResult(AdSession2 state, AdOpenInfo adInfo, AdSourceInfo source);

    void onClicked(AdSession2 state);

    void onStatusChanged(AdSession2 state, int code);

    void onNativeLoaded(AdSession2 state);
}
