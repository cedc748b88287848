package com.vivo.mobilead.util.image.loader.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.vivo.mobilead.model.GalbeTecError;
import com.vivo.mobilead.util.v1.cache.callback.LoadCallback;

import java.io.File;

/**
 * A load listener for images: a resource delivered as bytes is decoded, and the listener hears
 * one image or one failure. Called on the main thread.
 */
public abstract class ImageLoadCallback implements LoadCallback {

    /** The image is ready. */
    public void onSuccess(String url, Bitmap bitmap) {
    }

    /** The image couldn't be had. */
    public void onFailed(GalbeTecError error) {
    }

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        if (bitmap == null) {
            onFailed(new GalbeTecError(url, 40214));
        } else {
            onSuccess(url, bitmap);
        }
    }

    @Override
    public void onFileLoaded(String url, byte[] bytes, File file) {
        Bitmap bitmap = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        onBitmapLoaded(url, bitmap);
    }

    @Override
    public void onError(GalbeTecError error) {
        onFailed(error);
    }
}
