/*
 * Abstract native-ad base that passes context and parameters to the shared ad superclass and keeps
 * the listener for subclasses, which supply loading and the handling of loaded ads.
 */
package com.vivo.ad.nativeui;

import android.content.Context;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.mobilead.nativead.NativeAdParams;

import java.util.List;

import app.crypto.StringDecryptor;

public abstract class BaseNativeAd extends com.vivo.ad.AbstractAd {

    protected NativeAdListener listener;

    public BaseNativeAd(Context context, NativeAdParams adParams, NativeAdListener listener) {
        super(context, adParams);
        this.listener = listener;
    }

    @Override
    public String getAdTypeName() {
        // Returns a fixed type name decoded at runtime, shared by every subclass that does not
        // override it.
        return StringDecryptor
                .decryptString(new byte[]{}, 189);
    }

    public abstract void loadAd();

    public abstract void onAdsLoaded(List<AdInfo> response);
}
