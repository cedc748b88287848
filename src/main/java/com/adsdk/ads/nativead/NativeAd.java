package com.adsdk.ads.nativead;

/**
 * A loaded native ad as nativead.NativeAdManager shows it. Its users' bodies are native, so it
 * declares no members.
 */
public class NativeAd {
}
