/*
 * Stand-in for VirtualView, the template-view library the SDK repackages as com.vivo.advv (an AAR
 * that Maven can't put on the class path): only the members the project calls.
 */
package com.vivo.advv.vaf.virtualview.core;

import java.util.ArrayList;
import java.util.List;

/** Keeps the attribute values a template gives as expressions, to set when data is bound. */
public class ViewCache {
    private final List<Object[]> items = new ArrayList<>();

    /** Keeps the view's attribute value of the given type (1 size, 2 text, 3 colour, 8 flags). */
    public void put(ViewBase view, int key, String value, int type) {
        items.add(new Object[]{view, key, value, type});
    }
}
