/*
 * Callback contract for a node and its action: two notifications and one acceptance check.
 */
package app.core;

import app.gesture.ActionData;

public interface NodeActionListener {
  void onEnter(ViewNode node, ActionData action);

  void onLeave(ViewNode node, ActionData action);

  boolean accepts(ViewNode node, ActionData action);

}
