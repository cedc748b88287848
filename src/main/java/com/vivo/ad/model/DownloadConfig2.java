package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.JsonUtils;

import crypto.StringDecoderA;
import crypto.StringDecoderB;

import org.json.JSONObject;

public class DownloadConfig2 extends BaseConfig {
    private String mainUrl;
    private String brandName;
    private String secondaryText;
    private String deepLink;
    private int maxCount;
    private String primaryText;
    public DownloadConfig2(JSONObject json) {
        // super(json) must run first because it fills minCount, which getMaxCount reads.
        super(json);
        maxCount = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[]{}, 216), json, 0);
        primaryText = JsonUtils.getString(StringDecoderA.decryptString(new byte[]{}, 233), json, StringDecoderB.decryptString(new byte[]{}, 205));
        secondaryText = JsonUtils.getString(StringDecoderA.decryptString(new byte[]{}, 43), json, StringDecoderB.decryptString(new byte[]{}, 51));
        mainUrl = JsonUtils.getString(StringDecoderB.decryptString(new byte[]{}, 198), json, StringDecoderB.decryptString(new byte[]{}, 145));
        deepLink = JsonUtils.getString(StringDecoderA.decryptString(new byte[]{}, 25), json, StringDecoderA.decryptString(new byte[]{}, 200));
        brandName = JsonUtils.getString(StringDecoderA.decryptString(new byte[]{}, 152), json, StringDecoderA.decryptString(new byte[]{}, 63));
    }
    public String getMainUrl() {
        return mainUrl;
    }
    public String getBrandName() {
        return brandName;
    }
    public String getSecondaryText() {
        return secondaryText;
    }
    public String getDeepLink() {
        return deepLink;
    }
    public String getPrimaryText() {
        return primaryText;
    }
    public int getMaxCount() {
        // The result is capped by getMinCount, which is clamped to at least 0. A maxCount of 5
        // with minCount 2 returns 2, and a maxCount of 5 with minCount -1 returns 0.
        return Math.min(maxCount, getMinCount());
    }
}
