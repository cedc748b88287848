package com.tencent.libavif;

import android.graphics.Bitmap;

/** Stand-in for a decoded AVIF image; the stand-in decoder never makes one. */
public final class AvifImage {
    private AvifImage() {
    }

    public Bitmap getBitmap(boolean copy) {
        return null;
    }

    public void destroy() {
    }
}
