/*
 * Fills an AdError with a main code, message, sub code and sub message chosen by an integer error
 * value, and hands VivoAdError failures to several kinds of ad listener. fillErrorDetails works
 * alone and changes the AdError it is given, while the notify methods share no state with it or
 * with each other. Banner, interstitial and reward video failures reach their listener on the
 * calling thread. Exit float, float icon and native express failures are posted to the main thread
 * instead.
 */
package com.vivo.mobilead.unified.base.errors;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.error.ErrorMessages;
import com.vivo.mobilead.unified.exitFloat.ExitFloatAdListener;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.MainThreadHelper;
import com.vivo.mobilead.util.thread.SafeRunnable;

import app.crypto.StringDecryptor;
import crypto.StringDecoderB;

public class AdErrorHelper {

    /**
     * Changes adError in place and returns nothing, and a null adError is ignored. The sub code is
     * set to the raw value first, so an unlisted value such as 99 leaves sub code 99 and the sub
     * message untouched, because the default branch returns before the message is set.
     */
    public static void fillErrorDetails(AdError adError, int error) {
        if (adError == null) {
            return;
        }
        // Only raw values 2 to 5 fill the main error code and message. Values 4012 to 4015 fall
        // outside this range, so for them the main code and message keep whatever they held and
        // only the sub fields change.
        if (error >= 2 && error <= 5) {
            adError.setErrorCode(ErrorMessages.parseStateCode(error));
            adError.setErrorMsg(ErrorMessages.getDefaultMessage(error));
        }
        adError.setSubCode(error);
        String errorMessage;
        // Codes 4012-4015 are reported with the sub codes 2-5.
        switch (error) {
            case 1:
                errorMessage = StringDecoderB.decryptString(new byte[]{}, 142);
                break;
            case 2:
            case 4012:
                // This replaces the sub code set above: 4012 first gives sub code 4012 and then 2
                // here, while a raw 2 just gets the same value written again.
                adError.setSubCode(2);
                errorMessage = StringDecoderB.decryptString(new byte[]{}, 112);
                break;
            case 3:
            case 4013:
                adError.setSubCode(3);
                errorMessage = StringDecryptor.decryptString(new byte[]{}, 190);
                break;
            case 4:
            case 4014:
                adError.setSubCode(4);
                errorMessage = StringDecryptor.decryptString(new byte[]{}, 17);
                break;
            case 5:
            case 4015:
                adError.setSubCode(5);
                errorMessage = StringDecryptor.decryptString(new byte[]{}, 82);
                break;
            case 6:
                errorMessage = StringDecryptor.decryptString(new byte[]{}, 245);
                break;
            case 7:
                errorMessage = StringDecryptor.decryptString(new byte[]{}, 199);
                break;
            case 8:
                errorMessage = StringDecoderB.decryptString(new byte[]{}, 217);
                break;
            case 9:
                errorMessage = StringDecoderB.decryptString(new byte[]{}, 94);
                break;
            case 10:
                errorMessage = StringDecryptor.decryptString(new byte[]{}, 66);
                break;
            case 11:
                errorMessage = StringDecoderB.decryptString(new byte[]{}, 245);
                break;
            case 12:
                errorMessage = StringDecoderB.decryptString(new byte[]{}, 159);
                break;
            case 13:
                errorMessage = StringDecryptor.decryptString(new byte[]{}, 68);
                break;
            case 14:
                errorMessage = StringDecryptor.decryptString(new byte[]{}, 136);
                break;
            case 15:
                errorMessage = StringDecoderB.decryptString(new byte[]{}, 33);
                break;
            case 16:
                errorMessage = StringDecoderB.decryptString(new byte[]{}, 119);
                break;
            case 17:
                errorMessage = StringDecoderB.decryptString(new byte[]{}, 186);
                break;
            case 18:
                errorMessage = StringDecryptor.decryptString(new byte[]{}, 89);
                break;
            default:
                return;
        }
        // This is reached only from a listed case, and each listed case assigns errorMessage,
        // which Java requires before this use.
        adError.setSubMsg(errorMessage);
    }

    /**
     * The listener is called directly on whichever thread calls this method. Nothing happens if
     * either argument is null.
     */
    public static void notifyBannerAdFailed(UnifiedVivoBannerAdListener listener, VivoAdError error) {
        if (listener != null && error != null) {
            listener.onAdFailed(error);
        }
    }

    public static void notifyExitFloatAdFailed(ExitFloatAdListener listener, VivoAdError error) {
        if (listener != null && error != null) {
            // The callback is deferred to the main thread, so it runs after this method has
            // returned, inside safelyRun of a SafeRunnable. The anonymous class can capture
            // listener and error because the parameters are never reassigned.
            MainThreadHelper.getInstance().post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    listener.onAdFailed(error);
                }
            });
        }
    }

    public static void notifyFloatIconAdFailed(UnifiedVivoFloatIconAdListener listener, VivoAdError error) {
        if (listener != null && error != null) {
            // This uses the same main-thread posting as the exit float path, so the listener is
            // called later and not on the caller's thread.
            MainThreadHelper.getInstance().post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    listener.onAdFailed(error);
                }
            });
        }
    }

    /**
     * As with banners, the failure is delivered at once on the calling thread, with no posting.
     */
    public static void notifyInterstitialAdFailed(UnifiedVivoInterstitialAdListener listener, VivoAdError error) {
        if (listener != null && error != null) {
            listener.onAdFailed(error);
        }
    }

    public static void notifyNativeExpressAdFailed(UnifiedVivoNativeExpressAdListener listener, VivoAdError error) {
        if (listener != null && error != null) {
            // Native express failures are posted to the main thread, as with the exit float and
            // float icon paths.
            MainThreadHelper.getInstance().post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    listener.onAdFailed(error);
                }
            });
        }
    }

    /**
     * Reward video failures are delivered directly on the calling thread, and a null listener or
     * error is skipped.
     */
    public static void notifyRewardVideoAdFailed(UnifiedVivoRewardVideoAdListener listener, VivoAdError error) {
        if (listener != null && error != null) {
            listener.onAdFailed(error);
        }
    }
}
