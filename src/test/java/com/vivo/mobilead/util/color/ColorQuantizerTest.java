package com.vivo.mobilead.util.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ColorQuantizerTest {

    /**
     * Three reds, the brightest of them on most pixels, cut into two swatches: the two dark reds
     * make one and the bright red the other, each with its own pixels.
     */
    @Test
    public void dominantLastColourGetsItsOwnSwatch() {
        int[] pixels = new int[12];
        pixels[0] = 0xFF080000;
        pixels[1] = 0xFF100000;
        for (int i = 2; i < pixels.length; i++) {
            pixels[i] = 0xFFF80000;
        }
        List<Palette.Swatch> swatches = new ColorQuantizer(pixels, 2, null).getSwatches();
        assertEquals(2, swatches.size());
        boolean brightRed = false;
        for (Palette.Swatch swatch : swatches) {
            assertTrue("empty swatch", swatch.getPopulation() > 0);
            brightRed |= swatch.getRgb() == 0xFFF80000 && swatch.getPopulation() == 10;
        }
        assertTrue(brightRed);
    }
}
