/*
 * Follows one advertised app through download, install and the checks after install, and keeps the
 * text of every attached InstallView in step. The constructor reads the URL, app name, package
 * name and cache timestamp from the ad's material config. onStatusChanged chooses start, resume or
 * pause from the current downloadStatus; DownloadManager calls run as AdExecutor background tasks
 * and text updates go through AdExecutor.execute. After a verified download, tryStartInstall can
 * launch the system installer, which schedules a 3 second delay task and a 10 minute timeout task.
 * checkInstallState or that timeout then ends in the installed or idle outcome, and either outcome
 * removes this object from DownloadRegistry.
 */
package com.vivo.mobilead.download;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.NativeAd;
import com.vivo.ad.provider.AdFileProvider;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.cache2.DiskCacheManager;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.unified.base.popup.InstallView;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdIdGenerator;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.thread.AdExecutor;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class AdDownloader {

    private AdInfo adInfo;
    private String downloadUrl;
    /**
     * A copy-on-write list, so each loop inside a posted task walks a snapshot and does not fail
     * when another thread adds, removes or clears views.
     */
    private final CopyOnWriteArrayList<InstallView> listeners = new CopyOnWriteArrayList<>();
    /**
     * Counts retries made by timeoutRunnable; cancelDownload sets it back to 0.
     */
    private final AtomicInteger retryCounter = new AtomicInteger(0);
    /**
     * Id returned by DownloadManager.start; pauseDownload and resumeDownload look it up again by
     * URL and package while it is 1 or lower.
     */
    private long downloadId;
    private String apkPath;
    private String appName;
    private String packageName;
    /**
     * 1 is the idle value this class uses (isIdle, isFinished); other values are status codes
     * tested through the Downloads.Impl checks.
     */
    private int downloadStatus = 1;

    /**
     * resumeRequested, pauseRequested and startRequested are one-shot guards against repeated
     * onStatusChanged calls, and only resetStatus clears all three.
     */
    private final AtomicBoolean resumeRequested = new AtomicBoolean(false);
    private final AtomicBoolean pauseRequested = new AtomicBoolean(false);
    private final AtomicBoolean startRequested = new AtomicBoolean(false);
    /**
     * 0 = no install in progress, 1 = installer launched by beginDownload, 2 = install seen by
     * onInstallComplete; computeState maps 1 to 6 and 2 to 7.
     */
    private int installStage = 0;

    /**
     * Passed to the exposure report, and reportType also to the resume report; onStatusChanged
     * overwrites them before starting or resuming.
     */
    private int reportType = 9;
    private int reportLevel = 1;

    /**
     * exposed, clicked and closed make reportExpose, reportClick and reportClose send their event
     * only once per downloader.
     */
    private volatile boolean exposed = false;
    private volatile boolean clicked = false;
    private volatile boolean closed = false;
    /**
     * True when the package was already cached at construction or once beginDownload got through;
     * checkInstallState relaunches the installer only while it is false.
     */
    private boolean installed = false;
    /**
     * Set by beginDownload and cleared by the delay task (reported as 0), cancelPendingInstall
     * (reported as 1) or checkInstallState (not reported).
     */
    private boolean pendingInstall = false;
    private String requestId;
    /**
     * Makes onInstallComplete report the install state once; startNewDownload clears it when it
     * starts a fresh download.
     */
    private boolean installNotified = false;

    /**
     * Both tasks are built before the null check, so they exist even for a null ad, which leaves
     * the other fields null. requestId is made once here and shared by every event this object
     * reports.
     */
    public AdDownloader(AdInfo adInfo) {
        timeoutTask = new TimeoutTask(this);
        delayTask = new DelayedTask(this);
        if (adInfo == null) {
            return;
        }
        this.adInfo = adInfo;
        NativeAd materialConfig = adInfo.getMaterialConfig();
        if (materialConfig != null) {
            this.downloadUrl = materialConfig.getTitle2();
            this.appName = materialConfig.getAppName();
            this.apkPath = materialConfig.getTitle();
            this.packageName = materialConfig.getId();
            long timestamp = materialConfig.getTimestamp2();
            DiskCacheManager cacheManager = DiskCacheManager.getInstance();
            Context context = GalbeTecHelper.from().getContext();
            if (cacheManager.isCached(context, this.packageName, timestamp)) {
                this.installed = true;
            }
        }
        this.requestId = AdIdGenerator.generate();
    }

    /**
     * Used by beginDownload below Android N; passes the raw path inside the URI, where installApk
     * uses a provider URI. NEW_TASK is needed because the application context is not an Activity.
     */
    private void openApkFile(Context context, String filePath) {
        final String uriPrefix = StringDecryptor.decryptString(new byte[]{}, 89);
        final String mimeType = StringDecoderB.decode(new byte[]{}, 85);
        final String action = StringDecryptor.decryptString(new byte[]{}, 204);

        Intent intent = new Intent(action);
        intent.setDataAndType(Uri.parse(uriPrefix + filePath), mimeType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // Retries the download up to four times, then gives up and resets the buttons.
    private SafeRunnable timeoutRunnable = new SafeRunnable() {
        @Override
        public void safelyRun() {
            // Calls 1 to 4 restart the download; the fifth gives up, and cancelDownload then sets
            // the counter back to 0 for later attempts.
            if (retryCounter.incrementAndGet() <= 4) {
                AdDownloader.this.restartDownload();
            } else {
                AdExecutor.execute(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        for (InstallView view : listeners) {
                            view.setInstallText(StringDecryptor.decryptString(new byte[]{}, 186));
                        }
                        showToast(apkPath);
                    }
                });
                // Marked idle before the cancel, so isIdle and isFinished report true at once.
                downloadStatus = 1;
                AdDownloader.this.cancelDownload();
                listeners.clear();
                DownloadRegistry.getInstance().remove(packageName);
            }
        }
    };

    /**
     * Run by DelayedTask 3 seconds after the installer opens; the event is reported only if no
     * other path has already cleared pendingInstall.
     */
    private void removeDelayedTask(DelayedTask task) {
        AdExecutor.cancel(task);
        if (!pendingInstall) {
            return;
        }
        pendingInstall = false;
        AdEventReporter.reportDelayTask(adInfo, 0);
    }

    /**
     * Run by TimeoutTask 10 minutes after the installer opens: an installed package ends as status
     * 200 and complete, anything else as idle.
     */
    private void runAndRefresh(Runnable task) {
        AdExecutor.cancel(task);
        if (CommonHelper.isAppInstalled(GalbeTecHelper.from().getContext(), packageName)) {
            downloadStatus = 200;
            onInstallComplete();
        } else {
            downloadStatus = 1;
            resetToIdle();
        }
    }

    /**
     * Terminal success path: the downloader detaches all views and leaves the registry, so later
     * events for the package reach a new object.
     */
    private void onInstallComplete() {
        AdExecutor.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (InstallView view : listeners) {
                    view.setInstallText(StringDecryptor.decryptString(new byte[]{}, 198));
                }
            }
        });
        if (!installNotified) {
            installNotified = true;
            AdEventReporter.reportInstallState(adInfo, 1);
        }
        installStage = 2;
        listeners.clear();
        DownloadRegistry.getInstance().remove(packageName);
    }

    /**
     * Builds the request from the URL, a file name encoded from the package name, the package
     * name, and a fixed value of 3. Any exception is caught here, leaving downloadId unchanged.
     */
    private void startDownload() {

        try {
            ContentValues contentValues = new ContentValues();
            final String downloadUrlKey = StringDecoderB.decode(new byte[]{}, 30);
            contentValues.put(downloadUrlKey, downloadUrl);
            contentValues.put(StringDecoderB.decode(new byte[]{}, 224), StringDecoderB.decode(new byte[]{}, 28));
            final String fileNameKey = StringDecoderB.decode(new byte[]{}, 233);
            contentValues.put(fileNameKey, DownloadUtils.encodeFileName(packageName));

            final String extraKey = StringDecryptor.decryptString(new byte[]{}, 110);
            contentValues.put(extraKey, 3);

            final String packageNameKey = StringDecoderB.decode(new byte[]{}, 232);
            contentValues.put(packageNameKey, packageName);

            DownloadManager downloadManager = DownloadManager.getInstance();
            DownloadRegistry registry = DownloadRegistry.getInstance();
            // The download may end before start returns: its end waits in find until the id is set
            synchronized (registry) {
                registry.put(packageName, this);
                downloadId = downloadManager.start(contentValues);
            }

        } catch (Exception e) {
        }
    }

    private void scheduleTimeouts() {
        // 3000 ms for the pending-install report and 600000 ms (10 minutes) for the final
        // installed check.
        AdExecutor.scheduleDelayed(delayTask, 3000L);
        AdExecutor.scheduleDelayed(timeoutTask, 600000L);
    }

    /**
     * Failure or give-up path: stage back to 0, report 0 to the install-state event, then detach
     * views and leave the registry like onInstallComplete.
     */
    private void resetToIdle() {
        installStage = 0;
        AdExecutor.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (InstallView view : listeners) {
                    view.setInstallText(StringDecoderB.decode(new byte[]{}, 213));
                }
            }
        });
        AdEventReporter.reportInstallState(adInfo, 0);
        listeners.clear();
        DownloadRegistry.getInstance().remove(packageName);
    }

    /**
     * Holds this downloader only weakly; see TimeoutTask.
     */
    private final Runnable timeoutTask;

    /**
     * The manager cancel runs on a background task and the notification cancel through execute, so
     * this returns before either finishes.
     */
    public void cancelDownload() {
        retryCounter.set(0);
        AdExecutor.submit(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().cancel(downloadId);
            }
        });
        AdExecutor.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadNotifier.getInstance().cancelNotification();
            }
        });
    }

    /**
     * tryStartInstall calls this with 495 when the file fails verification. It removes the
     * package's downloads, then schedules timeoutRunnable after 15 seconds, which starts a retry
     * chain of up to four restarts.
     */
    public void updateStatus(int status) {
        this.downloadStatus = status;
        AdExecutor.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (InstallView view : listeners) {
                    view.setInstallText(StringDecryptor.decryptString(new byte[]{}, 172));
                }
                DownloadNotifier.getInstance().cancelNotification();
            }
        });
        DownloadUtils.cancelDownloadsByUrl(packageName);
        AdExecutor.schedule(timeoutRunnable, 15000L);
    }

    /**
     * Example: while paused, the first call resumes and later calls do nothing until resetStatus.
     * While downloading, any reportType except 14 pauses once. An error only changes the text.
     * Every other status, including idle and success, starts a new download once.
     */
    public void onStatusChanged(final int reportType, final int reportLevel) {
        if (Downloads.Impl.isStatusPause(downloadStatus)) {
            if (resumeRequested.get()) {
                return;
            }
            resumeRequested.set(true);
            this.reportType = reportType;
            resumeDownload();
        } else if (Downloads.Impl.isDownloading(downloadStatus)) {
            if (reportType != 14 && !pauseRequested.get()) {
                pauseRequested.set(true);
                pauseDownload();
            }
        } else if (Downloads.Impl.isStatusError(downloadStatus)) {
            AdExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    for (InstallView view : listeners) {
                        final String text = StringDecoderB.decode(new byte[]{}, 211);
                        view.setInstallText(text);
                    }
                }
            });

        } else {
            if (startRequested.get()) {
                return;
            }
            downloadStatus = 1;
            startRequested.set(true);
            this.reportType = reportType;
            startNewDownload();
            this.reportLevel = reportLevel;
        }
    }

    /**
     * Views whose text equals one fixed string are left alone. The percentage uses integer
     * division: 25 of 200 bytes gives 25*100/200 = 12. A total of 0 or less sends no progress,
     * which also avoids dividing by zero.
     */
    public void updateProgress(final long currentBytes, final long totalBytes) {
        AdExecutor.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (InstallView view : listeners) {
                    String text = view.getText().toString();
                    if (StringDecryptor.decryptString(new byte[]{}, 82).equals(text)) {
                        continue;
                    }
                    final String installText = StringDecoderB.decode(new byte[]{}, 34);
                    view.setInstallText(installText);
                }
                if (totalBytes <= 0) {
                    return;
                }
                DownloadNotifier.getInstance().showProgress(currentBytes * 100 / totalBytes, appName, packageName);
            }
        });
    }

    /**
     * packageName is not changed, so the registry key, cache lookups and status queries keep using
     * the first ad's package.
     */
    public void updateAdInfo(AdInfo adInfo) {
        if (adInfo == null || adInfo.getMaterialConfig() == null) {
            return;
        }
        this.adInfo = adInfo;
        NativeAd nativeAd = adInfo.getMaterialConfig();
        downloadUrl = nativeAd.getTitle2();
        appName = nativeAd.getAppName();
        apkPath = nativeAd.getTitle();
    }

    /**
     * Null and duplicate views are ignored.
     */
    public void addListener(InstallView installView) {
        if (installView == null) {
            return;
        }
        if (listeners.contains(installView)) {
            return;
        }
        listeners.add(installView);
    }

    public void showToast(String content) {
        Context context = GalbeTecHelper.from().getContext();
        if (!TextUtils.isEmpty(content) && context != null) {
            final String suffix = StringDecoderB.decode(new byte[]{}, 14);
            Toast.makeText(context, content + suffix, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Verifies the file against the ad's timestamp and adds the package to the disk cache. If
     * either step fails, it goes to updateStatus(495) and returns false. Without an ad or config,
     * verification is skipped. On success the installer opens only if auto-install is configured,
     * but cancelDownload runs either way.
     */
    public boolean tryStartInstall(int status, String filePath) {
        if (adInfo != null) {
            NativeAd nativeAd = adInfo.getMaterialConfig();
            if (nativeAd != null) {
                long timestamp = nativeAd.getTimestamp2();

                boolean verified = DiskCacheManager.getInstance().verifyFile(GalbeTecHelper.from().getContext(), filePath, timestamp);
                if (!verified || !DiskCacheManager.getInstance().addToCache(GalbeTecHelper.from().getContext(), packageName, timestamp)) {
                    updateStatus(495);
                    return false;
                }
            }
        }
        downloadStatus = status;
        if (AdConfigManager.getInstance().isAutoInstall()) {
            beginDownload();
        }
        cancelDownload();
        return true;
    }

    /**
     * Ignored while paused, so a paused download keeps its status and text.
     */
    public void updateStatusAndNotify(int status) {
        if (Downloads.Impl.isStatusPause(downloadStatus)) {
            return;
        }
        this.downloadStatus = status;
        AdExecutor.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (InstallView view : listeners) {
                    view.setInstallText(StringDecoderB.decode(new byte[]{}, 134));
                }
            }
        });
        AdEventReporter.reportInstallComplete(adInfo, requestId);
    }

    /**
     * The provider authority is the host app's package name plus a fixed suffix; the
     * read-permission flag lets the installer open the provider URI.
     */
    public void installApk(Context context, String filePath) {
        File apkFile = new File(filePath);
        final String authority = StringDecoderB.decode(new byte[]{}, 189);
        final String providerAuthority = context.getPackageName() + authority;

        Uri apkUri = AdFileProvider.getUriForFile(context, providerAuthority, apkFile);

        final String action = StringDecryptor.decryptString(new byte[]{}, 196);
        Intent intent = new Intent(action);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        final String mimeType = StringDecryptor.decryptString(new byte[]{}, 226);
        intent.setDataAndType(apkUri, mimeType);
        context.startActivity(intent);
    }

    public void removeListener(InstallView installView) {
        if (installView == null) {
            return;
        }
        listeners.remove(installView);
    }

    /**
     * Shown by startNewDownload after a fresh download is started, with apkPath as the text.
     */
    public void showErrorToast(String filePath) {
        Context context = GalbeTecHelper.from().getContext();
        if (!TextUtils.isEmpty(filePath) && context != null) {
            final String prefix = StringDecryptor.decryptString(new byte[]{}, 86);
            Toast.makeText(context, prefix + filePath, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears all three one-shot guards so onStatusChanged can act again. The posted task reads
     * downloadStatus when it runs, not when this was called.
     */
    public void resetStatus(int status) {
        startRequested.set(false);
        resumeRequested.set(false);
        pauseRequested.set(false);
        this.downloadStatus = status;
        AdExecutor.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (status == 192) {
                    for (InstallView view : listeners) {
                        view.setInstallText(StringDecryptor.decryptString(new byte[]{}, 28));
                    }
                } else if (Downloads.Impl.isStatusPause(downloadStatus)) {
                    for (InstallView view : listeners) {
                        view.setInstallText(StringDecryptor.decryptString(new byte[]{}, 171));
                    }
                }
            }
        });
    }

    /**
     * True for idle, paused or successful status; false while downloading, on error and for any
     * other code.
     */
    public boolean isFinished() {

        if (downloadStatus == 1 || Downloads.Impl.isStatusPause(downloadStatus) || Downloads.Impl.isStatusSuccess(downloadStatus)) {
            return true;
        }

        return false;
    }

    /**
     * Uses the status passed in, not the field: true only if the package is in the disk cache and
     * that status counts as success.
     */
    public boolean isInstalledSuccess(int downloadStatus) {
        boolean isCached = false;

        if (adInfo != null && adInfo.getMaterialConfig() != null) {
            DiskCacheManager cacheManager = DiskCacheManager.getInstance();
            Context context = GalbeTecHelper.from().getContext();
            isCached = cacheManager.isCached(context, packageName, adInfo.getMaterialConfig().getTimestamp2());

        }

        return isCached && Downloads.Impl.isStatusSuccess(downloadStatus);
    }

    public void reportClick(int clickType) {
        if (clicked) {
            return;
        }
        clicked = true;
        AdEventReporter.reportEvent(adInfo, 0, clickType, requestId);
    }

    // Maps the download status and install stage to the state code of the install button.
    public int computeState() {
        // Queries the current status by package name and stores it before mapping.
        downloadStatus = DownloadUtils.queryDownloadStatus(packageName);

        int state = 4;

        if (adInfo != null && adInfo.getMaterialConfig() != null) {
            NativeAd nativeAd = adInfo.getMaterialConfig();
            DiskCacheManager cacheManager = DiskCacheManager.getInstance();
            Context context = GalbeTecHelper.from().getContext();
            boolean isCached = cacheManager.isCached(context, packageName, nativeAd.getTimestamp2());

            // A cached package returns 4, 6 or 7 from installStage alone, ignoring the download
            // status.
            if (isCached) {
                if (installStage == 2) {
                    state = 7;
                } else if (installStage == 1) {
                    state = 6;
                }
                return state;
            }
        }

        // Without the cache: success maps by stage (0 to 4, 1 to 6, 2 to 7), error to 5, paused to
        // 2, 190 to 8 (checked before the downloading test), downloading to 3, and all else to 1.
        if (Downloads.Impl.isStatusSuccess(downloadStatus)) {
            if (installStage == 2) {
                return 7;
            } else if (installStage == 1) {
                return 6;
            } else if (installStage == 0) {
                return state;
            }
        } else if (Downloads.Impl.isStatusError(downloadStatus)) {
            return 5;
        } else if (Downloads.Impl.isStatusPause(downloadStatus)) {
            return 2;
        } else if (downloadStatus == 190) {
            return 8;
        } else if (Downloads.Impl.isDownloading(downloadStatus)) {
            return 3;
        }

        return 1;
    }

    /**
     * Launches the installer for the cached file rather than downloading. If anything throws, the
     * later steps are skipped, so no timeouts are scheduled and installed stays false, which lets
     * checkInstallState try again.
     */
    public void beginDownload() {

        try {
            downloadStatus = 200;
            String cachePath = DownloadUtils.getCachePath(GalbeTecHelper.from().getContext(), packageName);
            AdExecutor.execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    for (InstallView view : listeners) {
                        view.setInstallText(StringDecoderB.decode(new byte[]{}, 3));
                    }
                }
            });
            AdEventReporter.reportInstallStart(adInfo);
            installStage = 1;
            pendingInstall = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                installApk(GalbeTecHelper.from().getContext(), cachePath);
            } else {
                openApkFile(GalbeTecHelper.from().getContext(), cachePath);
            }
            scheduleTimeouts();
            installed = true;
        } catch (Exception e) {
        }
    }

    /**
     * Holds this downloader only weakly; see DelayedTask.
     */
    private final Runnable delayTask;

    public boolean isIdle() {

        return downloadStatus == 1;
    }

    /**
     * Does nothing once the package is cached and the status counts as success.
     */
    public void pauseDownload() {
        if (isInstalledSuccess(downloadStatus)) {
            return;
        }

        AdExecutor.submit(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (downloadId <= 1) {
                    downloadId = DownloadUtils.queryDownloadId(downloadUrl, packageName);
                }
                DownloadManager.getInstance().pause(downloadId);
            }
        });
    }

    /**
     * Runs startDownload on a background task; used by the retry path.
     */
    public void restartDownload() {
        AdExecutor.submit(new SafeRunnable() {
            @Override
            public void safelyRun() {
                startDownloadTask(AdDownloader.this);
            }
        });
    }

    public void reportExpose() {
        if (exposed) {
            return;
        }
        exposed = true;
        AdEventReporter.reportExposure(adInfo, reportType, reportLevel, requestId);
    }

    public void reportClose() {
        if (closed) {
            return;
        }
        closed = true;
        AdEventReporter.reportEvent(adInfo, 1, -1, requestId);
    }

    /**
     * The resume report is sent right away on the calling thread, before the background resume
     * runs.
     */
    public void resumeDownload() {
        if (isInstalledSuccess(downloadStatus)) {
            return;
        }

        AdExecutor.submit(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (downloadId <= 1) {
                    downloadId = DownloadUtils.queryDownloadId(downloadUrl, packageName);
                }
                DownloadManager.getInstance().resume(downloadId);
            }
        });
        AdEventReporter.reportResume(adInfo, reportType, requestId);
    }

    /**
     * A found id (not -1) means the manager already has this download, so it is resumed and the
     * status set to 192. Otherwise a fresh download starts synchronously inside this background
     * task.
     */
    public void startNewDownload() {
        AdExecutor.submit(new SafeRunnable() {
            @Override
            public void safelyRun() {
                downloadId = DownloadUtils.queryDownloadId(downloadUrl, packageName);
                if (downloadId != -1) {
                    resumeDownload();
                    resetStatus(192);
                } else {
                    installNotified = false;
                    startDownloadTask(AdDownloader.this);
                    AdExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            showErrorToast(apkPath);
                        }
                    });
                }
            }
        });
    }

    /**
     * Cancels only the 3 second delay task; the 10 minute timeout stays scheduled.
     */
    public void cancelPendingInstall() {
        if (pendingInstall) {
            pendingInstall = false;
            AdExecutor.cancel(delayTask);
            AdEventReporter.reportDelayTask(adInfo, 1);
        }
    }

    /**
     * Static accessors used by the nested tasks and by outside callers to reach private state;
     * each setter returns the value it stored.
     */
    public static int setDownloadStatus(AdDownloader downloader, int status) {
        downloader.downloadStatus = status;
        return status;
    }

    public static long setDownloadId(AdDownloader downloader, long id) {
        downloader.downloadId = id;
        return id;
    }

    /**
     * Returns the live list, so changes made through it affect this downloader's views.
     */
    public static CopyOnWriteArrayList getListeners(AdDownloader downloader) {
        return downloader.listeners;
    }

    public static void removeDelayedTaskFor(AdDownloader downloader, DelayedTask task) {
        downloader.removeDelayedTask(task);
    }

    public static void postRunnable(AdDownloader downloader, Runnable task) {
        downloader.runAndRefresh(task);
    }

    public static boolean setInstallNotified(AdDownloader downloader, boolean notified) {
        return downloader.installNotified = notified;
    }

    public static long getDownloadId(AdDownloader downloader) {
        return downloader.downloadId;
    }

    /**
     * Runs startDownload on the caller's thread.
     */
    public static void startDownloadTask(AdDownloader downloader) {
        downloader.startDownload();
    }

    /**
     * Clears pendingInstall without a report and without cancelling the delay task. An installed
     * package completes; a cached package whose installer never launched gets the installer
     * started again.
     */
    public void checkInstallState() {
        pendingInstall = false;
        if (CommonHelper.isAppInstalled(GalbeTecHelper.from().getContext(), packageName)) {
            onInstallComplete();
            return;
        }
        if (adInfo != null && adInfo.getMaterialConfig() != null) {
            boolean isCached = DiskCacheManager.getInstance().isCached(
                    GalbeTecHelper.from().getContext(),
                    packageName,
                    adInfo.getMaterialConfig().getTimestamp2());
            if (isCached && !installed) {
                beginDownload();
            }
        }
    }

    public static String getApkPath(AdDownloader downloader) {
        return downloader.apkPath;
    }

    public static String getAppName(AdDownloader downloader) {
        return downloader.appName;
    }

    public static String getPackageName(AdDownloader downloader) {
        return downloader.packageName;
    }

    public static String getDownloadUrl(AdDownloader downloader) {
        return downloader.downloadUrl;
    }

    public static int getDownloadStatus(AdDownloader downloader) {
        return downloader.downloadStatus;
    }

    public static AtomicInteger getRetryCounter(AdDownloader downloader) {
        return downloader.retryCounter;
    }

    /**
     * Holds the downloader through a weak reference, so a scheduled task does not keep it alive;
     * if it has been collected, the task does nothing.
     */
    public static class DelayedTask extends SafeRunnable {
        private WeakReference<AdDownloader> owner;

        public DelayedTask(AdDownloader downloader) {
            this.owner = new WeakReference<>(downloader);
        }

        @Override
        public void safelyRun() {
            AdDownloader downloader = owner.get();
            if (downloader != null) {
                AdDownloader.removeDelayedTaskFor(downloader, this);
            }
        }
    }

    /**
     * Same weak-reference pattern as DelayedTask; passes itself to runAndRefresh, which cancels it
     * before checking whether the package is installed.
     */
    public static class TimeoutTask extends SafeRunnable {
        private WeakReference<AdDownloader> owner;

        public TimeoutTask(AdDownloader downloader) {
            this.owner = new WeakReference<>(downloader);
        }

        @Override
        public void safelyRun() {
            AdDownloader downloader = owner.get();
            if (downloader != null) {
                AdDownloader.postRunnable(downloader, this);
            }
        }
    }

}
