package com.vivo.secboxsdk.protocol;

/** The status code that bytes 10 and 11 of a packet carry (big-endian). */
public final class PacketCodes {
    /** The code of a packet that holds an encrypted body. */
    public static final int ENCRYPTED = 500;

    private PacketCodes() {
    }

    /** Reads the two code bytes. */
    public static int parseCode(byte[] code) {
        return ((code[0] & 0xff) << 8) | (code[1] & 0xff);
    }
}
