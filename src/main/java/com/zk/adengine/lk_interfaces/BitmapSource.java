package com.zk.adengine.lk_interfaces;

import android.graphics.Bitmap;

/** A bitmap that may still be loading: getBitmap is null until it is there. */
public interface BitmapSource {
    Bitmap getBitmap();

    int getWidth();

    int getHeight();
}
