package com.tencent.libavif;

/**
 * Stand-in for the native AVIF decoder library, which isn't part of the project: a decoder made
 * from any bytes reports that it can't give an image (nextImage() is non-zero) and says why in
 * getDiag(), so callers take their fallback path.
 */
public final class AvifDecoder {
    private final int length;

    private AvifDecoder(int length) {
        this.length = length;
    }

    public static AvifDecoder fromByteArray(byte[] data) {
        return new AvifDecoder(data == null ? 0 : data.length);
    }

    /** 0 when an image was decoded; here always 1 (decoder not available). */
    public int nextImage() {
        return 1;
    }

    public String getDiag() {
        return "AVIF decoder not available (" + length + " bytes)";
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public AvifImage getScaledImage(int width, int height) {
        throw new IllegalStateException(getDiag());
    }

    public void reset() {
    }

    public void destroy() {
    }
}
