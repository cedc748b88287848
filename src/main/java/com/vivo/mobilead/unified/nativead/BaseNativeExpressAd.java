package com.vivo.mobilead.unified.nativead;

import android.content.Context;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.base.BiddingAdapter;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.SourceLoader;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * The base of the native-express ad sources (the third-party adapters in
 * {@code mobilead.nativeexpress}): the source's load, its bid ad, and the express view that the
 * media gets once the source won ({@link #deliver}).
 */
public abstract class BaseNativeExpressAd extends SourceLoader {
    private final BiddingAdapter biddingHelper = new BiddingAdapter();
    /** The server's bid ad of the source (bid loads only). */
    protected AdInfo adInfo;
    /** Whether the ad was loaded through the server's auction. */
    protected boolean bidding;
    protected VivoNativeExpressView expressView;

    protected BaseNativeExpressAd(Context context, AdParams adParams) {
        super(context, adParams);
    }

    /** Builds {@link #expressView} on the loaded ad. */
    public abstract void createRenderer();

    @Override
    public void deliver() {
        createRenderer();
        UnifiedVivoNativeExpressAdListener listener = (UnifiedVivoNativeExpressAdListener) adListener;
        if (listener == null) {
            return;
        }
        if (expressView != null) {
            listener.onAdReady(expressView);
        } else {
            listener.onAdFailed(new VivoAdError(40218, "no ad view"));
        }
    }

    /** The bid ad's price (see {@link BiddingAdapter#getPrice}). */
    @Override
    public int getPrice() {
        biddingHelper.bind(adInfo, adConfig.requestId);
        return biddingHelper.getPrice();
    }

    /** The media's width for the express view in dp, at most the screen's; 0: the full width. */
    protected int getExpressWidth(Context context, int widthDp) {
        if (context == null || widthDp <= 0) {
            return 0;
        }
        int screenDp = (int) (context.getResources().getDisplayMetrics().widthPixels
                / context.getResources().getDisplayMetrics().density);
        return Math.min(widthDp, screenDp);
    }
}
