/*
 * Stand-in for the packer's runtime. In the shipped app these calls register the native bodies of
 * the packed classes from the packer's native library, which the project doesn't hold; here they
 * do nothing, so the packed classes' native methods stay unlinked.
 */
package android.support.util;

/** Class-init hooks that the packed classes call from their static initializers. */
public final class INkIH9jk {
    private INkIH9jk() {
    }

    /** Would register the native bodies of class {@code id} of the first dex. */
    public static void classesInit0(int id) {
    }

    /** Would register the native bodies of class {@code id} of the second dex. */
    public static void classes2Init0(int id) {
    }

    /** Would register the native bodies of class {@code id} of the third dex. */
    public static void classes3Init0(int id) {
    }
}
