/*
 * Wraps a native AES/RSA layer with packet framing, Base64, hashing and parameter serialization
 * for callers that hold a raw key. Encryption goes through aesEncrypt into aesEncryptImpl. There,
 * a fresh 16-byte random value and the RSA-wrapped key are packed with the native ciphertext into
 * an encoded CryptoRequest. Decryption reverses this: aesDecryptImpl checks the packet's status
 * code and parsed header and body, rebuilds a CryptoRequest and hands it to native AES. The map,
 * URL and JSON helpers serialize their input, encrypt it through aesEncrypt and Base64-encode the
 * result. Each public entry logs a SecBoxCipherException and rethrows it unchanged, wrapping any
 * other Throwable with code -1000.
 */
package com.vivo.secboxsdk;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.secboxsdk.util.DigestUtils;
import com.vivo.secboxsdk.util.LogHelper;
import com.vivo.secboxsdk.util.QueryCodec;
import com.vivo.secboxsdk.jni.SecBoxNative;
import com.vivo.secboxsdk.protocol.CryptoHeader;
import com.vivo.secboxsdk.protocol.CryptoRequest;
import com.vivo.secboxsdk.protocol.PacketCodes;
import com.vivo.secboxsdk.protocol.PacketParser;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

public class SecBoxCipher {
    /**
     * Flags for android.util.Base64: 11 is URL_SAFE (8) | NO_WRAP (2) | NO_PADDING (1). Encoding
     * and decoding both use it, so output has no line breaks and no '=' padding, and decoding
     * expects the same form.
     */
    public static final int BASE64_FLAG = 11;

    public static final String TAG;

    /**
     * Shared instance, created lazily by getInstance; the class keeps no other per-instance state,
     * so every caller works through this one object.
     */
    private static SecBoxCipher secBoxCipher;

    /**
     * Validates a framed packet before native decryption, mapping each failure to its own code: -1
     * for empty input, -20 for a short packet, missing header or empty key token, -21 for a wrong
     * status code, and -23 for a missing body.
     */
    private byte[] aesDecryptImpl(byte[] packet, byte[] key) throws SecBoxCipherException {
        if (DigestUtils.isEmpty(packet) || DigestUtils.isEmpty(key)) {
            throw new SecBoxCipherException(StringDecryptor.decryptString(new byte[0], 180), -1);
        }
        byte[] codeBytes = new byte[2];
        // Twelve bytes is the minimum that makes the copy of indexes 10 and 11 below stay in
        // bounds; an 11-byte packet would otherwise fail with an array index error instead of code
        // -20.
        if (packet.length < 12) {
            throw new SecBoxCipherException(StringDecryptor.decryptString(new byte[0], 91), -20);
        }
        // Bytes 10 and 11 of the packet carry its status code
        System.arraycopy(packet, 10, codeBytes, 0, 2);
        int parseCode = PacketCodes.parseCode(codeBytes);
        // Only status 500 is accepted; any other parsed value, for example 404, is placed into the
        // exception message and reported with code -21.
        if (parseCode != 500) {
            throw new SecBoxCipherException(new StringBuilder(StringDecoderB.decryptString(new byte[0], 12)).append(parseCode).append(StringDecoderB.decryptString(new byte[0], 160)).toString(), -21);
        }
        PacketParser packetParser = new PacketParser(packet);
        CryptoHeader header = packetParser.getHeader();
        if (header == null) {
            LogHelper.logErrorMessage(StringDecryptor.decryptString(new byte[0], 1), StringDecryptor.decryptString(new byte[0], 187));
            throw new SecBoxCipherException(StringDecryptor.decryptString(new byte[0], 38), -20);
        }
        // The header's key token is required, because the request built below is keyed on it.
        String keyToken = header.getKeyToken();
        if (TextUtils.isEmpty(keyToken)) {
            LogHelper.logErrorMessage(StringDecoderB.decryptString(new byte[0], 143), StringDecoderB.decryptString(new byte[0], 89));
            throw new SecBoxCipherException(StringDecoderB.decryptString(new byte[0], 250), -20);
        }
        byte[] body = packetParser.getBody();
        if (body == null) {
            LogHelper.logErrorMessage(StringDecoderB.decryptString(new byte[0], 119), StringDecoderB.decryptString(new byte[0], 150));
            throw new SecBoxCipherException(StringDecoderB.decryptString(new byte[0], 56), -23);
        }
        // The parsed pieces are copied into a CryptoRequest in the same constructor layout
        // aesEncryptImpl uses: token, version, type, body, IV and salt, with tag, signature and
        // padding added after construction.
        CryptoRequest cryptoRequest = new CryptoRequest(keyToken, header.getKeyVersion(), header.getEncryptType(), body, packetParser.getIv(), packetParser.getSalt());
        cryptoRequest.setTag(packetParser.getTag());
        cryptoRequest.setSignature(packetParser.getSignature());
        cryptoRequest.setPadding(packetParser.getPadding());
        // The native call receives the request's data, the caller's key and the request's key, and
        // its output is returned unchanged.
        return SecBoxNative.aesDecrypt(cryptoRequest.getData(), key, cryptoRequest.getKey());
    }

    /**
     * Builds an outgoing packet: a new 16-byte random value goes to native AES as its third
     * argument, and the caller's key is RSA-encrypted natively. Both are then encoded with the
     * ciphertext.
     */
    private byte[] aesEncryptImpl(byte[] data, byte[] key) throws SecBoxCipherException {
        byte[] random = generateRandom(16);
        byte[] toApplication = SecBoxNative.aesEncrypt(data, key, random);
        byte[] rsaEncrypt = SecBoxNative.rsaEncrypt(key);
        // The fixed values 1 and 19 sit in the positions that aesDecryptImpl fills from the
        // header's key version and encrypt type, so packets this method builds carry those
        // constants. The random bytes go in the IV slot and the RSA output in the salt slot.
        return new CryptoRequest(StringDecoderB.decryptString(new byte[0], 104), 1, 19, toApplication, random, rsaEncrypt).encode();
    }

    /**
     * Double-checked locking: the unlocked null test skips synchronization once the instance
     * exists, and the second test inside the lock stops two racing threads from each creating one.
     */
    public static SecBoxCipher getInstance() {
        if (secBoxCipher == null) {
            synchronized (SecBoxCipher.class) {
                if (secBoxCipher == null) {
                    secBoxCipher = new SecBoxCipher();
                }
            }
        }
        return secBoxCipher;
    }

    public static String getSdkName() {
        return StringDecryptor.decryptString(new byte[0], 106);
    }

    /**
     * Constant SDK version reported to callers; nothing else in this class reads it.
     */
    public static int getSdkVersion() {
        return 1;
    }

    /**
     * Encrypts the whole JSON text as one unit rather than per field, then stores the URL-safe
     * Base64 ciphertext under a single fixed key. An empty or null string is rejected with -19
     * before any encryption.
     */
    private Map<String, String> json2SecurityMap(String json, byte[] key) throws SecBoxCipherException {
        Map<String, String> map = null;
        if (TextUtils.isEmpty(json)) {
            throw new SecBoxCipherException(StringDecryptor.decryptString(new byte[0], 43), -19);
        }
        try {
            byte[] aesEncrypt = aesEncrypt(json.getBytes(StringDecryptor.decryptString(new byte[0], 97)), key);
            // When encryption yields no bytes, map stays null and null is returned, which
            // toSecurityJson treats as failure.
            if (!(aesEncrypt == null || aesEncrypt.length == 0)) {
                map = new HashMap<>();
                map.put(StringDecryptor.decryptString(new byte[0], 5), Base64.encodeToString(aesEncrypt, BASE64_FLAG));
            }
            return map;
        } catch (UnsupportedEncodingException e) {
            // Failure to encode the text in the named charset maps to -26. Errors already typed as
            // SecBoxCipherException keep their own code, and anything else becomes -1000.
            LogHelper.logErrorMessage(StringDecryptor.decryptString(new byte[0], 115), new StringBuilder(StringDecoderB.decryptString(new byte[0], 247)).append(e.getMessage()).toString());
            throw new SecBoxCipherException(e.getMessage(), e, -26);
        } catch (SecBoxCipherException e2) {
            LogHelper.logErrorMessage(StringDecoderB.decryptString(new byte[0], 166), new StringBuilder(StringDecryptor.decryptString(new byte[0], 180)).append(e2.getMessage()).toString());
            throw e2;
        } catch (Throwable th) {
            LogHelper.logErrorMessage(StringDecoderB.decryptString(new byte[0], 246), new StringBuilder(StringDecryptor.decryptString(new byte[0], 44)).append(th.getMessage()).toString());
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    /**
     * Serializes a flat string map to a JSON object string, returning an empty string if
     * JSONException is thrown. Sorting the keys first makes the field order predictable for equal
     * maps.
     */
    private String map2Json(Map<String, String> map, boolean sorted) {
        String fallback = "";
        try {
            List keys = new ArrayList(map.keySet());
            if (sorted) {
                Collections.sort(keys);
            }
            JSONObject json = new JSONObject();
            for (int i = 0; i < keys.size(); i++) {
                String key = (String) keys.get(i);
                json.put(key, (String) map.get(key));
            }
            return json.toString();
        } catch (JSONException e) {
            LogHelper.logError(StringDecoderB.decryptString(new byte[0], 183), new StringBuilder(StringDecryptor.decryptString(new byte[0], 56)).append(e.getMessage()).toString(), e);
            return fallback;
        }
    }

    /**
     * Returns DigestUtils.digest of the bytes as a string; null or empty input is rejected with
     * code -1 instead of hashing nothing.
     */
    private String sha256Impl(byte[] data) throws SecBoxCipherException {
        if (!DigestUtils.isEmpty(data)) {
            return DigestUtils.digest(data);
        }
        throw new SecBoxCipherException(StringDecoderB.decryptString(new byte[0], 100), -1);
    }

    /**
     * Serializes the map with QueryCodec, encrypts the resulting bytes and returns a one-entry map
     * holding the URL-safe Base64 ciphertext. Empty or null input gives -19, and the exception
     * mapping matches json2SecurityMap.
     */
    private Map<String, String> toSecurityMapImpl(Map<String, String> map, byte[] key) throws SecBoxCipherException {
        Map<String, String> securityMap = null;
        if (map == null || map.size() == 0) {
            throw new SecBoxCipherException(StringDecoderB.decryptString(new byte[0], 159), -19);
        }
        try {
            // Encryption goes through the public aesEncrypt, so empty data or key fails there with
            // -1 and is logged there as well as in this method.
            byte[] aesEncrypt = aesEncrypt(QueryCodec.encodeParams(map).getBytes(StringDecryptor.decryptString(new byte[0], 205)), key);
            if (!(aesEncrypt == null || aesEncrypt.length == 0)) {
                securityMap = new HashMap();
                securityMap.put(StringDecryptor.decryptString(new byte[0], 244), Base64.encodeToString(aesEncrypt, BASE64_FLAG));
            }
            return securityMap;
        } catch (UnsupportedEncodingException e) {
            LogHelper.logErrorMessage(StringDecryptor.decryptString(new byte[0], 133), new StringBuilder(StringDecoderB.decryptString(new byte[0], 6)).append(e.getMessage()).toString());
            throw new SecBoxCipherException(e.getMessage(), e, -26);
        } catch (SecBoxCipherException e2) {
            LogHelper.logErrorMessage(StringDecryptor.decryptString(new byte[0], 207), new StringBuilder(StringDecryptor.decryptString(new byte[0], 124)).append(e2.getMessage()).toString());
            throw e2;
        } catch (Throwable th) {
            LogHelper.logErrorMessage(StringDecoderB.decryptString(new byte[0], 210), new StringBuilder(StringDecoderB.decryptString(new byte[0], 221)).append(th.getMessage()).toString());
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    /**
     * Splits a URL into a prefix and its query parameters, encrypts the re-encoded parameters, and
     * joins the prefix and Base64 ciphertext through a format string. An empty result string is
     * returned if encryption yields no bytes.
     */
    private String toSecurityUrlImpl(String url, byte[] key) throws SecBoxCipherException {
        String securityUrl = "";
        if (TextUtils.isEmpty(url)) {
            throw new SecBoxCipherException(StringDecryptor.decryptString(new byte[0], 133), -1);
        }
        // The prefix is taken only when the URL contains the marker string. String.split treats
        // its first argument as a regular expression, and the limit of 2 splits at the first match
        // only, so element 0 is everything before it.
        String urlPrefix = (TextUtils.isEmpty(url) || !url.contains(StringDecryptor.decryptString(new byte[0], 120))) ? null : url.split(StringDecryptor.decryptString(new byte[0], 4), 2)[0];
        if (TextUtils.isEmpty(urlPrefix)) {
            throw new SecBoxCipherException(StringDecoderB.decryptString(new byte[0], 35), -19);
        }
        // Parameters are parsed from the full URL, and a URL that yields none is rejected with
        // -19. That way a prefix with an empty query never reaches encryption.
        Map<String, String> decodeParams = QueryCodec.decodeParams(url);
        if (decodeParams == null || decodeParams.size() == 0) {
            throw new SecBoxCipherException(StringDecoderB.decryptString(new byte[0], 33), -19);
        }
        try {
            // Decoding and re-encoding through QueryCodec gives the parameters a canonical form
            // before encryption, rather than encrypting the raw query text.
            byte[] aesEncrypt = aesEncrypt(QueryCodec.encodeParams(decodeParams).getBytes(StringDecoderB.decryptString(new byte[0], 92)), key);
            if (!(aesEncrypt == null || aesEncrypt.length == 0)) {
                securityUrl = String.format(StringDecryptor.decryptString(new byte[0], 79), urlPrefix, Base64.encodeToString(aesEncrypt, BASE64_FLAG));
            }
            return securityUrl;
        } catch (UnsupportedEncodingException e) {
            LogHelper.logErrorMessage(StringDecryptor.decryptString(new byte[0], 161), new StringBuilder(StringDecryptor.decryptString(new byte[0], 123)).append(e.getMessage()).toString());
            throw new SecBoxCipherException(e.getMessage(), e, -26);
        } catch (SecBoxCipherException e2) {
            LogHelper.logErrorMessage(StringDecryptor.decryptString(new byte[0], 126), new StringBuilder(StringDecoderB.decryptString(new byte[0], 99)).append(e2.getMessage()).toString());
            throw e2;
        } catch (Throwable th) {
            LogHelper.logErrorMessage(StringDecoderB.decryptString(new byte[0], 71), new StringBuilder(StringDecoderB.decryptString(new byte[0], 223)).append(th.getMessage()).toString());
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    /**
     * Public wrapper over aesDecryptImpl: typed failures keep their code, while unexpected runtime
     * errors such as a parser exception are wrapped as -1000.
     */
    public byte[] aesDecrypt(byte[] packet, byte[] key) throws SecBoxCipherException {
        try {
            return aesDecryptImpl(packet, key);
        } catch (SecBoxCipherException e) {
            LogHelper.logErrorMessage(StringDecryptor.decryptString(new byte[0], 38), new StringBuilder(StringDecoderB.decryptString(new byte[0], 56)).append(e.getMessage()).toString());
            throw e;
        } catch (Throwable th) {
            LogHelper.logErrorMessage(StringDecoderB.decryptString(new byte[0], 119), new StringBuilder(StringDecoderB.decryptString(new byte[0], 232)).append(th.getMessage()).toString());
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    /**
     * Reverses aesEncryptToString: URL-safe Base64 decode, packet decryption, then bytes to text
     * using the platform default charset. A failure deep inside is logged once by each wrapper it
     * passes through.
     */
    public String aesDecryptFromString(String encoded, byte[] key) throws SecBoxCipherException {
        try {
            return new String(aesDecrypt(base64URLSafeDecode(encoded), key));
        } catch (SecBoxCipherException e) {
            LogHelper.logErrorMessage(StringDecryptor.decryptString(new byte[0], 138), new StringBuilder(StringDecryptor.decryptString(new byte[0], 27)).append(e.getMessage()).toString());
            throw e;
        } catch (Throwable th) {
            LogHelper.logErrorMessage(StringDecoderB.decryptString(new byte[0], 214), new StringBuilder(StringDecryptor.decryptString(new byte[0], 111)).append(th.getMessage()).toString());
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    /**
     * Rejects empty data or key with -1 before any random bytes are drawn or the native layer is
     * called.
     */
    public byte[] aesEncrypt(byte[] data, byte[] key) throws SecBoxCipherException {
        if (DigestUtils.isEmpty(data) || DigestUtils.isEmpty(key)) {
            throw new SecBoxCipherException(StringDecoderB.decryptString(new byte[0], 34), -1);
        }
        try {
            return aesEncryptImpl(data, key);
        } catch (SecBoxCipherException e) {
            LogHelper.logErrorMessage(StringDecoderB.decryptString(new byte[0], 120), new StringBuilder(StringDecoderB.decryptString(new byte[0], 219)).append(e.getMessage()).toString());
            throw e;
        } catch (Throwable th) {
            LogHelper.logErrorMessage(StringDecryptor.decryptString(new byte[0], 49), new StringBuilder(StringDecoderB.decryptString(new byte[0], 154)).append(th.getMessage()).toString());
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    /**
     * Uses the platform default charset for the text bytes. A null text throws
     * NullPointerException here, which the Throwable branch reports as -1000.
     */
    public String aesEncryptToString(String text, byte[] key) throws SecBoxCipherException {
        try {
            return base64URLSafeEncode(aesEncrypt(text.getBytes(), key));
        } catch (SecBoxCipherException e) {
            LogHelper.logErrorMessage(StringDecryptor.decryptString(new byte[0], 190), new StringBuilder(StringDecoderB.decryptString(new byte[0], 14)).append(e.getMessage()).toString());
            throw e;
        } catch (Throwable th) {
            LogHelper.logErrorMessage(StringDecoderB.decryptString(new byte[0], 138), new StringBuilder(StringDecoderB.decryptString(new byte[0], 190)).append(th.getMessage()).toString());
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    /**
     * Blank input fails with -1. Malformed Base64, which makes Base64.decode throw, is reported as
     * -17 with a fixed message, so the original exception is not attached to the one thrown.
     */
    public byte[] base64URLSafeDecode(String encoded) throws SecBoxCipherException {
        try {
            if (!DigestUtils.isBlank(encoded)) {
                return Base64.decode(encoded, BASE64_FLAG);
            }
            throw new SecBoxCipherException(StringDecoderB.decryptString(new byte[0], 202), -1);
        } catch (SecBoxCipherException e) {
            LogHelper.logErrorMessage(StringDecoderB.decryptString(new byte[0], 171), new StringBuilder(StringDecryptor.decryptString(new byte[0], 154)).append(e.getMessage()).toString());
            throw e;
        } catch (Throwable th) {
            LogHelper.logErrorMessage(StringDecryptor.decryptString(new byte[0], 97), new StringBuilder(StringDecryptor.decryptString(new byte[0], 174)).append(th.getMessage()).toString());
            throw new SecBoxCipherException(StringDecryptor.decryptString(new byte[0], 227), -17);
        }
    }

    /**
     * Empty or null data is rejected with -1, so this never returns an empty string for empty
     * input.
     */
    public String base64URLSafeEncode(byte[] data) throws SecBoxCipherException {
        try {
            if (!DigestUtils.isEmpty(data)) {
                return Base64.encodeToString(data, BASE64_FLAG);
            }
            throw new SecBoxCipherException(StringDecryptor.decryptString(new byte[0], 103), -1);
        } catch (SecBoxCipherException e) {
            LogHelper.logErrorMessage(StringDecryptor.decryptString(new byte[0], 136), new StringBuilder(StringDecryptor.decryptString(new byte[0], 88)).append(e.getMessage()).toString());
            throw e;
        } catch (Throwable th) {
            LogHelper.logErrorMessage(StringDecryptor.decryptString(new byte[0], 253), new StringBuilder(StringDecoderB.decryptString(new byte[0], 16)).append(th.getMessage()).toString());
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    /**
     * Same as aesDecryptFromString; the response string must be URL-safe Base64 of a packet
     * produced in aesEncryptImpl's format.
     */
    public String decryptResponse(String response, byte[] key) throws SecBoxCipherException {
        return aesDecryptFromString(response, key);
    }

    /**
     * Produces a 16-byte key, the same length as the random value aesEncryptImpl draws for each
     * packet.
     */
    public byte[] generateAdvRandomKey() throws SecBoxCipherException {
        return generateRandom(16);
    }

    /**
     * Lengths of zero or below fail with -2, and the rejected length is appended to the message;
     * for example -4 ends the message with "-4".
     */
    public byte[] generateRandom(int length) throws SecBoxCipherException {
        if (length > 0) {
            byte[] bytes = new byte[length];
            // A new SecureRandom is created on each call, so no generator state is shared between
            // callers.
            new SecureRandom().nextBytes(bytes);
            return bytes;
        }
        throw new SecBoxCipherException(StringDecoderB.decryptString(new byte[0], 246) + length, -2);
    }

    public String sha256(byte[] data) throws SecBoxCipherException {
        try {
            return sha256Impl(data);
        } catch (SecBoxCipherException e) {
            LogHelper.logErrorMessage(StringDecryptor.decryptString(new byte[0], 226), new StringBuilder(StringDecoderB.decryptString(new byte[0], 97)).append(e.getMessage()).toString());
            throw e;
        } catch (Throwable th) {
            LogHelper.logErrorMessage(StringDecryptor.decryptString(new byte[0], 223), new StringBuilder(StringDecryptor.decryptString(new byte[0], 188)).append(th.getMessage()).toString());
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    /**
     * Encrypts the map through toSecurityMap and flattens the resulting entries into
     * name-separator-value text, returned as default-charset bytes.
     */
    public byte[] toSecurityBytes(Map<String, String> map, byte[] key) throws SecBoxCipherException {
        if (map == null || map.size() == 0) {
            throw new SecBoxCipherException(StringDecoderB.decryptString(new byte[0], 79), -19);
        }
        try {
            Map securityMap = toSecurityMap(map, key);
            List keys = new ArrayList(securityMap.keySet());
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < keys.size(); i++) {
                String name = (String) keys.get(i);
                String value = (String) securityMap.get(name);
                // The last entry gets a different separator and no trailing joiner, so the joiner
                // appears only between pairs; with the single entry toSecurityMap produces, only
                // this branch runs.
                if (i == keys.size() - 1) {
                    stringBuilder.append(name).append(StringDecoderB.decryptString(new byte[0], 173)).append(value);
                } else {
                    stringBuilder.append(name).append(StringDecoderB.decryptString(new byte[0], 37)).append(value).append(StringDecryptor.decryptString(new byte[0], 199));
                }
            }
            return stringBuilder.toString().getBytes();
        } catch (SecBoxCipherException e) {
            LogHelper.logErrorMessage(StringDecoderB.decryptString(new byte[0], 185), new StringBuilder(StringDecoderB.decryptString(new byte[0], 165)).append(e.getMessage()).toString());
            throw e;
        } catch (Throwable th) {
            LogHelper.logErrorMessage(StringDecoderB.decryptString(new byte[0], 205), new StringBuilder(StringDecryptor.decryptString(new byte[0], 234)).append(th.getMessage()).toString());
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    /**
     * Returns the one-entry encrypted map as a JSON string without key sorting; a null map from
     * json2SecurityMap is logged and turned into a null return rather than an exception.
     */
    public String toSecurityJson(String json, byte[] key) throws SecBoxCipherException {
        Map json2SecurityMap = json2SecurityMap(json, key);
        if (json2SecurityMap != null) {
            return map2Json(json2SecurityMap, false);
        }
        LogHelper.logErrorMessage(StringDecoderB.decryptString(new byte[0], 104), StringDecoderB.decryptString(new byte[0], 195));
        return null;
    }

    /**
     * Thin public entry; all validation and the exception mapping live in toSecurityMapImpl.
     */
    public Map<String, String> toSecurityMap(Map<String, String> map, byte[] key) throws SecBoxCipherException {
        return toSecurityMapImpl(map, key);
    }

    /**
     * Thin public entry; the URL must contain the marker string and at least one parameter, as
     * checked in toSecurityUrlImpl.
     */
    public String toSecurityUrl(String url, byte[] key) throws SecBoxCipherException {
        return toSecurityUrlImpl(url, key);
    }

    static {
        // TAG is assigned once when the class loads, through the same string decoder the rest of
        // the class uses.
        TAG = StringDecoderB.decryptString(new byte[0], 140);
    }
}
