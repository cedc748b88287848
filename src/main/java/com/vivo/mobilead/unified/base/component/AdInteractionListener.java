package com.vivo.mobilead.unified.base.component;

import android.view.View;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdClickInfo;

/**
 * Receives the clicks on the reward page's bottom banner ({@code view.card.CardBannerView}): its
 * action button, the rest of its area, or its dismissal. Called on the main thread.
 */
public interface AdInteractionListener {
    void onCancel();

    void onButtonClick(View view, AdInfo adInfo, AdClickInfo clickInfo);

    void onAreaClick(View view, AdInfo adInfo, AdClickInfo clickInfo);
}
