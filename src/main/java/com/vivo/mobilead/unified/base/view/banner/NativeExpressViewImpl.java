package com.vivo.mobilead.unified.base.view.banner;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAd;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

/** The express view of a third-party SDK's ad (the {@code NativeExpressAd} source). */
public class NativeExpressViewImpl extends VivoNativeExpressView {

    public NativeExpressViewImpl(Context context, TTNativeExpressAd expressAd, String token, String requestId,
                                 String positionId, BaseNativeExpressAd ad) {
        super(context);
        View view = expressAd == null ? null : expressAd.getExpressAdView();
        if (view != null) {
            addView(view);
        }
    }
}
