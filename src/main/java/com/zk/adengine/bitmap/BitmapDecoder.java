package com.zk.adengine.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Decodes an image file at a scale; runs on whichever thread asks. */
public class BitmapDecoder {

    /**
     * Decodes {@code file} (or {@code path} when the disk cache found none). A scale of -1 fits
     * the bitmap to {@code width} x {@code height}; any other scale multiplies the file's size.
     * Returns null when the file can't be decoded.
     */
    public Bitmap decode(String path, float scale, int width, int height, String file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file != null ? file : path);
        if (bitmap == null) {
            return null;
        }
        int targetWidth;
        int targetHeight;
        if (scale == -1.0F) {
            targetWidth = width;
            targetHeight = height;
        } else {
            targetWidth = (int) (scale * bitmap.getWidth() + 0.5F);
            targetHeight = (int) (scale * bitmap.getHeight() + 0.5F);
        }
        if (targetWidth <= 0 || targetHeight <= 0
                || (targetWidth == bitmap.getWidth() && targetHeight == bitmap.getHeight())) {
            return bitmap;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}
