package app.config2;

/** Loading of the app's remote resources; callers hear the loaded text through a {@link LoadCallback}. */
public class ResourceUtil {

    /** Gets the loaded resource as text. */
    public interface LoadCallback {
        void onResult(String string);
    }
}
