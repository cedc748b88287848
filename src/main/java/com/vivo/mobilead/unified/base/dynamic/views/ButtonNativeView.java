package com.vivo.mobilead.unified.base.dynamic.views;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/** The ad's button element of the SDK's VirtualView templates, shown by a plain {@code android.widget.Button}. */
public class ButtonNativeView extends NativeViewBase {

    public ButtonNativeView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        __mNative = new android.widget.Button(context.forViewConstruction());
    }

    /** Builds the view where a template names it. */
    public static class Builder implements ViewBase.IBuilder {

        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new ButtonNativeView(context, cache);
        }
    }
}
