/*
 * Declares lookups keyed by a path and a scale: fetching a bitmap at a quality, querying status
 * and cache state, and registering load callbacks.
 */
package com.zk.adengine.bitmap;

import android.graphics.Bitmap;

public interface BitmapLoader {
    Bitmap getBitmap(String path, float scale, int quality);

    int getStatus(String path, float scale);

    void setEntryFlag(String path, float scale, boolean flag);

    int getCacheState(String path, float scale);

    void loadWithCallback(String path, float scale, LoadCallback callback);
}
