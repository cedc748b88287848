package app.params;

/**
 * Template attribute codes whose values are sizes: single sizes, and lists of four sizes.
 */
public final class ParamKeys {

    /** Width and height. */
    public static final String[] PRIMARY_KEYS = {"3", "4"};

    /** Margins and padding, each [left, top, right, bottom]. */
    public static final String[] LIST_KEYS = {"5", "6"};

    private ParamKeys() {
    }
}
