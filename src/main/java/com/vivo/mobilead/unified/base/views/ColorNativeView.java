/*
 * Backs a virtual-view node with a ColorDelegate that shows one color. The constructor installs
 * the delegate as the node's native view. Integer attributes the base class rejects can change the
 * color, which is pushed to the delegate at once. The color is pushed again, with the click area,
 * when parsing finishes.
 */
package com.vivo.mobilead.unified.base.views;

import android.graphics.Color;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

import app.crypto.StringDecoderA;

/**
 * 颜色视图
 */
public class ColorNativeView extends NativeViewBase {

    /**
     * Starting color, kept until an integer attribute with key 94842723 replaces it.
     */
    private int color = Color.parseColor(StringDecoderA.decode(new byte[]{}, 37));

    private ColorDelegate delegate;

    public ColorNativeView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        delegate = new ColorDelegate(context.forViewConstruction());
        // The delegate is stored in the base class's __mNative field so the base class can reach
        // it.
        __mNative = delegate;
        delegate.setDynamicCondition(context.getDynamicCondition());
        delegate.bindViewBase(this);
    }

    public void setRadius(float radius) {
        delegate.setRadius(radius);
    }

    @Override
    public void onParseValueFinished(float factor) {
        super.onParseValueFinished(factor);

        delegate.setClickArea(mClickArea);
        // Re-applies the color after parsing, so a value set before the delegate had its click
        // area still ends up on it.
        delegate.setColor(color);
    }


    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public boolean setAttribute(int key, int value) {
        // The base class gets the first chance at every key; only keys it rejects reach the color
        // case, and any other key returns false.
        boolean succ = super.setAttribute(key, value);
        if (!succ) {
            switch (key) {
                case 94842723:
                    color = value;
                    delegate.setColor(color);
                    succ = true;
                    break;
                default:
                    return false;
            }
        }
        return succ;
    }



    public static class ColorNativeViewBuilder implements ViewBase.IBuilder {

        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new ColorNativeView(context, cache);
        }
    }
}
