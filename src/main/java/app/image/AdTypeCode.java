package app.image;

import app.download2.AdType;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import app.config.AppConfig;

public class AdTypeCode {
    public static int toCode(AdType ut, String posId) {
        switch (ut) {
            case UNIFIED_INTERSTITIAL:
                StringDecryptor.decryptString(new byte[]{}, 48);
                break;
            case NATIVEEXPRESSAD:
            case NATIVEUNIFIEDAD:
                StringDecryptor.decryptString(new byte[]{}, 143);
                break;
            case UNIFIED_BANNER:
                StringDecoderB.decode(new byte[]{}, 75);
                break;
            default:
                return 50;
        }
        AppConfig.getInstance().getContext();
        throw null;
    }
}
