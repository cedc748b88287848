package com.vivo.ad.nativeui;

import static org.junit.Assert.assertEquals;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.nativead.ClosePosition;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.manager.AdSettingsManager;
import com.vivo.mobilead.model.AdSettings;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseNativeResponseTest {

    /**
     * A bid ad's win notice sets the price it shows at and is sent once; a second price above the
     * bid is refused through the media's listener, which the safe wrapper keeps from throwing. The
     * response keys are blanked hidden strings, so the bid mode and the price share one value (2).
     */
    @Test
    public void bidNoticesAreSentOnceAndBadPricesRefused() throws Exception {
        final List<Integer> noAd = new ArrayList<>();
        NativeAdListener media = new NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeResponse> responses) {
            }

            @Override
            public void onNoAD(AdError error) {
                noAd.add(error.getErrorCode());
                throw new IllegalStateException("media listener fails");
            }

            @Override
            public void onAdShow(NativeResponse response) {
            }

            @Override
            public void onClick(NativeResponse response) {
            }

            @Override
            public void onAdClose() {
            }
        };
        AdInfo won = new AdInfo(new JSONObject("{\"\": 2}"));
        BaseNativeResponse response = new BaseNativeResponse(won, new SafeNativeAdListener(media)) {
        };
        assertEquals(2, response.getPrice());
        response.sendWinNotification(1);
        assertEquals(1, won.getDisplayState());
        response.sendWinNotification(2);
        response.sendLossNotification(1, 3, 2, null);
        assertEquals(1, won.getDisplayState());

        AdInfo refused = new AdInfo(new JSONObject("{\"\": 2}"));
        new BaseNativeResponse(refused, new SafeNativeAdListener(media)) {
        }.sendWinNotification(5);
        assertEquals(1, noAd.size());
        assertEquals(402136, (int) noAd.get(0));
        assertEquals(-2001, new BaseNativeResponse(null, media) {
        }.getPrice());
    }

    /**
     * When the server's settings allow it, the response puts one close button into the media's
     * container (a second call replaces it), moves it to the corner asked for, and a tap on it
     * reaches the media's listener.
     */
    @Test
    public void closeButtonGoesIntoTheContainer() {
        AdSettingsManager.getInstance().setSettings(new AdSettings(true));
        try {
            VivoNativeAdContainer container = new VivoNativeAdContainer(RuntimeEnvironment.getApplication());
            BaseNativeResponse response = new BaseNativeResponse(new AdInfo(), null) {
            };
            final List<View> closed = new ArrayList<>();
            View.OnClickListener close = closed::add;
            response.addCloseButton(container, close);
            response.addCloseButton(container, close);
            assertEquals(1, container.getChildCount());
            View button = container.getChildAt(0);

            response.setClosePosition(ClosePosition.LEFT_BOTTOM);
            assertEquals(Gravity.BOTTOM | Gravity.LEFT, ((FrameLayout.LayoutParams) button.getLayoutParams()).gravity);
            button.performClick();
            assertEquals(1, closed.size());
        } finally {
            AdSettingsManager.getInstance().setSettings(null);
        }
    }
}
