/*
 * Provides null, empty and blank checks plus a reversible text encoding. encode inverts every byte
 * of the text and writes it as hex. decode parses hex pairs back to bytes and inverts them again,
 * and that second inversion restores the original. It also builds random lowercase strings and ids
 * made from the clock and a random number.
 */
package com.vivo.mobilead.antifraud.util;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Random;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public final class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean textEquals(String text1, String text2) {
        return TextUtils.equals(text1, text2);
    }

    /**
     * Blank means null, empty, or only characters that String.trim removes.
     */
    private static boolean isBlank(String str) {
        return isEmpty(trimOrNull(str));
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    private static boolean isNotBlank(String text) {
        return !isBlank(text);
    }

    private static String nullToEmpty(String str) {
        return str != null ? str : "";
    }

    private static String trimOrNull(String str) {
        return str != null ? str.trim() : null;
    }

    // Hex-encodes the bitwise-inverted bytes of the text
    private static String encode(String text) {
        // getBytes here and new String in decode both use the platform default charset, so a round
        // trip needs the same charset on both sides.
        byte[] bytes = invertBytes(text.getBytes());
        StringBuilder builder = new StringBuilder(bytes.length << 1);
        for (byte b : bytes) {
            int val = b;
            // Turns a signed byte into 0..255, for example -1 into 255, which prints as "ff".
            while (val < 0) {
                val += 256;
            }
            // Values below 16 give only one hex digit, so a decoded prefix is added in front of
            // them.
            if (val < 16) {
                builder.append(StringDecryptor.decryptString(new byte[]{}, 191));
            }
            builder.append(Integer.toString(val, 16));
        }
        return builder.toString();
    }

    public static String decode(String text) {
        return new String(invertBytes(hexToBytes(text)));
    }

    private static byte[] hexToBytes(String hex) {
        byte[] bytes = hex.getBytes();
        final int len = bytes.length;
        // The hex text must have an even length. An odd length throws IndexOutOfBoundsException on
        // the last pair, and non-hex characters throw NumberFormatException.
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            final String subStr = new String(bytes, i, 2);
            final int index = Integer.parseInt(subStr, 16);
            // The cast wraps values above 127, so "ff" becomes the byte -1.
            data[i / 2] = (byte) index;
        }
        return data;
    }

    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length << 1);
        for (byte b : bytes) {
            int val = b;
            while (val < 0) {
                val += 256;
            }
            if (val < 16) {
                builder.append(StringDecoderB.decryptString(new byte[]{-66}, 142));
            }
            builder.append(Integer.toString(val, 16));
        }
        return builder.toString();
    }

    private static byte[] invertBytes(byte[] bytes) {
        byte[] newBytes = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // For example 0x41 (65) becomes ~65 = -66, which is 0xBE. Inverting twice gives back
            // the original byte.
            newBytes[i] = (byte) ~(bytes[i] & 0xFF);
        }
        return newBytes;
    }

    // Random lowercase letters 'a'..'z'
    private static String randomLetters(int length) {
        // A length of 0 gives an empty string, and a negative length throws
        // NegativeArraySizeException.
        final char[] letters = new char[length];
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            letters[i] = (char) (random.nextInt(26) + 97);
        }
        return new String(letters);
    }

    public static String generateId() {
        // Fills a decoded pattern with the current epoch milliseconds and a random number from 0
        // to 99999.
        return String.format(Locale.CHINA, StringDecryptor.decryptString(new byte[]{}, 154),
                System.currentTimeMillis(), new Random().nextInt(100000));
    }


}
