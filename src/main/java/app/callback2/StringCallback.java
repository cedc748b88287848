package app.callback2;

/**
 * Listener that gets a string result (login listeners, config listener). The bodies that use it
 * are native, so it declares no methods.
 */
public interface StringCallback {
}
