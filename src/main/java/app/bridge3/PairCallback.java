package app.bridge3;

/**
 * Callback that analytics.MonitorManager runs for a class name. The bodies that use it are native,
 * so it declares no methods.
 */
public interface PairCallback {
}
