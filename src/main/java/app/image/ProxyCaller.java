/*
 * Thin static wrappers pass one string or byte array to gdtadv.getobjresult under fixed call
 * numbers and cast the returned object. Loading the class first runs AppConfig initialization and
 * one StringDecryptor call in its static block.
 */
package app.image;

import app.crypto.StringDecryptor;

import app.config.AppConfig;

import yaq.gdtadv;

public class ProxyCaller {

    public static String resolveString(String input) throws ProxyException {
        return (String) gdtadv.getobjresult(398, 1, new Object[]{input});
    }

    public static String resolveText(String input) throws ProxyException {
        return (String) gdtadv.getobjresult(402, 1, new Object[]{input});
    }

    public static byte[] resolveBytes(byte[] data) throws ProxyException {
        return (byte[]) gdtadv.getobjresult(407, 1, new Object[]{data});
    }

    static {
        AppConfig.getInstance().init();
        StringDecryptor.decryptString(new byte[]{}, 238);
    }

    public static class ProxyException extends Exception {
    }
}
