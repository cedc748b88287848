/*
 * Computes message digests of strings and files and renders them as text. Each byte is split into
 * two 4-bit halves, and each half is mapped through a 16-entry lookup table. hashString and
 * hashFile each use their own digest algorithm and both go through byte2hexString. Failures never
 * throw: they return null for a string and "" for a file.
 */
package app.image;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

public class HashUtils {
    /**
     * Indexed by a value from 0 to 15, so it must keep exactly 16 entries.
     */
    public static final String[] nibbleStrings = {
            StringDecoderB.decryptString(new byte[]{}, 8),
            StringDecoderB.decryptString(new byte[]{}, 31),
            StringDecryptor.decryptString(new byte[]{}, 196),
            StringDecryptor.decryptString(new byte[]{}, 172),
            StringDecoderB.decryptString(new byte[]{}, 22),
            StringDecryptor.decryptString(new byte[]{}, 185),
            StringDecoderB.decryptString(new byte[]{}, 102),
            StringDecryptor.decryptString(new byte[]{}, 92),
            StringDecoderB.decryptString(new byte[]{}, 21),
            StringDecoderB.decryptString(new byte[]{}, 159),
            StringDecryptor.decryptString(new byte[]{}, 155),
            StringDecryptor.decryptString(new byte[]{}, 248),
            StringDecryptor.decryptString(new byte[]{}, 216),
            StringDecryptor.decryptString(new byte[]{}, 180),
            StringDecryptor.decryptString(new byte[]{}, 41),
            StringDecryptor.decryptString(new byte[]{}, 188)
    };

    /**
     * 计算inputString的摘要
     */
    public static String hashString(String inputString) {
        String returnVal = null;
        try {
            // A null input throws here, which is caught, so the method returns null.
            returnVal = new String(inputString);
            MessageDigest digest = MessageDigest.getInstance(StringDecoderB.decryptString(new byte[]{}, 9));
            returnVal = byte2hexString(digest.digest(returnVal.getBytes(StringDecoderB.decryptString(new byte[]{}, 143))));
        } catch (Exception ignored) {
        }
        return returnVal;
    }

    public static String byte2hexString(byte[] bytes) {
        // The output holds two table entries per input byte, in input order.
        StringBuffer bf = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            bf.append(byteToHex(bytes[i]));
        }
        return bf.toString();
    }

    public static String byteToHex(byte b) {
        int n = b;
        if (n < 0) {
            // Maps the signed byte to 0 to 255; e.g. -1 becomes 255, which gives high and low
            // indexes of 15 and 15.
            n = 256 + n;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        return nibbleStrings[d1] + nibbleStrings[d2];
    }

    /**
     * 获取文件的摘要
     *
     * @return 摘要字符串
     */
    public static String hashFile(File file) {
        String returnVal = "";
        if (file == null || !file.exists()) {
            // A null or missing file returns "" without opening anything.
            return returnVal;
        }

        FileInputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance(StringDecoderB.decryptString(new byte[]{}, 234));
            in = new FileInputStream(file);
            // The file is read in 16 KB chunks, so it is never held in memory whole.
            byte[] buf = new byte[16 * 1024];
            int length = 0;
            // read returns -1 at end of stream, which ends the loop.
            while ((length = in.read(buf)) > 0) {
                digest.update(buf, 0, length);
            }
            returnVal = byte2hexString(digest.digest());
        } catch (Exception e) {
        } finally {
            if (in != null) {
                try {
                    // Close errors are ignored, so they cannot replace a result that was already
                    // computed.
                    in.close();
                } catch (Exception e) {
                }
            }
        }
        return returnVal;
    }
}
