package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;

import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * The SDK's bundled reward video ad, used (through com.galbetec's RewardVideoAdProxy) when no ad
 * plugin runs. Its request is the SDK core's loader's (base/MultiAdLoader, not in the build yet),
 * so no ad is loaded here: before the SDK's init a load fails at once. Call on the main thread.
 */
public class UnifiedVivoRewardVideoAdPlugin {
    private final Context context;
    private final AdParams params;
    private final UnifiedVivoRewardVideoAdListener listener;
    private MediaListener mediaListener;
    private boolean destroyed;

    public UnifiedVivoRewardVideoAdPlugin(Context context, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.context = context;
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

    /** Shows the loaded ad; with none loaded, nothing. */
    public void showAd(Activity activity) {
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

    /** The listener for the ad's video; kept for the loaded ad. */
    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }
}
