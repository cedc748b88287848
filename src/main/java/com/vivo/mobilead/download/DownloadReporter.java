package com.vivo.mobilead.download;

import com.vivo.ic.dm.DownloadConfig;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.mobilead.util.VADLog;

/** Hears each ad download that the download manager ends, and logs its last state. */
public class DownloadReporter {

    public static final DownloadConfig.DataReportListener LISTENER = new DownloadConfig.DataReportListener() {
        @Override
        public void onDownloadFinished(DownloadInfo info) {
            VADLog.d(DownloadReporter.class.getSimpleName(), String.valueOf(info));
        }
    };
}
