/*
 * Queues ad report records and sends them over HTTP on background threads, retrying failed sends
 * and flushing stored records in batches. `submitReport` is the entry point: it runs `sendRecord`
 * on `ThreadPoolManager`. `sendRecord` turns an `AdInfo` source into the final URL by appending
 * parameters, substituting placeholders and encrypting through `CipherHelper`, then sends it with
 * `HttpReporter`. It stores the record for a retry on failure and deletes it from `RecordStore`
 * once it is done. `flushPendingReports` resubmits stored records after a delay, or registers a
 * `ReportReceiver` while there is no network. `reportException` and `reportEvent` send a separate
 * error report on this class's own executor.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.cache.AdInfo;
import com.vivo.mobilead.cache.RecordStore;
import com.vivo.mobilead.cache4.PrefsCache;
import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.model.constant.AdModelType;
import com.vivo.mobilead.net.HttpReporter;
import com.vivo.mobilead.receiver.ReportReceiver;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.SystemInfo;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.CounterUtils;
import com.vivo.mobilead.util.AppInfoHelper;
import com.vivo.mobilead.util.CipherHelper;
import com.vivo.mobilead.util.SdkConfig;
import com.vivo.mobilead.util.ScreenUtil;
import com.vivo.mobilead.util.ThreadUtils2;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.util.thread.ThreadPoolManager;
import com.vivo.mobilead.net.NetworkUtil;
import com.vivo.secboxsdk.SecBoxCipherException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.crypto.StringDecryptor;
import crypto.StringDecoderB;

/**
 * Singleton; every caller shares one instance, its executor, its `reporting` flag and its
 * `receiver` registration.
 */
public class ReportManager {

    /**
     * True only while `flushPendingReports` is submitting a batch, so that overlapping flushes
     * skip their work; it is checked once before the delay and again inside the lock.
     */
    private Boolean reporting = Boolean.FALSE;
    /**
     * Static, so all flushes synchronize on this one monitor, reached through `getEmptyBytes`.
     */
    private static final byte[] EMPTY_BYTES = new byte[0];

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Clamps CPU count minus one into the range 2 to 4: 8 CPUs give min(7,4)=4, and 2 CPUs give
     * max(2,1)=2.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    /**
     * 8 CPUs give 17. With the unbounded `LinkedBlockingQueue` below, `ThreadPoolExecutor` queues
     * extra tasks instead of starting threads past the core size.
     */
    private static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;

    /**
     * Used only by `reportEvent`; `submitReport` goes through `ThreadPoolManager` instead.
     */
    private Executor executor;

    /**
     * Gives each pool thread a fixed name prefix followed by a per-instance counter.
     */
    private ThreadFactory threadFactory = new ThreadFactory() {

        private final AtomicInteger count = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            // `getAndIncrement` starts at 1, so threads are suffixed 1, 2, 3 and so on, in
            // creation order.
            return new Thread(runnable, StringDecryptor.decrypt(new byte[]{}, 15) + count.getAndIncrement());
        }
    };

    /**
     * Builds the pool behind `reportEvent`; it is private, so the holder's instance is the only
     * one.
     */
    private ReportManager() {
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAX_POOL_SIZE,
                30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                threadFactory);
        // Lets even core threads exit after 30 idle seconds, so the pool keeps no threads alive
        // between reports.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        this.executor = threadPoolExecutor;
    }

    /**
     * Returns the holder's instance, which is created the first time this is called.
     */
    public static ReportManager getInstance() {
        return ReportManager.InstanceHolder.get();
    }

    /**
     * JVM class initialization creates `INSTANCE` exactly once, on first access, without extra
     * locking.
     */
    public static class InstanceHolder {

        private static final ReportManager INSTANCE = new ReportManager();

        public static ReportManager get() {
            return INSTANCE;
        }
    }

    /**
     * Non-null from `registerReceiver2` until `unregisterReceiver2`; it prevents registering
     * twice.
     */
    private ReportReceiver receiver;
    private String text = StringDecryptor.decrypt(new byte[]{}, 136);

    /**
     * Adds the retry count only when `source` lacks a given substring; otherwise `source` comes
     * back unchanged. The separator prefix is chosen by whether `source` already contains another
     * substring, and the count itself is appended unencoded.
     */
    private String appendCount(String source, int retryCount) {

        if (!source.contains(StringDecoderB.decrypt(new byte[]{}, 246))) {
            if (source.contains(StringDecryptor.decrypt(new byte[]{}, 68))) {
                source = source + StringDecoderB.decrypt(new byte[]{}, 134) + StringDecoderB.decrypt(new byte[]{}, 33) + StringDecryptor.decrypt(new byte[]{}, 194) + retryCount;
            } else {
                source = source + StringDecoderB.decrypt(new byte[]{}, 20) + StringDecoderB.decrypt(new byte[]{}, 135) + StringDecoderB.decrypt(new byte[]{}, 234) + retryCount;
            }
        }
        return source;
    }

    /**
     * Appends one key and value pair. The leading separator depends on whether `host` already
     * contains a given substring. The key is added raw and only the value passes through
     * `NetworkUtil.encode`. It is static so the anonymous runnables can call it directly.
     */
    public static String appendParam(String host, String key, String value) {
        host = host.contains(StringDecoderB.decrypt(new byte[]{}, 52))
                ? host + StringDecoderB.decrypt(new byte[]{}, 195) + key + StringDecoderB.decrypt(new byte[]{}, 226)
                : host + StringDecryptor.decrypt(new byte[]{}, 188) + key + StringDecoderB.decrypt(new byte[]{}, 252);
        host += NetworkUtil.encode(value);
        return host;
    }

    /**
     * Registers for one action, so that stored reports can be flushed later; `flushPendingReports`
     * calls it when there is no network.
     */
    private void registerReceiver2() {
        if (this.receiver == null) {

            // `receiver` is assigned before the try, so even a failed registration leaves it
            // non-null and later calls will not retry registering.
            this.receiver = new ReportReceiver();
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(StringDecryptor.decrypt(new byte[]{}, 4));
            try {
                // API 26 and above use the overload that takes a flags argument; older releases
                // use the two-argument form.
                if (Build.VERSION.SDK_INT >= 26) {
                    GalbeTecHelper.from().getContext().registerReceiver(this.receiver, intentFilter, 2);
                } else {
                    GalbeTecHelper.from().getContext().registerReceiver(this.receiver, intentFilter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears `receiver` even when unregistering throws, so a later `registerReceiver2` can
     * register afresh.
     */
    public void unregisterReceiver2() {
        if (this.receiver != null) {
            try {
                GalbeTecHelper.from().getContext().unregisterReceiver(this.receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.receiver = null;
        }
    }

    /**
     * Sends one summary report for a flush. It collects each record's `parseCode`, joins them, and
     * wraps them together with `total` and a fixed value into a new `AdInfo` that goes through
     * `submitReport` like any record.
     */
    private void buildBatch(int total, List<AdInfo> list) {
        List<String> params = new ArrayList();
        for (AdInfo it : list) {
            params.add(it.parseCode());
        }
        StringBuilder text = new StringBuilder();
        int length = params.size();
        for (int i = 0; i < length; ++i) {
            // `i > 0` puts the separator before every code except the first, so the codes a, b and
            // c become a, separator, b, separator, c.
            if (i < params.size() && i > 0) {
                text.append(StringDecryptor.decrypt(new byte[]{}, 11));
            }
            text.append(params.get(i));
        }
        Map<String, String> queryMap = new HashMap();
        queryMap.put(StringDecoderB.decrypt(new byte[]{}, 14), StringDecryptor.decrypt(new byte[]{}, 119));
        // `total` is the caller's full record count, which can exceed the 100 records that
        // `flushPendingReports` sends one by one.
        queryMap.put(StringDecryptor.decrypt(new byte[]{}, 189), String.valueOf(total));
        queryMap.put(StringDecoderB.decrypt(new byte[]{}, 21), text.toString());
        AdInfo updateRecord = new AdInfo(AdInfo.appendParams(StringDecoderB.decrypt(new byte[]{}, 69), queryMap), StringDecoderB.decrypt(new byte[]{}, 150));
        getInstance().submitReport(updateRecord);
    }

    /**
     * Persists the record first, so a later flush can find it. Only a first failure (count 0) is
     * resubmitted at once, with the count set to 1; from then on a failed record just stays stored
     * until the next flush.
     */
    private void scheduleRetry(AdInfo record) {
        if (record == null) {
            return;
        }
        RecordStore.getInstance().update(record);
        if (record.getRetryCount() == 0) {
            record.setRetryCount(1);
            VADLog.d(StringDecryptor.decrypt(new byte[]{}, 150), StringDecoderB.decrypt(new byte[]{}, 19));
            submitReport(record);
        }
    }

    private static final byte[] getEmptyBytes() {
        return EMPTY_BYTES;
    }

    /**
     * Builds and sends the URL for one record. A null record or an empty source does nothing.
     */
    private void sendRecord(AdInfo record) {
        if (record == null) {
            return;
        } else {
            String host = record.getSource();
            if (!TextUtils.isEmpty(host)) {
                // On a restricted network it returns without storing or retrying, so the record
                // keeps whatever state `RecordStore` already has.
                if (GalbeTecHelper.from().getContext() != null && NetworkUtils.isRestricted(GalbeTecHelper.from().getContext())) {
                    return;
                }
                // The retry count is added only from the first retry on.
                if (record.getRetryCount() > 0) {
                    host = appendCount(host, record.getRetryCount());
                }
                // Fetch mode 1 skips every appended parameter and the encryption below, so only
                // placeholder substitution applies to the raw source.
                if (record.getFetchMode() != 1) {
                    if (!TextUtils.isEmpty(record.getToken())) {
                        host = appendParam(host, StringDecryptor.decrypt(new byte[]{}, 145), record.getToken());
                    }
                    if (!TextUtils.isEmpty(record.getIconUrl())) {
                        host = appendParam(host, StringDecryptor.decrypt(new byte[]{}, 230), record.getIconUrl());
                    }

                    // An exception stops appending at that point; the URL keeps the parameters
                    // added so far and is still sent.
                    try {
                        host = appendParam(host, StringDecryptor.decrypt(new byte[]{}, 90), String.valueOf(record.getAppName()));
                        host = appendParam(host, StringDecryptor.decrypt(new byte[]{}, 33), String.valueOf(record.getAppPackage()));
                        host = appendParam(host, StringDecryptor.decrypt(new byte[]{}, 13), SystemUtils.getProductName());
                        host = appendParam(host, StringDecoderB.decrypt(new byte[]{}, 118), String.valueOf(System.currentTimeMillis()));
                        host = appendParam(host, StringDecryptor.decrypt(new byte[]{}, 175), String.valueOf(NetworkUtils.getNetworkType(GalbeTecHelper.from().getContext())));
                        host = appendParam(host, StringDecoderB.decrypt(new byte[]{}, 237), String.valueOf(ScreenUtil.State.current()));
                        host = appendParam(host, StringDecoderB.decrypt(new byte[]{}, 40), String.valueOf(DisplayUtils.getDisplayState()));
                        host = appendParam(host, StringDecryptor.decrypt(new byte[]{}, 226), String.valueOf(5));
                        host = appendParam(host, StringDecryptor.decrypt(new byte[]{}, 173), SdkConfig.getInstance().getVersionName());
                        host = appendParam(host, StringDecryptor.decrypt(new byte[]{}, 0), Uri.encode(String.valueOf(Build.MANUFACTURER)));
                        host = appendParam(host, StringDecoderB.decrypt(new byte[]{}, 171), Uri.encode(SdkConfig.getInstance().getDeviceName()));
                        host = appendParam(host, StringDecoderB.decrypt(new byte[]{}, 89), Uri.encode(String.valueOf(Build.VERSION.SDK_INT)));
                        host = appendParam(host, StringDecryptor.decrypt(new byte[]{}, 228), record.getTitle());
                        host = appendParam(host, StringDecoderB.decrypt(new byte[]{}, 172), StringDecryptor.decrypt(new byte[]{}, 229));
                        host = appendParam(host, StringDecryptor.decrypt(new byte[]{}, 37), String.valueOf(record.getCreateTime()));
                        host = appendParam(host, StringDecryptor.decrypt(new byte[]{}, 52), GalbeTecHelper.from().getAppId());
                        host = appendParam(host, StringDecoderB.decrypt(new byte[]{}, 88), ActivityTracker.getInstance().getCurrentPage());
                        host = appendParam(host, StringDecoderB.decrypt(new byte[]{}, 28), SdkConfig.getInstance().getLanguage());
                        host = appendParam(host, StringDecoderB.decrypt(new byte[]{}, 245), SdkConfig.getInstance().getRegion());
                        // The deeplink is added only when it is non-empty and differs from one
                        // given string.
                        if (!TextUtils.isEmpty(record.getDeeplink()) && !StringDecryptor.decrypt(new byte[]{}, 42).equals(record.getDeeplink())) {
                            host = appendParam(host, StringDecoderB.decrypt(new byte[]{}, 92), record.getDeeplink());
                        }
                        host = appendParam(host, StringDecryptor.decrypt(new byte[]{}, 173), Uri.encode(String.valueOf(GalbeTecHelper.from().getSdkState())));
                        host = appendParam(host, StringDecryptor.decrypt(new byte[]{}, 18), Uri.encode(AppInfoHelper.from(GalbeTecHelper.from().getContext()).getIdentifier()));
                        host = appendParam(host, StringDecryptor.decrypt(new byte[]{}, 34), String.valueOf(ScreenUtil.getScale()));
                        host = appendParam(host, StringDecryptor.decrypt(new byte[]{}, 178), String.valueOf(CounterUtils.getCount()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // When the URL contains a marker, a placeholder is replaced with the record's page
                // index; this runs for every fetch mode.
                if (host.contains(StringDecryptor.decrypt(new byte[]{}, 250))) {
                    host = host.replace(StringDecoderB.decrypt(new byte[]{}, 17), String.valueOf(record.getPageIndex()));
                }

                // Width 1 enables placeholder substitution and `NetworkUtil.processUrl`. The
                // identifier and system info are filled in only for `STANDARD` and `EXTENDED`
                // models.
                if (record.getWidth() == 1) {
                    String identifier = AdConfigManager.getInstance().getIdentifier();
                    boolean isMD = (record.getAdModel() == AdModelType.STANDARD || record.getAdModel() == AdModelType.EXTENDED);
                    // An empty identifier leaves its placeholder in the URL as it is.
                    if (isMD && host.contains(StringDecryptor.decrypt(new byte[]{}, 12)) && !TextUtils.isEmpty(identifier)) {
                        host = host.replace(StringDecoderB.decrypt(new byte[]{}, 6), identifier);

                    }
                    if (isMD && host.contains(StringDecryptor.decrypt(new byte[]{}, 49))) {
                        String systemInfo = SystemInfo.getInfo();
                        host = host.replace(StringDecoderB.decrypt(new byte[]{}, 181), systemInfo);
                    }
                    host = NetworkUtil.processUrl(host);
                }
                if (record.getFetchMode() != 1) {


                    boolean reportLog = true;

                    // If encryption fails, the plain URL is never sent. The failure is reported,
                    // `host` is blanked, and the record is scheduled for retry instead.
                    try {
                        CipherHelper cipherHelper = CipherHelper.getInstance();
                        host = cipherHelper.encrypt(host, cipherHelper.getKey());
                    } catch (Throwable e) {
                        reportLog = false;
                        // 发生异常上报一次日志
                        reportException(e, record.getValid(), record.getPositionId(), record.getAppName(), record.getAppPackage());
                        String msg = StringDecoderB.decrypt(new byte[]{}, 237) + e.getMessage();
                        VOpenLog.w(StringDecoderB.decrypt(new byte[]{}, 187), msg);
                        host = "";
                    }

                    if (!reportLog) {
                        scheduleRetry(record);
                        return;
                    }
                }
                HttpReporter httpReporter = new HttpReporter();
                // `HttpReporter.send` returns whether the send succeeded; the result is logged
                // together with the record's expiry time and retry count.
                boolean result = httpReporter.send(host);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(StringDecryptor.decrypt(new byte[]{}, 76));
                stringBuilder.append(result);
                stringBuilder.append(StringDecoderB.decrypt(new byte[]{}, 111));
                stringBuilder.append(record.getExpireTime());
                stringBuilder.append(StringDecoderB.decrypt(new byte[]{}, 250));
                stringBuilder.append(record.getRetryCount());
                VADLog.d(StringDecoderB.decrypt(new byte[]{}, 246), stringBuilder.toString());
                // A failure with a retry count under 5 is kept for retry. Success, or a record at
                // 5 or more, is removed and `PrefsCache` refreshed. For example, count 0 fails, so
                // it is stored, set to 1 and resent; if that fails too, it is only stored.
                if (!result && record.getRetryCount() < 5) {
                    scheduleRetry(record);
                } else {
                    RecordStore.getInstance().removeRecord(record);
                    PrefsCache.getInstance().refresh();
                }
            }
        }
    }

    /**
     * Builds an error report URL holding the code and message, device, display and screen state,
     * and the cipher and key versions, then sends it on this class's executor. Any exception
     * inside the task is swallowed; only a failure to submit the task is logged.
     */
    public void reportEvent(final Context context, final String code, final String msg, final boolean valid, final String positionId, final String appName, final String appPackage) {
        try {
            this.executor.execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    String url = StringDecoderB.decrypt(new byte[]{}, 209);
                    String host = null;
                    try {
                        host = appendParam(url, StringDecoderB.decrypt(new byte[]{}, 210), StringDecryptor.decrypt(new byte[]{}, 161));
                        host = appendParam(host, StringDecoderB.decrypt(new byte[]{}, 92), String.valueOf(code));
                        host = appendParam(host, StringDecoderB.decrypt(new byte[]{}, 99), String.valueOf(msg));
                        host = appendParam(host, StringDecryptor.decrypt(new byte[]{}, 121), SystemUtils.getProductName());
                        // The app label is added only when a context was given.
                        if (context != null) {
                            host = appendParam(host, StringDecryptor.decrypt(new byte[]{}, 25), AppInfoHelper.from(context).getLabel());
                        }
                        host = appendParam(host, StringDecoderB.decrypt(new byte[]{}, 93), Uri.encode(String.valueOf(Build.VERSION.SDK_INT)));
                        host = appendParam(host, StringDecoderB.decrypt(new byte[]{}, 30), String.valueOf(DisplayUtils.getDisplayState()));
                        host = appendParam(host, StringDecoderB.decrypt(new byte[]{}, 118), String.valueOf(5));
                        host = appendParam(host, StringDecryptor.decrypt(new byte[]{}, 222), String.valueOf(CipherHelper.getInstance().getCipherVersion()));
                        host = appendParam(host, StringDecryptor.decrypt(new byte[]{}, 121), String.valueOf(CipherHelper.getInstance().getKeyVersion()));
                        host = appendParam(host, StringDecryptor.decrypt(new byte[]{}, 109), DeviceInfo.getDeviceCode());
                        host = appendParam(host, StringDecryptor.decrypt(new byte[]{}, 140), String.valueOf(DeviceInfo.getDeviceLevel()));
                        host = appendParam(host, StringDecoderB.decrypt(new byte[]{}, 31), StringDecoderB.decrypt(new byte[]{}, 99));
                        host = appendParam(host, StringDecryptor.decrypt(new byte[]{}, 147), String.valueOf(ScreenUtil.State.current()));
                        new HttpReporter().send(host);
                    } catch (Exception ignored) {
                        // Failures while building or sending the report are ignored.
                    }
                }
            });
        } catch (Exception e) {
            String msg2 = StringDecoderB.decrypt(new byte[]{}, 124) + e.getMessage();
            VADLog.e(StringDecryptor.decrypt(new byte[]{}, 119), msg2);
        }
    }

    /**
     * Sends an error event for `e`; a null `e` does nothing. The code is filled in only for
     * `SecBoxCipherException`, and is empty otherwise.
     */
    public void reportException(Throwable e, boolean valid, String positionId, String appName, String appPackage) {
        if (e == null) {
            return;
        }
        String code = e instanceof SecBoxCipherException ? "" + ((SecBoxCipherException) e).getErrorCode() : "";
        String msg = "";
        String trim = e.getMessage();
        if (!TextUtils.isEmpty(trim)) {
            // Messages longer than 108 characters are cut to their first 108: a 150-character
            // message keeps characters 0 to 107.
            if (trim.length() > 108) {
                msg = trim.substring(0, 108);
            } else {
                msg = trim;
            }
        }
        getInstance().reportEvent(GalbeTecHelper.from().getContext(), code, msg, valid, positionId, appName, appPackage);
    }

    /**
     * Resends stored records. Without a network (type 0) it registers `receiver` and returns.
     * Otherwise it waits 10 seconds on `ThreadUtils2`, then reads `RecordStore` under the shared
     * lock.
     */
    public void flushPendingReports() {
        // Read outside the lock, so two calls can both pass here; the second check inside the lock
        // stops the later one.
        if (this.reporting) {
            return;
        }
        if (GalbeTecHelper.from().getContext() != null && NetworkUtils.getNetworkType(GalbeTecHelper.from().getContext()) == 0) {
            VADLog.w(StringDecryptor.decrypt(new byte[]{}, 229), StringDecoderB.decrypt(new byte[]{}, 148));
            registerReceiver2();
        } else {
            ThreadUtils2.postDelayed(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    synchronized (ReportManager.getEmptyBytes()) {
                        List<AdInfo> records = RecordStore.getInstance().queryAll();
                        if (records != null && records.size() > 0) {
                            VADLog.w(StringDecoderB.decrypt(new byte[]{}, 220),
                                    StringDecryptor.decrypt(new byte[]{}, 200) + records.size());
                            if (reporting) {
                                VADLog.d(StringDecoderB.decrypt(new byte[]{}, 185),
                                        StringDecoderB.decrypt(new byte[]{}, 201));
                                return;
                            }
                            // `submitReport` only enqueues work, so the flag returns to false as
                            // soon as submission ends, before any send finishes.
                            reporting = Boolean.TRUE;
                            buildBatch(records.size(), records);
                            // Caps the records sent one by one at 100: 250 stored records give one
                            // summary with total 250 and 100 individual submits.
                            int total = Math.min(records.size(), 100);
                            for (int i = 0; i < total; i++) {
                                final AdInfo update = records.get(i);
                                // Records whose `parseCode` equals one given string are left out
                                // of the individual sends but are still counted in the summary.
                                if (!TextUtils.equals(update.parseCode(), StringDecoderB.decrypt(new byte[]{}, 215))) {
                                    submitReport(update);
                                }
                            }
                            reporting = Boolean.FALSE;
                        } else {
                            VADLog.i(StringDecoderB.decrypt(new byte[]{}, 18),
                                    StringDecryptor.decrypt(new byte[]{}, 113));
                        }
                    }
                }
            }, 10000L);
        }
    }

    /**
     * Runs `sendRecord` on `ThreadPoolManager`. If submission throws, the error is logged and this
     * call sends nothing.
     */
    public void submitReport(final AdInfo record) {
        try {
            ThreadPoolManager.getInstance().execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    ReportManager.this.sendRecord(record);
                }
            });
        } catch (Exception e) {
            String msg = StringDecoderB.decrypt(new byte[]{}, 73) + e.getMessage();
            VADLog.e(StringDecoderB.decrypt(new byte[]{}, 63), msg);
        }
    }
}
