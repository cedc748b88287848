/*
 * Stand-in for VirtualView, the template-view library the SDK repackages as com.vivo.advv (an AAR
 * that Maven can't put on the class path): only the members the project calls.
 */
package com.vivo.advv.vaf.virtualview.core;

/** An Android view that shows a template. */
public interface IContainer {
    ViewBase getVirtualView();

    /** Adds the Android views of the template's views to this container. */
    void attachViews();
}
