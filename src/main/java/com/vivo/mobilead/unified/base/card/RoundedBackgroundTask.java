/*
 * Runs on the card's view thread after a successful blur. It rounds the blurred bitmap with 16dp
 * corners and sets it as the whole card's background, replacing the earlier rounded drawable.
 */
package com.vivo.mobilead.unified.base.card;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

class RoundedBackgroundTask extends SafeRunnable {

    final BlurResultCallback resultCallback;
    /**
     * The blurred result passed to onBlurFinished, not the callback's unblurred bitmap.
     */
    final Bitmap bitmap;

    public RoundedBackgroundTask(BlurResultCallback imageLoadCallback, Bitmap cachedBitmap) {
        this.resultCallback = imageLoadCallback;
        this.bitmap = cachedBitmap;
    }

    @Override
    public void safelyRun() {
        BlurResultCallback callback = resultCallback;
        // The same 16dp radius as the failure path, so the background looks the same whether or
        // not the blur succeeded.
        Bitmap roundedBitmap = AdCardView.roundCornersOf(callback.cardView,
                bitmap, DensityUtils.dip2px(callback.context, 16.0F));
        resultCallback.cardView.setBackground(new BitmapDrawable(roundedBitmap));
    }
}
