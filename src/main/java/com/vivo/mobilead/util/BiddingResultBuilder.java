package com.vivo.mobilead.util;

import com.vivo.mobilead.model.constant.AdProductType;

/** What an ad's show or failure tells the media's auction (see {@code listener.AdEventListener}). */
public class BiddingResultBuilder {
    public AdProductType productType;
    public boolean success;
    public String adId;
    public String token;
    public int[] showPriority;
    public String extraText;
    public int errorCode;
    public String errorMsg;

    public BiddingResultBuilder setProductType(AdProductType productType) {
        this.productType = productType;
        return this;
    }

    public BiddingResultBuilder setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public BiddingResultBuilder setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    public BiddingResultBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public BiddingResultBuilder setShowPriority(int[] showPriority) {
        this.showPriority = showPriority;
        return this;
    }

    public BiddingResultBuilder setExtraText(String extraText) {
        this.extraText = extraText;
        return this;
    }

    public BiddingResultBuilder setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public BiddingResultBuilder setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }
}
