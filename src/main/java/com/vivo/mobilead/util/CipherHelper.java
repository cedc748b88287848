package com.vivo.mobilead.util;

import com.vivo.secboxsdk.SecBoxCipher;
import com.vivo.secboxsdk.SecBoxCipherException;

/** The SDK's report cipher: seals report URLs with the security box under one key per process. */
public class CipherHelper {
    private static volatile CipherHelper instance;
    private byte[] key;

    public static CipherHelper getInstance() {
        if (instance == null) {
            synchronized (CipherHelper.class) {
                if (instance == null) {
                    instance = new CipherHelper();
                }
            }
        }
        return instance;
    }

    /** The process's AES key, made on first use. */
    public synchronized byte[] getKey() throws SecBoxCipherException {
        if (key == null) {
            key = SecBoxCipher.getInstance().generateAdvRandomKey();
        }
        return key;
    }

    /** The URL with its query sealed under the key. */
    public String encrypt(String url, byte[] key) throws SecBoxCipherException {
        return SecBoxCipher.getInstance().toSecurityUrl(url, key);
    }

    /** The security box's version. */
    public int getCipherVersion() {
        return SecBoxCipher.getSdkVersion();
    }

    /** The key scheme's version (the box seals with version 1 keys). */
    public int getKeyVersion() {
        return 1;
    }
}
