package app.bridge3;

/**
 * Process callback that analytics.MonitorManager takes. The bodies that use it are native, so it
 * declares no methods.
 */
public interface StringCallback {
}
