/*
 * isValid reads the app context and a decoded string, then throws instead of returning a result.
 */
package app.image;

import app.crypto.StringDecryptor;

import app.config.AppConfig;

public class Validator {
    public static boolean isValid(String src) {
        AppConfig.getInstance().getContext();
        StringDecryptor.decryptString(new byte[]{}, 32);
        throw null;
    }
}
