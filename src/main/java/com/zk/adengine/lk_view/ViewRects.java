package com.zk.adengine.lk_view;

import android.graphics.Bitmap;

import com.zk.adengine.bitmap.SizedBitmap;
import com.zk.adengine.lk_interfaces.BitmapSource;

/** Where scene views get their bitmaps: images of the scene and offscreen bitmaps. */
public final class ViewRects {

    /** Makes offscreen bitmaps. */
    public interface BitmapFactory {
        BitmapSource create(int width, int height, Bitmap.Config config);
    }

    public static BitmapFactory bitmapFactory = new BitmapFactory() {
        @Override
        public BitmapSource create(int width, int height, Bitmap.Config config) {
            return new SizedBitmap(width, height, config);
        }
    };

    private ViewRects() {
    }

    /** An image of {@code owner}'s scene, redrawing {@code owner} when it arrives. */
    public static BitmapSource loadBitmapSource(String src, BaseView owner, int quality) {
        return owner.context.loadBackground(src, owner, quality);
    }
}
