/*
 * Mutable holder for one cached ad's display and launch data.
 */
package com.vivo.mobilead.util.event;

import com.vivo.ad.model.AdInfo;

public class CacheEntry {
    AdInfo adInfo;
    String clickUrl;
    String iconUrl;
    String title;
    int exposeCount;
    String packageName;
    int adFlag;
}
