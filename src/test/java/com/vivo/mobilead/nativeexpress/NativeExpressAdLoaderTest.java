package com.vivo.mobilead.nativeexpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The third-party express source: the network's events of a loaded ad reach the app's listener. */
@RunWith(RobolectricTestRunner.class)
public class NativeExpressAdLoaderTest {

    /**
     * The stand-in network loads no ad, so the test hands the loader's network listener a loaded
     * view itself; once delivered, the view's exposure, click and close reach the app.
     */
    @Test
    public void shownClickedAndClosedAdReachesTheApp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NativeExpressAdLoader loader = new NativeExpressAdLoader(activity, new AdParams.Builder("express-1").build());
        final List<String> heard = new ArrayList<>();
        loader.setAdListener(new UnifiedVivoNativeExpressAdListener() {
            @Override
            public void onAdReady(VivoNativeExpressView view) {
                heard.add("ready");
            }

            @Override
            public void onAdShow(VivoNativeExpressView view) {
                heard.add("show");
            }

            @Override
            public void onAdClick(VivoNativeExpressView view) {
                heard.add("click");
            }

            @Override
            public void onAdClose(VivoNativeExpressView view) {
                heard.add("close");
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                heard.add("failed");
            }
        });
        NativeExpressAD.NativeExpressADListener network = null;
        for (Field field : NativeExpressAdLoader.class.getDeclaredFields()) {
            if (field.getType() == NativeExpressAD.NativeExpressADListener.class) {
                field.setAccessible(true);
                network = (NativeExpressAD.NativeExpressADListener) field.get(loader);
            }
        }
        assertNotNull(network);
        NativeExpressADView view = new NativeExpressADView(activity);

        network.onADLoaded(Collections.singletonList(view));
        loader.deliver();
        network.onADExposure(view);
        network.onADClicked(view);
        network.onADClosed(view);

        assertEquals(Arrays.asList("ready", "show", "click", "close"), heard);
    }
}
