/*
 * Groups the arc spinner views under ProgressIndicator without adding members.
 */
package app.progress;

import app.widget.ProgressIndicator;

public interface Spinner2 extends ProgressIndicator {
}
