package com.vivo.mobilead.unified.base.interaction.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;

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

    private static String stoppedAt(Throwable stop) {
        for (StackTraceElement frame : stop.getStackTrace()) {
            if (frame.getClassName().startsWith("com.vivo.")) {
                return frame.getClassName() + "." + frame.getMethodName();
            }
        }
        return null;
    }
}
