package app.event;

/**
 * Names of the actions a template host runs on its own.
 */
public final class ActionNames {

    /** The action run once, when the component is first shown. */
    public static final String EMPTY_TEXT = "";

    private ActionNames() {
    }
}
