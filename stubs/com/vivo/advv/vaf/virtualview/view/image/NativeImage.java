/*
 * Stand-in for VirtualView, the template-view library the SDK repackages as com.vivo.advv (an AAR
 * that Maven can't put on the class path): only the members the project calls.
 */
package com.vivo.advv.vaf.virtualview.view.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/** A template image shown by an ImageView. */
public class NativeImage extends ImageBase {
    public NativeImage(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        __mNative = new ImageView(context.forViewConstruction());
    }

    public void setBitmap(Bitmap bitmap) {
        ((ImageView) __mNative).setImageBitmap(bitmap);
    }

    /** Shows the drawable; {@code layout} asks for a new layout pass. */
    public void setImageDrawable(Drawable drawable, boolean layout) {
        ((ImageView) __mNative).setImageDrawable(drawable);
        if (layout) {
            __mNative.requestLayout();
        }
    }
}
