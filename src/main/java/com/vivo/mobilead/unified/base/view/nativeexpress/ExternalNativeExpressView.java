package com.vivo.mobilead.unified.base.view.nativeexpress;

import android.content.Context;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAd;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

/** The express view of a third-party SDK's ad (the {@code NativeExpressAdLoader} source). */
public class ExternalNativeExpressView extends VivoNativeExpressView {

    public ExternalNativeExpressView(Context context, NativeExpressADView adView, String token, String requestId,
                                     String positionId, BaseNativeExpressAd ad) {
        super(context);
        if (adView != null) {
            addView(adView);
        }
    }
}
