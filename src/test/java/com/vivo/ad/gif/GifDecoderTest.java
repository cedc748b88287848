package com.vivo.ad.gif;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GifDecoderTest {

    /** A 2x1 GIF with a two-colour table and one frame shown for 100 ms. */
    private static final byte[] GIF = {
            'G', 'I', 'F', '8', '9', 'a', 2, 0, 1, 0, (byte) 0x80, 1, 0,
            (byte) 0xFF, 0, 0, 0, 0, (byte) 0xFF,
            0x21, (byte) 0xF9, 4, 0x04, 10, 0, 0, 0,
            0x2C, 0, 0, 0, 0, 2, 0, 1, 0, 0,
            2, 2, 0x44, 0x01, 0,
            0x3B};

    /** The header, colour table and frame come out of the bytes; missing data and a cut file are flagged. */
    @Test
    public void parsesHeaderAndFrames() {
        GifDecodeState state = new GifDecoder().setData(GIF).parse();
        assertEquals(0, state.status);
        assertEquals(2, state.width);
        assertEquals(1, state.height);
        assertEquals(1, state.frameCount);
        assertEquals(0xFF0000FF, state.bgColor);
        GifFrame frame = state.frames.get(0);
        assertEquals(100, frame.delay);
        assertEquals(2, frame.width);
        assertEquals(1, frame.disposalMethod);

        assertEquals(2, new GifDecoder().setData(null).parse().status);
        byte[] cut = java.util.Arrays.copyOf(GIF, 12);
        assertEquals(1, new GifDecoder().setData(cut).parse().status);
    }
}
