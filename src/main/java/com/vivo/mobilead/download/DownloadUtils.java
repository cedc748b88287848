/*
 * Helpers around the download manager library: starting it, mapping its status codes, finding
 * download records and cached files, and removing stale ones. initDownloadManager sets up the base
 * library, the notifier and the manager, then pauses every download and prunes files before
 * starting the disk cache. Cache and hint file names come from encodeFileName, which
 * Base64-encodes an id or URL and appends a suffix, and both queryDownloadId and getCachePath
 * depend on it. Most methods swallow exceptions and fall back to -1, an empty string, false or a
 * status of 1.
 */
package com.vivo.mobilead.download;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import crypto.StringDecoderA;
import crypto.StringDecoderB;

import com.vivo.ic.BaseLib;
import com.vivo.ic.dm.DownloadConfig;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.cache2.DiskCacheManager;
import com.vivo.mobilead.manager.GalbeTecHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadUtils {

    /**
     * Tests run in order and the first match wins. 190 is tested before isDownloading, so it
     * yields 8 whatever that check would say; anything unmatched yields 1.
     */
    public static int mapStatus(int status) {
        if (Downloads.Impl.isStatusSuccess(status)) {
            return 4;
        }
        if (Downloads.Impl.isStatusError(status)) {
            return 5;
        }
        if (Downloads.Impl.isStatusPause(status)) {
            return 2;
        }
        if (status == 190) {
            return 8;
        }
        if (Downloads.Impl.isDownloading(status)) {
            return 3;
        }
        return 1;
    }

    /**
     * Looks up records by URL and returns the id of the first whose hint equals the encoded id, or
     * the encoded id plus a suffix. It returns -1 for an empty URL, no records, no match, or any
     * exception.
     */
    public static long queryDownloadId(String url, String id) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }

        try {
            List<DownloadInfo> downloadInfos = DownloadManager.getInstance().queryDownloads(null, new String[]{url}, (String)null);
            if (downloadInfos != null && downloadInfos.size() > 0) {
                Iterator<DownloadInfo> iterator = downloadInfos.iterator();

                while(true) {
                    DownloadInfo info;
                    do {
                        if (!iterator.hasNext()) {
                            return -1;
                        }

                        // The do-while keeps advancing until a hint matches; encodeFileName is
                        // recomputed on each pass.
                        info = iterator.next();
                    } while(!encodeFileName(id).equals(info.getHint()) && !
                            (encodeFileName(id) + StringDecoderA.decryptString(new byte[]{}, 118)).equals(info.getHint()));

                    return info.getId();
                }
            } else {
                return -1;
            }
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * The path sits under the app cache directory; below API 24 it is replaced by an external
     * storage path, and if that throws the internal path stays. A null context or empty URL gives
     * "".
     */
    public static String getCachePath(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return "";
        }

        String filePath = context.getCacheDir() + StringDecoderA.decryptString(new byte[]{}, 221) + encodeFileName(url);
        if (Build.VERSION.SDK_INT < 24) {
            try {
                filePath = Environment.getExternalStorageDirectory().getPath() + StringDecoderB.decryptString(new byte[]{}, 169) + StringDecoderA.decryptString(new byte[]{}, 182) + encodeFileName(url);
            } catch (Exception e) {
            }
        }
        return filePath;
    }

    /**
     * Each record is paused in turn; an exception ends the loop silently, so records after the
     * failing one are not paused.
     */
    public static void pauseAllDownloads() {
        try {
            List<DownloadInfo> downloadInfos = DownloadManager.getInstance().queryDownloads(null, null, (String)null);
            if (downloadInfos != null && downloadInfos.size() > 0) {
                Iterator<DownloadInfo> iterator = downloadInfos.iterator();

                while(iterator.hasNext()) {
                    DownloadInfo downloadInfo = iterator.next();
                    DownloadManager.getInstance().pause(downloadInfo.getId());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 172800000 ms is 48 × 3600 × 1000. If the query returns no downloads, nothing is cancelled
     * and the cache directory is not scanned, so its files stay.
     */
    public static void cleanExpiredFiles(Context context) {
        try {
            List<DownloadInfo> downloadInfos = DownloadManager.getInstance().queryDownloads((String) null, (String[]) null, (String) null);
            if (downloadInfos != null && downloadInfos.size() > 0) {
                List<String> validFileUrls = new ArrayList<>();
                Iterator<DownloadInfo> iterator = downloadInfos.iterator();

                while (iterator.hasNext()) {
                    DownloadInfo downloadInfo = iterator.next();
                    // Downloads untouched for more than 48 hours are cancelled and their files removed
                    if (System.currentTimeMillis() - downloadInfo.getLastMod() > 172800000L) {
                        DownloadManager.getInstance().cancel(downloadInfo.getId());
                        // Both the file and its suffixed companion are removed, as in
                        // cancelDownloadsByUrl.
                        deleteFile(downloadInfo.getFileName() + StringDecoderA.decryptString(new byte[]{}, 131));
                        deleteFile(downloadInfo.getFileName());
                    } else {
                        validFileUrls.add(downloadInfo.getFileName());
                    }
                }

                // With a null context the expired downloads are still cancelled, but the directory
                // scan is skipped.
                if (context == null) {
                    return;
                }

                File[] cacheFiles = (new File(context.getCacheDir() + StringDecoderB.decryptString(new byte[]{}, 192))).listFiles();
                if (cacheFiles == null) {
                    return;
                }

                // Delete cached files that no remaining download refers to
                for (int length = cacheFiles.length, i = 0; i < length; ++i) {
                    File cacheFile = cacheFiles[i];
                    String cacheFileName = cacheFile.getAbsolutePath();
                    boolean isValid = false;

                    for (String validFileUrl : validFileUrls) {
                        // Matching is exact string equality with the absolute path, against either
                        // the kept file name or that name plus a suffix.
                        if (!TextUtils.isEmpty(validFileUrl) && (validFileUrl.equals(cacheFileName) || (validFileUrl + StringDecoderB.decryptString(new byte[]{}, 210)).equals(cacheFileName))) {
                            isValid = true;
                            break;
                        }
                    }

                    if (!isValid) {
                        cacheFile.delete();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Every record the query returns for this URL is cancelled and both of its files are deleted;
     * an exception stops the loop at that record.
     */
    public static void cancelDownloadsByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        try {
            List<DownloadInfo> downloadInfos = DownloadManager.getInstance().queryDownloads(StringDecoderB.decryptString(new byte[]{}, 199), new String[] {url}, (String) null);
            if (downloadInfos != null && downloadInfos.size() > 0) {
                Iterator<DownloadInfo> iterator = downloadInfos.iterator();

                while (iterator.hasNext()) {
                    DownloadInfo downloadInfo = iterator.next();
                    DownloadManager.getInstance().cancel(downloadInfo.getId());
                    deleteFile(downloadInfo.getFileName() + StringDecoderA.decryptString(new byte[]{}, 63));
                    deleteFile(downloadInfo.getFileName());
                }
            }
        } catch (Exception e) {
        }
    }

    // fileSize is in KB; a deviation of less than 10 KB is accepted
    public static boolean isCachedFileValid(Context context, String url, long fileSize) {
        if (context != null && !TextUtils.isEmpty(url)) {
            String filePath = getCachePath(context, url);
            File file = new File(filePath);
            // Integer division truncates: a 509.9 KB file counts as 509. Example: fileSize 500
            // accepts 491 to 509 KB. A missing file fails through the exists check.
            long fileLength = file.length() / 1024L;
            boolean isExist = file.exists();
            return isExist && fileLength > fileSize - 10L && fileLength < fileSize + 10L;
        } else {
            return false;
        }
    }

    /**
     * Same layout as getCachePath, but the name is used as given rather than encoded.
     */
    public static String getExternalCachePath(Context context, String fileName) {
        if (context != null && !TextUtils.isEmpty(fileName)) {
            String filePath = context.getCacheDir() + StringDecoderB.decryptString(new byte[]{}, 98) + fileName;
            if (Build.VERSION.SDK_INT < 24) {
                try {
                    filePath = Environment.getExternalStorageDirectory().getPath() + StringDecoderA.decryptString(new byte[]{}, 175) + StringDecoderA.decryptString(new byte[]{}, 146) + fileName;
                } catch (Exception ignored) {
                }
            }
            return filePath;
        } else {
            return "";
        }
    }

    /**
     * Order matters: the notifier and manager are set up before downloads are paused and files
     * pruned. The config allows one concurrent download, no auto-start and progress reports every
     * 500 ms. Cleanup uses the helper's context rather than the argument. Any exception silently
     * skips the remaining steps, e.g. if manager init throws, cleanup and disk cache init never
     * run.
     */
    public static void initDownloadManager(Context context) {
        try {
            BaseLib.init(context, StringDecoderA.decryptString(new byte[]{}, 22));
            DownloadNotifier.getInstance().init(context);
            String downloadDir = context.getCacheDir() + StringDecoderB.decryptString(new byte[]{}, 120);
            DownloadConfig config = (new DownloadConfig.Builder(downloadDir)).setAllowDownloadInMobile(true).setAutoStartDownload(false).setConcurrentNum(1).setDetect(true).setDownloadProgressGapMs(500).setCoreSize(3).setDataReportListener(DownloadReporter.LISTENER).build();
            DownloadManager.getInstance().init(config);
            pauseAllDownloads();
            cleanExpiredFiles(GalbeTecHelper.from().getContext());
            DiskCacheManager.getInstance().init(context);
        } catch (Exception ignored) {
        }
    }

    /**
     * The boolean result of delete is ignored, so a file that cannot be removed goes unreported.
     */
    public static void deleteFile(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return;
        }

        try {
            File file = new File(fileName);
            file.delete();
        } catch (Exception ignored) {
        }
    }

    // fileSize is in KB; a deviation of less than 10 KB is accepted
    public static boolean isDownloadedFileValid(Context context, String filePath, long fileSize) {
        // Like isCachedFileValid but takes the path directly; the same window of less than 10 KB
        // either side applies.
        if (context == null || TextUtils.isEmpty(filePath)) {
            return false;
        }

        File file = new File(filePath);
        boolean isExist = file.exists();
        if (isExist) {
            long length = file.length() / 1024L;
            return length > fileSize - 10L && length < fileSize + 10L;
        }
        return false;
    }


    /**
     * Flag 2 is Base64.NO_WRAP, so the result has no line breaks. A null id throws inside the try
     * and yields the preset default string.
     */
    public static String encodeFileName(String id) {
        String fileName = StringDecoderB.decryptString(new byte[]{}, 238);
        try {
            fileName = new String(Base64.encode(id.getBytes(), 2), StringDecoderB.decryptString(new byte[]{}, 20));
            fileName = fileName + StringDecoderA.decryptString(new byte[]{}, 32);
        } catch (Exception ignored) {
        }

        return fileName;
    }

    /**
     * Queries the downloads content URI with the id as the only selection argument and returns the
     * first column of the first row. No row, a null cursor or any exception gives 1.
     */
    public static int queryDownloadStatus(String id) {
        int defaultStatus = 1;

        Cursor cursor = null;
        try {
            ContentResolver resolver = GalbeTecHelper.from().getContext().getContentResolver();
            Uri CONTENT_URI = Downloads.Impl.CONTENT_URI;
            String[] columnsToQuery = {};
            String selection = StringDecoderA.decryptString(new byte[]{}, 149);
            cursor = resolver.query(CONTENT_URI, columnsToQuery, selection, new String[]{id}, null);
            if (cursor != null && cursor.moveToFirst()) {
                // The finally block still closes the cursor after this early return.
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            return defaultStatus;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return defaultStatus;
    }
}
