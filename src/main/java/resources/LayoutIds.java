/*
 * Compile-time int constants, which Java inlines into callers, so changing them means recompiling
 * those callers.
 */
package resources;

public final class LayoutIds {
    public static final int primaryLayoutId = 2131492926;
    public static final int secondaryLayoutId = 2131492930;
    public static final int tertiaryLayoutId = 2131492931;
}
