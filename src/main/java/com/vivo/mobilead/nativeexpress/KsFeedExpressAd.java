/*
 * Loads one feed ad through KsAdSDK's load manager, either plainly or with a bid response taken
 * from an AdInfo, and reports each outcome through notifyLoadResult and AdEventReporter. A
 * successful load stores the first returned KsFeedAd in a field. createRenderer must run after
 * that to set video playback and wrap the ad's feed view in a KsExpressView. The interaction
 * listener then forwards click, show and dislike events to the caller's listener and reports them.
 * The bidding flag, set only by loadAdWithBid, is carried into every report and decides whether
 * getPrice defers to the base class.
 */
package com.vivo.mobilead.nativeexpress;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.constant.AdModelType;
import com.vivo.mobilead.model.constant.AdProductType;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.error.ErrorMessages;
import com.vivo.mobilead.unified.base.view.banner.KsExpressView;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdMonitor;
import com.vivo.mobilead.util.BiddingResultBuilder;
import com.vivo.mobilead.util.KsSdkUtil;
import com.vivo.mobilead.util.NetworkUtils;

import java.util.List;

import crypto.StringDecoderA;
import crypto.StringDecoderB;

public class KsFeedExpressAd extends BaseNativeExpressAd {
    /**
     * Set only in onFeedAdLoad, to the first ad of the returned list; while it is null,
     * createRenderer builds no view.
     */
    private KsFeedAd ksFeedAd;

    public KsFeedExpressAd(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public void loadAd() {
        // A null bid response makes loadFeedAd skip setBidResponseV2, so this is a plain,
        // non-bidding load.
        loadFeedAd(null);
    }

    @Override
    public void loadAdWithBid(AdInfo adInfo, long l) {
        // The bid response handed to the SDK is read from the splash config's message, so a
        // missing AdInfo or config fails at once with 402130 and nothing is requested.
        if (adInfo == null || adInfo.getSplashConfig() == null) {
            notifyLoadResult(new BiddingResultBuilder().setErrorMsg(StringDecoderA.decode(new byte[]{}, 142)).setErrorCode(
                            402130)
                    .setSuccess(false).setProductType(AdProductType.KS));
            return;
        }
        try {
            // These are set before the load starts so the load callbacks, the interaction listener
            // and getPrice see the bidding state and this AdInfo.
            bidding = true;
            this.adInfo = adInfo;
            loadFeedAd(adInfo.getSplashConfig().getMessage());
        } catch (Exception e2) {
            // Any exception raised while reading the config or starting the load is reported as
            // the same 402130 failure.
            notifyLoadResult(new BiddingResultBuilder().setErrorMsg(StringDecoderA.decode(new byte[]{}, 226)).setErrorCode(
                            402130)
                    .setSuccess(false).setProductType(AdProductType.KS));
        }
    }

    @Override public void createRenderer() {
        KsFeedAd feedAd = this.ksFeedAd;
        if (feedAd != null) {
            // If the SDK gives no feed view, nothing is configured and expressView stays unset, so
            // the listener callbacks skip the caller's listener.
            View feedView = feedAd.getFeedView(context);
            if (feedView != null) {
                // Policy 0 auto-starts depending on the network type, policy 1 always auto-starts.
                int mediaAdVideoPolicy = adParams.getVideoPolicy();
                // Any policy other than 0 or 1 disables auto-start. For example, policy 0 on
                // network type 100 gives true, policy 0 on any other type gives false, and policy
                // 2 gives false.
                boolean z = true;
                if (mediaAdVideoPolicy == 0) {
                    if (NetworkUtils.getNetworkType(context) != 100) {
                        z = false;
                    }
                } else if (mediaAdVideoPolicy != 1) {
                    z = false;
                }
                // Sound is always off here; only dataFlowAutoStart follows the policy chosen
                // above.
                this.ksFeedAd.setVideoPlayConfig(
                        new KsAdVideoPlayConfig.Builder().videoSoundEnable(false).dataFlowAutoStart(
                                z).build());
                // The listener is attached to the same ad whose view is wrapped below, so its
                // events can be forwarded with that expressView.
                this.ksFeedAd.setAdInteractionListener(this.feedInteractionListener);
                expressView = new KsExpressView(context, feedView, this);
            }
        }
    }

    private KsFeedAd.AdInteractionListener feedInteractionListener =
            new KsFeedAd.AdInteractionListener() {
                @Override public void onDownloadTipsDialogShow() {

                }

                @Override public void onDownloadTipsDialogDismiss() {

                }

                @Override
                public void onAdClicked() {
                    // The listener is cast to UnifiedVivoNativeExpressAdListener, so it must be of
                    // that type for the callback to reach the caller.
                    if (adListener != null && expressView != null) {
                        ((UnifiedVivoNativeExpressAdListener) adListener).onAdClick(expressView);
                    }
                    AdEventReporter.reportClick(
                            StringDecoderB.decode(new byte[]{4}, 48),
                            String.valueOf(AdProductType.KS),
                            adConfig.token, adConfig.requestId, adConfig.positionId, 1, false,
                            bidding);
                    AdEventReporter.reportEvent(adInfo, AdModelType.CLICK, null, null);
                    AdMonitor.reportClick(adInfo);
                }

                @Override
                public void onAdShow() {
                    if (adListener != null && expressView != null) {
                        ((UnifiedVivoNativeExpressAdListener) adListener).onAdShow(expressView);
                    }
                    // Elapsed milliseconds since startTime, which is set outside this class,
                    // passed as the exposure's timing value.
                    long currentTimeMillis = System.currentTimeMillis() - startTime;
                    AdEventReporter.reportExposure(StringDecoderA.decode(new byte[]{}, 22),
                            String.valueOf(AdProductType.KS), adConfig.token, adConfig.requestId,
                            adConfig.positionId,
                            currentTimeMillis, 1, bidding);
                    AdEventReporter.reportEvent(adInfo, AdModelType.EXPOSURE, null, null);
                    AdMonitor.reportExposure(adInfo);
                }

                @Override
                public void onDislikeClicked() {
                    // Only the listener is checked here, and expressView is passed as it stands.
                    if (adListener != null) {
                        ((UnifiedVivoNativeExpressAdListener) adListener).onAdClose(expressView);
                    }
                }
            };

    public void loadFeedAd(String bidResponse) {
        // KsAdSDK must be available, and a context, params and a non-empty position id must exist;
        // otherwise the load fails with 402130 before any request is made.
        if (!KsSdkUtil.isAvailable() || context == null
                || adParams == null || TextUtils.isEmpty(adParams.getPositionId())) {
            notifyLoadResult(new BiddingResultBuilder().setProductType(AdProductType.KS).setErrorCode(402130)
                    .setErrorMsg(StringDecoderA.decode(new byte[]{}, 250))
                    .setSuccess(false));
            return;
        }
        try {
            // The position id must parse as a long; a non-numeric id throws and is caught below as
            // a 402130 failure.
            long parseLong = Long.parseLong(adParams.getPositionId());
            KsScene.Builder builder = new KsScene.Builder(parseLong);
            // A null or empty bid response leaves the scene without a bid, which is the plain load
            // path.
            if (!TextUtils.isEmpty(bidResponse)) {
                builder.setBidResponseV2(bidResponse);
            }

            KsAdSDK.getLoadManager().
                    loadConfigFeedAd(builder.build(),
                            new KsLoadManager.FeedAdListener() {
                                @Override
                                public void onError(int code, String msg) {
                                    // The SDK's error code is mapped through
                                    // ErrorMessages.parseSubCode for the caller, while the raw
                                    // code and message go to the result report.
                                    notifyLoadResult(new BiddingResultBuilder().setProductType(AdProductType.KS)
                                            .setErrorCode(ErrorMessages
                                                    .parseSubCode(code)).setErrorMsg(msg)
                                            .setSuccess(false));
                                    AdEventReporter.reportResult(
                                            adConfig.positionId, adConfig.requestId,
                                            StringDecoderB.decode(new byte[]{-69}, 143),
                                            adConfig.token,
                                            1, 1, 2,
                                            code,
                                            msg, AdProductType.KS,
                                            bidding);
                                }

                                @Override public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                                    // Only the first ad is used. An empty list, a null first
                                    // entry, or a first entry with no feed view all count as a
                                    // failed load.
                                    if (list == null || list.size() <= 0 || list.get(0) == null
                                            || list.get(0).getFeedView(context) == null) {
                                        notifyLoadResult(new BiddingResultBuilder().setProductType(
                                                AdProductType.KS).setErrorCode(402130)
                                                .setErrorMsg(StringDecoderA.decode(new byte[]{}, 36))
                                                .setSuccess(false));
                                        AdEventReporter.reportResult(
                                                adConfig.positionId, adConfig.requestId,
                                                StringDecoderB.decode(new byte[]{127}, 75),
                                                adConfig.token,
                                                1, 1, 2, 402130,
                                                StringDecoderA.decode(new byte[]{}, 86),
                                                AdProductType.KS, bidding);
                                        return;
                                    }
                                    // The ad is kept for createRenderer before success is
                                    // reported, so a renderer built in response to that notice
                                    // finds it.
                                    ksFeedAd = list.get(0);
                                    notifyLoadResult(new BiddingResultBuilder().setProductType(
                                            AdProductType.KS).setSuccess(true));
                                    // A successful load is reported with status 1 in the position
                                    // where failures pass 2.
                                    AdEventReporter.reportResult(
                                            adConfig.positionId, adConfig.requestId,
                                            StringDecoderA.decode(new byte[]{}, 89),
                                            adConfig.token, 1,
                                            1, 1, -10000,
                                            "", AdProductType.KS, bidding);
                                }
                            });
            // The request is reported after loadConfigFeedAd returns. An exception thrown before
            // this point skips this report and goes to the catch below.
            AdEventReporter.reportRequest(adConfig.positionId, adConfig.requestId,
                    StringDecoderA.decode(new byte[]{}, 159), 1, 1, 1,
                    AdProductType.KS, 1, bidding);
        } catch (Exception unused) {
            // Covers the id parse, building the scene and starting the load. These failures send
            // no result report, only the load notice.
            notifyLoadResult(new BiddingResultBuilder().setProductType(AdProductType.KS).setErrorCode(402130)
                    .setErrorMsg(StringDecoderA.decode(new byte[]{}, 12)).setSuccess(false));
        }
    }

    @Override public int getPrice() {
        // No price unless the ad was loaded through bidding.
        if (!bidding) {
            // -3003 is returned whenever the ad was loaded without bidding, so the base class's
            // price is used only for bid loads.
            return -3003;
        }
        return super.getPrice();
    }
}
