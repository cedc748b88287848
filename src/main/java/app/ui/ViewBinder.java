/*
 * A view holder that also binds to a Connector and returns a PopWindowHelper binding.
 */
package app.ui;

import player.PopWindowHelper;

import app.connect.Connector;

public interface ViewBinder extends HasView {
    void bind(Connector connector);

    PopWindowHelper getBinding();
}
