package com.vivo.mobilead.unified.base.popup;

import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdActionViewTest {

    /**
     * The action panel builds its title, then stops at its first text colour: the colour is a hidden
     * string, blank with the stand-in decoders, which Color.parseColor refuses.
     */
    @Test
    public void panelStopsAtItsHiddenTextColour() {
        // Color.parseColor("") reads the first character of the blank text.
        assertThrows(StringIndexOutOfBoundsException.class,
                () -> new AdActionView(RuntimeEnvironment.getApplication()));
    }
}
