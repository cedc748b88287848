/*
 * Exposes the View that a component owns.
 */
package app.ui;

import android.view.View;

public interface HasView {
    View getView();
}
