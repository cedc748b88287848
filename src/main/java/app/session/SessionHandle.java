package app.session;

/**
 * An ad session's handle: NativeController keeps them by id, and NativeServiceImpl.sendRequest
 * answers one. The bodies that use it are native, so it declares no methods.
 */
public interface SessionHandle {
}
