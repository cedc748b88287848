package com.adsdk.ads.nativead;

/**
 * A native ad's data, kept by id in nativead.NativeAdManager. Its users' bodies are native, so it
 * declares no members.
 */
public class NativeAdData {
}
