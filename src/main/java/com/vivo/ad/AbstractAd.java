package com.vivo.ad;

import android.content.Context;

import com.vivo.mobilead.nativead.NativeAdParams;

/** An ad format that the media creates with its context and request. */
public abstract class AbstractAd {

    protected final Context context;
    protected final NativeAdParams adParams;

    public AbstractAd(Context context, NativeAdParams adParams) {
        this.context = context;
        this.adParams = adParams;
    }

    /** The format's name in reports. */
    public abstract String getAdTypeName();
}
