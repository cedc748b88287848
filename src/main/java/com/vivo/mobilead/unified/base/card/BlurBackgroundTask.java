/*
 * Runs on the card's view thread when blurring fails. It rounds the scaled, unblurred bitmap with
 * 16dp corners and sets the result as the card background.
 */
package com.vivo.mobilead.unified.base.card;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

class BlurBackgroundTask extends SafeRunnable {

    final BlurResultCallback resultCallback;

    public BlurBackgroundTask(BlurResultCallback callback) {
        this.resultCallback = callback;
    }

    @Override
    public void safelyRun() {
        BlurResultCallback callback = resultCallback;
        Bitmap roundedBitmap = AdCardView.roundCornersOf(callback.cardView,
                callback.bitmap, DensityUtils.dip2px(callback.context, 16.0F));
        resultCallback.cardView.setBackground(new BitmapDrawable(roundedBitmap));
    }
}
