package playback;

import app.core.NodeActionListener;
import app.core.ViewNode;
import app.gesture.ActionData;

/**
 * An interactive driver of a node's action (a sensor or a timer, for example), handed in by the
 * host app: attached to the node and its action, it tells the listener when the action happens.
 */
public interface Player {

    void attach(ViewNode node, ActionData action, NodeActionListener listener);

    void start();

    void stop();
}
