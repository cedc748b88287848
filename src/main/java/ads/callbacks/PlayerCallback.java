package ads.callbacks;

/**
 * Player listener that ads.api.PlayerControl and LoaderState take. The bodies that use it are
 * native, so it declares no methods.
 */
public interface PlayerCallback {
}
