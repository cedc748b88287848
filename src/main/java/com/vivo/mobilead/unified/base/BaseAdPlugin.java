package com.vivo.mobilead.unified.base;

import android.content.Context;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.base.BiddingAdapter;
import com.vivo.mobilead.base.MultiAdLoader;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.unified.base.callback.AdReadyListener;
import com.vivo.mobilead.unified.base.callback.BaseAdListener;

/**
 * The base of the SDK's bundled ad formats (the {@code Unified*AdPlugin}s and {@code ProVivo*AdPlugin}s
 * that com.galbetec's proxies build when no ad plugin runs): a load sends the position's request
 * through the SDK's loader ({@link MultiAdLoader}), whose failure the format's listener hears
 * ({@link #onAdFailed}); the ad that the chain's own source won with is kept ({@link #adInfo}) and
 * the listener told ({@link #onAdReady}). Price and bid notices are the kept ad's. Main thread.
 */
public abstract class BaseAdPlugin implements BaseAdListener {
    /** The time the request's sources have to answer, in ms. */
    private static final long TIMEOUT = 10 * 1000;
    protected final Context context;
    protected final AdParams params;
    /** The format's listener. */
    protected final BaseAdListener listener;
    /** The ad the chain loaded; null until then. */
    protected AdInfo adInfo;
    protected boolean destroyed;
    private final BiddingAdapter biddingHelper = new BiddingAdapter();

    protected BaseAdPlugin(Context context, AdParams params, BaseAdListener listener) {
        this.context = context;
        this.params = params;
        this.listener = listener;
    }

    /**
     * Sends the request of {@code params}' position for {@code adType} ({@code video}: the type's
     * video material) through the SDK's loader, whose result {@code listener} hears; before the
     * SDK's init it hears 40211 at once.
     */
    public static void load(Context context, AdParams params, int adType, boolean video, BaseAdListener listener) {
        if (!GalbeTecHelper.from().isReady()) {
            listener.onAdFailed(new VivoAdError(40211, "sdk not initialized"));
            return;
        }
        new MultiAdLoader(context, params, listener).onStrategyLoaded(new StrategyResult(adType, TIMEOUT, video));
    }

    /** Loads an ad of {@code adType} for this format; once destroyed or without a listener, nothing. */
    protected void load(int adType, boolean video) {
        if (!destroyed && listener != null) {
            load(context, params, adType, video, this);
        }
    }

    /** Keeps the ad that the chain's own source won with and tells the format ({@link OwnSourceLoader}). */
    void onAdLoaded(AdInfo adInfo) {
        this.adInfo = adInfo;
        biddingHelper.bind(adInfo, null);
        onAdReady();
    }

    /** The kept ad is there: the listener hears it; a format whose listener takes more overrides this. */
    protected void onAdReady() {
        if (listener instanceof AdReadyListener) {
            ((AdReadyListener) listener).onAdReady();
        }
    }

    /** The chain's failure: the listener hears it. */
    @Override
    public void onAdFailed(VivoAdError error) {
        if (listener != null) {
            listener.onAdFailed(error);
        }
    }

    /** The kept ad's bidding price; -2001 with none kept. */
    public int getPrice() {
        return biddingHelper.getPrice();
    }

    /** The kept ad's price level; "" with none kept. */
    public String getPriceLevel() {
        return biddingHelper.getPriceLevel();
    }

    /** Tells the kept ad's server that it won the bidding at {@code price}; with none kept, nothing. */
    public void sendWinNotification(int price) {
        biddingHelper.sendWinNotification(price);
    }

    /** Tells the kept ad's server that it lost the bidding to {@code winPrice}; with none kept, nothing. */
    public void sendLossNotification(int winPrice, int reason, int winner, String extra) {
        biddingHelper.sendLossNotification(reason, winPrice, winner, extra);
    }

    /** Drops the ad; later loads do nothing. */
    public void destroy() {
        destroyed = true;
    }
}
