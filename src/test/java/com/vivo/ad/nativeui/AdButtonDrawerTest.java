package com.vivo.ad.nativeui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.vivo.ad.nativead.NativeAdButton;
import com.vivo.mobilead.util.DensityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdButtonDrawerTest {

    /**
     * The ad button keeps itself readable: a background too close to the text colour is refused, a
     * see-through colour is made at least 30% opaque, the text size stays within its limits and the
     * button measures at its preferred size when unconstrained.
     */
    @Test
    public void buttonStaysCompliant() {
        Context context = RuntimeEnvironment.getApplication();
        NativeAdButton button = new NativeAdButton(context);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.BLUE);
        assertEquals(Color.BLUE, button.getBgColor());

        button.setBackgroundColor(Color.rgb(250, 250, 250));
        assertEquals(Color.BLUE, button.getBgColor());
        button.setTextColor(Color.rgb(10, 10, 250));
        assertEquals(Color.WHITE, button.getTextColor());

        button.setBackgroundColor(Color.argb(10, 255, 0, 0));
        assertEquals(Color.argb(77, 255, 0, 0), button.getBgColor());

        button.setTextSize(1000f);
        assertEquals(DensityUtils.dip2px(context, 46.67f), button.getTextSize(), 0.5f);
        button.setTextSize(1f);
        assertEquals(DensityUtils.dip2px(context, 6.67f), button.getTextSize(), 0.5f);

        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        button.measure(unspecified, unspecified);
        assertEquals(DensityUtils.dip2px(context, 103.33f), button.getMeasuredWidth());
        assertEquals(DensityUtils.dip2px(context, 33.33f), button.getMeasuredHeight());
    }
}
