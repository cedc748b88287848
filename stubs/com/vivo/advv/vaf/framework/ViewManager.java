/*
 * Stand-in for VirtualView, the template-view library the SDK repackages as com.vivo.advv (an AAR
 * that Maven can't put on the class path): only the members the project calls.
 */
package com.vivo.advv.vaf.framework;

import android.content.res.Resources;
import android.util.SparseArray;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

/** Builds the templates' views: their builders by type id, and the rp unit (a 750th of the screen width). */
public class ViewManager {
    private final ViewFactory viewFactory = new ViewFactory();
    private int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

    public void init(android.content.Context context, int screenWidth) {
        this.screenWidth = screenWidth;
    }

    /** The screen height the templates were designed for; the stand-in lays out by width only. */
    public void setUedScreen(int screenHeight) {
    }

    /**
     * Loads the compiled templates of a file. The stand-in has no template parser: it loads none
     * and answers -1, so the container service finds no template.
     */
    public int loadBinFileSync(String path) {
        return -1;
    }

    public ViewFactory getViewFactory() {
        return viewFactory;
    }

    /** The rp value in pixels. */
    public int rp2px(double rp) {
        return (int) (rp * screenWidth / 750 + 0.5);
    }

    /** The builders of the views a template names by type id. */
    public static class ViewFactory {
        private final SparseArray<ViewBase.IBuilder> builders = new SparseArray<>();

        public void registerBuilder(int type, ViewBase.IBuilder builder) {
            builders.put(type, builder);
        }

        public ViewBase.IBuilder getBuilder(int type) {
            return builders.get(type);
        }
    }
}
