package com.vivo.mobilead.unified.base.dynamic;

import com.vivo.ad.model.AdInfo;

import java.util.List;

/** What a VirtualView template may test while it renders: the ad and its template group's ids. */
public class DynamicCondition {
    private AdInfo adInfo;
    private List<Integer> ids;

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }

    public List<Integer> getIds() {
        return ids;
    }
}
