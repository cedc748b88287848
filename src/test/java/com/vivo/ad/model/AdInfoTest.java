package com.vivo.ad.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdInfoTest {

    /**
     * The response's keys are hidden strings, blanked in this tree, so every field is read under the
     * same key (the empty hex ""): a number fills the ad's numbers and texts, an object its parts.
     */
    @Test
    public void parsesResponseIntoModels() throws Exception {
        AdInfo flat = new AdInfo(new JSONObject("{\"\": 7}"));
        assertEquals("7", flat.getAdId());
        assertEquals(7, flat.getMaterialType());
        assertEquals(7, flat.getSourceType());
        assertNull(flat.getStyle());

        JSONObject part = new JSONObject("{\"\": 3, \"value\": 1, \"closeType\": 1}");
        AdInfo nested = new AdInfo(new JSONObject().put("", part));
        assertNotNull(nested.getStyle());
        assertEquals(1, nested.getStyle().getCloseType());
        assertEquals(0, nested.getMaterialType());
    }

    /** Slots are placed by their type: one without a type fills no slot, whatever its height (1 by default). */
    @Test
    public void slotsArePlacedByType() throws Exception {
        AdInfo info = new AdInfo(new JSONObject("{\"\": [{}]}"));
        assertNull(info.getSplashSlot());
    }
}
