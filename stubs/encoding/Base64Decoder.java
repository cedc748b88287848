/*
 * Stand-in for one of the app's hidden-string helpers (the real one is not part of the project).
 * It decodes nothing: it gives its input bytes back unchanged.
 */
package encoding;

/** Hidden-string helper stand-in. */
public final class Base64Decoder {
    private Base64Decoder() {
    }

    /** Gives {@code src} back unchanged; {@code flags} are not applied. */
    public static byte[] decode(byte[] src, int flags) {
        return src;
    }
}
