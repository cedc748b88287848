/*
 * Stand-in for the request cipher's native library, which the project doesn't hold. It does the
 * same kind of work with the JDK's ciphers: AES-CBC (PKCS#5 padding) for bodies and RSA (PKCS#1)
 * to wrap the session key. The server's public key isn't part of the project either, so a key pair
 * made once per process stands for it.
 */
package com.vivo.secboxsdk.jni;

import com.vivo.secboxsdk.SecBoxCipherException;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** The cipher's native entry points. */
public final class SecBoxNative {
    private static KeyPair serverKeys;

    private SecBoxNative() {
    }

    /** Encrypts {@code data} with the AES {@code key} and {@code iv}. */
    public static byte[] aesEncrypt(byte[] data, byte[] key, byte[] iv) throws SecBoxCipherException {
        return aes(Cipher.ENCRYPT_MODE, data, key, iv);
    }

    /** Decrypts {@code data} with the AES {@code key} and {@code iv}. */
    public static byte[] aesDecrypt(byte[] data, byte[] key, byte[] iv) throws SecBoxCipherException {
        return aes(Cipher.DECRYPT_MODE, data, key, iv);
    }

    /** Wraps {@code key} with the server's RSA public key. */
    public static byte[] rsaEncrypt(byte[] key) throws SecBoxCipherException {
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, serverKeys().getPublic());
            return rsa.doFinal(key);
        } catch (GeneralSecurityException e) {
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }

    private static synchronized KeyPair serverKeys() throws GeneralSecurityException {
        if (serverKeys == null) {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(2048);
            serverKeys = gen.generateKeyPair();
        }
        return serverKeys;
    }

    private static byte[] aes(int mode, byte[] data, byte[] key, byte[] iv) throws SecBoxCipherException {
        try {
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return aes.doFinal(data);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }
}
