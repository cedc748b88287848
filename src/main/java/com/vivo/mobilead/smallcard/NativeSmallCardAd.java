/*
 * Wraps a small-card native ad around a SmallCardView. checkAdMaterial validates the ad and
 * preloads its image URLs. onAdReady then builds the view and wires render, close, click and
 * exposure handlers to the listener and callback. On exposure the show report is sent at once when
 * the ad's config has channel 0 or no config. For any other channel it is deferred through a
 * TaskManager task keyed by startTime2; a click completes that task and a close or destroy cancels
 * it.
 */
package com.vivo.mobilead.smallcard;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdCreativeInfo;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdMargin;
import com.vivo.ad.model.AdTracking;
import com.vivo.ad.model.NewsItem;
import com.vivo.mobilead.model.constant.AdProductType;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.nnative.NativeInit;
import com.vivo.mobilead.small.VivoNativeSmallCardListener;
import com.vivo.mobilead.base.BaseAd;
import com.vivo.mobilead.unified.base.AdChainRequest;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.callback.ExposureListener;
import com.vivo.mobilead.util.AdColorUtils;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdExposureUtils;
import com.vivo.mobilead.util.ClickGuard;
import com.vivo.mobilead.util.IdGenerator;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.MaterialPreloader;
import com.vivo.mobilead.util.ScreenUtil;
import com.vivo.mobilead.util.TaskManager;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.event.ActivityCallback;
import com.vivo.mobilead.util.event.AdClickUtil;
import com.vivo.mobilead.util.event.EventMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

/**
 * 小卡片
 */
public class NativeSmallCardAd extends BaseAd {

    private Context context2;
    /**
     * Show timestamp used as the TaskManager task key; it stays 0 until a deferred exposure sets
     * it in reportExposure.
     */
    private long startTime2;
    private AdParams adParams2;

    public NativeSmallCardAd(Context context, AdParams adParams, VivoNativeSmallCardListener listener, CardCallback callback) {
        super(context, adParams);
        this.context2 = context;
        this.adParams2 = adParams;
        this.listener = listener;
        this.callback = callback;
    }

    /**
     * Null until onAdReady builds it, so exposure and click handlers only work after the ad is
     * ready.
     */
    protected SmallCardView smallCard;
    private CardCallback callback;
    private VivoNativeSmallCardListener listener;
    /**
     * Fired by SmallCardView on exposure; registers the activity-event callback, reports the show
     * with the card's on-screen corners, then tells the listener.
     */
    private ExposureListener exposureListener = new ExposureListener() {
        @Override
        public void onExposure() {
            AdClickUtil.register(adItem, viewRecordListener);
            int[] p1 = ScreenUtil.getStartLocation(smallCard);
            int[] p2 = ScreenUtil.getEndLocation(smallCard);
            int s_x = 0;
            int s_y = 0;
            int e_x = 0;
            int e_y = 0;
            // If either location array has fewer than two entries, all four coordinates are
            // reported as 0.
            if (p1.length > 1 && p2.length > 1) {
                s_x = p1[0];
                s_y = p1[1];
                e_x = p2[0];
                e_y = p2[1];
            }
            reportExposure(ViewPropertyUtil.buildComponentInfo(smallCard), adItem, s_x, s_y, e_x, e_y);
            NativeInit.notifyShow();

            if (listener != null) {
                listener.onAdShow();
            }
        }
    };

    @Override
    public void onAdReady(final AdInfo adInfo) {
        super.onAdReady(adInfo);
        smallCard = new SmallCardView(context2);
        smallCard.setVivoNativeSmallCardListener(listener);
        smallCard.setExposureListener(exposureListener);
        // Render outcome goes only to the CardCallback; a failure here and a failed ad load both
        // end in onRenderFailed.
        smallCard.setSmallCardRenderCallback(new SmallCardRenderCallback() {
            @Override
            public void onRenderResult(boolean success) {
                if (callback != null) {
                    if (success) {
                        callback.onRenderSuccess(smallCard, adInfo);
                    } else {
                        callback.onRenderFailed();
                    }
                }
            }
        });
        smallCard.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The closeReported flag on the extra makes event 13 go out at most once per ad,
                // even on repeated close taps.
                if (adInfo != null && adInfo.getExtra() != null && !adInfo.getExtra().isCloseReported()) {
                    adInfo.getExtra().setCloseReported(true);
                    AdEventReporter.reportEvent(adInfo, adParams.getSourceAppend(), getReportSlot(), -1, -1, 13);
                }
                // Cancels the deferred show task, so a card closed before the task runs never
                // sends the delayed show report.
                TaskManager.getInstance().cancelTask(startTime2);
            }
        });
        smallCard.setOnADWidgetItemClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View view, AdClickInfo ac) {
                if (adInfo == null) {
                    return;
                }
                // Clicks rejected by either ClickGuard check return before any task completion,
                // jump or report.
                if (ClickGuard.isInvalidClick(ac, adInfo)) {
                    return;
                }
                if (ClickGuard.isInvalidView(view, adInfo)){
                    return;
                }
                // Completes the pending deferred show task, since a click implies the card was
                // seen.
                TaskManager.getInstance().completeTask(startTime2);
                AdClickUtil.register(adInfo, viewRecordListener);
                ac = ViewPropertyUtil.buildClickInfo(adInfo, ac, view, smallCard);
                int jump = 0;
                adInfo.refreshLocalStatus();
                ac.setSourceAppend(adParams.getSourceAppend())
                        .setReportSlot(getReportSlot())
                        .setBackUrlInfo(adParams.getBackUrlInfo())
                        .setScene(1).setAdCount(adCount);
                // jump stays 0 when the click is outside the limit, and that 0 is what
                // setJumpResult records.
                if (ViewPropertyUtil.isWithinLimit(adInfo, ac)) {
                    jump = JumpUtil.jump(context, adInfo, ac);
                }
                AdExposureUtils.recordClick(context2, adInfo, 5, ac.clickType);
                AdCreativeInfo adCreativeInfo = new AdCreativeInfo(adInfo.getFeedSlot());
                adCreativeInfo.setWidth(ac.width);
                adCreativeInfo.setHeight(ac.height);
                ac.setJumpResult(jump);
                AdEventReporter.reportClick(adInfo, ac);
                AdEventReporter.reportClickDetail(adInfo, ac);
                // The four -999 values fill the unused coordinate slots of the monitor report.
                AdEventReporter.reportClickMonitor(adInfo, com.vivo.mobilead.model.constant.AdModelType.CLICK, ac.downX, ac.downY, ac.upX, ac.upY, adCreativeInfo, -999, -999, -999, -999, adParams.getSourceAppend(), ac.extraParams, ac.getReportExtra());

                if (listener != null) {
                    listener.onAdClick();
                }
            }
        });
        // Handlers are all set before binding, so callbacks raised during bindAd already reach
        // them.
        smallCard.bindAd(adInfo, adParams2);
        if (listener != null) {
            listener.onAdReady();
        }
    }

    @Override
    public void onAdFailed(AdError adError) {
        super.onAdFailed(adError);
        if (callback != null) {
            callback.onRenderFailed();
        }
    }

    @Override
    public void onAdRelease() {

    }

    @Override
    public void onAdRequestFailed(AdError adError) {
        super.onAdRequestFailed(adError);
    }

    @Override
    public int getAdType() {
        return 5;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Unregistering and cancelling run on the ad executor, not the caller's thread.
        com.vivo.mobilead.util.thread.AdExecutor.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                AdClickUtil.unregister(adItem);
                TaskManager.getInstance().cancelTask(startTime2);
            }
        });
    }

    /**
     * Returns false and skips preloading when there is no ad or its content is invalid; the
     * invalid case also calls onAdFailed, which triggers onRenderFailed.
     */
    @Override
    public boolean checkAdMaterial(long time) {
        if (adItem == null) {
            return false;
        }
        IdGenerator.generate(adItem, null);
        if (!isContentValid(adItem)) {
            onAdFailed(new AdError(40219, StringDecoderB.decode(new byte[0], 65), requestId, adItem.getLandingUrlValue(), adItem.getTypes()));
            return false;
        }
        AdChainRequest chainRequest;
        List<String> urls = new ArrayList<>();
        String url;
        // A bid with a source URL preloads only the bid's preload URL; otherwise icon URLs, then
        // image URLs, then the material URL are collected, skipping empty ones.
        if (adItem.getBidInfo() != null && !TextUtils.isEmpty(adItem.getBidInfo().getSourceUrl())) {
            url = adItem.getBidInfo().getPreloadUrl();
            urls.add(url);
        } else {
            AdTracking adTracking = adItem.getVideoConfig();
            if (adTracking != null) {
                if (adTracking.getIconUrls() != null && !adTracking.getIconUrls().isEmpty())
                    for (String s : adTracking.getIconUrls()) {
                        if (!TextUtils.isEmpty(s)) {
                            urls.add(s);
                        }
                    }
                if (adTracking.getImageUrls() != null && !adTracking.getImageUrls().isEmpty())
                    for (String s : adTracking.getImageUrls()) {
                        if (!TextUtils.isEmpty(s)) {
                            urls.add(s);
                        }
                    }
            }
            url = AdColorUtils.getMaterialUrl(adItem);
            if (!TextUtils.isEmpty(url)) {
                urls.add(url);
            }
        }
        if (!urls.isEmpty()) {
            // The without-DSP flag is true exactly when the ad has no DSP config.
            chainRequest = AdChainRequest.create().setAd(adItem).setTimeout(time).setUrls(urls).setWithoutDsp(adItem.getDspConfig() == null).setListener(this);
        } else {
            List<String> url2s = new ArrayList<>();
            url = AdColorUtils.getMaterialUrl(adItem);
            if (!TextUtils.isEmpty(url)) {
                url2s.add(url);
            }
            // This fallback uses a fixed 10000 ms timeout instead of the caller's time and leaves
            // the without-DSP flag unset.
            chainRequest = AdChainRequest.create().setTimeout(10000L).setAd(adItem).setUrls(url2s).setListener(this);
        }
        //执行
        MaterialPreloader.preload(chainRequest);
        return true;
    }

    /**
     * Checks run in order and the first match decides. A bid source URL or a non-empty image list
     * is enough; material types 2, 5, 6, 12 or H5 need a video URL; type 8 needs a report URL;
     * anything else needs tag text. For example, type 8 with no bid and no images is valid only if
     * its report config has a non-empty URL.
     */
    private boolean isContentValid(AdInfo adModel) {
        if (adModel == null) {
            return false;
        }
        if (adModel.getBidInfo() != null && !TextUtils.isEmpty(adModel.getBidInfo().getSourceUrl())) {
            return true;
        }
        if (adModel.getVideoConfig() != null && adModel.getVideoConfig().getImageUrls() != null && !adModel.getVideoConfig().getImageUrls().isEmpty()) {
            return true;
        }
        if (adModel.getMaterialType() == 2 || adModel.getMaterialType() == 5 || adModel.getMaterialType() == 6 || adModel.getMaterialType() == 12 || adModel.isH5Type()) {
            com.vivo.ad.model.NativeAd item = adModel.getMaterialConfig();
            return item != null && !TextUtils.isEmpty(item.getVideoUrl());
        } else if (adModel.getMaterialType() == 8) {
            com.vivo.ad.model.ReportConfig config = adModel.getReportConfig();
            return config != null && !TextUtils.isEmpty(config.getUrl());
        }
        return !TextUtils.isEmpty(adModel.getTagText());
    }


    @Override
    public String getReportSlot() {
        return StringDecoderB.decode(new byte[0], 74);
    }

    /**
     * Forwards activity events for this ad only when the context is an Activity; other contexts
     * drop them.
     */
    private final ActivityCallback viewRecordListener = new ActivityCallback() {
        @Override
        public void onEvent(EventMessage event) {
            if (context instanceof Activity)
                AdClickUtil.handleEvent(event, adItem, (Activity) context);
        }
    };

    /**
     * reportShowStart and reportProduct are always sent; the show and show-monitor reports are
     * sent now or deferred depending on the channel.
     */
    private void reportExposure(AdClickInfo ac, AdInfo ad, int e_x, int e_y, int s_x, int s_y) {
        AdConfig adConfig = ad.getAdParams();
        AdEventReporter.reportShowStart(ac, ad, e_x, e_y, s_x, s_y, getReportSlot(), adParams.getSourceAppend(), 1);
        if (adConfig == null || adConfig.getChannel() == 0) {
            AdEventReporter.reportShow(ac, ad, e_x, e_y, s_x, s_y, getReportSlot(), adParams.getSourceAppend(), 1);
            AdEventReporter.reportShowMonitor(ad, com.vivo.mobilead.model.constant.AdModelType.EXPOSURE, -999, -999, -999, -999, e_x, e_y, s_x, s_y, adParams.getSourceAppend(), null, ac == null ? null : ac.getReportExtra());
        } else {
            // One timestamp is stamped on the view tag, the last-click time and the show time of
            // both adItem and ad, so they all match the task key later used by click, close and
            // destroy.
            startTime2 = System.currentTimeMillis();
            smallCard.setTag(538120228, startTime2);
            adItem.setLastClickTime(startTime2);
            adItem.setShowTime(startTime2);
            ad.setShowTime(startTime2);
            // The deferred task sends the same show and monitor reports as the channel-0 branch.
            TaskManager.getInstance().startTask(smallCard, adItem.getAdParams(), new SafeRunnable() {
                @Override
                public void safelyRun() {
                    AdEventReporter.reportShow(ac, ad, e_x, e_y, s_x, s_y, getReportSlot(), adParams.getSourceAppend(), 1);
                    AdEventReporter.reportShowMonitor(ad, com.vivo.mobilead.model.constant.AdModelType.EXPOSURE, -999, -999, -999, -999, e_x, e_y, s_x, s_y, adParams.getSourceAppend(), null, ac == null ? null : ac.getReportExtra());
                }
            }, ad);
        }
        AdEventReporter.reportProduct(ad, ac, AdProductType.value.intValue());
    }

    /**
     * Writes nothing if either argument or the ad's params is null. Click area 54 counts as video
     * and selects the video value; margins are added only for video with a video extra present.
     */
    public static void putAdInfoParams(AdInfo adInfo, Map<String, String> putParams) {
        if (putParams == null || adInfo == null) {
            return;
        } else if (adInfo.getAdParams() == null) {
            return;
        }
        boolean isVideo = adInfo.getClickArea() == 54;
        putParams.put(StringDecryptor.decode(new byte[0], 53), isVideo ? StringDecoderB.decode(new byte[0], 34) : StringDecryptor.decode(new byte[0], 75));
        AdMargin videoExtra = adInfo.getAdParams().getVideoExtra();
        if (!isVideo || videoExtra == null) {
            return;
        }
        String marginTop = String.valueOf(videoExtra.getMarginTop());
        putParams.put(StringDecryptor.decode(new byte[0], 40), marginTop);

        String marginLeft = String.valueOf(videoExtra.getMarginLeft());
        putParams.put(StringDecoderB.decode(new byte[0], 211), marginLeft);
    }

    /**
     * Has no null checks, so adInfo and putParams must both be non-null; click area 54 again
     * selects the video value.
     */
    public static void putAdTypeParams(AdInfo adInfo, Map<String, String> putParams) {
        boolean isVideo = adInfo.getClickArea() == 54;
        putParams.put(StringDecoderB.decode(new byte[0], 36), isVideo ? StringDecoderB.decode(new byte[0], 92) : StringDecoderB.decode(new byte[0], 182));
    }

    public static void putVideoSizeParams(AdInfo adInfo, Map<String, String> putParams) {
        if (putParams == null || adInfo == null) {
            return;
        } else if (adInfo.getAdParams() == null) {
            return;
        }
        // Same video test as putAdInfoParams but with different keys and values; non-video ads get
        // only the type entry.
        boolean isVideo = adInfo.getClickArea() == 54;
        putParams.put(StringDecryptor.decode(new byte[0], 238), isVideo ? StringDecryptor.decode(new byte[]{19}, 34) : StringDecryptor.decode(new byte[]{44}, 28));
        if (!isVideo) {
            return;
        }
        // A video ad without a video extra gets the type entry but no margin entries.
        AdMargin videoExtra = adInfo.getAdParams().getVideoExtra();
        if (videoExtra == null) {
            return;
        }
        String marginTop = String.valueOf(videoExtra.getMarginTop());
        putParams.put(StringDecoderB.decode(new byte[0], 119), marginTop);

        String marginLeft = String.valueOf(videoExtra.getMarginLeft());
        putParams.put(StringDecryptor.decode(new byte[0], 44), marginLeft);
    }
}
