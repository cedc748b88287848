/*
 * Stand-in for a row of the ad SDK's internal "ic" download library (the project doesn't hold the
 * library): one download as DownloadManager.queryDownloads() reads it.
 */
package com.vivo.ic.dm;

/** One download: where from, where to, how far. */
public class DownloadInfo {
    long id;
    String uri;
    String hint;
    String fileName;
    int status;
    long lastMod;

    public long getId() {
        return id;
    }

    /** The file name asked for in start(). */
    public String getHint() {
        return hint;
    }

    /** The file's full path. */
    public String getFileName() {
        return fileName;
    }

    /** A Downloads.Impl status code. */
    public int getStatus() {
        return status;
    }

    /** When the row last changed, in ms since the epoch. */
    public long getLastMod() {
        return lastMod;
    }
}
