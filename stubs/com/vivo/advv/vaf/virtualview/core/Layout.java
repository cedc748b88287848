/*
 * Stand-in for VirtualView, the template-view library the SDK repackages as com.vivo.advv (an AAR
 * that Maven can't put on the class path): only the members the project calls.
 */
package com.vivo.advv.vaf.virtualview.core;

import android.widget.FrameLayout;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;

import java.util.ArrayList;
import java.util.List;

/** A template view holding others, shown in a FrameLayout. */
public class Layout extends ViewBase {
    /** A view's size in its layout (-1 fills it). */
    public static class Params {
        public int mLayoutWidth;
        public int mLayoutHeight;
        public int mLayoutMarginLeft;
        public int mLayoutMarginTop;
        public int mLayoutMarginRight;
        public int mLayoutMarginBottom;
    }

    private final List<ViewBase> children = new ArrayList<>();
    protected int mPaddingTop;

    public Layout(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        __mNative = new FrameLayout(context.forViewConstruction());
    }

    public void addView(ViewBase view) {
        children.add(view);
        view.mParent = this;
        if (view.getNativeView() != null) {
            ((FrameLayout) __mNative).addView(view.getNativeView());
        }
    }

    public int getComPaddingTop() {
        return mPaddingTop;
    }

    public Params generateParams(ViewManager.ViewFactory factory) {
        return new Params();
    }

    @Override
    public ViewBase findViewBaseByName(String name) {
        ViewBase found = super.findViewBaseByName(name);
        for (int i = 0; found == null && i < children.size(); i++) {
            found = children.get(i).findViewBaseByName(name);
        }
        return found;
    }
}
