package app.callback;

/**
 * Application callbacks that SdkServiceImpl registers and InitFinishListener holds. The bodies
 * that use it are native, so it declares no methods.
 */
public interface AppCallbacks {
}
