package com.vivo.mobilead.util;

import android.content.Context;
import android.view.View;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.util.thread.SafeRunnable;

/**
 * Reports that an ad's button was seen: once the view has stayed on screen for the ad's exposure
 * delay ({@link TaskManager}). Main thread.
 */
public class AdExposureUtils {

    /** Reports {@code view}'s exposure in {@code scene} after the ad's delay, while attached. */
    public static void reportExposure(Context context, final int scene, final AdInfo adInfo, View view) {
        if (context == null || adInfo == null || view == null) {
            return;
        }
        TaskManager.getInstance().startTask(view, adInfo.getAdParams(), new SafeRunnable() {
            @Override
            public void safelyRun() {
                AdEventReporter.reportExposure(adInfo, scene, 0, null);
            }
        }, adInfo);
    }
}
