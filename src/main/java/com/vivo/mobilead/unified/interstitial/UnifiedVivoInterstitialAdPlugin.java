package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * The SDK's bundled interstitial ad, used (through com.galbetec's VivoInterstitialAdWrapper) when
 * no ad plugin runs. Its request is the SDK core's loader's (base/MultiAdLoader, not in the build
 * yet), so no ad is loaded here: before the SDK's init a load fails at once. Call on the main
 * thread.
 */
public class UnifiedVivoInterstitialAdPlugin {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoInterstitialAdListener listener;
    private MediaListener mediaListener;

    public UnifiedVivoInterstitialAdPlugin(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    /** Asks for an ad for the params' position; before the SDK's init the listener gets onAdFailed at once. */
    public void loadAd() {
        if (listener == null) {
            return;
        }
        if (!GalbeTecHelper.from().isReady()) {
            listener.onAdFailed(new VivoAdError(40211, "sdk not initialized"));
        }
    }

    /** Asks for a video ad for the params' position; before the SDK's init the listener gets onAdFailed at once. */
    public void loadVideoAd() {
        if (listener == null) {
            return;
        }
        if (!GalbeTecHelper.from().isReady()) {
            listener.onAdFailed(new VivoAdError(40211, "sdk not initialized"));
        }
    }

    /** Shows the loaded ad; with none loaded, nothing. */
    public void showAd() {
    }

    /** Shows the loaded video ad; with none loaded, nothing. */
    public void showVideoAd(Activity activity) {
    }

    /** The loaded ad's bidding price; -1001 with none loaded. */
    public int getPrice() {
        return -1001;
    }

    /** The loaded ad's price level; "" with none loaded. */
    public String getPriceLevel() {
        return "";
    }

    /** Tells the loaded ad's server that it won the bidding at {@code price}; with none loaded, nothing. */
    public void sendWinNotification(int price) {
    }

    /** Tells the loaded ad's server that it lost the bidding; with none loaded, nothing. */
    public void sendLossNotification(int winPrice, int reason, int winner, String extra) {
    }

    /** The listener for the ad's video; kept for the loaded ad. */
    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }
}
