package com.galdavik.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Point;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config2.AdHost;

@RunWith(RobolectricTestRunner.class)
public class FloatIconViewTest {

    /**
     * The float icon takes the display's full size; showing it from the menu helper builds it on
     * the content view's queue and stops where it reads its saved position from the native AdManager.
     */
    @Test
    public void floatIconTakesScreenSizeAndShowingStopsAtNativeAdManager() {
        AdHost.getInstance().init(RuntimeEnvironment.getApplication());
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        Point real = new Point();
        game.getWindowManager().getDefaultDisplay().getRealSize(real);

        FloatIconView icon = new FloatIconView(game);
        assertEquals(real.x, icon.mScreenWidth);
        assertEquals(real.y, icon.mScreenHeight);
        assertEquals(1, icon.getChildCount());

        PopWindowHelper.showFloatView(game);
        assertThrows(UnsatisfiedLinkError.class, () -> shadowOf(Looper.getMainLooper()).idle());
    }
}
