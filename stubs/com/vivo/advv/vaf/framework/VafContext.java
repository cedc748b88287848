/*
 * Stand-in for VirtualView, the template-view library the SDK repackages as com.vivo.advv (an AAR
 * that Maven can't put on the class path): only the members the project calls.
 */
package com.vivo.advv.vaf.framework;

import android.content.Context;

import android.view.View;

import com.vivo.advv.vaf.virtualview.Helper.ImageLoader;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;

/** The context templates are built in: the Android context, the view manager and the names' ids. */
public class VafContext {
    private final Context context;
    private final ViewManager viewManager = new ViewManager();
    private final StringLoader stringLoader = new StringLoader();
    private final ContainerService containerService = new ContainerService();
    private Object dynamicCondition;
    private ImageLoader.DefaultImageLoaderAdapter imageLoaderAdapter;

    public VafContext(Context context) {
        this.context = context;
    }

    /** The context native views are built with. */
    public Context forViewConstruction() {
        return context;
    }

    public ViewManager getViewManager() {
        return viewManager;
    }

    public StringLoader getStringLoader() {
        return stringLoader;
    }

    public ContainerService getContainerService() {
        return containerService;
    }

    /** The app's loader of the templates' images. */
    public void setImageLoaderAdapter(ImageLoader.DefaultImageLoaderAdapter adapter) {
        imageLoaderAdapter = adapter;
    }

    public void setDynamicCondition(Object dynamicCondition) {
        this.dynamicCondition = dynamicCondition;
    }

    /** The conditions the SDK set for its templates' views, or null. */
    public Object getDynamicCondition() {
        return dynamicCondition;
    }

    /** Builds the Android container of a loaded template. */
    public static class ContainerService {
        /** The container of the template {@code type} at {@code ratio}; null, as no template loads here. */
        public View getContainer(String type, boolean create, float ratio) {
            return null;
        }
    }
}
