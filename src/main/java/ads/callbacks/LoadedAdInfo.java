package ads.callbacks;

/**
 * A loaded ad as ads.api.AdController.onLoaded receives it. The bodies that use it are native, so
 * it declares no methods.
 */
public interface LoadedAdInfo {
}
