package com.vivo.mobilead.manager;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.SplashAds;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Reads the splash ads of a response and keeps the latest for the next start. */
public class SplashAdManager {

    private static final SplashAdManager INSTANCE = new SplashAdManager();

    private volatile SplashAds latest;

    public static SplashAdManager getInstance() {
        return INSTANCE;
    }

    /**
     * The ads of the response's data: each object in its arrays is one ad. Null when there is no
     * data. The result is kept as the latest.
     */
    public SplashAds parseSplashAds(JSONObject data) {
        if (data == null) {
            return null;
        }
        List<AdInfo> ads = new ArrayList<>();
        Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            JSONArray array = data.optJSONArray(keys.next());
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject ad = array.optJSONObject(i);
                if (ad != null) {
                    ads.add(new AdInfo(ad));
                }
            }
        }
        latest = new SplashAds(ads);
        return latest;
    }

    /** The splash ads last read, or null. */
    public SplashAds getLatest() {
        return latest;
    }
}
