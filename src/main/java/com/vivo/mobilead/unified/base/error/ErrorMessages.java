/*
 * Maps numeric error codes to message texts kept in a static SparseArray, which is filled on the
 * first lookup. Lookups fall back to a default when a code has no entry or an empty text. The
 * parse helpers rewrite a code by putting a fixed string in front of its decimal form and parsing
 * the result back to an int; none of them throw, and on any failure the input is returned
 * unchanged.
 */
package com.vivo.mobilead.unified.base.error;

import android.text.TextUtils;
import android.util.SparseArray;

import crypto.StringDecoderA;
import crypto.StringDecoderB;

public class ErrorMessages {

    /**
     * Shared by both lookups; a size of zero is how they detect that initMessages has not run yet.
     */
    private static SparseArray<String> messages = new SparseArray<>();

    public static String getDefaultMessage(int code) {
        String defaulMessage;
        if (messages.size() == 0) {
            initMessages();
        }
        String message = messages.get(code);
        // isEmpty covers both a missing entry (null) and an empty text, so an unregistered code
        // such as 20004 gets the built-in default.
        if (TextUtils.isEmpty(message)) {
            defaulMessage = StringDecoderA.decryptString(new byte[]{}, 8);
        } else {
            defaulMessage = message;
        }
        return defaulMessage;
    }

    /**
     * 加上前缀后解析为错误码，解析失败时返回原值
     */
    public static int parseCode(int code) {
        try {
            // A result beyond the int range, or any text that is not a valid number, throws
            // NumberFormatException, which is swallowed here.
            return Integer.parseInt(StringDecoderA.decryptString(new byte[]{}, 6) + code);
        } catch (Exception e) {

        }
        // Reached only when parsing failed, so the caller always gets a usable int.
        return code;
    }

    /**
     * 加上前缀后解析为错误码，解析失败时返回原值
     */
    public static int parseRetCode(int retCode) {
        try {
            // Same pattern as parseCode, with a different prefix.
            return Integer.parseInt(StringDecoderB.decryptString(new byte[]{}, 148) + retCode);
        } catch (Exception e) {

        }
        return retCode;
    }

    /**
     * 加上前缀后解析为错误码，解析失败时返回原值
     */
    public static int parseSubCode(int subCode) {
        try {
            return Integer.parseInt(StringDecoderB.decryptString(new byte[]{}, 48) + subCode);
        } catch (Exception e) {

        }
        return subCode;
    }

    /**
     * 加上前缀后解析为错误码，解析失败时返回原值
     */
    public static int parseExtraCode(int extraCode) {
        try {
            return Integer.parseInt(StringDecoderA.decryptString(new byte[]{}, 13) + extraCode);
        } catch (Exception e) {

        }
        return extraCode;
    }

    /**
     * 加上前缀后解析为错误码，解析失败时返回原值
     */
    public static int parseStateCode(int stateCode) {
        try {
            return Integer
                .parseInt(StringDecoderA.decryptString(new byte[]{}, 55) + stateCode);
        } catch (Exception e) {

        }
        return stateCode;
    }

    /**
     * 通过错误码解析对应的错误信息，没有时返回 defaultMessage
     */
    public static String getErrorMessage(int code, String defaultMessage) {
        // Unlike getDefaultMessage, the fallback is the caller's defaultMessage and is returned as
        // passed, even when it is null.
        if (messages.size() == 0) {
            initMessages();
        }
        String message = messages.get(code);
        if (TextUtils.isEmpty(message)) {
            return defaultMessage;
        } else {
            return message;
        }
    }

    /**
     * Registers nine codes: 2, 4, 5, 20001 to 20003, and 20005 to 20007. Both getters call this
     * only while the map is empty.
     */
    private static void initMessages() {
        messages.put(2,
            StringDecoderA.decryptString(new byte[]{}, 226));
        messages.put(4,
            StringDecoderB.decryptString(new byte[]{}, 99));
        messages.put(5,
            StringDecoderB.decryptString(new byte[]{}, 223));
        messages.put(20001,
            StringDecoderA.decryptString(new byte[]{}, 213));
        messages.put(20002,
            StringDecoderA.decryptString(new byte[]{}, 108));
        messages.put(20003,
            StringDecoderA.decryptString(new byte[]{}, 61));
        messages
            .put(20005,
                StringDecoderA.decryptString(new byte[]{}, 65));
        messages.put(20006,
            StringDecoderA.decryptString(new byte[]{}, 234));
        messages.put(20007,
            StringDecoderB.decryptString(new byte[]{}, 144));
    }

}
