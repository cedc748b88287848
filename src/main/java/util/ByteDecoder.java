package util;

import android.net.Uri;

/**
 * Turns a request's URL as stored back into the address it names.
 */
public final class ByteDecoder {
    public static final String LOG_TAG = "ByteDecoder";
    /** The URL is percent-encoded. */
    public static final int MODE_PERCENT = 1;

    private ByteDecoder() {
    }

    /** Percent-decodes the text for {@link #MODE_PERCENT}; any other mode leaves it as it is. */
    public static String decode(String text, int mode) {
        if (text == null || mode != MODE_PERCENT) {
            return text;
        }
        return Uri.decode(text);
    }
}
