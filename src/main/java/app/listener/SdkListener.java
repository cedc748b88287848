package app.listener;

/**
 * Listener that app.session2.SdkCore holds through setListener. SdkCore's bodies are native, so
 * which events reach it isn't known from the Java; it declares none.
 */
public interface SdkListener {
}
