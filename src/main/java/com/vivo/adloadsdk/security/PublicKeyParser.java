package com.vivo.adloadsdk.security;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import app.crypto.StringDecryptor;

/**
 * 公钥生成器
 */
public class PublicKeyParser
{
    /**
     * Returns a {@code PublicKey} built from a {@code String} holding a Base64-encoded X.509 public key.
     *
     * @param publicKey Encoded public key to parse as a {@code String}.
     * @return {@code PublicKey}
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     */
    public static PublicKey parsePublicKey(String publicKey) throws NoSuchAlgorithmException, InvalidKeySpecException
    {
        byte[] decoded;
        decoded = Base64.decode(publicKey, Base64.DEFAULT /* flags */);
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(decoded);
        return KeyFactory.getInstance(StringDecryptor.decryptString(
                new byte[]{}, 0x48)).generatePublic(x509EncodedKeySpec);
    }
}
