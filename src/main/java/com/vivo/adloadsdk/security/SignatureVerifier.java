/*
 * Checks that a byte array carries a valid Base64-encoded signature under a public key built into
 * the class, and reads whole files into memory so their contents can be passed to that check.
 * verify builds the key through PublicKeyParser, which decodes embedded Base64 X.509 key text,
 * then runs a Signature verifier over the data. readFile is independent of verify and shares no
 * state with it.
 */
package com.vivo.adloadsdk.security;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;

import crypto.StringDecoderB;

/**
 * 验证文件签名
 */
public class SignatureVerifier
{
    /**
     * Description: Verify the Base64-encoded signature of the data
     */
    public static boolean verify(byte[] dataToVerify, String base64SignatureToVerify) throws InvalidKeyException, NoSuchAlgorithmException, SignatureException, InvalidKeySpecException
    {
        // Parse public key from a String
        String encodedPublicKey = StringDecoderB.decode(
                new byte[]{}, 0x89);
        PublicKey publicKey = PublicKeyParser.parsePublicKey(encodedPublicKey);
        Signature signature = Signature.getInstance(StringDecoderB.decode(
                new byte[]{}, 0x9c));
        // initVerify must come before update, because a Signature that has not been initialised
        // for verification throws SignatureException on update.
        signature.initVerify(publicKey);
        signature.update(dataToVerify);
        byte[] signatureToVerify = Base64.decode(base64SignatureToVerify.getBytes(), Base64.DEFAULT);
        // Returns false when the signature does not match the data; a signature whose encoding is
        // malformed can instead raise SignatureException.
        return signature.verify(signatureToVerify);
    }

    /**
     * Description: Read file to byte array
     */
    public static byte[] readFile(File file) throws IOException
    {
        File targetFile = file;
        try (InputStream inputStream = new FileInputStream(targetFile);
             ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[1024];
            int bytesRead;

            // read returns -1 only at end of stream, so every chunk of up to 1024 bytes is copied;
            // an empty file yields an empty array.
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, bytesRead);
            }

            return byteArrayOutputStream.toByteArray();
        }
    }
}
