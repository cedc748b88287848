/*
 * Stand-in for the SDK's request-signing library (a native part that is not in the project). It
 * signs with a plain CRC-32 of the text: the same text gives the same number, different texts
 * almost always differ; the real server would not accept it.
 */
package com.vivo.unionsdk;

import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

/** Request-signing stand-in. */
public class Wave {
    /** Readies the signer; the stand-in has nothing to ready. */
    public static void init() {
    }

    /** The signature of the text. */
    public static long waveStringNet(String text) {
        CRC32 crc = new CRC32();
        crc.update(text.getBytes(StandardCharsets.UTF_8));
        return crc.getValue();
    }
}
