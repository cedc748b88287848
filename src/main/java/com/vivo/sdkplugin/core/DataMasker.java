/*
 * Masks a string for display, choosing one of three layouts based on what StringValidator accepts
 * the input as.
 */
package com.vivo.sdkplugin.core;

import android.text.TextUtils;

import com.vivo.sdkplugin.core.check.StringValidator;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class DataMasker {
    // Hides the middle part of the value, keeping only a few characters at its ends.
    public static String mask(String content) {
        // Null or empty input gives an empty string; a case below that matches no branch returns
        // the input unchanged.
        String maskedContent = "";
        if (!TextUtils.isEmpty(content)) {
            maskedContent = content;
            if (StringValidator.isValidOrderNo(content)) {
                String[] mailInfo = content.split(StringDecryptor.decryptString(new byte[0], 37));
                // Only the first two split pieces are used, and a first piece of 3 characters or
                // fewer leaves the value unmasked. The kept prefix is min(4, length - 3): a
                // 9-character piece keeps 4 and a 5-character piece keeps 2, followed by the
                // piece's last character.
                if (mailInfo[0].length() > 3) {
                    maskedContent = mailInfo[0].substring(0, mailInfo[0].length() - 3 > 4 ? 4 : mailInfo[0].length() - 3) + StringDecoderB.decodeString(new byte[0], 0) + mailInfo[0].substring(mailInfo[0].length() - 1) + StringDecryptor.decryptString(new byte[0], 56) + mailInfo[1];
                }
            } else if (StringValidator.isValidNumber(content)) {
                // Keeps the first 3 characters and everything from index 7, replacing the four
                // characters in between; substring(7) needs at least 7 characters.
                maskedContent = content.substring(0, 3) + StringDecryptor.decryptString(new byte[0], 155) + content.substring(7);
            } else {
                int length = content.length();
                // Uses the same prefix rule: length 6 keeps 3 leading characters plus the last
                // one. A length of 1 falls through unchanged.
                if (length > 3) {
                    maskedContent = content.substring(0, length - 3 > 4 ? 4 : length - 3) + StringDecoderB.decodeString(new byte[0], 210) + content.substring(content.length() - 1);
                } else if (length == 3) {
                    maskedContent = content.substring(0, 1) + StringDecryptor.decryptString(new byte[0], 222) + content.substring(content.length() - 1);
                } else if (length == 2) {
                    maskedContent = content.substring(0, 1) + StringDecryptor.decryptString(new byte[0], 16);
                }
            }
        }
        return maskedContent;
    }
}
