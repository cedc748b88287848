/*
 * Produces a signature for a request's parameters. The map values are URL-decoded, sorted and
 * joined, each joined value preceded by a string from StringDecoderB. Byte sequences with a
 * four-byte lead byte are then stripped, and the result is hashed with Wave.waveStringNet. Finally
 * the hash is prefixed and URL-encoded. Keys are ignored, and sorting makes the output independent
 * of HashMap iteration order. Each failure path returns an empty string instead of throwing.
 */
package com.vivo.unionsdk.web;

import android.content.Context;

import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.utils.LOG;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import crypto.StringDecoderA;
import crypto.StringDecoderB;

/**
 * 网络请求参数签名工具类
 */
public class ParamSigner {

    /**
     * 构建带签名的请求参数
     */
    public static String buildSignedQuery(Context context, HashMap<String, String> params) {
        // A null map is logged with a fresh Throwable, which supplies a stack trace, and yields
        // "".
        if (params == null) {
            Throwable error = new Throwable();
            LOG.e(StringDecoderB.decode(new byte[] {}, 110), 
                 StringDecoderB.decode(new byte[] {}, 90), 
                 error);
            return "";
        }
        
        // 1. 收集参数值
        ArrayList<String> paramValues = collectParamValues(params, true);
        
        // 2. 对参数进行签名
        return signParams(context, paramValues);
    }

    /**
     * 收集参数值
     */
    private static ArrayList<String> collectParamValues(HashMap<String, String> params, boolean isQuery) {
        ArrayList<String> result = new ArrayList<>();
        
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String value = entry.getValue();
                // Null values count as "", so they still take part and sort ahead of non-empty
                // values.
                if (value == null) {
                    value = "";
                }
                
                if (isQuery) {
                    // Decoding also turns '+' into a space, so "a+b" and "a b" sign alike; if
                    // decoding fails the raw value is kept.
                    try {
                        value = URLDecoder.decode(
                            value, 
                            StringDecoderA.decode(new byte[] {}, 217)
                        );
                    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                
                result.add(value);
            }
        }
        
        return result;
    }

    /**
     * 签名参数
     */
    private static String signParams(Context context, ArrayList<String> paramValues) {
        // Natural String order makes the result independent of map order; for example, values
        // {"b","a"} always join as "a" then "b". An empty list yields "".
        if (paramValues != null && paramValues.size() > 0) {
            // 1. 排序
            Collections.sort(paramValues);
            
            // 2. 转换为数组
            String[] valueArray = new String[paramValues.size()];
            for (int i = 0; i < paramValues.size(); i++) {
                valueArray[i] = paramValues.get(i);
            }
            
            // 3. 进行签名和编码
            return signAndEncode(context, valueArray);
        } else {
            return "";
        }
    }

    /**
     * 进行签名和编码
     */
    private static String signAndEncode(Context context, Object... args) {
        // The context is only checked for null here; a null context is logged and yields "".
        if (context != null && args != null) {
            try {
                // 1. 拼接参数
                StringBuffer buffer = new StringBuffer();
                for (Object arg : args) {
                    // A null element becomes "", so it still adds its preceding string to the
                    // buffer.
                    if (arg == null) {
                        arg = "";
                    }
                    buffer.append(StringDecoderB.decode(new byte[] {}, 100))
                          .append(arg.toString());
                }
                
                // 2. 过滤4字节字符序列
                String filteredStr = stripSupplementaryChars(buffer.toString());
                
                // 3. 生成签名
                long sign = Wave.waveStringNet(filteredStr);
                
                // 4. URL编码
                return URLEncoder.encode(
                    StringDecoderA.decode(new byte[] {}, 13) + sign,
                    StringDecoderA.decode(new byte[] {}, 177)
                );
            } catch (Throwable error) {
                error.printStackTrace();
                return "";
            }
        } else {
            LOG.e(StringDecoderB.decode(new byte[] {}, 7),
                  StringDecoderB.decode(new byte[] {}, 239));
            return "";
        }
    }

    /**
     * 去除4字节字符序列
     */
    private static String stripSupplementaryChars(String input) {
        try {
            List<Byte> byteList = new ArrayList<>();
            byte[] bytes = input.getBytes(StringDecoderA.decode(new byte[] {}, 213));
            int length = bytes.length;
            
            // 遍历字节数组，跳过以0xF0开头的4字节序列
            for (int i = 0; i < length; i++) {
                byte b = bytes[i];
                // A byte matching 11110xxx with at least four bytes left is dropped with the next
                // three. Example: 41 F0 9F 98 80 42 becomes 41 42. A lead byte among the last
                // three bytes is kept.
                if ((b & 0xF8) == 0xF0 && length - i >= 4) {
                    i += 3;
                } else {
                    byteList.add(b);
                }
            }
            
            // 转换为byte数组
            byte[] resultBytes = new byte[byteList.size()];
            for (int i = 0; i < resultBytes.length; i++) {
                resultBytes[i] = byteList.get(i);
            }
            
            return new String(
                resultBytes, 
                StringDecoderB.decode(new byte[] {}, 180)
            );
        } catch (Exception e) {
            String errorMsg = e.getMessage();
            // On failure the caller receives "" and hashes that instead of the joined values.
            LOG.e(StringDecoderB.decode(new byte[] {}, 108), errorMsg, e);
            return "";
        }
    }
}
