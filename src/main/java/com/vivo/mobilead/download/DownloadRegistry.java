package com.vivo.mobilead.download;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The ad downloads in progress, by the package they download. */
public class DownloadRegistry {

    private static final DownloadRegistry INSTANCE = new DownloadRegistry();

    private final Map<String, AdDownloader> downloads = new ConcurrentHashMap<>();

    public static DownloadRegistry getInstance() {
        return INSTANCE;
    }

    /** Forgets the package's download (ended, failed or cancelled). */
    public void remove(String packageName) {
        if (packageName != null) {
            downloads.remove(packageName);
        }
    }
}
