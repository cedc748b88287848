/*
 * Receives vivo reward-video callbacks for one RewardVideoAdHolder and session and handles each
 * natively: ready, show, click, reward verification, close and failure. The nested RewardTask
 * wraps a listener so it can be passed anywhere a Runnable is accepted.
 */
package com.pelnelia.bridge;

import android.support.util.INkIH9jk;

import com.adsdk.core.AdSession2;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

public class RewardAdListener implements UnifiedVivoRewardVideoAdListener {

    public final RewardVideoAdHolder host;
    /**
     * Final, so every callback acts on the same session the listener was created for.
     */
    public final AdSession2 info;

    static {
        INkIH9jk.classesInit0(172);
    }

    public RewardAdListener(RewardVideoAdHolder host, AdSession2 info) {
        this.host = host;
        this.info = info;
    }


    @Override
    public native void onAdReady();

    @Override
    public native void onAdShow();

    @Override
    public native void onAdClick();

    @Override
    public native void onRewardVerify();

    @Override
    public native void onAdClose();

    @Override
    public native void onAdFailed(VivoAdError adError);

    /**
     * A static nested class, so it keeps only the explicit listener reference and no implicit
     * outer one.
     */
    public static class RewardTask implements Runnable {

        public final RewardAdListener listener;

        static {
            INkIH9jk.classesInit0(240);
        }

        public RewardTask(RewardAdListener listener) {
            this.listener = listener;
        }


        @Override
        public native void run();
    }
}
