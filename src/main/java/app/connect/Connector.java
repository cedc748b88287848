package app.connect;

/**
 * Listens to the modules of a template ad view; handed to the view by
 * {@code AdContainerView.setListener}.
 */
public interface Connector {
}
