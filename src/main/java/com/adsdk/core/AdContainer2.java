package com.adsdk.core;

import android.app.Activity;
import android.view.View;

/**
 * The host an ad loads for: its activity, and a way to add the ad's view
 * (com.app.ads.ActivityAdListener).
 */
public interface AdContainer2 {
    void addADView(View view, String label);

    Activity getActivity();
}
