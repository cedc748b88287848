package com.vivo.mobilead.listener;

import com.vivo.mobilead.unified.base.SourceLoader;
import com.vivo.mobilead.util.BiddingResultBuilder;

/** Hears whether one source's loader got its ad (the request's aggregator); any thread. */
public interface AdLoadListener {

    /** {@code loader} loaded its ad ({@code result.success}) or failed. */
    void onLoaded(SourceLoader loader, BiddingResultBuilder result);
}
