package com.vivo.ad.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The ad cards built in code. Their colours and star images are hidden strings, blanked in this
 * tree: {@code Color.parseColor} reads past the end of a blank colour and a blank image name loads nothing, so
 * each card stops while it is built; each test asserts where.
 */
@RunWith(RobolectricTestRunner.class)
public class AdCardsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private interface Build {
        void run();
    }

    /** Builds the card and returns the class and method the stop was thrown from. */
    private static String stopOf(Class<? extends Throwable> expected, Build build) {
        try {
            build.run();
        } catch (Throwable t) {
            assertTrue(t.toString(), expected.isInstance(t));
            for (StackTraceElement e : t.getStackTrace()) {
                if (e.getClassName().startsWith("com.vivo.ad.card.")) {
                    return e.getClassName().substring("com.vivo.ad.card.".length()) + "." + e.getMethodName();
                }
            }
            return "";
        }
        fail("the card was built");
        return null;
    }

    /** The install card stops at its title's blanked text colour. */
    @Test
    public void installCardStopsAtItsTitleColour() {
        assertEquals("AppCardView.initViews", stopOf(StringIndexOutOfBoundsException.class, () -> new AppCardView(activity)));
    }

    /** The app info card stops at its title's blanked text colour. */
    @Test
    public void appInfoCardStopsAtItsTitleColour() {
        assertEquals("AppInfoCardView.initViews",
                stopOf(StringIndexOutOfBoundsException.class, () -> new AppInfoCardView(activity)));
    }

    /** The ending card stops at its score's blanked text colour. */
    @Test
    public void endingCardStopsAtItsScoreColour() {
        assertEquals("EndingCardView.initViews",
                stopOf(StringIndexOutOfBoundsException.class, () -> new EndingCardView(activity)));
    }

    /** The five-element row stops at its dividers' blanked colour. */
    @Test
    public void fiveElementRowStopsAtItsDividerColour() {
        assertEquals("FiveElementView.addTabView",
                stopOf(StringIndexOutOfBoundsException.class, () -> new FiveElementView(activity)));
    }

    /** The rating stars load their star images by blanked names, find none and stop at the empty star's size. */
    @Test
    public void ratingStarsStopWithoutTheirImages() {
        assertEquals("RatingView.initViews", stopOf(NullPointerException.class, () -> new RatingView(activity)));
    }

    /** The full native view builds its install card first, and stops there. */
    @Test
    public void nativeViewStopsInItsInstallCard() {
        assertEquals("AppCardView.initViews", stopOf(StringIndexOutOfBoundsException.class, () -> new NativeAdView(activity, 1)));
    }
}
