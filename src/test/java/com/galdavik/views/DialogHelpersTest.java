package com.galdavik.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.content.res.Resources;

import com.galdavik.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class DialogHelpersTest {

    /**
     * The privacy check confirms at once when privacy was accepted for this version; otherwise it
     * shows the dialog, which stops at its layout: the layout's name is a hidden string.
     */
    @Test
    public void privacyCheckConfirmsOnlyWhenAcceptedForThisVersion() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger confirmed = new AtomicInteger();
        PrivicyHelper helper = new PrivicyHelper(act).setConfirmClickListener(confirmed::incrementAndGet);

        assertThrows(Resources.NotFoundException.class, helper::check);
        SpUtils.put(act, "SP_PRIVACY", true);
        helper.check();
        assertEquals(1, confirmed.get());

        SpUtils.put(act, "SP_VERSION_CODE", 7L);
        assertThrows(Resources.NotFoundException.class, helper::check);
        assertEquals(1, confirmed.get());
    }

    /** The tip dialog stops at its layout, whose name is a hidden string. */
    @Test
    public void tipDialogStopsAtItsHiddenLayout() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        assertThrows(Resources.NotFoundException.class,
                () -> new TipHelper(act).showTip2("Contact", "mail@127.0.0.1"));
    }
}
