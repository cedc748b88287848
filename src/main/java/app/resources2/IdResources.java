/*
 * Holds fixed integer resource identifiers in one shared 0x7f09 range as compile-time constants.
 */
package app.resources2;

public final class IdResources {
    public static final int idOne = 0x7f09005e;
    public static final int idTwo = 0x7f090158;
    public static final int idThree = 0x7f09005f;
    public static final int idFour = 0x7f090060;
    public static final int idFive = 0x7f0900b9;
}
