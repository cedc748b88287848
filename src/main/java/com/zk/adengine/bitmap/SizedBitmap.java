/*
 * Holds one bitmap allocated at a fixed width, height and config, exposing it through the
 * BitmapSource getters under the instance monitor.
 */
package com.zk.adengine.bitmap;

import android.graphics.Bitmap;

import com.zk.adengine.lk_interfaces.BitmapSource;

public class SizedBitmap implements BitmapSource {
    public Bitmap bitmap;
    public int width;
    public int height;
    public Bitmap.Config config;

    public SizedBitmap(int width, int height, Bitmap.Config config) {
        this.width = width;
        this.height = height;
        this.config = config;
        this.createBitmap();
    }

    /**
     * Allocates only when no bitmap is held, so calling it after recycle creates a fresh one with
     * the same dimensions.
     */
    public synchronized void createBitmap() {
        if(this.bitmap != null) {
            return;
        }

        this.bitmap = Bitmap.createBitmap(this.width, this.height, this.config);
    }

    @Override
    public synchronized int getHeight() {
        return this.height;
    }

    @Override
    public synchronized int getWidth() {
        return this.width;
    }

    @Override
    public synchronized Bitmap getBitmap() {
        return this.bitmap;
    }

    /**
     * Frees the pixels and clears the field, so getBitmap then returns null until createBitmap
     * runs again.
     */
    public synchronized void recycle() {
        if(this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
    }
}
