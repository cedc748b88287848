package com.vivo.mobilead.util;

import com.vivo.ad.model.AdDetail;

/** The state of an ad's detail part that the ad keeps after reporting it. */
public class DetailStateUtils {

    /** The detail's show type; -1 without a detail. */
    public static int getState(AdDetail adDetail) {
        return adDetail == null ? -1 : adDetail.getType();
    }
}
