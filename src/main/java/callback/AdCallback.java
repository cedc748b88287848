package callback;

/** The game's callback for box ads, registered through {@code registerBoxCallback}. */
public interface AdCallback {
}
