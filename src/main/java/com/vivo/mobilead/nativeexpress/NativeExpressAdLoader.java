/*
 * Adapts an external native express ad SDK to the unified native express ad base class. loadAd or
 * loadAdWithBid builds a request for one ad, and an anonymous SDK listener turns its callbacks
 * into load results, unified listener calls and event reports. A successful load only stores and
 * renders the first view; success is reported through notifyLoadResult once rendering succeeds.
 * createRenderer wraps the stored view for display, so it has an effect only after a view has
 * arrived. The bidding flag, set by a bid load, goes with every report and decides whether
 * getPrice returns the base price.
 */
package com.vivo.mobilead.nativeexpress;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.constant.AdProductType;
import com.vivo.mobilead.model.constant.AdModelType;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.error.ErrorMessages;
import com.vivo.mobilead.unified.base.view.nativeexpress.ExternalNativeExpressView;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.util.AdMonitor;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.BiddingResultBuilder;

import java.util.List;

import crypto.StringDecoderA;
import crypto.StringDecoderB;

public class NativeExpressAdLoader extends BaseNativeExpressAd {

    /**
     * Receives every callback of the request built in loadNativeAd and reads the inherited
     * adConfig, adInfo, expressView and adListener.
     */
    private NativeExpressAD.NativeExpressADListener networkListener = new NativeExpressAD.NativeExpressADListener() {

        @Override
        public void onADLoaded(List<NativeExpressADView> list) {
			// An empty list, or one whose first entry is null, counts as a failed load with code
			// 402116, both in the load result and in the result report.
			if (list == null || list.size() <= 0 || list.get(0) == null) {
				notifyLoadResult(new BiddingResultBuilder().setErrorMsg(StringDecoderA.decryptString(new byte[] {}, 51))
						.setErrorCode(402116).setSuccess(false).setProductType(AdProductType.NATIVE));
				AdEventReporter.reportResult(adConfig.positionId, adConfig.requestId,
						StringDecoderB.decryptString(new byte[] {}, 249), adConfig.token, 1, 1, 2, 402116,
						StringDecoderB.decryptString(new byte[] {}, 244), AdProductType.NATIVE,
						NativeExpressAdLoader.this.bidding);
			} else {
				// Only the first view is kept, which matches the request for one ad; the outcome
				// waits for onRenderSuccess or onRenderFail.
				adView = list.get(0);
				if (adInfo != null) {
					adView.setBidECPM(adInfo.getTimeout());
				}
				adView.render();
			}
        }

        @Override
        public void onNoAD(AdError adError) {
			// An empty message and -1 are kept when the SDK passes a null error, so the failure is
			// still reported.
			String msg = "";
			int code = -1;
			if (adError != null) {
				code = adError.getErrorCode();
				msg = adError.getErrorMsg();
			}
            // The load result gets the SDK code mapped through ErrorMessages.parseCode, while the
            // result report below gets the raw code.
            notifyLoadResult(new BiddingResultBuilder().setErrorMsg(msg).setErrorCode(ErrorMessages.parseCode(code)).setSuccess(false).setProductType(AdProductType.NATIVE));
			AdEventReporter.reportResult(adConfig.positionId, adConfig.requestId, StringDecoderA.decryptString(new byte[] {}, 162),
					adConfig.token, 1, 1, 2, code, msg, AdProductType.NATIVE, NativeExpressAdLoader.this.bidding);
        }

        @Override
        public void onADExposure(NativeExpressADView view) {
			// The unified listener is reached only after createRenderer has set expressView;
			// adListener is cast, so it must implement UnifiedVivoNativeExpressAdListener.
			if (expressView != null && adListener != null) {
				((UnifiedVivoNativeExpressAdListener) (adListener)).onAdShow(expressView);
			}
			// Milliseconds from startTime to the exposure, sent with the exposure report.
			long endTime = System.currentTimeMillis() - startTime;
			AdEventReporter.reportExposure(StringDecoderB.decryptString(new byte[] {}, 53), String.valueOf(AdProductType.NATIVE), adConfig.token, adConfig.requestId,
					adConfig.positionId, endTime, 1, NativeExpressAdLoader.this.bidding);
			// The exposure is also recorded against adInfo, which this class assigns only in
			// loadAdWithBid.
			AdEventReporter.reportEvent(adInfo, AdModelType.EXPOSURE, null, null);
			AdMonitor.reportExposure(adInfo);
        }

        @Override
        public void onADClicked(NativeExpressADView view) {
			if (adListener != null && expressView != null) {
				((UnifiedVivoNativeExpressAdListener) (adListener)).onAdClick(expressView);
			}
			// Click handling mirrors exposure: listener first, then the network report, the event
			// and the monitor.
			AdEventReporter.reportClick(StringDecoderA.decryptString(new byte[] {}, 145), String.valueOf(AdProductType.NATIVE), adConfig.token, adConfig.requestId,
					adConfig.positionId, 1, false, NativeExpressAdLoader.this.bidding);
			AdEventReporter.reportEvent(adInfo, AdModelType.CLICK, null, null);
			AdMonitor.reportClick(adInfo);
        }

        @Override
        public void onADClosed(NativeExpressADView view) {
			// A close is only forwarded to the listener; nothing is reported.
			if (adListener != null && expressView != null) {
				((UnifiedVivoNativeExpressAdListener) (adListener)).onAdClose(expressView);
			}
        }

        @Override
        public void onADLeftApplication(NativeExpressADView view) {

        }

        @Override
        public void onRenderFail(NativeExpressADView view) {
			// A render failure counts as a failed load with code 402116, and the failing view is
			// destroyed when present.
			notifyLoadResult(new BiddingResultBuilder().setErrorMsg(StringDecoderB.decryptString(new byte[] {}, 39))
					.setErrorCode(402116).setSuccess(false).setProductType(AdProductType.NATIVE));
			if (view != null) {
				view.destroy();
			}
			AdEventReporter.reportResult(adConfig.positionId, adConfig.requestId, StringDecoderB.decryptString(new byte[] {}, 169),
					adConfig.token, 1, 1, 2, 402116, StringDecoderA.decryptString(new byte[] {}, 14), AdProductType.NATIVE,
					NativeExpressAdLoader.this.bidding);
        }

        @Override
        public void onRenderSuccess(NativeExpressADView view) {
			// Render success is where the load is reported successful; -10000 and an empty message
			// fill the code and message slots of the result report.
			notifyLoadResult(new BiddingResultBuilder().setProductType(AdProductType.NATIVE).setSuccess(true));
			AdEventReporter.reportResult(adConfig.positionId, adConfig.requestId, StringDecoderB.decryptString(new byte[] {}, 194),
					adConfig.token, 1, 1, 1, -10000, "", AdProductType.NATIVE, NativeExpressAdLoader.this.bidding);
        }
    };
    /**
     * Set in onADLoaded; createRenderer needs it non-null.
     */
    private NativeExpressADView adView;

    public NativeExpressAdLoader(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public void loadAd() {
        // A plain load passes no mediation price, so the SDK constructor without a price is used.
        loadNativeAd(null);
    }

    @Override
    public void loadAdWithBid(AdInfo bid, long timeout) {
        // A bid without a splash config has no price string to pass, so it fails with 402116
        // before bidding or adInfo change.
        if (bid == null || (bid.getSplashConfig() == null)) {
            notifyLoadResult(new BiddingResultBuilder().setErrorMsg(StringDecoderB.decryptString(new byte[] {}, 101)).setErrorCode(402116).setSuccess(false).setProductType(AdProductType.NATIVE));
            return;
        }
        try {
            // Both are set before the request so that every later report carries bidding as true
            // and exposure and click events use the bid.
            bidding = true;
            this.adInfo = bid;
            loadNativeAd(bid.getSplashConfig().getMessage());
        } catch (Exception e) {
            notifyLoadResult(new BiddingResultBuilder().setErrorMsg(StringDecoderB.decryptString(new byte[] {}, 162)).setErrorCode(402116).setSuccess(false).setProductType(AdProductType.NATIVE));
        }
    }

    @Override
    public int getPrice() {
        // Only a bidding load carries a price
        if (!bidding) {
            return -3002;
        }
        return super.getPrice();
    }

    @Override
    public void createRenderer() {
        // Without a loaded view no renderer is built and expressView keeps its previous value.
        if (adView != null) {
            expressView = new ExternalNativeExpressView(context, adView, adConfig.token, adConfig.requestId, adConfig.positionId, NativeExpressAdLoader.this);
        }
    }

    public void loadNativeAd(String mediationPrice) {
		// Missing context, params or position id fails at once with 402116; no request is made or
		// reported.
		if (context == null || adParams == null || TextUtils.isEmpty(adParams.getPositionId())) {
			notifyLoadResult(new BiddingResultBuilder().setProductType(AdProductType.NATIVE).setErrorCode(402116).setErrorMsg(StringDecoderB.decryptString(new byte[] {}, 133)).setSuccess(false));
			return;
		}
		// A positive width is used with automatic height, for example 300 gives ADSize(300,
		// AUTO_HEIGHT); zero or less falls back to full width.
		int width = getExpressWidth(context, adParams.getNativeExpressWidth());
		ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        if (width > 0) {
            adSize = new ADSize(width, ADSize.AUTO_HEIGHT);
        }
        NativeExpressAD nativeExpressAD;
        // A non-empty mediation price selects the SDK constructor that takes it; null or empty
        // uses the plain one.
        if (!TextUtils.isEmpty(mediationPrice)) {
            nativeExpressAD = new NativeExpressAD(context, adSize, adParams.getPositionId(), networkListener, mediationPrice);
        } else {
            nativeExpressAD = new NativeExpressAD(context, adSize, adParams.getPositionId(), networkListener);
        }
        // Video ads autoplay muted under the params' policy and accept user control.
        VideoOption.Builder builder = new VideoOption.Builder();
        builder
                .setEnableUserControl(true)
                .setAutoPlayPolicy(adParams.getVideoPolicy())
                .setAutoPlayMuted(true);
        nativeExpressAD.setVideoOption(builder.build());
        // Asks for exactly one ad, which onADLoaded relies on when it reads only the first view.
        nativeExpressAD.loadAD(1);
		// Reported after loadAD returns, with the bidding flag as it stands at that moment.
		AdEventReporter.reportRequest(adConfig.positionId, adConfig.requestId, StringDecoderB.decryptString(new byte[] {}, 60), 1, 1, 1, AdProductType.NATIVE, 1,
				bidding);
    }
}
