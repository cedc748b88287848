/*
 * Stand-in for the anti-fraud SDK's native fingerprint library (its methods are native and the
 * library isn't in the project): the value comes back unchanged, as the other decoders' bytes do.
 */
package com.vivo.mobilead.antifraud.dfp;

/** The native fingerprint library's entry. */
public final class SMSDK {
    private SMSDK() {
    }

    /** Would protect the value under the store's name; here the value comes back unchanged. */
    public static String xx6(String value, String storeName) {
        return value;
    }
}
