package com.vivo.mobilead.cache2;

/** One file of the APK/material disk cache, as its index line holds it. */
public class CacheEntry {

    /** The cached file's name in the cache folder. */
    public String fileName;
    /** The key made from the file's URL. */
    public String urlKey;
    /** The file's expected size in bytes. */
    public long size;
    /** The entry's state as the index writes it. */
    public String status;
    /** When the entry was last written or used, in ms. */
    public long timestamp;
}
