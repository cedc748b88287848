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
    public static final int BASE64_FLAG = 11;

    public static final String TAG;

    private static SecBoxCipher secBoxCipher;

    private byte[] aesDecryptImpl(byte[] bArr, byte[] bArr2) throws SecBoxCipherException {
        if (DigestUtils.isEmpty(bArr) || DigestUtils.isEmpty(bArr2)) {
            throw new SecBoxCipherException(StringDecryptor.decryptString(new byte[0], 180), -1);
        }
        byte[] bArr3 = new byte[2];
        if (bArr.length < 12) {
            throw new SecBoxCipherException(StringDecryptor.decryptString(new byte[0], 91), -20);
        }
        // Bytes 10 and 11 of the packet carry its status code
        System.arraycopy(bArr, 10, bArr3, 0, 2);
        int parseCode = PacketCodes.parseCode(bArr3);
        if (parseCode != 500) {
            throw new SecBoxCipherException(new StringBuilder(StringDecoderB.decryptString(new byte[0], 12)).append(parseCode).append(StringDecoderB.decryptString(new byte[0], 160)).toString(), -21);
        }
        PacketParser packetParser = new PacketParser(bArr);
        CryptoHeader header = packetParser.getHeader();
        if (header == null) {
            LogHelper.logErrorMessage(StringDecryptor.decryptString(new byte[0], 1), StringDecryptor.decryptString(new byte[0], 187));
            throw new SecBoxCipherException(StringDecryptor.decryptString(new byte[0], 38), -20);
        }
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
        CryptoRequest cryptoRequest = new CryptoRequest(keyToken, header.getKeyVersion(), header.getEncryptType(), body, packetParser.getIv(), packetParser.getSalt());
        cryptoRequest.setTag(packetParser.getTag());
        cryptoRequest.setSignature(packetParser.getSignature());
        cryptoRequest.setPadding(packetParser.getPadding());
        return SecBoxNative.aesDecrypt(cryptoRequest.getData(), bArr2, cryptoRequest.getKey());
    }

    private byte[] aesEncryptImpl(byte[] bArr, byte[] bArr2) throws SecBoxCipherException {
        byte[] random = generateRandom(16);
        byte[] toApplication = SecBoxNative.aesEncrypt(bArr, bArr2, random);
        byte[] rsaEncrypt = SecBoxNative.rsaEncrypt(bArr2);
        return new CryptoRequest(StringDecoderB.decryptString(new byte[0], 104), 1, 19, toApplication, random, rsaEncrypt).encode();
    }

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

    public static int getSdkVersion() {
        return 1;
    }

    private Map<String, String> json2SecurityMap(String str, byte[] bArr) throws SecBoxCipherException {
        Map<String, String> map = null;
        if (TextUtils.isEmpty(str)) {
            throw new SecBoxCipherException(StringDecryptor.decryptString(new byte[0], 43), -19);
        }
        try {
            byte[] aesEncrypt = aesEncrypt(str.getBytes(StringDecryptor.decryptString(new byte[0], 97)), bArr);
            if (!(aesEncrypt == null || aesEncrypt.length == 0)) {
                map = new HashMap<>();
                map.put(StringDecryptor.decryptString(new byte[0], 5), Base64.encodeToString(aesEncrypt, 11));
            }
            return map;
        } catch (UnsupportedEncodingException e) {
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

    private String map2Json(Map<String, String> map, boolean z) {
        String str = "";
        try {
            List arrayList = new ArrayList(map.keySet());
            if (z) {
                Collections.sort(arrayList);
            }
            JSONObject jSONObject = new JSONObject();
            for (int i = 0; i < arrayList.size(); i++) {
                String str2 = (String) arrayList.get(i);
                jSONObject.put(str2, (String) map.get(str2));
            }
            return jSONObject.toString();
        } catch (JSONException e) {
            LogHelper.logError(StringDecoderB.decryptString(new byte[0], 183), new StringBuilder(StringDecryptor.decryptString(new byte[0], 56)).append(e.getMessage()).toString(), e);
            return str;
        }
    }

    private String sha256Impl(byte[] bArr) throws SecBoxCipherException {
        if (!DigestUtils.isEmpty(bArr)) {
            return DigestUtils.digest(bArr);
        }
        throw new SecBoxCipherException(StringDecoderB.decryptString(new byte[0], 100), -1);
    }

    private Map<String, String> toSecurityMapImpl(Map<String, String> map, byte[] bArr) throws SecBoxCipherException {
        Map<String, String> map2 = null;
        if (map == null || map.size() == 0) {
            throw new SecBoxCipherException(StringDecoderB.decryptString(new byte[0], 159), -19);
        }
        try {
            byte[] aesEncrypt = aesEncrypt(QueryCodec.encodeParams(map).getBytes(StringDecryptor.decryptString(new byte[0], 205)), bArr);
            if (!(aesEncrypt == null || aesEncrypt.length == 0)) {
                map2 = new HashMap();
                map2.put(StringDecryptor.decryptString(new byte[0], 244), Base64.encodeToString(aesEncrypt, 11));
            }
            return map2;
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

    private String toSecurityUrlImpl(String str, byte[] bArr) throws SecBoxCipherException {
        String str2 = "";
        if (TextUtils.isEmpty(str)) {
            throw new SecBoxCipherException(StringDecryptor.decryptString(new byte[0], 133), -1);
        }
        String str3 = (TextUtils.isEmpty(str) || !str.contains(StringDecryptor.decryptString(new byte[0], 120))) ? null : str.split(StringDecryptor.decryptString(new byte[0], 4), 2)[0];
        if (TextUtils.isEmpty(str3)) {
            throw new SecBoxCipherException(StringDecoderB.decryptString(new byte[0], 35), -19);
        }
        Map<String, String> decodeParams = QueryCodec.decodeParams(str);
        if (decodeParams == null || decodeParams.size() == 0) {
            throw new SecBoxCipherException(StringDecoderB.decryptString(new byte[0], 33), -19);
        }
        try {
            byte[] aesEncrypt = aesEncrypt(QueryCodec.encodeParams(decodeParams).getBytes(StringDecoderB.decryptString(new byte[0], 92)), bArr);
            if (!(aesEncrypt == null || aesEncrypt.length == 0)) {
                str2 = String.format(StringDecryptor.decryptString(new byte[0], 79), str3, Base64.encodeToString(aesEncrypt, 11));
            }
            return str2;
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

    public byte[] aesDecrypt(byte[] bArr, byte[] bArr2) throws SecBoxCipherException {
        try {
            return aesDecryptImpl(bArr, bArr2);
        } catch (SecBoxCipherException e) {
            LogHelper.logErrorMessage(StringDecryptor.decryptString(new byte[0], 38), new StringBuilder(StringDecoderB.decryptString(new byte[0], 56)).append(e.getMessage()).toString());
            throw e;
        } catch (Throwable th) {
            LogHelper.logErrorMessage(StringDecoderB.decryptString(new byte[0], 119), new StringBuilder(StringDecoderB.decryptString(new byte[0], 232)).append(th.getMessage()).toString());
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    public String aesDecryptFromString(String str, byte[] bArr) throws SecBoxCipherException {
        try {
            return new String(aesDecrypt(base64URLSafeDecode(str), bArr));
        } catch (SecBoxCipherException e) {
            LogHelper.logErrorMessage(StringDecryptor.decryptString(new byte[0], 138), new StringBuilder(StringDecryptor.decryptString(new byte[0], 27)).append(e.getMessage()).toString());
            throw e;
        } catch (Throwable th) {
            LogHelper.logErrorMessage(StringDecoderB.decryptString(new byte[0], 214), new StringBuilder(StringDecryptor.decryptString(new byte[0], 111)).append(th.getMessage()).toString());
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    public byte[] aesEncrypt(byte[] bArr, byte[] bArr2) throws SecBoxCipherException {
        if (DigestUtils.isEmpty(bArr) || DigestUtils.isEmpty(bArr2)) {
            throw new SecBoxCipherException(StringDecoderB.decryptString(new byte[0], 34), -1);
        }
        try {
            return aesEncryptImpl(bArr, bArr2);
        } catch (SecBoxCipherException e) {
            LogHelper.logErrorMessage(StringDecoderB.decryptString(new byte[0], 120), new StringBuilder(StringDecoderB.decryptString(new byte[0], 219)).append(e.getMessage()).toString());
            throw e;
        } catch (Throwable th) {
            LogHelper.logErrorMessage(StringDecryptor.decryptString(new byte[0], 49), new StringBuilder(StringDecoderB.decryptString(new byte[0], 154)).append(th.getMessage()).toString());
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    public String aesEncryptToString(String str, byte[] bArr) throws SecBoxCipherException {
        try {
            return base64URLSafeEncode(aesEncrypt(str.getBytes(), bArr));
        } catch (SecBoxCipherException e) {
            LogHelper.logErrorMessage(StringDecryptor.decryptString(new byte[0], 190), new StringBuilder(StringDecoderB.decryptString(new byte[0], 14)).append(e.getMessage()).toString());
            throw e;
        } catch (Throwable th) {
            LogHelper.logErrorMessage(StringDecoderB.decryptString(new byte[0], 138), new StringBuilder(StringDecoderB.decryptString(new byte[0], 190)).append(th.getMessage()).toString());
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    public byte[] base64URLSafeDecode(String str) throws SecBoxCipherException {
        try {
            if (!DigestUtils.isBlank(str)) {
                return Base64.decode(str, 11);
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

    public String base64URLSafeEncode(byte[] bArr) throws SecBoxCipherException {
        try {
            if (!DigestUtils.isEmpty(bArr)) {
                return Base64.encodeToString(bArr, 11);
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

    public String decryptResponse(String str, byte[] bArr) throws SecBoxCipherException {
        return aesDecryptFromString(str, bArr);
    }

    public byte[] generateAdvRandomKey() throws SecBoxCipherException {
        return generateRandom(16);
    }

    public byte[] generateRandom(int i) throws SecBoxCipherException {
        if (i > 0) {
            byte[] bArr = new byte[i];
            new SecureRandom().nextBytes(bArr);
            return bArr;
        }
        throw new SecBoxCipherException(StringDecoderB.decryptString(new byte[0], 246) + i, -2);
    }

    public String sha256(byte[] bArr) throws SecBoxCipherException {
        try {
            return sha256Impl(bArr);
        } catch (SecBoxCipherException e) {
            LogHelper.logErrorMessage(StringDecryptor.decryptString(new byte[0], 226), new StringBuilder(StringDecoderB.decryptString(new byte[0], 97)).append(e.getMessage()).toString());
            throw e;
        } catch (Throwable th) {
            LogHelper.logErrorMessage(StringDecryptor.decryptString(new byte[0], 223), new StringBuilder(StringDecryptor.decryptString(new byte[0], 188)).append(th.getMessage()).toString());
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    public byte[] toSecurityBytes(Map<String, String> map, byte[] bArr) throws SecBoxCipherException {
        if (map == null || map.size() == 0) {
            throw new SecBoxCipherException(StringDecoderB.decryptString(new byte[0], 79), -19);
        }
        try {
            Map securityMap = toSecurityMap(map, bArr);
            List arrayList = new ArrayList(securityMap.keySet());
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < arrayList.size(); i++) {
                String str = (String) arrayList.get(i);
                String str2 = (String) securityMap.get(str);
                if (i == arrayList.size() - 1) {
                    stringBuilder.append(str).append(StringDecoderB.decryptString(new byte[0], 173)).append(str2);
                } else {
                    stringBuilder.append(str).append(StringDecoderB.decryptString(new byte[0], 37)).append(str2).append(StringDecryptor.decryptString(new byte[0], 199));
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

    public String toSecurityJson(String str, byte[] bArr) throws SecBoxCipherException {
        Map json2SecurityMap = json2SecurityMap(str, bArr);
        if (json2SecurityMap != null) {
            return map2Json(json2SecurityMap, false);
        }
        LogHelper.logErrorMessage(StringDecoderB.decryptString(new byte[0], 104), StringDecoderB.decryptString(new byte[0], 195));
        return null;
    }

    public Map<String, String> toSecurityMap(Map<String, String> map, byte[] bArr) throws SecBoxCipherException {
        return toSecurityMapImpl(map, bArr);
    }

    public String toSecurityUrl(String str, byte[] bArr) throws SecBoxCipherException {
        return toSecurityUrlImpl(str, bArr);
    }

    static {
        TAG = StringDecoderB.decryptString(new byte[0], 140);
    }
}
