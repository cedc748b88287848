/*
 * Shared base for native ad responses that handles bid reporting, price lookup and an optional
 * close button. The win and loss senders both go through notifyBidResult, whose notified flag
 * turns later reports into no-ops once one has gone out. The close button is built by
 * addCloseButton and moved by setClosePosition, and both act only when the global settings enable
 * closing. setClosePosition does nothing until addCloseButton has created the button and its
 * layout params.
 */
package com.vivo.ad.nativeui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.ClosePosition;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.manager.AdSettingsManager;
import com.vivo.mobilead.model.AdSettings;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.VOpenLog;

import app.crypto.StringDecryptor;

public abstract class BaseNativeResponse implements NativeResponse {
    protected AdInfo adData;
    protected NativeAdListener listener;
    /**
     * True only for non-null ad data flagged vendor-special; set once in the constructor.
     */
    protected boolean isBidAd;
    /**
     * Volatile so a flag set on one thread is seen by others; it is checked and then set without a
     * lock.
     */
    private volatile boolean notified;
    private ImageView closeButton;
    /**
     * Kept across addCloseButton calls, so a position chosen earlier survives when the button is
     * rebuilt.
     */
    private FrameLayout.LayoutParams closeParams;

    public BaseNativeResponse(AdInfo adData, NativeAdListener listener) {
        this.listener = listener;
        this.adData = adData;
        isBidAd = adData != null && adData.isVendorSpecial();
    }

    /**
     * Reports both the bid price and the bid result, but only the first time this instance
     * reports.
     */
    public void notifyBidResult(AdInfo response, boolean isWinBid, int winPrice, int reason, int highestLosingPrice, String thirdAdToken) {
        if (!notified) {
            notified = true;
            AdEventReporter.reportBidPrice(response, isWinBid, winPrice, reason, null);
            AdEventReporter.reportBidResult(response, isWinBid, winPrice, reason, highestLosingPrice, thirdAdToken, null);
        }
    }

    public void setClosePosition(ClosePosition position) {
        AdSettings config = AdSettingsManager.getInstance().getSettings();
        if (config != null && config.isCloseEnabled() && closeButton != null && closeParams != null) {
            // Only the margin on the anchored side is written; the other side keeps whatever value
            // it already had.
            int margin = DensityUtils.dip2px(closeButton.getContext(), 8.0F);
            if (position == ClosePosition.LEFT_TOP) {
                closeParams.gravity = Gravity.TOP | Gravity.LEFT;
                closeParams.leftMargin = margin;
            } else if (position == ClosePosition.RIGHT_TOP) {
                closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
                closeParams.rightMargin = margin;
            } else if (position == ClosePosition.LEFT_BOTTOM) {
                closeParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                closeParams.leftMargin = margin;
            } else if (position == ClosePosition.RIGHT_BOTTOM) {
                closeParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                closeParams.rightMargin = margin;
            }
            closeButton.setLayoutParams(closeParams);
        }
    }

    public void addCloseButton(VivoNativeAdContainer adContainer, View.OnClickListener listener) {
        if (adContainer == null) {
            return;
        }
        Context context = adContainer.getContext();
        AdSettings config = AdSettingsManager.getInstance().getSettings();
        if (config != null && config.isCloseEnabled()) {
            //先删除旧的关闭按钮
            if (closeButton != null) {
                adContainer.removeView(closeButton);
                closeButton = null;
            }

            if (context != null) {
                closeButton = new ImageView(context);
                closeButton.setImageBitmap(ResourceUtils.loadBitmap(context, StringDecryptor
                        .decryptString(new byte[]{}, 55)));
                if (closeParams == null) {
                    // The default is a 16dp square anchored top-right with an 8dp right margin.
                    int width = DensityUtils.dip2px(context, 16.0F);
                    int margin = DensityUtils.dip2px(context, 8.0F);
                    closeParams = new FrameLayout.LayoutParams(width, width);
                    closeParams.rightMargin = margin;
                    closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
                }
                closeButton.setLayoutParams(closeParams);
                closeButton.setOnClickListener(listener);
                adContainer.addView(closeButton);
            }
        }
    }

    @Override
    public int getPrice() {
        // Returns -2001 with no ad data, -2002 when skipTime is 0 and -2003 for a negative
        // sequence. Otherwise the sequence is the price, so a sequence of 500 returns 500.
        if (adData == null) {
            return -2001;
        } else if (adData.getSkipTime() == 0) {
            return -2002;
        } else if (adData.getSequence() < 0) {
            return -2003;
        }
        return adData.getSequence();
    }

    @Override
    public String getPriceLevel() {
        if (adData != null && adData.getExtraJson() != null) {
            return adData.getExtraJson();
        }
        return "";
    }

    @Override
    public void sendLossNotification(int reason, int winPrice, int highestLosingPrice, String thirdAdToken) {
        // Skipped for missing data, for skipTime 0, or once a result has already been reported.
        if (adData == null || adData.getSkipTime() == 0 || notified) {
            return;
        }

        notifyBidResult(adData, false, winPrice, reason, highestLosingPrice, thirdAdToken);
    }

    @Override
    public void sendWinNotification(int secondPrice) {
        if (adData == null || adData.getSkipTime() == 0 || notified) {
            return;
        }

        // skipTime 2 accepts a second price from 1 up to the sequence. With a sequence of 500, a
        // price of 300 is stored as the display state, while 0 or 600 logs a warning and sends
        // error 402136 to the listener. In both cases the win is still reported with the passed
        // price.
        if (adData.getSkipTime() == 2) {
            if (secondPrice > 0 && secondPrice <= adData.getSequence()) {
                adData.setDisplayState(secondPrice);
            } else {
                VOpenLog.w(StringDecryptor
                        .decryptString(new byte[]{}, 114), StringDecryptor
                        .decryptString(new byte[]{}, 53) + secondPrice + StringDecryptor
                        .decryptString(new byte[]{}, 205));
                if (listener != null) {
                    listener.onNoAD(new AdError(402136,
                                    StringDecryptor
                                            .decryptString(new byte[]{}, 206), null, null
                    ));
                }
            }
        } else if (adData.getSkipTime() == 1) {
            // skipTime 1 ignores the passed price, and both stores and reports the sequence
            // instead.
            secondPrice = adData.getSequence();
            adData.setDisplayState(adData.getSequence());
        }
        notifyBidResult(adData, true, secondPrice, 0, 0, null);
    }

}
