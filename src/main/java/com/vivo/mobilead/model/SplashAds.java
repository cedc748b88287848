package com.vivo.mobilead.model;

import com.vivo.ad.model.AdInfo;

import java.util.List;

/** The splash ads of one response, kept for later starts. */
public class SplashAds {

    private final List<AdInfo> ads;

    public SplashAds(List<AdInfo> ads) {
        this.ads = ads;
    }

    public List<AdInfo> getAds() {
        return ads;
    }
}
