package com.vivo.mobilead.unified.base.views;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/** The video area element of the SDK's VirtualView templates, shown by a plain {@code android.widget.FrameLayout}. */
public class VideoComponent extends NativeViewBase {

    public VideoComponent(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        __mNative = new android.widget.FrameLayout(context.forViewConstruction());
    }

    /** Builds the view where a template names it. */
    public static class Builder implements ViewBase.IBuilder {

        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new VideoComponent(context, cache);
        }
    }
}
