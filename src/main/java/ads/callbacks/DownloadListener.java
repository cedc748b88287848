package ads.callbacks;

/**
 * Download listener that ads.api.DownloadListenerRegistry takes. The bodies that use it are
 * native, so it declares no methods.
 */
public interface DownloadListener {
}
