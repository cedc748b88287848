package com.vivo.mobilead.unified.base.view.card.virtual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.Layout;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The template card's countdown: bound to a template's views, it hides them, then shows the seconds
 * left on each tick and only the progress once the time is up. The views' names are hidden strings,
 * blank here, so the template's countdown text is named "" and stands for the progress view too.
 */
@RunWith(RobolectricTestRunner.class)
public class CountdownControllerTest {

    @Test
    public void countdownShowsTheSecondsLeftThenOnlyTheProgress() {
        VafContext context = new VafContext(RuntimeEnvironment.getApplication());
        Layout root = new Layout(context, new ViewCache());
        NativeText text = new NativeText(context, new ViewCache());
        text.setAttribute(context.getStringLoader().getStringId("name", false), "");
        root.addView(text);
        View textView = text.getNativeView();

        CountdownController countdown = new CountdownController();
        countdown.bindCountdownViews(root);
        assertEquals(View.GONE, textView.getVisibility());

        countdown.update(15, 5, "%ds");
        assertEquals(View.VISIBLE, textView.getVisibility());
        assertEquals("10s", ((TextView) textView).getText().toString());
        assertTrue(countdown.isProgressVisible());

        countdown.hideAll();
        assertEquals(View.GONE, textView.getVisibility());
        countdown.update(5, 15, "%ds");
        assertEquals("10s", ((TextView) textView).getText().toString());
        assertTrue(countdown.isProgressVisible());
    }
}
