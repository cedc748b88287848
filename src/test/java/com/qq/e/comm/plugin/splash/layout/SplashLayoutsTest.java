package com.qq.e.comm.plugin.splash.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import download.DownloadInsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashLayoutsTest {

    /** Skip text and close button go to their corners clear of the insets; the label sits bottom left. */
    @Test
    public void placesSplashControls() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int m = SplashDimens.smallMargin;

        Pair<FrameLayout.LayoutParams, FrameLayout.LayoutParams> corner = SplashLayouts.createCornerLayoutParams(
                false, 3, true, new DownloadInsets.Margins(2, 3, 4, 5), true);
        assertEquals(Gravity.BOTTOM | Gravity.END, corner.first.gravity);
        assertEquals(m - 5 + SplashDimens.labelGap + SplashDimens.bottomExtra, corner.first.bottomMargin);
        assertEquals(m - 2, corner.first.leftMargin);
        assertEquals(Gravity.TOP | Gravity.START, corner.second.gravity);

        Pair<FrameLayout.LayoutParams, FrameLayout.LayoutParams> bottom = SplashLayouts.createBottomLayoutParams(true);
        assertEquals(m * 2 + SplashDimens.closeSize, bottom.second.rightMargin);

        FrameLayout parent = new FrameLayout(activity);
        View.OnClickListener enter = v -> { };
        View label = SplashLayouts.createBottomLabel(parent, "ad", enter, true);
        assertSame(label, parent.findViewById(8));
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) label.getLayoutParams();
        assertEquals(Gravity.LEFT | Gravity.BOTTOM, lp.gravity);
        assertEquals(m + SplashDimens.bottomExtra, lp.bottomMargin);
    }
}
