package com.vivo.ad.nativeui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.widget.ShakeLottieView;
import com.vivo.mobilead.lottie.LottieComposition;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.popup.listener.AdActionListener;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeAdRendererTest {

    /**
     * The shake widget goes into a container laid out at 176dp × 120dp or more and plays once its
     * animation has loaded; a smaller container gets none. (The animation file is loaded through
     * private members named by hidden strings, so the load is told to the widget here.)
     */
    @Test
    public void widgetGoesOnlyIntoALargeEnoughContainer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        VivoNativeAdContainer large = new VivoNativeAdContainer(activity);
        VivoNativeAdContainer small = new VivoNativeAdContainer(activity);
        root.addView(large, new FrameLayout.LayoutParams(300, 200));
        root.addView(small, new FrameLayout.LayoutParams(150, 100));
        activity.setContentView(root);
        AdDetail detail = new AdDetail();
        detail.setType(4);
        AdActionListener listener = new AdActionListener() {
            @Override
            public void onClick(AdClickInfo clickInfo) {
            }

            @Override
            public void onClick(View view, AdClickInfo clickInfo) {
            }
        };
        NativeAdRenderer renderer = new NativeAdRenderer("feed");
        renderer.render(activity, large, new AdInfo(), detail, 2, listener);
        renderer.render(activity, small, new AdInfo(), detail, 2, listener);
        root.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, small.getChildCount());
        assertEquals(1, large.getChildCount());
        ShakeLottieView widget = (ShakeLottieView) large.getChildAt(0);
        widget.setComposition(new LottieComposition(0, 60, 30));
        ShakeLottieView.getCompositionListener(widget).onLoaded(true);
        assertEquals(2, widget.getSceneType());
        assertTrue(widget.isAnimating());
    }
}
