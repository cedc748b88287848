package com.qq.e.dl.l.m.linear;

import app.layout.ContainerLayout;
import app.model.Value;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Linear layout node. Attribute "11" sets the orientation (1 vertical, else horizontal) and "12"
 * lays the children out in reverse order when 1.
 */
public class LinearViewImpl extends ContainerLayout {

    /** Makes the node's view and renderer. */
    public LinearContainer createRenderer(Context context) {
        LinearHookLayout view = new LinearHookLayout(context);
        view.setContentDelegate(this);
        LinearContainer container = new LinearContainer();
        container.view = view;
        return container;
    }

    @Override
    public boolean matchAttribute(String key, Value value) {
        if ("11".equals(key)) {
            ((LinearLayout) getView()).setOrientation(value.getInt() == 1 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
            return true;
        }
        if ("12".equals(key)) {
            ((LinearContainer) (Object) getRenderer()).expanded = value.getInt() == 1;
            return true;
        }
        return super.matchAttribute(key, value);
    }
}
