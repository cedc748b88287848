/*
 * Stand-in for the settings of the ad SDK's internal "ic" download library, which the project
 * doesn't hold. DownloadManager.init() takes them.
 */
package com.vivo.ic.dm;

/** How DownloadManager downloads; built with {@link Builder}. */
public class DownloadConfig {
    final String downloadDir;
    final boolean allowDownloadInMobile;
    final boolean autoStartDownload;
    final int concurrentNum;
    final long progressGapMs;
    final DataReportListener dataReportListener;

    private DownloadConfig(Builder b) {
        downloadDir = b.downloadDir;
        allowDownloadInMobile = b.allowDownloadInMobile;
        autoStartDownload = b.autoStartDownload;
        concurrentNum = b.concurrentNum;
        progressGapMs = b.progressGapMs;
        dataReportListener = b.dataReportListener;
    }

    /** Told of each download that ends, successful or not. */
    public interface DataReportListener {
        /** Called on the download's thread with the download's last state. */
        void onDownloadFinished(DownloadInfo info);
    }

    /** Collects the settings. */
    public static class Builder {
        private final String downloadDir;
        private boolean allowDownloadInMobile;
        private boolean autoStartDownload;
        private int concurrentNum = 1;
        private long progressGapMs = 1000;
        private DataReportListener dataReportListener;

        /** Files are saved in {@code downloadDir}. */
        public Builder(String downloadDir) {
            this.downloadDir = downloadDir;
        }

        /** Whether downloads run on a mobile network; if not, they wait for Wi-Fi there. */
        public Builder setAllowDownloadInMobile(boolean allow) {
            allowDownloadInMobile = allow;
            return this;
        }

        /** Whether init() starts again the downloads that a former run left unfinished. */
        public Builder setAutoStartDownload(boolean autoStart) {
            autoStartDownload = autoStart;
            return this;
        }

        /** How many downloads run at once (GlobalConfigManager may say otherwise). */
        public Builder setConcurrentNum(int num) {
            concurrentNum = num;
            return this;
        }

        /** Kept for the caller; this download manager runs no network check before a download. */
        public Builder setDetect(boolean detect) {
            return this;
        }

        /** The least time between two progress writes of one download. */
        public Builder setDownloadProgressGapMs(long gapMs) {
            progressGapMs = gapMs;
            return this;
        }

        /** Kept for the caller; the thread count follows the number of concurrent downloads. */
        public Builder setCoreSize(int coreSize) {
            return this;
        }

        public Builder setDataReportListener(DataReportListener listener) {
            dataReportListener = listener;
            return this;
        }

        public DownloadConfig build() {
            return new DownloadConfig(this);
        }
    }
}
