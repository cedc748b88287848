package com.vivo.secboxsdk.protocol;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * One encrypted packet: the body, the random key material (IV) it was encrypted with, the salt (the
 * wrapped session key), and the optional tag, signature and padding. {@link #encode()} lays it out
 * as {@link PacketParser} reads it:
 * <pre>
 * [0] version  [1] encrypt type  [2..5] key version  [6..9] packet length  [10..11] code
 * then key token, IV, salt, tag, signature, padding (each a 2-byte length and the bytes)
 * then the body (a 4-byte length and the bytes)
 * </pre>
 * All numbers are big-endian.
 */
public class CryptoRequest {
    static final int VERSION = 1;

    private final String keyToken;
    private final int keyVersion;
    private final int encryptType;
    private final byte[] data;
    private final byte[] key;
    private final byte[] salt;
    private byte[] tag = new byte[0];
    private byte[] signature = new byte[0];
    private byte[] padding = new byte[0];

    public CryptoRequest(String keyToken, int keyVersion, int encryptType, byte[] data, byte[] key, byte[] salt) {
        this.keyToken = keyToken == null ? "" : keyToken;
        this.keyVersion = keyVersion;
        this.encryptType = encryptType;
        this.data = data;
        this.key = key;
        this.salt = salt;
    }

    public void setTag(byte[] tag) {
        this.tag = tag;
    }

    public void setSignature(byte[] signature) {
        this.signature = signature;
    }

    public void setPadding(byte[] padding) {
        this.padding = padding;
    }

    /** The encrypted body. */
    public byte[] getData() {
        return data;
    }

    /** The random key material (IV) the body was encrypted with. */
    public byte[] getKey() {
        return key;
    }

    /** The packet's bytes. */
    public byte[] encode() {
        try {
            ByteArrayOutputStream fields = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(fields);
            for (byte[] field : new byte[][]{keyToken.getBytes(StandardCharsets.UTF_8), key, salt, tag, signature, padding}) {
                byte[] f = field == null ? new byte[0] : field;
                out.writeShort(f.length);
                out.write(f);
            }
            out.writeInt(data.length);
            out.write(data);
            ByteArrayOutputStream packet = new ByteArrayOutputStream();
            DataOutputStream head = new DataOutputStream(packet);
            head.writeByte(VERSION);
            head.writeByte(encryptType);
            head.writeInt(keyVersion);
            head.writeInt(PacketParser.HEADER_SIZE + fields.size());
            head.writeShort(PacketCodes.ENCRYPTED);
            fields.writeTo(packet);
            return packet.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
