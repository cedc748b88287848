/*
 * Stand-in for one of the app's hidden-string helpers (the real one, with its key, is not part of
 * the project). It applies no key and decodes nothing: each method gives its input bytes as
 * lower-case hex, so that different inputs stay different.
 */
package crypto;

/** Hidden-string helper stand-in; also the hex form the other stand-ins hand on to. */
public final class TextDecoder {
    private TextDecoder() {
    }

    /** Gives {@code src} as lower-case hex; {@code key} is not applied. */
    public static String decode(byte[] src, int key) {
        StringBuilder out = new StringBuilder(src.length * 2);
        for (byte b : src) {
            out.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return out.toString();
    }
}
