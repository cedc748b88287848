package ads.callbacks;

/**
 * Loader listener that ads.api.LoadCallbackRegistry takes. The bodies that use it are native, so
 * it declares no methods.
 */
public interface LoaderListener {
}
