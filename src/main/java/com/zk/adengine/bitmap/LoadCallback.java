package com.zk.adengine.bitmap;

/** Told on the main thread when a cached bitmap was loaded ({@code loaded}) or dropped. */
public interface LoadCallback {
    void onBitmapChanged(boolean loaded);
}
