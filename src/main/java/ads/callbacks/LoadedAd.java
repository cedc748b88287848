package ads.callbacks;

/**
 * A loaded ad as ads.api.AdLoaderListener.onLoaded receives it. The bodies that use it are native,
 * so it declares no methods.
 */
public interface LoadedAd {
}
