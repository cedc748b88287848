/*
 * Maps an ad type to an integer setting for a placement, looked up through TipFormatter with 50 as
 * the fallback.
 */
package app.image;

import app.download2.AdType;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import app.config.AppConfig;
import app.tip.TipFormatter;

public class AdTypeCode {
    /** The setting for the ad type at this position (see {@link TipFormatter}); 50 by default. */
    public static int toCode(AdType ut, String posId) {
        String name;
        // The two native ad types share one setting name; any type not listed skips the lookup and
        // returns 50 directly.
        switch (ut) {
            case UNIFIED_INTERSTITIAL:
                name = StringDecryptor.decryptString(new byte[]{}, 48);
                break;
            case NATIVEEXPRESSAD:
            case NATIVEUNIFIEDAD:
                name = StringDecryptor.decryptString(new byte[]{}, 143);
                break;
            case UNIFIED_BANNER:
                name = StringDecoderB.decode(new byte[]{}, 75);
                break;
            default:
                return 50;
        }
        AppConfig.getInstance().getContext();
        return TipFormatter.format(name, posId, 50, null);
    }
}
