package com.vivo.secboxsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.vivo.secboxsdk.jni.SecBoxNative;
import com.vivo.secboxsdk.protocol.CryptoHeader;
import com.vivo.secboxsdk.protocol.CryptoRequest;
import com.vivo.secboxsdk.protocol.PacketParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecBoxCipherTest {

    /** A request body is encrypted into a packet the server can read; the server's answer is read back. */
    @Test
    public void encryptsRequestAndReadsResponseBack() throws Exception {
        SecBoxCipher cipher = SecBoxCipher.getInstance();
        byte[] key = cipher.generateAdvRandomKey();

        String sent = cipher.aesEncryptToString("a=1&b=2", key);
        PacketParser request = new PacketParser(cipher.base64URLSafeDecode(sent));
        CryptoHeader header = request.getHeader();
        assertEquals(1, header.getKeyVersion());
        assertEquals(19, header.getEncryptType());
        assertEquals(16, request.getIv().length);
        assertEquals(256, request.getSalt().length);
        assertArrayEquals("a=1&b=2".getBytes(), SecBoxNative.aesDecrypt(request.getBody(), key, request.getIv()));

        byte[] iv = cipher.generateRandom(16);
        byte[] answer = new CryptoRequest("token", 1, 19, SecBoxNative.aesEncrypt("{\"ok\":1}".getBytes(), key, iv), iv, new byte[0]).encode();
        assertEquals("{\"ok\":1}", cipher.decryptResponse(cipher.base64URLSafeEncode(answer), key));

        // A packet cut short is refused as having no body.
        byte[] cut = java.util.Arrays.copyOf(answer, answer.length - 1);
        assertEquals(-20, assertThrows(SecBoxCipherException.class, () -> cipher.aesDecrypt(cut, key)).getErrorCode());
    }
}
