/*
 * Static regex checks on strings. isValidOrderNo rejects empty input, then requires a marker
 * substring and a full match of its pattern. isValidNumber only requires a full match.
 */
package com.vivo.sdkplugin.core.check;

import android.text.TextUtils;

import java.util.regex.Pattern;

import crypto.StringDecoder;

/**
 * 字符串格式校验工具
 */
public class StringValidator {

    /**
     * 校验订单号格式
     *
     * @param orderNo 订单号
     * @return 格式合法 返回true, 否则false
     */
    public static boolean isValidOrderNo(String orderNo) {
        if (TextUtils.isEmpty(orderNo) || !orderNo.contains(StringDecoder.decryptString(new byte[]{}, 226))) {
            return false;
        }
        String pattern = StringDecoder.decryptString(new byte[]{}, 131);
        // Pattern is compiled on each call; matches() needs the whole string to match, not just a
        // part of it.
        return Pattern.compile(pattern).matcher(orderNo).matches();
    }

    /**
     * 按格式校验内容
     *
     * @param content 待校验内容
     * @return 格式合法 返回true, 否则false
     */
    public static boolean isValidNumber(String content) {
        String pattern = StringDecoder.decryptString(new byte[]{}, 181);
        // There is no empty check here, and a null content makes matcher throw
        // NullPointerException.
        return Pattern.compile(pattern).matcher(content).matches();
    }
}
