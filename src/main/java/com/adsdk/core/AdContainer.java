package com.adsdk.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Where an ad is shown: its activity and parent view, and a way to add the ad's view
 * (com/adsdk/core/AdContainer3).
 */
public interface AdContainer {
    void addADView(View adView, String adFormatCode);

    Activity getActivity();

    ViewGroup getParent();
}
