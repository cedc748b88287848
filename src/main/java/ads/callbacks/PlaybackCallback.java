package ads.callbacks;

/**
 * Player callback that ads.api.PlaybackControl takes. The bodies that use it are native, so it
 * declares no methods.
 */
public interface PlaybackCallback {
}
