package com.vivo.mobilead.unified.base.view.banner;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.unified.nativead.BaseNativeExpressAd;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

/** The express view of a third-party SDK's feed ad (the {@code KsFeedExpressAd} source). */
public class KsExpressView extends VivoNativeExpressView {

    public KsExpressView(Context context, View feedView, BaseNativeExpressAd ad) {
        super(context);
        if (feedView != null) {
            addView(feedView);
        }
    }
}
