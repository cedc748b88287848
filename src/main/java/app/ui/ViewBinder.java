package app.ui;

import player.Binding;

import app.connect.Connector;

public interface ViewBinder extends HasView {
    void bind(Connector connector);

    Binding getBinding();
}
