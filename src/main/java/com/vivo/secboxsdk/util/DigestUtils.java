/*
 * Computes upper-case hexadecimal digests of a file's bytes or of a byte array, and offers small
 * null-or-empty checks plus a parser of the class loader's text form. digestFile and digest both
 * feed a MessageDigest, whose algorithm name comes from StringDecryptor, and pass the raw result
 * to toHex. On a caught failure they log through LogHelper and return an empty string rather than
 * throwing.
 */
package com.vivo.secboxsdk.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import crypto.StringDecoder;
import app.crypto.StringDecryptor;

/**
 * Union digest utilities.
 */
public class DigestUtils {
    /**
     * digest file.
     *
     * @return file digest value
     */
    public static String digestFile(File file) {
        // Missing paths and directories both fail isFile, so they yield an empty string without
        // logging.
        if (!file.isFile()) {
            return "";
        }
        // The stream is read in chunks of up to 20480 bytes, so memory use stays fixed whatever
        // the file size.
        byte[] buff = new byte[20480];
        FileInputStream fis = null;
        MessageDigest messageDigest;
        try {
            try {
                messageDigest = MessageDigest.getInstance(StringDecryptor.decryptString(new byte[]{}, 56));
                fis = new FileInputStream(file);
                while (true) {
                    // read returns the count it actually filled, which can be less than the buffer
                    // on the last chunk; only that many bytes are hashed.
                    int len = fis.read(buff);
                    if (len == -1) {
                        break;
                    }
                    messageDigest.update(buff, 0, len);
                }
            } catch (Exception ex) {
                // Any Exception from getInstance, opening or reading lands here: it is logged, the
                // stream is closed if it was opened, and an empty string is returned.
                LogHelper.logError(StringDecryptor.decryptString(new byte[]{}, 74), new StringBuilder(StringDecoder.decryptString(new byte[]{}, 119)).append(ex.getMessage()).toString(), ex);
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        LogHelper.logError(StringDecryptor.decryptString(new byte[]{}, 80), new StringBuilder(StringDecoder.decryptString(new byte[]{}, 243)).append(e.getMessage()).toString(), e);
                    }
                }
                return "";
            }
        } catch (Throwable t) {
            // close the stream on unexpected errors, then pass them on
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    LogHelper.logError(StringDecoder.decryptString(new byte[]{}, 126), new StringBuilder(StringDecoder.decryptString(new byte[]{}, 134)).append(e.getMessage()).toString(), e);
                }
            }
            throw t;
        }
        // Reached only after the loop ended normally, so fis is non-null here; a failure to close
        // is logged but the digest is still returned.
        try {
            fis.close();
        } catch (IOException e) {
            LogHelper.logError(StringDecoder.decryptString(new byte[]{}, 158), new StringBuilder(StringDecryptor.decryptString(new byte[]{}, 160)).append(e.getMessage()).toString(), e);
        }
        return toHex(messageDigest.digest());
    }

    /**
     * 摘要.
     *
     * @param contents 要计算摘要的内容
     * @return 摘要
     */
    public static String digest(byte[] contents) {
        try {
            // A missing algorithm is logged by the first handler and any other failure, such as
            // update given null contents, by the second; both fall through to the empty string.
            MessageDigest messageDigest = MessageDigest.getInstance(StringDecryptor.decryptString(new byte[]{}, 206));
            messageDigest.update(contents);
            return toHex(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            LogHelper.logError(StringDecryptor.decryptString(new byte[]{}, 22), new StringBuilder(StringDecoder.decryptString(new byte[]{}, 106)).append(e.getMessage()).toString(), e);
        } catch (Exception e) {
            LogHelper.logError(StringDecoder.decryptString(new byte[]{}, 47), new StringBuilder(StringDecryptor.decryptString(new byte[]{}, 215)).append(e.getMessage()).toString(), e);
        }
        return "";
    }

    /**
     * 判断字符串是否为空.
     */
    public static boolean isBlank(String str) {
        // Only null and zero length count as blank; a string of spaces such as "  " returns false.
        return str == null || str.length() == 0;
    }

    /**
     * 获取ClassLoader的路径.
     */
    public static String[] getClassLoaderPaths() {
        // Returns null when the class has no loader, or when the loader's toString text lacks the
        // searched marker.
        ClassLoader classLoader = DigestUtils.class.getClassLoader();
        if (classLoader == null) {
            return null;
        }
        String[] result = null;
        String clString = classLoader.toString();
        int pos = clString.indexOf(StringDecoder.decryptString(new byte[]{}, 146));
        if (pos != -1) {
            // Keeps the text from the marker onward, strips one literal string and one
            // regular-expression match from it, then splits the rest into the returned array.
            result = clString.substring(pos).replace(StringDecoder.decryptString(new byte[]{}, 70), "").replaceAll(StringDecryptor.decryptString(new byte[]{}, 27), "").split(StringDecryptor.decryptString(new byte[]{}, 70));
        }
        return result;
    }

    /**
     * 判断字节数组是否为空.
     */
    public static boolean isEmpty(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }

    /**
     * Produces the hex text for each byte in input order, so a 16-byte digest gives 32 characters
     * when every byte yields two digits.
     */
    private static String toHex(byte[] rawBytes) {
        StringBuffer stringBuff = new StringBuffer();
        for (int i = 0; i < rawBytes.length; i++) {
            // Masking with 0xff turns a signed byte such as -1 into 255, giving "ff" instead of
            // the "ffffffff" that the raw negative int would produce.
            int intVal = rawBytes[i] & 0xff;
            String intStr = Integer.toHexString(intVal);
            // Values below 16 give a single digit, for example 10 gives "a", so such bytes get the
            // prefix from decryptString before their digit.
            if (intStr.length() == 1) {
                stringBuff.append(StringDecoder.decryptString(new byte[]{}, 50));
            }
            stringBuff.append(intStr);
        }
        // Upper-casing turns "ff" into "FF", so callers comparing results must use upper-case hex.
        return stringBuff.toString().toUpperCase();
    }

}
