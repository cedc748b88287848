package com.vivo.mobilead.unified.base;

import android.content.Context;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.base.BiddingAdapter;
import com.vivo.mobilead.model.constant.AdProductType;
import com.vivo.mobilead.util.BiddingResultBuilder;

/**
 * The loader of the SDK's own source ({@link AdProductType#value}): its ad is the one that the
 * server's auction answered with; once the source won, the bundled format that asked
 * ({@link BaseAdPlugin}) keeps it. Without a bid it has no ad.
 */
public class OwnSourceLoader extends SourceLoader {
    private final BiddingAdapter biddingHelper = new BiddingAdapter();
    private AdInfo adInfo;

    public OwnSourceLoader(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public void loadAd() {
        loadAdWithBid(null, 0);
    }

    @Override
    public void loadAdWithBid(AdInfo bid, long timeout) {
        adInfo = bid;
        biddingHelper.bind(bid, adConfig.requestId);
        notifyLoadResult(new BiddingResultBuilder().setProductType(AdProductType.value).setSuccess(bid != null)
                .setErrorCode(40218).setErrorMsg("no ad"));
    }

    /** Hands the ad to the bundled format that asked; any other listener gets no view for it. */
    @Override
    public void deliver() {
        if (adListener instanceof BaseAdPlugin) {
            ((BaseAdPlugin) adListener).onAdLoaded(adInfo);
        } else if (adListener != null) {
            adListener.onAdFailed(new VivoAdError(40218, "no ad view"));
        }
    }

    @Override
    public int getPrice() {
        return biddingHelper.getPrice();
    }
}
