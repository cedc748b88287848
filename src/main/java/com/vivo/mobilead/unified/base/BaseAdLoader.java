package com.vivo.mobilead.unified.base;

import android.content.Context;

import com.vivo.ad.model.ReportEntry;
import com.vivo.mobilead.model.constant.AdProductType;
import com.vivo.mobilead.unified.base.callback.BaseAdListener;
import com.vivo.mobilead.util.AdIdGenerator;

import java.util.HashMap;

/**
 * The base of the multi-source loaders: one request for the media's position over its ad
 * sources ({@link #sourceEntries}, keyed by {@code AdProductType} code). The media's position is
 * the SDK's own source; the third-party sources of the position come from its configuration.
 * The loader starts once the position's strategy is there ({@link #onStrategyLoaded}).
 */
public abstract class BaseAdLoader {
    protected final Context context;
    protected final AdParams adParams;
    protected final BaseAdListener adListener;
    protected final HashMap<Integer, ReportEntry> sourceEntries = new HashMap<>();
    protected final String requestId;
    /** The token of the winning source's answer. */
    protected String token;
    protected String reportExtra;
    protected HashMap<String, String> extraParams;

    protected BaseAdLoader(Context context, AdParams adParams, BaseAdListener adListener) {
        this.context = context;
        this.adParams = adParams;
        this.adListener = adListener;
        this.requestId = AdIdGenerator.generateRequestId();
        ReportEntry own = new ReportEntry();
        own.positionId = adParams.getPositionId();
        sourceEntries.put(AdProductType.value.intValue(), own);
    }

    /** Loads the position's ad by {@code result}, the position's strategy. */
    public abstract void onStrategyLoaded(StrategyResult result);
}
