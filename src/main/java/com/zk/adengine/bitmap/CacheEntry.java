package com.zk.adengine.bitmap;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * One cached bitmap for a path and scale, with its size and the callbacks waiting on it. Read and
 * written from the main and the loader thread, so every member is synchronized.
 */
public class CacheEntry {
    public final String path;
    public final float scale;
    private Bitmap bitmap;
    private int width = -1;
    private int height = -1;
    private final ArrayList<LoadCallback> callbacks = new ArrayList<>();

    public CacheEntry(String path, float scale) {
        this.path = path;
        this.scale = scale;
    }

    public synchronized Bitmap getBitmap() {
        return bitmap;
    }

    /** Stores the bitmap; its size becomes the entry's size when none is known yet. */
    public synchronized void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null && !isSizeKnown()) {
            setSize(bitmap.getWidth(), bitmap.getHeight());
        }
    }

    public synchronized boolean isSizeKnown() {
        return width >= 0 && height >= 0;
    }

    public synchronized void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public synchronized int getWidth() {
        return Math.max(width, 0);
    }

    public synchronized int getHeight() {
        return Math.max(height, 0);
    }

    /** Drops the bitmap; it is loaded again on the next request. */
    public synchronized void invalidate() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    public synchronized void addCallback(LoadCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public synchronized int getCallbackCount() {
        return callbacks.size();
    }

    /** Tells every callback; runs on the main thread. */
    public void notifyCallbacks(boolean loaded) {
        ArrayList<LoadCallback> copy;
        synchronized (this) {
            copy = new ArrayList<>(callbacks);
        }
        for (LoadCallback callback : copy) {
            callback.onBitmapChanged(loaded);
        }
    }
}
