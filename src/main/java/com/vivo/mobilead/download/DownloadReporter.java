package com.vivo.mobilead.download;

import com.vivo.ic.dm.DownloadConfig;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.util.VADLog;

/**
 * Hears each ad download that the download manager ends (on the download's thread), logs its last
 * state and hands the end to its downloader: the install on success, else the failed status.
 */
public class DownloadReporter {

    public static final DownloadConfig.DataReportListener LISTENER = new DownloadConfig.DataReportListener() {
        @Override
        public void onDownloadFinished(DownloadInfo info) {
            VADLog.d(DownloadReporter.class.getSimpleName(), String.valueOf(info));
            AdDownloader downloader = DownloadRegistry.getInstance().find(info.getId());
            if (downloader == null) {
                return;
            }
            if (Downloads.Impl.isStatusSuccess(info.getStatus())) {
                downloader.tryStartInstall(info.getStatus(), info.getFileName());
            } else {
                downloader.updateStatus(info.getStatus());
            }
        }
    };
}
