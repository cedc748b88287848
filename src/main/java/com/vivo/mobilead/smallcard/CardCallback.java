package com.vivo.mobilead.smallcard;

import com.vivo.ad.model.AdInfo;

/** Hears whether an activity's small card is ready to be placed. */
public interface CardCallback {

    void onRenderSuccess(SmallCardView card, AdInfo adInfo);

    void onRenderFailed();
}
