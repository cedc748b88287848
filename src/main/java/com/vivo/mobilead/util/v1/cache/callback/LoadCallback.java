package com.vivo.mobilead.util.v1.cache.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.GalbeTecError;

import java.io.File;

/**
 * Hears the end of an image or resource load. Called on the main thread; a listener overrides
 * what it needs.
 */
public interface LoadCallback {

    /** The image is decoded; {@code bitmap} is null when it couldn't be had. */
    default void onBitmapLoaded(String url, Bitmap bitmap) {
    }

    /** The resource is in the cache: its bytes and its file. */
    default void onFileLoaded(String url, byte[] bytes, File file) {
    }

    /** The load failed. */
    default void onError(GalbeTecError error) {
    }
}
