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

    /** Keeps the package's download once it has started; any thread. */
    public void put(String packageName, AdDownloader downloader) {
        if (packageName != null) {
            downloads.put(packageName, downloader);
        }
    }

    /**
     * The started download that the download manager runs under {@code downloadId}, or null; waits
     * while a download is being started, as its id is known only once the manager's start returns.
     */
    public synchronized AdDownloader find(long downloadId) {
        for (AdDownloader downloader : downloads.values()) {
            if (AdDownloader.getDownloadId(downloader) == downloadId) {
                return downloader;
            }
        }
        return null;
    }

    /** Forgets the package's download (ended, failed or cancelled). */
    public void remove(String packageName) {
        if (packageName != null) {
            downloads.remove(packageName);
        }
    }
}
