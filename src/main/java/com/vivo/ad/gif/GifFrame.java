package com.vivo.ad.gif;

/** One image of a GIF: its place, timing and where its pixel data starts. */
public class GifFrame {

    public int x;
    public int y;
    public int width;
    public int height;
    public boolean interlace;
    public boolean transparencyFlag;
    public int disposalMethod;
    public int transparentColorIndex;
    /** Delay before the next frame, in ms. */
    public int delay;
    /** Position of the image data in the file. */
    public int position;
    public int[] localColorTable;
}
