package com.adsdk.ads.session;

/**
 * One native ad placement's data as nativead.NativeAdManager dispatches it. Its users' bodies are
 * native, so it declares no members.
 */
public class AdSession {
}
