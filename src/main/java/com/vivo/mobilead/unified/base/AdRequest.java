package com.vivo.mobilead.unified.base;

import android.content.Context;

import com.vivo.mobilead.unified.base.component.AdLoadCallback;
import com.vivo.mobilead.util.ThreadUtils2;

import java.util.HashMap;
import java.util.Map;

/**
 * A multi-source loader's request to the ad server for the position of {@code adParams}: the
 * server's auction over the sources (see {@link AdRequestBuilder}, which sends it).
 */
public class AdRequest {
    private final AdRequestBuilder builder;
    private final HashMap<String, String> options = new HashMap<>();

    public AdRequest(Context context, AdParams adParams, int adType) {
        builder = AdRequestBuilder.getInstance()
                .setAdType(adType)
                .setPositionId(adParams.getPositionId())
                .setPackageName(context == null ? "" : context.getPackageName())
                .setSourceAppend(adParams.getSourceAppend())
                .setFloorPrice(adParams.getFloorPrice())
                .setLoadCount(adParams.getAdCount());
    }

    public void setRequestId(String requestId) {
        builder.setRequestId(requestId);
    }

    /**
     * The ads asked for: material and style, the style's sub-type (-1: none), whether the server
     * runs the auction, and the third-party sources' auction parameters.
     */
    public void setOptions(int materialType, int adStyle, int subType, boolean needAuction, Map<String, String> auctionParams) {
        builder.setAdStyle(adStyle);
        options.put("materialType", String.valueOf(materialType));
        options.put("subType", String.valueOf(subType));
        options.put("needAuction", String.valueOf(needAuction));
        if (auctionParams != null) {
            options.putAll(auctionParams);
        }
        builder.setExtraParams(options);
    }

    /** Sends the request on the background pool; the callback hears the answer on the main thread. */
    public void send(AdLoadCallback callback) {
        ThreadUtils2.submit(builder.setListener(callback));
    }
}
