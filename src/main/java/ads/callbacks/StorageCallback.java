package ads.callbacks;

/**
 * Callback that ads.api.StorageBridge takes. The bodies that use it are native, so it declares no
 * methods.
 */
public interface StorageCallback {
}
