package app.callback;

/** An object whose callbacks are kept in a {@link CallbackRegistry}. */
public interface RegistryOwner {
    CallbackRegistry getRegistry();
}
