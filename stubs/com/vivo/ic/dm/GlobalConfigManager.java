/*
 * Stand-in for the global settings of the ad SDK's internal "ic" download library, which the
 * project doesn't hold. DownloadManager reads the number of downloads that may run at once.
 */
package com.vivo.ic.dm;

/** Settings that apply to every download. */
public final class GlobalConfigManager {
    private static final GlobalConfigManager INSTANCE = new GlobalConfigManager();
    private volatile int concurrentDownloadsAllowed;

    private GlobalConfigManager() {
    }

    public static GlobalConfigManager getInstance() {
        return INSTANCE;
    }

    /** Sets how many downloads may run at once; 0 or less leaves the DownloadConfig's number. */
    public void setConcurrentDownloadsAllowed(int count) {
        concurrentDownloadsAllowed = count;
    }

    int getConcurrentDownloadsAllowed() {
        return concurrentDownloadsAllowed;
    }
}
