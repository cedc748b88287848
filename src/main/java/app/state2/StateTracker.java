package app.state2;

import app.core.ViewNode;

import java.util.List;

/**
 * Hands a node's transitions to its listener, in order.
 */
public class StateTracker {

    public final ViewNode node;
    public final ViewNode.OnTransitionListener listener;

    public StateTracker(ViewNode node, ViewNode.OnTransitionListener listener) {
        this.node = node;
        this.listener = listener;
    }

    public void dispatch(List<JsonCollector> transitions) {
        for (JsonCollector transition : transitions) {
            listener.onTransition(node, transition);
        }
    }
}
