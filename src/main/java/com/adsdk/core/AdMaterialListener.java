/*
 * Reports ad material as ready, with a key and an encoded string, or as failed for a native ad.
 */
package com.adsdk.core;

import com.YLVmYFAoXLi.XGdG.nativead.NativeAdBase;

public interface AdMaterialListener {
    void onMaterialReady(String key, String base64);
    void onMaterialFailed(NativeAdBase adModule);
}
