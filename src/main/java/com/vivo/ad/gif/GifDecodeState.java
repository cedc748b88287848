package com.vivo.ad.gif;

import java.util.ArrayList;
import java.util.List;

/**
 * What {@link GifDecoder#parse()} reads from a GIF's header and frames.
 * {@code status}: 0 while fine, 1 on a format error, 2 when there was no data.
 */
public class GifDecodeState {

    public int[] gct = null;
    public int status = 0;
    public int frameCount = 0;
    public GifFrame currentFrame;
    public final List<GifFrame> frames = new ArrayList<>();
    public int width;
    public int height;
    public boolean gctFlag;
    public int gctSize;
    public int bgIndex;
    public int pixelAspect;
    public int bgColor;
    /** Netscape loop count; -1 when the file has none. */
    public int loopCount = -1;
}
