/*
 * Stand-in for VirtualView, the template-view library the SDK repackages as com.vivo.advv (an AAR
 * that Maven can't put on the class path): only the members the project calls.
 */
package com.vivo.advv.vaf.virtualview.Helper;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

import java.io.File;

/** How the templates' images are loaded: the app's adapter, telling a listener. */
public class ImageLoader {
    /** Told how an image load ended. */
    public interface Listener {
        void onImageLoadSuccess(Bitmap bitmap);

        void onImageLoadSuccess(Drawable drawable);

        void onImageLoadSuccess(byte[] bytes, File file);

        void onImageLoadFailed();
    }

    /** The app's image loader for the templates. */
    public abstract static class DefaultImageLoaderAdapter {
        public abstract void loadImage(String url, Listener listener);

        public abstract boolean checkExist(String path, ViewBase viewBase);

        public abstract void getBitmap(boolean cached, String path, ViewBase viewBase, int width, int height, Listener listener);

        public abstract void getBlurBitmap(Bitmap original, ViewBase viewBase, float scaleFactor, int out, Listener listener);
    }
}
