/*
 * Acts as the node host for a container, forwarding enter and leave only when a delegate is set.
 */
package com.qq.e.dl.l.view;

import app.core.NodeActionListener;
import app.core.ViewNode;

import app.gesture.ActionData;

public class ComponentListener implements ViewNode.ViewNodeHost {

    public final ComponentContainer container;
    public NodeActionListener delegate;

    public ComponentListener(ComponentContainer container) {
        this.container = container;
    }

    @Override
    public boolean accepts(ViewNode view, ActionData eventData) {
        // applyState runs on every call, even with no delegate or a rejecting one, mapping
        // eventType, extras and sourceData to action, root update and node update; the return
        // value reflects only the delegate.
        boolean accepted = delegate != null && delegate.accepts(view, eventData);
        container.applyState(view, eventData.eventType, eventData.extras, eventData.sourceData);
        return accepted;
    }

    @Override
    public void onEnter(ViewNode view, ActionData eventData) {
        if (delegate == null) return;
        delegate.onEnter(view, eventData);
    }

    @Override
    public void onLeave(ViewNode view, ActionData eventData) {
        if (delegate == null) return;
        delegate.onLeave(view, eventData);
    }

    public void setDelegate(NodeActionListener listener) {
        delegate = listener;
    }
}
