/*
 * Compile-time int constants, which Java inlines into callers, so changing them means recompiling
 * those callers.
 */
package resources;

public final class StringIds {
    public static final int primaryStringId = 2131689553;
    public static final int secondaryStringId = 2131689554;
    public static final int tertiaryStringId = 2131689615;
}
