/*
 * Runs a plain, non-bidding load. onStrategyLoaded has the factory create a loader for each source
 * entry, starts each one against a shared LoadAggregator, then posts the timeout and reports the
 * request. The class is itself the aggregator's callback: onReport records the token and reports
 * each source result, onSelected delivers the chosen loader and releases the others, and onFailed
 * tells the listener and releases all.
 */
package com.vivo.mobilead.base;

import android.content.Context;

import com.vivo.mobilead.listener.AdLoadListener;
import com.vivo.mobilead.model.SourceReport;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AggregatorCallback;
import com.vivo.mobilead.unified.base.BaseAdLoader;
import com.vivo.mobilead.unified.base.LoadAggregator;
import com.vivo.mobilead.unified.base.SourceLoader;
import com.vivo.mobilead.unified.base.StrategyResult;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.BaseAdListener;
import com.vivo.mobilead.unified.base.factory.SourceLoaderFactory;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdUtilConfig;
import com.vivo.mobilead.util.CounterUtils;
import com.vivo.mobilead.util.ThreadUtils2;
import com.vivo.mobilead.util.VOpenLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.crypto.StringDecryptor;

public class NativeListLoader extends BaseAdLoader implements AggregatorCallback {
    private static final String logTag = StringDecryptor.decryptString(new byte[]{}, 10);
    private LoadAggregator loader;
    /**
     * Replaced by the factory's map in onStrategyLoaded; the empty map from the constructor only
     * serves callbacks that come before that.
     */
    private HashMap<Integer, SourceLoader> adMap;
    private int requestType;
    private SourceLoader currentAd;

    public NativeListLoader(Context context, AdParams adParams, BaseAdListener adListener) {
        super(context, adParams, adListener);
        this.loader = new LoadAggregator(sourceEntries, requestId, adParams.getPositionId());
        adMap = new HashMap<>();
    }

    @Override
    public void onStrategyLoaded(StrategyResult result) {
        if (result == null) {
            return;
        }
        // With no source entries nothing is loaded and the listener is not called.
        if (sourceEntries != null && !sourceEntries.isEmpty()) {
            try {
                requestType = result.adType;
                StringBuilder sourceBuilder = new StringBuilder();
                adMap = SourceLoaderFactory.createLoaders(context, adParams, result.adType, sourceEntries);
                Iterator<Map.Entry<Integer, SourceLoader>> iterator = this.adMap.entrySet()
                        .iterator();
                // Only non-null loaders are counted, so null map values add nothing to the
                // expected count.
                int num = 0;
                while (iterator.hasNext()) {
                    Map.Entry<Integer, SourceLoader> source = iterator.next();
                    SourceLoader currentAd = source.getValue();
                    if (currentAd != null) {
                        // Each key is followed by a comma; keys 1 and 3 give "1,3," and the report
                        // cuts off the last comma.
                        sourceBuilder.append(source.getKey()).append(',');
                        currentAd.setPositionId(adParams.getPositionId());
                        currentAd.setRequestId(requestId);
                        currentAd.setLoadAggregator(this.loader);
                        currentAd.setFeedMode(false);
                        currentAd.loadAd();
                        num++;
                    }
                }
                this.loader.setCallback(this);
                this.loader.setExpectedCount(num);
                // An empty map fails with 40212 and no timeout is posted.
                if (!this.adMap.isEmpty()) {
                    ThreadUtils2.postTimeout(loader, AdUtilConfig.toLong(result.getTimeout())
                            .longValue());
                    AdEventReporter.reportRequest(CounterUtils.toReportType(result.adType), sourceBuilder.substring(0, sourceBuilder.length() - 1), requestId, adParams.getPositionId(), reportExtra);
                } else {
                    onFailed(40212, StringDecryptor.decryptString(new byte[]{}, 198));
                }
            } catch (Throwable throwable) {
                VOpenLog.e(logTag, "" + throwable.getMessage());
            }
        }
    }

    @Override
    public void onReport(SourceReport reportEntry) {
        if (reportEntry == null) {
            return;
        }
        // Unlike MultiAdLoader, an empty token still overwrites the stored one, so the last report
        // always wins.
        token = reportEntry.token;
        // The final false marks these as non-bidding results.
        AdEventReporter.reportSourceResult(CounterUtils.toReportType(requestType), reportEntry.sourceName, String.valueOf(reportEntry.code), reportEntry.message, reportEntry.price, reportEntry.token, reportEntry.detail, reportEntry.extra, reportEntry.sourceId, false);
    }

    @Override
    public void onFailed(int code, String errorMsg) {
        if (adListener != null) {
            adListener.onAdFailed(new VivoAdError(code, errorMsg));
        }
        CounterUtils.releaseLoaders(adMap);
    }

    @Override
    public void onSelected(Integer from) {
        if (adMap == null) {
            return;
        }
        // Removing the chosen loader first means releaseLoaders below frees only the others.
        this.currentAd = adMap.remove(from);
        if (currentAd != null) {
            currentAd.setToken(token);
            currentAd.setLoadListener((AdLoadListener) (null));
            currentAd.setAdListener(adListener);
            currentAd.setSelectTime(System.currentTimeMillis());
            currentAd.deliver();
            CounterUtils.applyExtras(currentAd, extraParams);
        }
        CounterUtils.releaseLoaders(adMap);
    }
}
