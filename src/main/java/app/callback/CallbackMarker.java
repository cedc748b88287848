package app.callback;

/**
 * Marks an interface whose methods name the callbacks of an object, each by a {@link TypedKey}.
 */
public interface CallbackMarker {
}
