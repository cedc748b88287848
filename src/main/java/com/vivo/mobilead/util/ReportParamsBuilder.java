package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;

import java.util.HashMap;
import java.util.Map;

/** The values of the ad page's card events (a card shown, paged or closed), for {@code AdEventReporter.reportEvent}. */
public class ReportParamsBuilder {

    /**
     * The event's values: {@code event} (the card event), the ad's style, the play state, the card's
     * place in its sequence, its content type and item, and the screen's orientation.
     */
    public static Map<String, String> build(AdInfo adInfo, int event, int adStyle, int playState, String sequence,
                                            int contentType, String item, boolean vertical) {
        Map<String, String> params = new HashMap<>();
        params.put("event", String.valueOf(event));
        params.put("adStyle", String.valueOf(adStyle));
        params.put("playState", String.valueOf(playState));
        params.put("sequence", sequence);
        params.put("contentType", String.valueOf(contentType));
        params.put("item", item);
        params.put("orientation", vertical ? "1" : "2");
        if (adInfo != null) {
            params.put("adId", adInfo.getAdId());
        }
        return params;
    }
}
