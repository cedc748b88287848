/*
 * Loads one TTNativeExpressAd through the TTAdNative SDK and reports its lifecycle to the unified
 * express-ad listener and to the event reporters. The load runs through loadAd(String), which
 * validates SDK state, context and position id, builds an AdSlot, and receives the loaded ad. The
 * ad is then bound to the shared interactionListener and rendered. Load success is reported only
 * from the render callback, not when the ad arrives. Bidding loads come in through loadAdWithBid,
 * which sets the bidding flag and adInfo first, so that later reports and getPrice reflect the bid
 * path.
 */
package com.vivo.mobilead.nativeexpress;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.constant.AdProductType;
import com.vivo.mobilead.model.constant.AdModelType;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.error.ErrorMessages;
import com.vivo.mobilead.unified.base.errors.ActivityFinder;
import com.vivo.mobilead.unified.base.view.banner.NativeExpressViewImpl;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.util.AdMonitor;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.BiddingResultBuilder;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.TTAdSdkManager;

import java.util.List;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class NativeExpressAd extends BaseNativeExpressAd {

    /**
     * Holds the most recently loaded ad; set in onNativeExpressAdLoad and read by createRenderer
     * and onRenderFail.
     */
    private TTNativeExpressAd ttExpressAd;
    /**
     * One listener instance is shared by every loaded ad, so its callbacks always read the current
     * adConfig, bidding and adInfo fields rather than values captured at load time.
     */
    private TTNativeExpressAd.AdInteractionListener interactionListener = new TTNativeExpressAd.AdInteractionListener() {
        @Override
        public void onAdClicked(View view, int type) {
            // The app callback is skipped until both a listener and a renderer view exist, but the
            // reporting below still runs.
            if (adListener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener)adListener).onAdClick(expressView);
            }
            String adType = String.valueOf(AdProductType.TOUTIAO);
            String adPositionIds = adConfig.token;
            String materialIds = adConfig.requestId;
            String requestIds = adConfig.positionId;
            boolean isBidAd = bidding;
            AdEventReporter.reportClick(StringDecoderB.decode(new byte[] {}, 170), adType, adPositionIds, materialIds, requestIds, 1, false, isBidAd);
            AdEventReporter.reportEvent(adInfo, AdModelType.CLICK, null, null);
            AdMonitor.reportClick(adInfo);
        }

        @Override
        public void onAdShow(View view, int type) {
            if (adListener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener)adListener).onAdShow(expressView);
            }
            // Elapsed time from the base-class startTime to the moment of exposure, in
            // milliseconds.
            long showDuration = System.currentTimeMillis() - startTime;
            String adType = String.valueOf(AdProductType.TOUTIAO);
            String adPositionIds = adConfig.token;
            String materialIds = adConfig.requestId;
            String requestIds = adConfig.positionId;
            boolean isBidAd = bidding;
            AdEventReporter.reportExposure(StringDecoderB.decode(new byte[] {}, 84) ,adType, adPositionIds, materialIds, requestIds, showDuration, 1, isBidAd);
            AdEventReporter.reportEvent(adInfo, AdModelType.EXPOSURE, null, null);
            AdMonitor.reportExposure(adInfo);
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            // A render failure is reported to the caller as a failed load, with the SDK code
            // mapped through ErrorMessages.parseExtraCode.
            notifyLoadResult(new BiddingResultBuilder().setProductType(AdProductType.TOUTIAO).setErrorCode(ErrorMessages.parseExtraCode(code)).setErrorMsg(msg).setSuccess(false));
            // The failed ad is destroyed after the result is sent, but the field keeps its
            // reference.
            if (ttExpressAd != null) {
                ttExpressAd.destroy();
            }
            String requestIds = adConfig.positionId;
            String materialIds = adConfig.requestId;
            String adPositionIds = adConfig.token;
            AdProductType adType = AdProductType.TOUTIAO;
            boolean isBidAd = bidding;
            // Reported with status 2 and the SDK code and message, whereas the success path below
            // sends status 1 with -10000 and an empty message.
            AdEventReporter.reportResult(requestIds, materialIds, StringDecryptor.decryptString(new byte[] {}, 75), adPositionIds, 1, 1, 2, code, msg, adType, isBidAd);
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            notifyLoadResult(new BiddingResultBuilder().setProductType(AdProductType.TOUTIAO).setSuccess(true));
            String requestIds = adConfig.positionId;
            String materialIds = adConfig.requestId;
            String adPositionIds = adConfig.token;
            AdProductType adType = AdProductType.TOUTIAO;
            boolean isBidAd = bidding;
            AdEventReporter.reportResult(requestIds, materialIds, StringDecoderB.decode(new byte[] {}, 51), adPositionIds, 1, 1, 1, -10000, "", adType, isBidAd);
        }

        @Override
        public void onAdDismiss() {
            // Closing through the ad itself and through the dislike dialog in bindExpressAd both
            // end in onAdClose.
            if (adListener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener)adListener).onAdClose(expressView);
            }
        }
    };

    public NativeExpressAd(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public void loadAd() {
        // A plain load passes no bid payload, so the AdSlot is built without withBid.
        loadAd(null);
    }

    @Override
    public void loadAdWithBid(AdInfo adInfo, long timeout) {
        // Both the bid info and its splash config are needed, because the bid payload is read from
        // the config's message.
        if (adInfo == null || adInfo.getSplashConfig() == null) {
            notifyLoadResult(new BiddingResultBuilder().setProductType(AdProductType.TOUTIAO)
                    .setErrorMsg(StringDecoderB.decode(new byte[] {}, 54)).setErrorCode(402114).setSuccess(false));
            return;
        }
        try {
            // The flag and adInfo are set before loading, so the reports sent during loadAd and
            // getPrice already see the bid path.
            bidding = true;
            this.adInfo = adInfo;
            loadAd(adInfo.getSplashConfig().getMessage());
        } catch (Exception e) {
            // Any exception while starting the bid load is turned into the same 402114 failure
            // result instead of propagating.
            notifyLoadResult(new BiddingResultBuilder().setProductType(AdProductType.TOUTIAO)
                    .setErrorMsg(StringDecoderB.decode(new byte[] {}, 63)).setErrorCode(402114).setSuccess(false));
        }
    }

    @Override
    public void createRenderer() {
        // Wraps whatever ttExpressAd currently holds, so it depends on a load having already
        // stored an ad; before that it passes null.
        expressView = new NativeExpressViewImpl(context, ttExpressAd,
                adConfig.token, adConfig.requestId, adConfig.positionId, this);
    }

    /**
     * 加载广告
     */
    public void loadAd(String bidAdm) {
        // Each of the three guard checks returns after notifying code 402114, so no request is
        // reported when a guard fails.
        if (!TTAdSdkManager.isInit()) {
            notifyLoadResult(new BiddingResultBuilder().setProductType(AdProductType.TOUTIAO).setErrorCode(402114)
                    .setErrorMsg(StringDecryptor.decryptString(new byte[] {}, 98)).setSuccess(false));
            return;
        }
        Context context = this.context;
        if (context == null) {
            notifyLoadResult(new BiddingResultBuilder().setProductType(AdProductType.TOUTIAO).setErrorCode(402114)
                    .setErrorMsg(StringDecryptor.decryptString(new byte[] {}, 98)).setSuccess(false));
            return;
        }
        if (adParams == null || TextUtils.isEmpty(adParams.getPositionId())) {
            notifyLoadResult(new BiddingResultBuilder().setProductType(AdProductType.TOUTIAO).setErrorCode(402114)
                    .setErrorMsg(StringDecryptor.decryptString(new byte[] {}, 98)).setSuccess(false));
            return;
        }
        // The policy maps as follows. A value of 1 gives autoplay true, and 2 gives false. A value
        // of 0 gives true only when NetworkUtils reports network type 100.
        int videoPolicy = adParams.getVideoPolicy();
        // 0：按网络类型决定是否自动播放；1：始终自动播放；其他：不自动播放
        boolean isCanPlayVideo = videoPolicy == 0 ? NetworkUtils.getNetworkType(context) == 100 : videoPolicy == 1;
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(adParams.getPositionId())
                .setIsAutoPlay(isCanPlayVideo)
                .setAdCount(1);
        // A bid payload is attached only when one is non-empty, so both null and "" take the
        // plain-load path.
        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }
        int expressWidth = getExpressWidth(context, adParams.getNativeExpressWidth());
        // Only the width is fixed; a height of 0 is passed, and a non-positive width leaves the
        // slot's size unset.
        if (expressWidth > 0) {
            builder.setExpressViewAcceptedSize(expressWidth, 0);
        }
        AdSlot adSlot = builder.build();
        TTAdSdkManager.getInstance().createAdNative(context)
                .loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        notifyLoadResult(new BiddingResultBuilder().setProductType(AdProductType.TOUTIAO).setErrorCode(ErrorMessages.parseExtraCode(code))
                                .setErrorMsg(message).setSuccess(false));
                        String requestIds = adConfig.positionId;
                        String materialIds = adConfig.requestId;
                        String adPositionIds = adConfig.token;
                        AdProductType adType = AdProductType.TOUTIAO;
                        boolean isBidAd = bidding;
                        AdEventReporter.reportResult(requestIds, materialIds, StringDecoderB.decode(new byte[] {}, 139), adPositionIds, 1, 1, 2, code, message, adType, isBidAd);
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                        // Only the first ad is used, even though the slot asks for one; a null or
                        // empty list and a null first entry are all treated as a failed load.
                        if (list != null && list.size() > 0 && list.get(0) != null) {
                            ttExpressAd = list.get(0);
                            // The listener and the dislike callback are attached before render(),
                            // so the render outcome reaches onRenderSuccess or onRenderFail in
                            // interactionListener.
                            ttExpressAd.setExpressInteractionListener(interactionListener);
                            bindExpressAd(ttExpressAd);
                            ttExpressAd.render();
                        } else {
                            // In this branch the load result and the report both carry fixed code
                            // 402114 rather than an SDK code.
                            notifyLoadResult(new BiddingResultBuilder().setProductType(AdProductType.TOUTIAO).setErrorCode(402114)
                                    .setErrorMsg(StringDecryptor.decryptString(new byte[] {}, 237)).setSuccess(false));
                            String requestIds = adConfig.positionId;
                            String materialIds = adConfig.requestId;
                            String adPositionIds = adConfig.token;
                            AdProductType adType = AdProductType.TOUTIAO;
                            boolean isBidAd = bidding;
                            AdEventReporter.reportResult(requestIds, materialIds, StringDecoderB.decode(new byte[] {}, 83), adPositionIds, 1, 1, 2, 402114, StringDecryptor.decryptString(new byte[] {}, 94), adType, isBidAd);
                        }
                    }
                });
        String requestIds = adConfig.positionId;
        String materialIds = adConfig.requestId;
        AdProductType adType = AdProductType.TOUTIAO;
        boolean isBidAd = bidding;
        // This request report is sent after loadNativeExpressAd returns, whatever its callbacks
        // later report.
        AdEventReporter.reportRequest(requestIds, materialIds, StringDecoderB.decode(new byte[] {},  212), 1, 1, 1, adType, 1, isBidAd);
    }

    @Override
    public int getPrice() {
        // Outside bidding, a fixed -3001 is returned instead of the base-class price.
        if (bidding)
            return super.getPrice();
        else
            return -3001;
    }

    /**
     * 绑定广告
     * @param ttExpressAd ttAd信息
     */
    private void bindExpressAd(TTNativeExpressAd ttExpressAd) {
        // The dislike callback is registered only when an Activity can be found from the stored
        // context; otherwise the ad has no dislike handling here.
        Activity activity = ActivityFinder.findActivity(context);
        if (ttExpressAd != null && activity != null) {
            ttExpressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {

                @Override
                public void onShow() {
                }

                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    // Choosing a dislike option closes the ad through onAdClose; unlike
                    // interactionListener, this checks only the listener, not expressView.
                    if (adListener != null) {
                        ((UnifiedVivoNativeExpressAdListener)adListener).onAdClose(expressView);
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

}
