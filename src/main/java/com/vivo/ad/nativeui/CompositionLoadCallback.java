/*
 * Waits for the shake animation's composition to load, then plays it using the values held by the
 * layout listener; a failed load is reported through AdEventReporter instead.
 */
package com.vivo.ad.nativeui;

import com.vivo.ad.widget.ShakeLottieView;
import com.vivo.mobilead.util.AdEventReporter;

class CompositionLoadCallback implements ShakeLottieView.CompositionLoadedListener {
    final LayoutChangeListener layoutListener;

    public CompositionLoadCallback(LayoutChangeListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    public void onLoaded(boolean success) {
        if (success) {
            NativeAdRenderer.ExposureTracker.playShakeAnimation(layoutListener.tracker, layoutListener.container, layoutListener.view, layoutListener.adDetail, layoutListener.sceneType);
        } else {
            // No animation starts on this path.
            AdEventReporter.report(layoutListener.adInfo, NativeAdRenderer.getTrackerUrl(layoutListener.tracker.renderer), 6, 3);
        }
    }
}
