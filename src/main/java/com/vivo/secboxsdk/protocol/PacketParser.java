package com.vivo.secboxsdk.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Reads a packet laid out as {@link CryptoRequest#encode()} writes it. A packet that is cut short,
 * longer than it says, or of another version gives a null header and body.
 */
public class PacketParser {
    static final int HEADER_SIZE = 12;

    private CryptoHeader header;
    private byte[] iv;
    private byte[] salt;
    private byte[] tag;
    private byte[] signature;
    private byte[] padding;
    private byte[] body;

    public PacketParser(byte[] packet) {
        try {
            ByteBuffer in = ByteBuffer.wrap(packet);
            int version = in.get();
            int encryptType = in.get() & 0xff;
            int keyVersion = in.getInt();
            int length = in.getInt();
            in.getShort();
            if (version != CryptoRequest.VERSION || length != packet.length) {
                return;
            }
            String keyToken = new String(field(in), StandardCharsets.UTF_8);
            iv = field(in);
            salt = field(in);
            tag = field(in);
            signature = field(in);
            padding = field(in);
            byte[] b = new byte[in.getInt()];
            in.get(b);
            body = b;
            header = new CryptoHeader(keyToken, keyVersion, encryptType);
        } catch (BufferUnderflowException | IllegalArgumentException e) {
            body = null;
        }
    }

    private static byte[] field(ByteBuffer in) {
        byte[] f = new byte[in.getShort() & 0xffff];
        in.get(f);
        return f;
    }

    /** The header, or null for a bad packet. */
    public CryptoHeader getHeader() {
        return header;
    }

    /** The encrypted body, or null for a bad packet. */
    public byte[] getBody() {
        return body;
    }

    public byte[] getIv() {
        return iv;
    }

    public byte[] getSalt() {
        return salt;
    }

    public byte[] getTag() {
        return tag;
    }

    public byte[] getSignature() {
        return signature;
    }

    public byte[] getPadding() {
        return padding;
    }
}
