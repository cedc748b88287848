package app.image;

/**
 * How an image is shown while it loads: the name of the drawable to show first (resolved through
 * {@link ResourceLoader}), or none.
 */
public class DisplayOptions {
    public final String placeholderName;

    private DisplayOptions(String placeholderName) {
        this.placeholderName = placeholderName;
    }

    public static DisplayOptions create(String placeholderName) {
        return new DisplayOptions(placeholderName);
    }
}
