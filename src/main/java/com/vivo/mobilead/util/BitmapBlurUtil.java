package com.vivo.mobilead.util;

import android.graphics.Bitmap;

/**
 * Blurs ad images for the frosted backgrounds behind cards and videos: a box blur run three times
 * (close to a Gaussian one). Runs on the calling thread and hands the result to the callback there.
 */
public class BitmapBlurUtil {

    /** Hears the end of a blur. */
    public interface BlurCallback {
        /** The blurred copy. */
        void onBlurFinished(Bitmap bitmap);

        /** The image couldn't be blurred (missing, recycled or empty). */
        void onBlurFailed();
    }

    /** The bitmap scaled to the given size, or the bitmap itself when it or the size is empty. */
    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        if (bitmap == null || bitmap.isRecycled() || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Blurs a copy of the bitmap, resized by {@code scale} first, with the given radius in pixels.
     */
    public static void blur(Bitmap bitmap, float scale, int radius, BlurCallback callback) {
        if (callback == null) {
            return;
        }
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            callback.onBlurFailed();
            return;
        }
        if (scale <= 0) {
            scale = 1f;
        }
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        Bitmap out = Bitmap.createScaledBitmap(bitmap, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        out.getPixels(pixels, 0, width, 0, 0, width, height);
        int r = Math.max(1, Math.min(radius, Math.max(width, height)));
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, width, height, r, true);
            boxBlur(pixels, width, height, r, false);
        }
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        callback.onBlurFinished(out);
    }

    /** One box pass along rows ({@code horizontal}) or columns, each channel averaged apart. */
    private static void boxBlur(int[] pixels, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) {
                line[i] = pixels[horizontal ? l * width + i : i * width + l];
            }
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = line[k];
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                pixels[horizontal ? l * width + i : i * width + l] =
                        (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
