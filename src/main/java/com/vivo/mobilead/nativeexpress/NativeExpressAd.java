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
import com.vivo.mobilead.config.constant.AdProductType;
import com.vivo.mobilead.model.event.AdModelType;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.error.VivoErrorCode;
import com.vivo.mobilead.unified.base.errors.ActivityFinder;
import com.vivo.mobilead.unified.base.view.banner.NativeExpressViewImpl;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.util.AdActionReporter;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.BiddingResultBuilder;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.TTAdSdkManager;

import java.util.List;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class NativeExpressAd extends BaseNativeExpressAd {

    private TTNativeExpressAd ttExpressAd;
    private TTNativeExpressAd.AdInteractionListener interactionListener = new TTNativeExpressAd.AdInteractionListener() {
        @Override
        public void onAdClicked(View view, int type) {
            if (adListener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener)adListener).onAdClick(expressView);
            }
            String adType = String.valueOf(AdProductType.TOUTIAO);
            String adPositionIds = adConfig.adPositionIds;
            String materialIds = adConfig.materialIds;
            String requestIds = adConfig.requestIds;
            boolean isBidAd = loaded;
            AdEventReporter.report(StringDecoderB.decode(new byte[] {}, 170), adType, adPositionIds, materialIds, requestIds, 1, false, isBidAd);
            AdEventReporter.report(adModel, AdModelType.CLICK, null, null);
            AdActionReporter.reportClick(adModel);
        }

        @Override
        public void onAdShow(View view, int type) {
            if (adListener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener)adListener).onAdShow(expressView);
            }
            long showDuration = System.currentTimeMillis() - loadStartTime;
            String adType = String.valueOf(AdProductType.TOUTIAO);
            String adPositionIds = adConfig.adPositionIds;
            String materialIds = adConfig.materialIds;
            String requestIds = adConfig.requestIds;
            boolean isBidAd = loaded;
            AdEventReporter.report(StringDecoderB.decode(new byte[] {}, 84) ,adType, adPositionIds, materialIds, requestIds, showDuration, 1, isBidAd);
            AdEventReporter.report(adModel, AdModelType.SHOW, null, null);
            AdActionReporter.reportShow(adModel);
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            handleLoadResult(new BiddingResultBuilder().setAdSource(AdProductType.TOUTIAO).setErrorCode(VivoErrorCode.parseExtraCode(code)).setErrorMsg(msg).setSuccess(false));
            if (ttExpressAd != null) {
                ttExpressAd.destroy();
            }
            String requestIds = adConfig.requestIds;
            String materialIds = adConfig.materialIds;
            String adPositionIds = adConfig.adPositionIds;
            int adType = AdProductType.TOUTIAO;
            boolean isBidAd = loaded;
            AdEventReporter.report(requestIds, materialIds, StringDecryptor.decryptString(new byte[] {}, 75), adPositionIds, 1, 1, 2, code, msg, adType, isBidAd);
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            handleLoadResult(new BiddingResultBuilder().setAdSource(AdProductType.TOUTIAO).setSuccess(true));
            String requestIds = adConfig.requestIds;
            String materialIds = adConfig.materialIds;
            String adPositionIds = adConfig.adPositionIds;
            int adType = AdProductType.TOUTIAO;
            boolean isBidAd = loaded;
            AdEventReporter.report(requestIds, materialIds, StringDecoderB.decode(new byte[] {}, 51), adPositionIds, 1, 1, 1, -10000, "", adType, isBidAd);
        }

        @Override
        public void onAdDismiss() {
            if (adListener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener)adListener).onAdClose(expressView);
            }
        }
    };

    public NativeExpressAd(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public void destroy() {
        loadAd(null);
    }

    @Override
    public void load(AdInfo adModel, long timeout) {
        if (adModel == null || adModel.getSplashConfig() == null) {
            handleLoadResult(new BiddingResultBuilder().setAdSource(AdProductType.TOUTIAO)
                    .setErrorMsg(StringDecoderB.decode(new byte[] {}, 54)).setErrorCode(402114).setSuccess(false));
            return;
        }
        try {
            loaded = true;
            this.adModel = adModel;
            loadAd(adModel.getSplashConfig().getAdm());
        } catch (Exception e) {
            handleLoadResult(new BiddingResultBuilder().setAdSource(AdProductType.TOUTIAO)
                    .setErrorMsg(StringDecoderB.decode(new byte[] {}, 63)).setErrorCode(402114).setSuccess(false));
        }
    }

    @Override
    public void createView() {
        expressView = new NativeExpressViewImpl(context, ttExpressAd,
                adConfig.adPositionIds, adConfig.materialIds, adConfig.requestIds, this);
    }

    /**
     * 加载广告
     */
    public void loadAd(String bidAdm) {
        if (!TTAdSdkManager.isInit()) {
            handleLoadResult(new BiddingResultBuilder().setAdSource(AdProductType.TOUTIAO).setErrorCode(402114)
                    .setErrorMsg(StringDecryptor.decryptString(new byte[] {}, 98)).setSuccess(false));
            return;
        }
        Context context = this.context;
        if (context == null) {
            handleLoadResult(new BiddingResultBuilder().setAdSource(AdProductType.TOUTIAO).setErrorCode(402114)
                    .setErrorMsg(StringDecryptor.decryptString(new byte[] {}, 98)).setSuccess(false));
            return;
        }
        if (adParams == null || TextUtils.isEmpty(adParams.getPositionId())) {
            handleLoadResult(new BiddingResultBuilder().setAdSource(AdProductType.TOUTIAO).setErrorCode(402114)
                    .setErrorMsg(StringDecryptor.decryptString(new byte[] {}, 98)).setSuccess(false));
            return;
        }
        int videoPolicy = adParams.getVideoPolicy();
        // 0：按网络类型决定是否自动播放；1：始终自动播放；其他：不自动播放
        boolean isCanPlayVideo = videoPolicy == 0 ? NetworkUtils.getNetworkType(context) == 100 : videoPolicy == 1;
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(adParams.getPositionId())
                .setIsAutoPlay(isCanPlayVideo)
                .setAdCount(1);
        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }
        int expressWidth = getExpressWidth(context, adParams.getNativeExpressWidth());
        if (expressWidth > 0) {
            builder.setExpressViewAcceptedSize(expressWidth, 0);
        }
        AdSlot adSlot = builder.build();
        TTAdSdkManager.getInstance().createAdNative(context)
                .loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        handleLoadResult(new BiddingResultBuilder().setAdSource(AdProductType.TOUTIAO).setErrorCode(VivoErrorCode.parseExtraCode(i))
                                .setErrorMsg(s).setSuccess(false));
                        String requestIds = adConfig.requestIds;
                        String materialIds = adConfig.materialIds;
                        String adPositionIds = adConfig.adPositionIds;
                        int adType = AdProductType.TOUTIAO;
                        boolean isBidAd = loaded;
                        AdEventReporter.report(requestIds, materialIds, StringDecoderB.decode(new byte[] {}, 139), adPositionIds, 1, 1, 2, i, s, adType, isBidAd);
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                        if (list != null && list.size() > 0 && list.get(0) != null) {
                            ttExpressAd = list.get(0);
                            ttExpressAd.setExpressInteractionListener(interactionListener);
                            bindExpressAd(ttExpressAd);
                            ttExpressAd.render();
                        } else {
                            handleLoadResult(new BiddingResultBuilder().setAdSource(AdProductType.TOUTIAO).setErrorCode(402114)
                                    .setErrorMsg(StringDecryptor.decryptString(new byte[] {}, 237)).setSuccess(false));
                            String requestIds = adConfig.requestIds;
                            String materialIds = adConfig.materialIds;
                            String adPositionIds = adConfig.adPositionIds;
                            int adType = AdProductType.TOUTIAO;
                            boolean isBidAd = loaded;
                            AdEventReporter.report(requestIds, materialIds, StringDecoderB.decode(new byte[] {}, 83), adPositionIds, 1, 1, 2, 402114, StringDecryptor.decryptString(new byte[] {}, 94), adType, isBidAd);
                        }
                    }
                });
        String requestIds = adConfig.requestIds;
        String materialIds = adConfig.materialIds;
        int adType = AdProductType.TOUTIAO;
        boolean isBidAd = loaded;
        AdEventReporter.report(requestIds, materialIds, StringDecoderB.decode(new byte[] {},  212), 1, 1, 1, adType, 1, isBidAd);
    }

    @Override
    public int getPrice() {
        if (loaded)
            return super.getPrice();
        else
            return -3001;
    }

    /**
     * 绑定广告
     * @param ttExpressAd ttAd信息
     */
    private void bindExpressAd(TTNativeExpressAd ttExpressAd) {
        Activity activity = ActivityFinder.findActivity(context);
        if (ttExpressAd != null && activity != null) {
            ttExpressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {

                @Override
                public void onShow() {
                }

                @Override
                public void onSelected(int i, String s, boolean b) {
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
