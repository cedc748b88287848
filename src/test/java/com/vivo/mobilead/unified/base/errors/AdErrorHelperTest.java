package com.vivo.mobilead.unified.base.errors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.unified.base.VivoAdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdErrorHelperTest {

    /** Codes 4012-4015 become sub codes 2-5; codes 2-5 also set the error code; unknown codes keep no message. */
    @Test
    public void fillsSubCodesAndPostsFailureToListener() {
        AdError render = new AdError(40219, "render", "req", null);
        AdErrorHelper.fillErrorDetails(render, 4014);
        assertEquals(4, render.getSubCode());
        assertEquals(40219, render.getErrorCode());

        AdError state = new AdError(40219, "state", "req", null);
        AdErrorHelper.fillErrorDetails(state, 3);
        assertEquals(3, state.getSubCode());
        assertEquals(3, state.getErrorCode());

        AdError unknown = new AdError(40219, "other", "req", null);
        AdErrorHelper.fillErrorDetails(unknown, 999);
        assertEquals(999, unknown.getSubCode());
        assertNull(unknown.getSubMsg());

        List<VivoAdError> got = new ArrayList<>();
        VivoAdError error = new VivoAdError(40219, "no ad");
        AdErrorHelper.notifyFloatIconAdFailed(got::add, error);
        AdErrorHelper.notifyFloatIconAdFailed(got::add, null);
        assertEquals(1, got.size());
        assertSame(error, got.get(0));
    }
}
