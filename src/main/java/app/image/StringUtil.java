/*
 * Small string helpers that tolerate null input: parsing a float with a fallback, interleaving
 * zero-width spaces, URL-safe Base64 decoding, joining, and prefix matching.
 */
package app.image;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class StringUtil {

    public static float parseFloatOrDefault(String str, float defVal) {
        try {
            // Any failure returns defVal, including null input, which makes Float.parseFloat throw
            // NullPointerException.
            return Float.parseFloat(str);
        } catch (Throwable tr) {
            return defVal;
        }
    }

    public static String insertZeroWidthSpaces(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (char c : str.toCharArray()) {
            // A U+200B follows every char, so "ab" becomes a, U+200B, b, U+200B, twice the length.
            builder.append(c).append('\u200B');
        }
        return  builder.toString();
    }

    public static String decodeBase64(String text) {
        if(TextUtils.isEmpty(text)) {
            return "";
        }
        // URL_SAFE expects '-' and '_' in place of '+' and '/'. Malformed input makes
        // Base64.decode throw IllegalArgumentException.
        return new String(Base64.decode(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    public static String joinWith(String separator, String[] elements) {
        StringBuffer buffer = new StringBuffer();
        if (elements != null) {
            for (int i = 0; i < elements.length; i++) {
                // With a null separator the elements are simply concatenated, and a null element
                // appears as "null". For example, "," with {"a","b"} gives "a,b", and a null array
                // gives "".
                if (separator != null && i != 0) {
                    buffer.append(separator);
                }
                buffer.append(elements[i]);
            }
        }
        return buffer.toString();
    }

    public static boolean startsWithAny(String str, String[] startWith) {
        boolean found = false;
        if (!TextUtils.isEmpty(str) && startWith != null) {
            for (String prefix: startWith) {
                // Empty or null prefixes are skipped, so they never match.
                if (!TextUtils.isEmpty(prefix) && str.startsWith(prefix)) {
                    return true;
                }
            }
        }
        return found;
    }

}
