package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAdPlugin;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.rewardvideo.RewardVideoView4;

/**
 * The SDK's bundled reward video ad, used (through com.galbetec's RewardVideoAdProxy) when no ad
 * plugin runs: it loads through the SDK's chain (see {@link BaseAdPlugin}) and shows the kept ad on
 * the reward page ({@link RewardVideoView4}). Call on the main thread.
 */
public class UnifiedVivoRewardVideoAdPlugin extends BaseAdPlugin {
    private MediaListener mediaListener;

    public UnifiedVivoRewardVideoAdPlugin(Context context, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        super(context, params, listener);
    }

    /** Asks for an ad for the params' position; the listener hears onAdReady or onAdFailed. */
    public void loadAd() {
        load(4, false);
    }

    /**
     * Shows the kept ad on the reward page over {@code activity}; its events go to the listener
     * and the media listener. With none kept, nothing.
     */
    public void showAd(Activity activity) {
        if (adInfo == null || activity == null) {
            return;
        }
        RewardVideoView4 page = new RewardVideoView4(activity);
        page.setRewardVideoAdListener((UnifiedVivoRewardVideoAdListener) listener);
        page.setMediaListener(mediaListener);
        page.bindAd(adInfo, params.getBackUrlInfo(), params.getPositionId(), 1, 1, false);
        activity.addContentView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The listener for the ad's video, handed to the reward page. */
    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }
}
