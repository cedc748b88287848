package ads.callbacks;

/**
 * Load callback that ads.api.LoadRegistry takes. The bodies that use it are native, so it declares
 * no methods.
 */
public interface LoadCallback {
}
