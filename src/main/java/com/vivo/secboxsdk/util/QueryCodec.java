/*
 * Converts between a parameter map and a query string. encodeParams joins URL-encoded names and
 * values with separators from the string decoders and then URL-encodes the whole result.
 * decodeParams takes the text after a separator, splits it into pairs and returns them in order,
 * or null when a key repeats or parsing otherwise fails.
 */
package com.vivo.secboxsdk.util;

import android.text.TextUtils;

import com.vivo.secboxsdk.SecBoxCipherException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import crypto.StringDecoder;
import app.crypto.StringDecryptor;

/**
 * URL query string codec.
 */
public final class QueryCodec {
    /**
     * encode.
     *
     * @param params parameter map
     */
    public static String encodeParams(Map<String, String> params) throws UnsupportedEncodingException {
        // Pairs follow the map's own key order, so a LinkedHashMap keeps insertion order while a
        // HashMap gives no fixed order; a null map throws here.
        List<String> names = new ArrayList<>(params.keySet());
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < names.size(); i++) {
            String name = names.get(i);
            String value = params.get(name);
            // Null or empty names and values skip encoding; a null value is then appended by
            // StringBuilder as the text null.
            if (!TextUtils.isEmpty(name)) {
                name = URLEncoder.encode(name, StringDecryptor.decryptString(new byte[]{}, 59));
            }
            if (!TextUtils.isEmpty(value)) {
                value = URLEncoder.encode(value, StringDecoder.decryptString(new byte[]{}, 22));
            }
            int end = names.size() - 1;
            builder.append(name);
            // The last pair gets the separator from decryptString(..., 160) and nothing after its
            // value; earlier pairs get separator 128, the value and separator 152, so names a and
            // b give a, sep128, va, sep152, b, sep160, vb.
            if (i == end) {
                builder.append(StringDecryptor.decryptString(new byte[]{}, 160));
                builder.append(value);
            } else {
                builder.append(StringDecoder.decryptString(new byte[]{}, 128));
                builder.append(value);
                builder.append(StringDecoder.decryptString(new byte[]{}, 152));
            }
        }
        // The joined text is URL-encoded as a whole, so the separators and the already-encoded
        // characters are encoded again; an empty map yields an empty string.
        return URLEncoder.encode(builder.toString(), StringDecoder.decryptString(new byte[]{}, 175));
    }

    /**
     * decode.
     *
     * @param query encode string
     * @return parameter map
     */
    public static Map<String, String> decodeParams(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        // Null or empty input gives an empty, modifiable map, distinct from the null returned on
        // parse errors.
        if (TextUtils.isEmpty(query)) {
            return params;
        }
        String decodeQuery = null;
        // Only text after the first match of the split separator is parsed; if the marker check
        // fails or nothing follows the separator, the map stays empty.
        if (query.contains(StringDecoder.decryptString(new byte[]{}, 79))) {
            String[] temp = query.split(StringDecryptor.decryptString(new byte[]{}, 59), 2);
            if (null != temp && 2 == temp.length) {
                decodeQuery = temp[1];
            }
        }
        if (!TextUtils.isEmpty(decodeQuery)) {
            Scanner scanner = null;
            try {
                scanner = new Scanner(decodeQuery);
                // useDelimiter treats its argument as a regular expression, as does String.split
                // below.
                scanner.useDelimiter(StringDecryptor.decryptString(new byte[]{}, 71));
                while (scanner.hasNext()) {
                    String attr = scanner.next();
                    String[] pair = attr.split(StringDecryptor.decryptString(new byte[]{}, 223), 2);
                    if (pair.length > 2) {
                        throw new SecBoxCipherException(StringDecoder.decryptString(new byte[]{}, 59), -1000);
                    }
                    String key = pair[0];
                    // A token with no pair separator maps to an empty value.
                    String value = pair.length == 1 ? "" : pair[1];
                    // A repeated key aborts the whole parse: the exception with code -1000 is
                    // caught below and the method returns null rather than a partial map.
                    if (params.containsKey(key)) {
                        throw new SecBoxCipherException(StringDecryptor.decryptString(new byte[]{}, 78), -1000);
                    }
                    params.put(key, value);
                }
            } catch (Exception e) {
                LogHelper.logErrorMessage(StringDecryptor.decryptString(new byte[]{}, 83), new StringBuilder(StringDecryptor.decryptString(new byte[]{}, 252)).append(e.getMessage()).toString());
                params = null;
            } finally {
                if (null != scanner) {
                    // Closed in finally so the scanner is released on both success and failure.
                    scanner.close();
                }
            }
        }
        return params;
    }

}
