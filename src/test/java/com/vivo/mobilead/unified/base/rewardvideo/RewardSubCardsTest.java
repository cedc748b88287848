package com.vivo.mobilead.unified.base.rewardvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The reward page's sub-cards: with the stand-in decoders each stops while it is built, at the
 * first Color.parseColor of a blanked colour.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardSubCardsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * The end card (and the big card, on the same frame) stops while its frame is built: the
     * frame's shadow colour is a blanked string, which Color.parseColor refuses.
     */
    @Test
    public void endCardStopsAtBlankedShadowColour() {
        RuntimeException stop = assertThrows(RuntimeException.class, () -> new EndCardView(activity, false));
        assertEquals("com.vivo.mobilead.unified.base.popup.ShadowLayout.<init>", stoppedAt(stop));
    }

    /** The app card builds its button card, then stops at its description's blanked colour. */
    @Test
    public void appCardStopsAtBlankedDescriptionColour() {
        RuntimeException stop = assertThrows(RuntimeException.class, () -> new AppCardView(activity));
        assertEquals(AppCardView.class.getName() + ".addTextColumn", stoppedAt(stop));
    }

    /** The app info card stops at its description's blanked colour, below the icon and title. */
    @Test
    public void appInfoCardStopsAtBlankedDescriptionColour() {
        RuntimeException stop = assertThrows(RuntimeException.class, () -> new AppInfoCardView2(activity));
        assertEquals(AppInfoCardView2.class.getName() + ".addTitleViews", stoppedAt(stop));
    }

    /** The side card's app info card stops at its description's blanked colour. */
    @Test
    public void sideInfoCardStopsAtBlankedDescriptionColour() {
        RuntimeException stop = assertThrows(RuntimeException.class, () -> new AppInfoCardView(activity));
        assertEquals(AppInfoCardView.class.getName() + ".initViews", stoppedAt(stop));
    }

    /** The hot-area card stops at its content's blanked background colour. */
    @Test
    public void hotAreaCardStopsAtBlankedBackgroundColour() {
        RuntimeException stop = assertThrows(RuntimeException.class, () -> new NativeAdCardView(activity));
        assertEquals("com.vivo.ad.card.DrawableUtil.createRoundDrawable", stoppedAt(stop));
    }

    /** The project's own method (class.method) in which {@code stop} was thrown. */
    private static String stoppedAt(Throwable stop) {
        for (StackTraceElement frame : stop.getStackTrace()) {
            if (frame.getClassName().startsWith("com.vivo.")) {
                return frame.getClassName() + "." + frame.getMethodName();
            }
        }
        return null;
    }
}
