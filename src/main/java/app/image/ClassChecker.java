/*
 * Reports whether a class, named by a StringDecryptor string, can be loaded, returning false on
 * ClassNotFoundException.
 */
package app.image;

import app.crypto.StringDecryptor;

public class ClassChecker {
    public static boolean isClassAvailable() {
        try {
            Class.forName(StringDecryptor.decryptString(new byte[]{}, 183));
            return true;
        } catch (ClassNotFoundException ignored) {
            return false;
        }
    }
}
