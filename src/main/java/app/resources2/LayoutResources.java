/*
 * Holds two fixed integer resource identifiers in the 0x7f0c range as constants.
 */
package app.resources2;

public final class LayoutResources {
    public static final int layoutOne = 0x7f0c00d6;
    public static final int layoutTwo = 0x7f0c00d7;
}
