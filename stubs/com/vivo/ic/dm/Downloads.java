/*
 * Stand-in for the download table's contract of the ad SDK's internal "ic" download library, which
 * the project doesn't hold: its columns and status codes (the codes of android.provider.Downloads).
 */
package com.vivo.ic.dm;

import android.net.Uri;

/** The download table's contract. */
public final class Downloads {
    private Downloads() {
    }

    /** Columns, status codes and status tests of one download. */
    public static final class Impl {
        /** The table's address. */
        public static final Uri CONTENT_URI = Uri.parse("content://com.vivo.ic.dm/downloads");

        public static final String _ID = "_id";
        /** Where the file is fetched from; DownloadManager.start() reads it. */
        public static final String COLUMN_URI = "uri";
        /** The file's name in the download folder; DownloadManager.start() reads it. */
        public static final String COLUMN_FILE_NAME_HINT = "hint";
        static final String _DATA = "_data";
        static final String COLUMN_STATUS = "status";
        static final String COLUMN_CURRENT_BYTES = "current_bytes";
        static final String COLUMN_TOTAL_BYTES = "total_bytes";
        static final String COLUMN_LAST_MODIFICATION = "lastmod";

        public static final int STATUS_PENDING = 190;
        public static final int STATUS_RUNNING = 192;
        public static final int STATUS_PAUSED_BY_APP = 193;
        public static final int STATUS_QUEUED_FOR_WIFI = 196;
        public static final int STATUS_SUCCESS = 200;
        public static final int STATUS_UNHANDLED_HTTP_CODE = 494;
        public static final int STATUS_HTTP_DATA_ERROR = 495;

        private Impl() {
        }

        public static boolean isStatusSuccess(int status) {
            return status >= 200 && status < 300;
        }

        public static boolean isStatusError(int status) {
            return status >= 400 && status < 600;
        }

        /** Paused by the app or waiting for a network. */
        public static boolean isStatusPause(int status) {
            return status >= STATUS_PAUSED_BY_APP && status <= STATUS_QUEUED_FOR_WIFI;
        }

        /** Waiting for its turn or running. */
        public static boolean isDownloading(int status) {
            return status == STATUS_PENDING || status == STATUS_RUNNING;
        }
    }
}
