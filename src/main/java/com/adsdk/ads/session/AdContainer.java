package com.adsdk.ads.session;

/**
 * Where nativead.NativeAdManager puts a native ad. Its users' bodies are native, so it declares
 * no members.
 */
public interface AdContainer {
}
