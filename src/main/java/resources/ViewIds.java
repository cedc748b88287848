/*
 * Compile-time int view id constants. Java inlines them into every class that uses them, so any
 * change here takes effect only after those classes are recompiled.
 */
package resources;

public final class ViewIds {
    public static final int primaryId = 2131296418;
    public static final int secondaryId = 2131296719;
    public static final int tertiaryId = 2131296419;
    public static final int quaternaryId = 2131296721;
    public static final int quinaryId = 2131296420;
    public static final int senaryId = 2131296714;
    public static final int septenaryId = 2131296720;
}
