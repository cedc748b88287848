/*
 * Runs when the shake animation view's layout changes, checks its size and starts the animation if
 * the size is acceptable. A view that is too small is reported and left alone; otherwise the
 * container is prepared and the animation plays at once if its composition is loaded, or later
 * through CompositionLoadCallback. Any exception along the way is reported.
 */
package com.vivo.ad.nativeui;

import android.content.Context;
import android.view.View;

import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.widget.ShakeLottieView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.DensityUtils;

/**
 * These fields are read by CompositionLoadCallback when the composition finishes loading.
 */
class LayoutChangeListener implements View.OnLayoutChangeListener {
    final NativeAdRenderer.ExposureTracker tracker;
    final Context context;
    final VivoNativeAdContainer container;
    final View view;
    final AdDetail adDetail;
    final int sceneType;
    final AdInfo adInfo;

    public LayoutChangeListener(NativeAdRenderer.ExposureTracker tracker, Context context, VivoNativeAdContainer container, View view, AdDetail adDetail, int sceneType, AdInfo adInfo) {
        this.tracker = tracker;
        this.context = context;
        this.container = container;
        this.view = view;
        this.adDetail = adDetail;
        this.sceneType = sceneType;
        this.adInfo = adInfo;
    }

    @Override
    //在摇一摇动画容器的尺寸变化时进行合规检查：容器宽 >= 176dp 且 容器高 >= 120dp
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int width = right - left;
        int height = bottom - top;
        try {
            //判断容器宽高是否合规
            if (width < DensityUtils.dip2px(context, 176) || height < DensityUtils.dip2px(context, 120)) {
                // Report and stop: nothing is prepared or played for this pass, and the check runs
                // again on the next layout change that reaches this listener.
                AdEventReporter.report(adInfo, NativeAdRenderer.getSizeErrorUrl(tracker.renderer), 8, 3);
                return;
            }
            NativeAdRenderer.ExposureTracker.prepareContainer(tracker, container);
            // The cast throws if view is not a ShakeLottieView, which the catch below handles.
            if ((((ShakeLottieView) view).getComposition()) == null) {
                ((ShakeLottieView) view).setOnCompositionLoadedListener(new CompositionLoadCallback(this));
            } else {
                NativeAdRenderer.ExposureTracker.playShakeAnimation(tracker, container, view, adDetail, sceneType);
            }

        } catch (Exception e) {
            AdEventReporter.report(adInfo, NativeAdRenderer.getExceptionUrl(tracker.renderer), 6, 3);
        }
    }

}
