package com.vivo.ad.nativeui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.widget.AnimationController;
import com.vivo.ad.widget.ShakeLottieView;
import com.vivo.ad.widget.SlideAnimationHandler;
import com.vivo.mobilead.cache3.ImageCache;
import com.vivo.mobilead.unified.base.popup.listener.AdActionListener;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

/**
 * Shows a native ad's shake/slide widget in the media's container. The widget goes in once the
 * container is laid out at 176dp × 120dp or more and plays once its animation has loaded; a
 * container too small, an animation that fails to load or an error is reported under the
 * renderer's source instead. A shake or slide on the shown widget reaches the action listener as a
 * click. Main thread.
 */
public class NativeAdRenderer {

    private final String source;

    /** @param source where the ad shows, as its reports name it */
    public NativeAdRenderer(String source) {
        this.source = source;
    }

    /**
     * Builds the widget for {@code adDetail} (its animation file from the image cache, named by the
     * detail's title) and waits for the container's next layout.
     */
    public ExposureTracker render(Context context, VivoNativeAdContainer container, AdInfo adInfo, AdDetail adDetail,
                                  int sceneType, AdActionListener listener) {
        ShakeLottieView view = new ShakeLottieView(context);
        view.setType(adDetail.getType());
        try {
            view.setAnimationFile(ImageCache.getInstance().buildCachePath(context, adDetail.getTitle()), adDetail.getTitle());
        } catch (Exception e) {
            // No animation file: the widget waits for a composition that never comes.
        }
        AnimationController controller = new AnimationController(context);
        controller.setType(adDetail.getType());
        controller.setProgressListener(new SlideAnimationHandler(context, adDetail, controller, view, listener, null, false));
        view.setShakeManager(controller);
        view.setShakeEnabled(true);
        ExposureTracker tracker = new ExposureTracker(this, view);
        tracker.layoutListener = new LayoutChangeListener(tracker, context, container, view, adDetail, sceneType, adInfo);
        container.addOnLayoutChangeListener(tracker.layoutListener);
        return tracker;
    }

    /** The report source of an animation that failed to load. */
    static String getTrackerUrl(NativeAdRenderer renderer) {
        return renderer.source;
    }

    /** The report source of a container too small for the widget. */
    static String getSizeErrorUrl(NativeAdRenderer renderer) {
        return renderer.source;
    }

    /** The report source of an error while showing the widget. */
    static String getExceptionUrl(NativeAdRenderer renderer) {
        return renderer.source;
    }

    /** One widget's way into its container. */
    public static class ExposureTracker {
        final NativeAdRenderer renderer;
        private final ShakeLottieView view;
        private View.OnLayoutChangeListener layoutListener;

        ExposureTracker(NativeAdRenderer renderer, ShakeLottieView view) {
            this.renderer = renderer;
            this.view = view;
        }

        /** Stops waiting for layouts and puts the widget over the container's views, once. */
        static void prepareContainer(ExposureTracker tracker, VivoNativeAdContainer container) {
            container.removeOnLayoutChangeListener(tracker.layoutListener);
            if (tracker.view.getParent() == null) {
                container.addView(tracker.view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
            }
        }

        /** Shows the loaded widget and plays its animation. */
        static void playShakeAnimation(ExposureTracker tracker, VivoNativeAdContainer container, View view, AdDetail adDetail,
                                       int sceneType) {
            ShakeLottieView shakeView = (ShakeLottieView) view;
            shakeView.setSceneType(sceneType);
            shakeView.setVisibility(View.VISIBLE);
            shakeView.playAnimation();
        }
    }
}
