/*
 * Runs one bidding request. onStrategyLoaded checks the primary source entry, collects auction
 * parameters from each optional SDK whose check passes and whose entry exists, and configure sends
 * one AdRequest. listCallback splits the returned ads by material type, creates one SourceLoader
 * per type, registers each with the shared BidAggregator and sets its expected count before
 * loading. The aggregator then calls singleCallback: onSelected hands the chosen loader to the app
 * listener and releases the rest, while onFailed reports the error and releases all. adMap carries
 * loaders between these phases, and token carries the latest source token into the selected
 * loader.
 */
package com.vivo.mobilead.base;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.ReportEntry;
import com.vivo.mobilead.listener.AdLoadListener;
import com.vivo.mobilead.model.SourceReport;
import com.vivo.mobilead.model.constant.AdProductType;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdRequest;
import com.vivo.mobilead.unified.base.AggregatorCallback;
import com.vivo.mobilead.unified.base.BaseAdLoader;
import com.vivo.mobilead.unified.base.BidAggregator;
import com.vivo.mobilead.unified.base.SourceLoader;
import com.vivo.mobilead.unified.base.StrategyResult;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.BaseAdListener;
import com.vivo.mobilead.unified.base.factory.SourceLoaderFactory;
import com.vivo.mobilead.unified.base.component.AdLoadCallback;
import com.vivo.mobilead.util.AdColorUtils;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdUtilConfig;
import com.vivo.mobilead.util.CounterUtils;
import com.vivo.mobilead.util.FullParamsBuilder;
import com.vivo.mobilead.util.SplashParamsBuilder;
import com.vivo.mobilead.util.ThreadUtils2;
import com.vivo.mobilead.util.VideoParamsBuilder;
import com.vivo.mobilead.util.sdkcheck.GdtSdkCheck;
import com.vivo.mobilead.util.sdkcheck.KsSdkCheck;
import com.vivo.mobilead.util.sdkcheck.TtSdkCheck;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class MultiAdLoader extends BaseAdLoader {
    /**
     * Taken out of adMap before releaseLoaders runs on the map, so the release no longer includes
     * it.
     */
    private SourceLoader currentAd;
    /**
     * Ad type from the strategy, mapped to a report type for every per-source result.
     */
    private int requestType;
    /**
     * Keyed by material type; after a selection it holds only the loaders that were not chosen.
     */
    private HashMap<Integer, SourceLoader> adMap;
    /**
     * Built in the constructor with singleCallback; every source loader and the bid timeout share
     * it.
     */
    private BidAggregator loader;
    private final AggregatorCallback singleCallback = new AggregatorCallback() {
        @Override
        public void onFailed(int code, String msg) {
            HashMap<Integer, SourceLoader> loadedAdMap = adMap;
            if (adListener != null) {
                adListener.onAdFailed(new VivoAdError(code, msg));
            }
            CounterUtils.releaseLoaders(loadedAdMap);
        }

        @Override
        public void onReport(SourceReport reportEntry) {
            // An empty token keeps the earlier one, so onSelected gives the chosen loader the last
            // nonempty token seen.
            if (!TextUtils.isEmpty(reportEntry.token)) {
                token = reportEntry.token;
            }
            // The final true marks these as bidding results; NativeListLoader passes false.
            AdEventReporter.reportSourceResult(CounterUtils.toReportType(requestType), reportEntry.sourceName, String.valueOf(reportEntry.code), reportEntry.message,
                    reportEntry.price, reportEntry.token, reportEntry.detail, reportEntry.extra, reportEntry.sourceId, true);
        }

        @Override
        public void onSelected(Integer from) {
            if (adMap == null) {
                return;
            }
            // A key that is not in the map gives null, and all remaining loaders are still
            // released below.
            currentAd = adMap.remove(from);
            if (currentAd != null) {
                currentAd.setToken(token);
                currentAd.setLoadListener((AdLoadListener) null);
                currentAd.setSelectTime(System.currentTimeMillis());
                // The load listener is cleared and the app listener attached before deliver is
                // called.
                currentAd.setAdListener(adListener);
                currentAd.deliver();
                CounterUtils.applyExtras(currentAd, extraParams);
            }
            CounterUtils.releaseLoaders(adMap);
        }
    };
    private AdLoadCallback listCallback = new AdLoadCallback() {

        @Override
        public void onAdListLoaded(List<AdInfo> list, long sequence) {
            // The first ad of each material type creates its loader; if the factory returns null
            // for a type, subAds stays null and every ad of that type is dropped. E.g. types 1, 2,
            // 1 give two loaders, with two ads for type 1.
            HashMap<Integer, ArrayList<AdInfo>> materialTypeAdsMap = new HashMap<>();
            for (AdInfo ad : list) {
                if (ad == null){
                    continue;
                }
                int materialType = AdColorUtils.getMaterialType(ad);
                ArrayList<AdInfo> subAds = materialTypeAdsMap.get(materialType);
                if (subAds == null) {
                    SourceLoader currentAd = SourceLoaderFactory.createLoader(context, requestType, materialType, sourceEntries, adParams);
                    if (currentAd != null) {
                        subAds = new ArrayList<>();
                        materialTypeAdsMap.put(materialType, subAds);
                        currentAd.setBidAggregator(loader);
                        currentAd.setPositionId(adParams.getPositionId());
                        currentAd.setRequestId(requestId);
                        // A new loader's token is the landing URL value of the first ad of its
                        // type.
                        currentAd.setToken(ad.getLandingUrlValue());
                        adMap.put(materialType, currentAd);
                    }
                }
                if (subAds != null) {
                    subAds.add(ad);
                }
            }
            // No loader at all (empty list, only null ads, or the factory gave null for every
            // type) fails with 40218 through onAdRequestFailed, which also removes the bid
            // timeout.
            if (adMap.isEmpty()) {
                onAdRequestFailed(new AdError(40218, StringDecryptor.decryptString(new byte[]{}, 198), requestId, null, null));
            } else {
                // The expected count is set before any loader starts loading.
                loader.setExpectedCount(adMap.size());
                Set<Integer> materialTypeSet = materialTypeAdsMap.keySet();
                for (Integer t : materialTypeSet) {
                    ArrayList<AdInfo> subADs = materialTypeAdsMap.get(t);
                    SourceLoader currentAd = adMap.get(t);
                    if (currentAd != null) {
                        currentAd.loadAds(subADs, sequence);
                    }
                }
            }
        }

        @Override
        public void onAdRequestFailed(AdError adError) {
            // The bid timeout posted in onStrategyLoaded is removed because no source will load.
            ThreadUtils2.removeBidTimeout(loader);
            if (adListener != null) {
                adListener.onAdFailed(new VivoAdError(adError.getErrorCode(), adError.getErrorMsg()));
            }
        }
    };

    public MultiAdLoader(Context context, AdParams adParams, BaseAdListener adListener) {
        super(context, adParams, adListener);
        // The aggregator shares the sourceEntries and requestId set up by the base constructor.
        loader = new BidAggregator(sourceEntries, requestId, adParams.getPositionId());
        loader.setCallback(singleCallback);
        adMap = new HashMap<>();
    }

    @Override
    public void onStrategyLoaded(StrategyResult result) {
        if (result == null) {
            return;
        }
        // A missing strategy or no source entries ends the call without telling the listener.
        if (sourceEntries == null || sourceEntries.isEmpty()) {
            return;
        }
        requestType = result.adType;
        ReportEntry reportEntry = sourceEntries.get(AdProductType.value.intValue());
        // Without a position id on the primary entry nothing is requested and the listener gets
        // 40212.
        if (reportEntry == null || TextUtils.isEmpty(reportEntry.positionId)) {
            if (adListener != null) {
                adListener.onAdFailed(new VivoAdError(40212, StringDecoderB.decryptString(new byte[]{}, 96)));
            }
            return;
        }
        // sourceBuilder starts with the primary product and appends a separator and product for
        // each optional SDK taken; putAll lets a later builder overwrite keys with the same name.
        HashMap<String, String> auctionParamMap = new HashMap<>();
        StringBuilder sourceBuilder = new StringBuilder();
        sourceBuilder.append(AdProductType.value);
        ReportEntry videoEntry = sourceEntries.get(AdProductType.KS.intValue());

        if (KsSdkCheck.isKsSdk() && videoEntry != null) {
            sourceBuilder.append(StringDecoderB.decryptString(new byte[]{}, 40)).append(AdProductType.KS);
            auctionParamMap.putAll(VideoParamsBuilder.build(videoEntry.positionId, 5));
        }
        ReportEntry fullEntry = sourceEntries.get(AdProductType.TOUTIAO.intValue());
        if (TtSdkCheck.isTtSdk() && fullEntry != null) {
            sourceBuilder.append(StringDecoderB.decryptString(new byte[]{}, 25)).append(AdProductType.TOUTIAO);
            auctionParamMap.putAll(FullParamsBuilder.build(fullEntry.positionId));
        }
        ReportEntry splashEntry = sourceEntries.get(AdProductType.NATIVE.intValue());
        if (GdtSdkCheck.isGdtSdk() && splashEntry != null) {
            sourceBuilder.append(StringDecryptor.decryptString(new byte[]{}, 85)).append(AdProductType.NATIVE);
            auctionParamMap.putAll(SplashParamsBuilder.build(splashEntry.positionId));
        }

        // The request goes out first, then the bid timeout starts with the strategy's timeout
        // converted by AdUtilConfig.toLong.
        configure(result, auctionParamMap);

        ThreadUtils2.postBidTimeout(loader, AdUtilConfig.toLong(result.getTimeout())
                .longValue());
        // Auction info is built from the three optional entries, any of which may be null.
        AdEventReporter.reportBidRequest(CounterUtils.toReportType(result.adType), sourceBuilder.toString(), requestId, adParams.getPositionId(), 1,
                reportExtra, true, CounterUtils.buildAuctionInfo(result.adType, auctionParamMap, videoEntry, fullEntry, splashEntry));

    }

    /**
     * Maps the ad type to request options over defaults of material type 1, style 1, subtype -1
     * and auction on; e.g. 54 gives style 4 with subtype 43, 3 with isEnabled gives material type
     * 2, 51 turns the auction off, and unlisted types keep the defaults.
     */
    public void configure(StrategyResult result, HashMap<String, String> auctionParamMap) {
        AdRequest request = new AdRequest(context, adParams,
                result.adType);

        int materialType = 1;
        int adStyle = 1;
        int subType = -1;
        boolean needAuction = true;
        switch (result.adType) {
            case 3:
                if (result.isEnabled()) {
                    materialType = 2;
                }
                break;
            case 5:
                adStyle = 2;
                break;
            case 54:
                adStyle = 4;
                subType = 43;
                break;
            case 51:
                needAuction = false;
                break;
            case 52:
                adStyle = 3;
                break;
        }
        request.setRequestId(requestId);
        request.setOptions(materialType, adStyle, subType, needAuction, auctionParamMap);
        // Results come back through listCallback, which builds the per-type loaders.
        request.send(listCallback);
    }
}
