package com.vivo.mobilead.unified.base;

import android.content.Context;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.listener.AdLoadListener;
import com.vivo.mobilead.unified.base.callback.BaseAdListener;
import com.vivo.mobilead.util.BiddingResultBuilder;

import java.util.List;
import java.util.Map;

/**
 * The loader of one ad source of a request (the SDK's own or a third-party SDK): it loads the
 * source's ad, tells the request's aggregator whether it got one, and, once its source won,
 * hands the ad to the media's listener.
 */
public abstract class SourceLoader {
    protected final Context context;
    /** The source's own position. */
    protected final AdParams adParams;
    /** What the source's reports carry. */
    protected final ReportParams adConfig = new ReportParams();
    protected AdLoadListener loadListener;
    protected BaseAdListener adListener;
    /** When the source was selected to show (its show reports count from here). */
    protected long startTime;
    protected boolean feedMode = true;
    protected Map<String, String> extraParams;

    /** The media's position, the request and the source's token, for the reports. */
    public static class ReportParams {
        public String positionId;
        public String requestId;
        public String token;
    }

    protected SourceLoader(Context context, AdParams adParams) {
        this.context = context;
        this.adParams = adParams;
    }

    /** Loads the source's ad without a bid. */
    public abstract void loadAd();

    /** Loads the source's ad that won the server's auction ({@code bid}). */
    public abstract void loadAdWithBid(AdInfo bid, long timeout);

    /** Hands the loaded ad to the media's listener. */
    public abstract void deliver();

    /** The source's price for the auction (negative: none). */
    public abstract int getPrice();

    /** Loads the source's ads of the server's answer (the first one). */
    public void loadAds(List<AdInfo> ads, long timeout) {
        loadAdWithBid(ads == null || ads.isEmpty() ? null : ads.get(0), timeout);
    }

    /** Tells the aggregator the load's result. */
    protected void notifyLoadResult(BiddingResultBuilder result) {
        AdLoadListener listener = loadListener;
        if (listener != null) {
            listener.onLoaded(this, result);
        }
    }

    /** Drops a loader whose source lost. */
    public void destroy() {
        loadListener = null;
        adListener = null;
    }

    public void setBidAggregator(BidAggregator aggregator) {
        this.loadListener = aggregator;
    }

    public void setLoadAggregator(LoadAggregator aggregator) {
        this.loadListener = aggregator;
    }

    public void setLoadListener(AdLoadListener listener) {
        this.loadListener = listener;
    }

    public void setAdListener(BaseAdListener listener) {
        this.adListener = listener;
    }

    public void setPositionId(String positionId) {
        adConfig.positionId = positionId;
    }

    public void setRequestId(String requestId) {
        adConfig.requestId = requestId;
    }

    public void setToken(String token) {
        adConfig.token = token;
    }

    public void setSelectTime(long time) {
        this.startTime = time;
    }

    public void setFeedMode(boolean feedMode) {
        this.feedMode = feedMode;
    }

    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }
}
