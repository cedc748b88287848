package app.image;

import android.text.TextUtils;

/**
 * Replaces a macro in a URL or text.
 */
public class StringReplacer {

    /** Every occurrence of target replaced; an empty text or target leaves the text unchanged. */
    public static String replace(String text, String target, String replacement) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(target)) {
            return text;
        }
        return text.replace(target, replacement == null ? "" : replacement);
    }
}
