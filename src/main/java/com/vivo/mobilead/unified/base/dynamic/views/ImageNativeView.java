package com.vivo.mobilead.unified.base.dynamic.views;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/** The image element of the SDK's VirtualView templates, shown by a plain {@code android.widget.ImageView}. */
public class ImageNativeView extends NativeViewBase {

    public ImageNativeView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        __mNative = new android.widget.ImageView(context.forViewConstruction());
    }

    /** Builds the view where a template names it. */
    public static class Builder implements ViewBase.IBuilder {

        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new ImageNativeView(context, cache);
        }
    }
}
