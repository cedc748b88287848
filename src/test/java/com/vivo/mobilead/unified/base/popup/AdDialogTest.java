package com.vivo.mobilead.unified.base.popup;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdDialogTest {

    /** The app dialog stops while it is built: its card's background colour is a blanked string. */
    @Test
    public void dialogStopsAtBlankedBackgroundColour() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RuntimeException stop = assertThrows(RuntimeException.class, () -> new AdDialog(activity, false));
        String trace = Arrays.toString(stop.getStackTrace());
        assertTrue(trace, trace.contains("Color.parseColor"));
        assertTrue(trace, trace.contains("DrawableUtil.createRoundDrawable"));
        assertTrue(trace, trace.contains("AdDialog.initView"));
    }
}
