package com.vivo.ad.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.vivo.ad.view.PermissionItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The "Ad" tag and the privacy and permission disclosures. Their colours are hidden strings,
 * blanked in this tree, and {@code Color.parseColor} reads past the end of a blank colour, so each
 * stops while it is built; each test asserts where. (The app info dialog they open runs:
 * {@link AppInfoDialogTest}.)
 */
@RunWith(RobolectricTestRunner.class)
public class DisclosureViewsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private interface Build {
        void run();
    }

    /** Builds the view and returns the SDK class and method the blank colour stopped it in. */
    private static String stopOf(Build build) {
        try {
            build.run();
        } catch (StringIndexOutOfBoundsException e) {
            for (StackTraceElement element : e.getStackTrace()) {
                if (element.getClassName().startsWith("com.vivo.ad.")) {
                    String name = element.getClassName();
                    return name.substring(name.lastIndexOf('.') + 1) + "." + element.getMethodName();
                }
            }
            return "";
        }
        fail("the view was built");
        return null;
    }

    /** The "Ad" tag (which opens the dislike dialog) stops at its blanked background colour. */
    @Test
    public void adTagStopsAtItsBackgroundColour() {
        assertEquals("AdTagView.<init>", stopOf(() -> new AdTagView(activity)));
    }

    /** The privacy bar builds its privacy and permission links first, which stop at the first link's colour. */
    @Test
    public void privacyLinksStopAtTheirColour() {
        assertEquals("PrivacyPermissionLinksView.initViews", stopOf(() -> new PrivacyBar(activity)));
    }

    /** The permission dialog stops at its background colour. */
    @Test
    public void permissionDialogStopsAtItsBackground() {
        assertEquals("PrivacyPermissionDialog.createContentLayout",
                stopOf(() -> new PrivacyPermissionDialog(activity)));
    }

    /** A row of the permission list (the app info dialog's permissions tab) stops at its title colour. */
    @Test
    public void permissionRowStopsAtItsTitleColour() {
        assertEquals("PermissionItemView.createView", stopOf(() -> new PermissionItemView(activity)));
    }
}
