package com.vivo.ad.widget;

import android.view.View;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdClickInfo;

/**
 * Receives the clicks on the reward page's hot-area card ({@code rewardvideo.NativeAdCardView}):
 * on its action button, or on the rest of the card (its detail); {@code type} is the click's area
 * type for the report. Called on the main thread.
 */
public interface ButtonClickListener {
    void onClick(View view, AdInfo adInfo, AdClickInfo clickInfo, int type);

    void onDetailClick(View view, AdInfo adInfo, AdClickInfo clickInfo, int type);
}
