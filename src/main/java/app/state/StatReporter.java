package app.state;

import app.core.ViewNode;
import app.state2.JsonCollector;

/**
 * Told of each state transition a rendered node goes through; the host app hands it in.
 */
public interface StatReporter {

    void onStateChanged(ViewNode node, JsonCollector transition);
}
