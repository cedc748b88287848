package com.vivo.mobilead.unified.splash;

import android.app.Activity;

import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * The SDK's bundled splash ad, used (through com.galbetec's SplashAdProxy) when no ad plugin runs.
 * Its request is the SDK core's loader's (base/MultiAdLoader, not in the build yet), so no ad is
 * loaded here: before the SDK's init a load fails at once. Call on the main thread.
 */
public class UnifiedVivoSplashAdPlugin {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoSplashAdListener listener;
    private boolean destroyed;

    public UnifiedVivoSplashAdPlugin(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    /** Asks for an ad for the params' position; before the SDK's init the listener gets onAdFailed at once. */
    public void loadAd() {
        if (destroyed || listener == null) {
            return;
        }
        if (!GalbeTecHelper.from().isReady()) {
            listener.onAdFailed(new VivoAdError(40211, "sdk not initialized"));
        }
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

    /** Drops the ad; later loads do nothing. */
    public void destroy() {
        destroyed = true;
    }
}
