package app.callback2;

/**
 * Typed configuration that ads.api.SdkBridge.setConfig takes. The bodies that use it are native,
 * so it declares no methods.
 */
public interface Typed {
}
