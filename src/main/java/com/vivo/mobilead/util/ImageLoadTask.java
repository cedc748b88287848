package com.vivo.mobilead.util;

import android.graphics.Bitmap;

import com.vivo.mobilead.cache3.ImageCache;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.v1.cache.callback.LoadCallback;

/**
 * Decodes a cached image in the background, scaled down by {@code sampleSize}, and hands it to
 * the callback on the main thread (null when the image isn't cached).
 */
public class ImageLoadTask extends SafeRunnable {

    private final String url;
    private final int sampleSize;
    private final LoadCallback callback;

    public ImageLoadTask(String url, int sampleSize, LoadCallback callback) {
        this.url = url;
        this.sampleSize = sampleSize;
        this.callback = callback;
    }

    @Override
    public void safelyRun() {
        final Bitmap bitmap = ImageCache.getInstance().getBitmapSampled(url, sampleSize);
        if (callback != null) {
            MainThreadHelper.getInstance().post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    callback.onBitmapLoaded(url, bitmap);
                }
            });
        }
    }
}
