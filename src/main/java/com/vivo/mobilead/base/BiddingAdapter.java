/*
 * Adapts one bound AdInfo to the IBidding contract: getPrice and getPriceLevel read from it, and a
 * win or loss notification becomes a pair of bid reports through report. bind must be called
 * first; until then getPrice returns -2001 and both notifications do nothing. Once a report has
 * gone out, the reported flag makes later notifications do nothing.
 */
package com.vivo.mobilead.base;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.VOpenLog;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class BiddingAdapter implements IBidding {

    private static final String logTag = StringDecryptor.decryptString(new byte[]{}, 201);
    private AdInfo ad;
    /**
     * Set by report and never cleared, not even by bind; volatile so a notification on another
     * thread sees it.
     */
    private volatile boolean reported;
    private String reportId;

    @Override
    public int getPrice() {
        // Negative codes say why there is no price: -2001 no ad bound, -2002 skip time 0, -2003
        // negative sequence; otherwise the sequence is the price, e.g. sequence 150 returns 150.
        if (ad == null) {
            return -2001;
        }
        if (ad.getSkipTime() == 0) {
            return -2002;
        }

        if (ad.getSequence() < 0) {
            return -2003;
        }

        return ad.getSequence();
    }

    @Override
    public String getPriceLevel() {
        if (ad != null && ad.getExtraJson()!=null){
            return ad.getExtraJson();
        }
        return "";
    }

    @Override
    public void sendLossNotification(int lossReason, int winPrice, int adnid, String dspname) {
        // A loss is reported only for a bound ad with nonzero skip time and no earlier report; the
        // loss arguments pass straight to report with win false.
        if (this.ad != null && this.ad.getSkipTime() != 0 && !reported) {
            report(ad, false, winPrice, lossReason, adnid, dspname);
        }
    }

    @Override
    public void sendWinNotification(int secondPrice) {
        handleWin(secondPrice);
    }

    /**
     * Returns 4 when nothing is reported (no ad, skip time 0, already reported), 2 for an accepted
     * price, 3 for a rejected one, 1 for skip time 1; any other nonzero skip time keeps 4 but
     * still reports a win with the given price.
     */
    public int handleWin(int secondPrice) {
        int result = 4;
        if (this.ad != null && this.ad.getSkipTime() != 0 && !reported) {
            if (this.ad.getSkipTime() == 2) { //计算售价

                /* 判断传入的价格是否合法 */
                if (isPriceValid(ad, secondPrice)) {
                    //竞胜，需要设置售价
                    ad.setDisplayState(secondPrice);
                    result = 2;
                } else {
                    // The display state is left unchanged here, yet the win is still reported
                    // below with the rejected price.
                    result = 3;
                    VOpenLog.w(logTag, StringDecoderB.decryptString(new byte[]{}, 6) + secondPrice + StringDecryptor.decryptString(new byte[]{}, 29));
                }
            } else if (this.ad.getSkipTime() == 1) {
                //竞胜，设置售价
                secondPrice = ad.getSequence();
                // The passed price is ignored: the ad's own sequence becomes both the display
                // state and the reported price.
                ad.setDisplayState(ad.getSequence());
                result = 1;
            }
            report(ad, true, secondPrice, 0, 0, null);
        }
        return result;
    }

    public void bind(AdInfo info, String reportId) {
        this.ad = info;
        this.reportId = reportId;
    }

    public void report(AdInfo info, boolean win, int price, int reason, int adnid, String dspname) {
        // The flag is set before sending, so only the first call sends both the result and the
        // detail report, each with the same reportId.
        if (!reported) {
            reported = true;
            AdEventReporter.reportBidResult(info, win, price, reason, reportId);
            AdEventReporter.reportBidDetail(info, win, price, reason, adnid, dspname, reportId);
        }
    }

    public boolean isPriceValid(AdInfo adInfo, int price) {
        if (adInfo == null) {
            return false;
        }
        // Accepts 1 up to the sequence inclusive; with sequence 100, 100 passes while 0 and 101
        // fail.
        return price > 0 && price <= adInfo.getSequence();
    }
}
