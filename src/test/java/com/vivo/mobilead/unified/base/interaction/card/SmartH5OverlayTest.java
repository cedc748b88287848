package com.vivo.mobilead.unified.base.interaction.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;

import com.vivo.ad.model.AdInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The smart H5 overlay over the reward video: its mask, page, action button and "Ad" tag. */
@RunWith(RobolectricTestRunner.class)
public class SmartH5OverlayTest {

    /**
     * It builds its mask and its page (AdWebView2), then stops at its action button's blanked
     * background colour, before a page can load.
     */
    @Test
    public void overlayStopsAtItsButtonsBlankedColour() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RuntimeException stop = assertThrows(RuntimeException.class, () -> new SmartH5Overlay(activity));
        assertEquals(SmartH5Overlay.class.getName() + ".initViews", stoppedAt(stop));
    }

    /**
     * A tap on the smart page's button for an ad with an app part (no deep link, nothing installed)
     * starts the app's download, and the click is kept as a download (2), not as a failure (-1).
     */
    @Test
    public void pageClickThatStartsTheDownloadIsKeptAsADownload() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdWebView2 page = new AdWebView2(activity);
        page.loadAd(new AdInfo(new JSONObject().put("", new JSONObject())), "", null, 1, 1);
        page.new DownloadJsBridge(page, 1).streamDownloadApp();
        java.lang.reflect.Field state = AdWebView2.class.getDeclaredField("downloadState");
        state.setAccessible(true);
        assertEquals(2, state.getInt(page));
    }

    private static String stoppedAt(Throwable stop) {
        for (StackTraceElement frame : stop.getStackTrace()) {
            if (frame.getClassName().startsWith("com.vivo.")) {
                return frame.getClassName() + "." + frame.getMethodName();
            }
        }
        return null;
    }
}
