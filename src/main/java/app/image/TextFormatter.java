/*
 * Adds parameters to ad landing URLs and reads a per-position bit flag; formatUrl edits only ads
 * of order level 1 or 4 and returns every other url as given.
 */
package app.image;

import ad.data.AdData;

import android.text.TextUtils;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import app.config.AppConfig;
import app.tip.TipFormatter;

public class TextFormatter {
    public static final String FORMAT_SUFFIX = StringDecryptor.decryptString(new byte[]{}, 40);

    /**
     * Whether the landing page of an ad at this position and order level is flagged: the setting
     * for the position (see {@link TipFormatter}) holds one bit per order level.
     */
    public static boolean formatError(String posId, final int orderLevel) {
        AppConfig.getInstance().getContext();
        String name = StringDecoderB.decode(new byte[]{}, 21);
        StringDecryptor.decryptString(new byte[]{}, 183);
        // Example: orderLevel 2 tests mask 4, so a stored setting of 6 gives true and 3 gives
        // false; the fallback of 0 makes every level false.
        return (TipFormatter.format(name, posId, 0, null) & (1 << orderLevel)) != 0;
    }

    public static String formatUrl(String url, AdData adData, boolean z) {
        if (TextUtils.isEmpty(url) || adData == null || (adData.getOrderLevel() != 1 && adData.getOrderLevel() != 4)) {
            return url;
        }
        // With z set and a title present, the value depends on whether the template type exceeds
        // the open type; otherwise a third value is used.
        String value = z && adData.hasTitle()
                ? adData.getTemplateType() > adData.getOpenType() ? StringDecryptor.decryptString(new byte[]{}, 22)
                : StringDecryptor.decryptString(new byte[]{}, 199)
                : StringDecryptor.decryptString(new byte[]{}, 213);
        // The inner call sets the chosen value and the outer one adds the request id.
        return UrlUtils.setParam(UrlUtils.setParam(url, StringDecoderB.decode(new byte[]{}, 30), value), StringDecryptor.decryptString(new byte[]{}, 88), String.valueOf(adData.getRequestId()));
    }

    public static String appendParam(String url, String value) {
        return UrlUtils.appendParam(url, StringDecryptor.decryptString(new byte[]{}, 71), value);
    }
}
