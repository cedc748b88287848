/*
 * Stand-in for one of the app's hidden-string helpers (the real one, with its key, is not part of
 * the project). It applies no key and decodes nothing: each method gives its input bytes as
 * lower-case hex, so that different inputs stay different.
 */
package app.crypto;

import crypto.TextDecoder;

/** Hidden-string helper stand-in. */
public final class oo0ooo0_2 {
    private oo0ooo0_2() {
    }

    /** Gives {@code src} as lower-case hex; {@code key} is not applied. */
    public static String O0O0ooOO(byte[] src, int key) {
        return TextDecoder.decode(src, key);
    }
}
