package com.vivo.mobilead.util.event;

public class CacheEntry {
    String clickUrl;
    String iconUrl;
    String title;
    int exposeCount;
    String packageName;
    int adFlag;
}
