/*
 * Compile-time int constants, which Java inlines into callers, so changing them means recompiling
 * those callers.
 */
package resources;

public final class StyleIds {
    public static final int primaryStyleId = 2131755249;
    public static final int secondaryStyleId = 2131755277;
}
