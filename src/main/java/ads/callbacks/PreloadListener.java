package ads.callbacks;

/**
 * Listener that ads.api.AdPreloader registers under an id. The bodies that use it are native, so
 * it declares no methods.
 */
public interface PreloadListener {
}
