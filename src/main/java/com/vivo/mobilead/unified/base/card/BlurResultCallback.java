/*
 * Receives the blur result for one card render and posts the background update to the card's view
 * thread. On failure the stored unblurred bitmap is rounded, and on success the blurred bitmap is.
 */
package com.vivo.mobilead.unified.base.card;

import android.content.Context;
import android.graphics.Bitmap;

import com.vivo.mobilead.util.BitmapBlurUtil;

class BlurResultCallback implements BitmapBlurUtil.BlurCallback {

    final AdCardView cardView;
    final Context context;
    /**
     * The scaled bitmap before blurring, used only if the blur fails.
     */
    final Bitmap bitmap;

    public BlurResultCallback(AdCardView cardView, Context context, Bitmap bitmap) {
        this.cardView = cardView;
        this.context = context;
        this.bitmap = bitmap;
    }

    @Override
    public void onBlurFailed() {
        cardView.post(new BlurBackgroundTask(this));
    }

    @Override
    public void onBlurFinished(Bitmap bitmap) {
        cardView.post(new RoundedBackgroundTask(this, bitmap));
    }
}
