/*
 * Stand-in for VirtualView, the template-view library the SDK repackages as com.vivo.advv (an AAR
 * that Maven can't put on the class path): only the members the project calls.
 */
package com.vivo.advv.vaf.framework;

import android.content.Context;

import com.vivo.advv.vaf.virtualview.loader.StringLoader;

/** The context templates are built in: the Android context, the view manager and the names' ids. */
public class VafContext {
    private final Context context;
    private final ViewManager viewManager = new ViewManager();
    private final StringLoader stringLoader = new StringLoader();
    private Object dynamicCondition;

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

    public void setDynamicCondition(Object dynamicCondition) {
        this.dynamicCondition = dynamicCondition;
    }

    /** The conditions the SDK set for its templates' views, or null. */
    public Object getDynamicCondition() {
        return dynamicCondition;
    }
}
