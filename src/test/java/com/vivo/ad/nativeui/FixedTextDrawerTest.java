package com.vivo.ad.nativeui;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertEquals;

import com.vivo.ad.nativead.FixedText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FixedTextDrawerTest {

    /**
     * The native ad's fixed disclosure text stops when built: its drawer's text shadow colour is a
     * hidden string, blanked here, which {@code Color.parseColor} reads past the end of.
     */
    @Test
    public void fixedTextStopsAtItsShadowColour() {
        StringIndexOutOfBoundsException stop = assertThrows(StringIndexOutOfBoundsException.class,
                () -> new FixedText(RuntimeEnvironment.getApplication()));
        StackTraceElement where = null;
        for (StackTraceElement element : stop.getStackTrace()) {
            if (where == null && element.getClassName().startsWith("com.vivo.ad.")) {
                where = element;
            }
        }
        assertEquals(FixedTextDrawer.class.getName(), where.getClassName());
        assertEquals("<init>", where.getMethodName());
    }
}
