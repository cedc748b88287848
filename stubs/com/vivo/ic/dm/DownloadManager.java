/*
 * Stand-in for the download manager of the ad SDK's internal "ic" library, which the project
 * doesn't hold. It keeps its downloads in an SQLite table and really downloads: each file comes
 * over HttpURLConnection into the configured folder, with pause, resume (HTTP Range) and cancel.
 */
package com.vivo.ic.dm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.vivo.ic.BaseLib;
import com.vivo.ic.dm.Downloads.Impl;
import com.vivo.ic.dm.network.ConnectionFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Starts, pauses, resumes, cancels and lists downloads. Its methods may be called on any thread. */
public final class DownloadManager {
    private static final String TABLE = "downloads";
    private static final DownloadManager INSTANCE = new DownloadManager();

    private volatile DownloadConfig config;
    private SQLiteOpenHelper helper;
    private ThreadPoolExecutor executor;
    /** Downloads asked to stop: by a pause (its status) or a cancel (-1). */
    private final Map<Long, Integer> stopRequests = new ConcurrentHashMap<>();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the manager up with {@code cfg}, in the context given to BaseLib.init(). Downloads that a
     * former run left unfinished start again when the config says so, else they are paused.
     */
    public synchronized void init(DownloadConfig cfg) {
        final Context context = BaseLib.getContext();
        helper = new SQLiteOpenHelper(context, "ic_downloads.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (" + Impl._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + Impl.COLUMN_URI + " TEXT, " + Impl.COLUMN_FILE_NAME_HINT + " TEXT, " + Impl._DATA + " TEXT, "
                        + Impl.COLUMN_STATUS + " INTEGER, " + Impl.COLUMN_CURRENT_BYTES + " INTEGER, "
                        + Impl.COLUMN_TOTAL_BYTES + " INTEGER, " + Impl.COLUMN_LAST_MODIFICATION + " INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        executor = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        executor.allowCoreThreadTimeOut(true);
        config = cfg;
        for (DownloadInfo info : queryDownloads(null, null, null)) {
            if (Impl.isDownloading(info.status)) {
                if (cfg.autoStartDownload) {
                    enqueue(info.id);
                } else {
                    setStatus(info.id, Impl.STATUS_PAUSED_BY_APP);
                }
            }
        }
    }

    /** Whether init() has run. */
    public boolean isInit() {
        return config != null;
    }

    /**
     * Adds a download of {@link Impl#COLUMN_URI} into the file {@link Impl#COLUMN_FILE_NAME_HINT}
     * of the download folder and queues it.
     *
     * @return the download's id
     */
    public long start(ContentValues values) {
        String hint = values.getAsString(Impl.COLUMN_FILE_NAME_HINT);
        ContentValues row = new ContentValues();
        row.put(Impl.COLUMN_URI, values.getAsString(Impl.COLUMN_URI));
        row.put(Impl.COLUMN_FILE_NAME_HINT, hint);
        row.put(Impl.COLUMN_STATUS, Impl.STATUS_PENDING);
        row.put(Impl.COLUMN_CURRENT_BYTES, 0L);
        row.put(Impl.COLUMN_TOTAL_BYTES, -1L);
        row.put(Impl.COLUMN_LAST_MODIFICATION, System.currentTimeMillis());
        long id = helper.getWritableDatabase().insert(TABLE, null, row);
        String name = TextUtils.isEmpty(hint) ? "download-" + id : hint;
        ContentValues file = new ContentValues();
        file.put(Impl._DATA, new File(config.downloadDir, name).getAbsolutePath());
        update(id, file);
        enqueue(id);
        return id;
    }

    /** The downloads that {@code selection} (SQL over the download table, with its args) picks. */
    public List<DownloadInfo> queryDownloads(String selection, String[] selectionArgs, String sortOrder) {
        List<DownloadInfo> list = new ArrayList<>();
        Cursor c = helper.getReadableDatabase().query(TABLE, null, selection, selectionArgs, null, null, sortOrder);
        try {
            while (c.moveToNext()) {
                DownloadInfo info = new DownloadInfo();
                info.id = c.getLong(c.getColumnIndexOrThrow(Impl._ID));
                info.uri = c.getString(c.getColumnIndexOrThrow(Impl.COLUMN_URI));
                info.hint = c.getString(c.getColumnIndexOrThrow(Impl.COLUMN_FILE_NAME_HINT));
                info.fileName = c.getString(c.getColumnIndexOrThrow(Impl._DATA));
                info.status = c.getInt(c.getColumnIndexOrThrow(Impl.COLUMN_STATUS));
                info.lastMod = c.getLong(c.getColumnIndexOrThrow(Impl.COLUMN_LAST_MODIFICATION));
                list.add(info);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** Pauses the download {@code id}; a running one stops after its current block. */
    public void pause(long id) {
        DownloadInfo info = find(id);
        if (info != null && Impl.isDownloading(info.status)) {
            stopRequests.put(id, Impl.STATUS_PAUSED_BY_APP);
            setStatus(id, Impl.STATUS_PAUSED_BY_APP);
        }
    }

    /** Queues again a paused or failed download; it goes on from the bytes it has. */
    public void resume(long id) {
        DownloadInfo info = find(id);
        if (info != null && (Impl.isStatusPause(info.status) || Impl.isStatusError(info.status))) {
            stopRequests.remove(id);
            setStatus(id, Impl.STATUS_PENDING);
            enqueue(id);
        }
    }

    /**
     * Stops the download {@code id} and removes its row. The file stays: callers delete it
     * themselves, or install it after a finished download is cancelled.
     */
    public void cancel(long id) {
        if (find(id) == null) {
            return;
        }
        stopRequests.put(id, -1);
        helper.getWritableDatabase().delete(TABLE, Impl._ID + "=?", new String[]{String.valueOf(id)});
    }

    private DownloadInfo find(long id) {
        List<DownloadInfo> list = queryDownloads(Impl._ID + "=?", new String[]{String.valueOf(id)}, null);
        return list.isEmpty() ? null : list.get(0);
    }

    private void enqueue(final long id) {
        int allowed = GlobalConfigManager.getInstance().getConcurrentDownloadsAllowed();
        int threads = Math.max(1, allowed > 0 ? allowed : config.concurrentNum);
        if (threads > executor.getMaximumPoolSize()) {
            executor.setMaximumPoolSize(threads);
            executor.setCorePoolSize(threads);
        } else {
            executor.setCorePoolSize(threads);
            executor.setMaximumPoolSize(threads);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(id);
            }
        });
    }

    private void setStatus(long id, int status) {
        ContentValues v = new ContentValues();
        v.put(Impl.COLUMN_STATUS, status);
        update(id, v);
    }

    private void update(long id, ContentValues v) {
        v.put(Impl.COLUMN_LAST_MODIFICATION, System.currentTimeMillis());
        helper.getWritableDatabase().update(TABLE, v, Impl._ID + "=?", new String[]{String.valueOf(id)});
    }

    private boolean onMobileNetwork() {
        ConnectivityManager cm = (ConnectivityManager) BaseLib.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = cm == null ? null : cm.getActiveNetworkInfo();
        return active != null && active.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** Runs on a pool thread: fetches the rest of the file, writing progress at most every progressGapMs. */
    private void download(long id) {
        DownloadInfo info = find(id);
        if (info == null || info.status != Impl.STATUS_PENDING) {
            stopRequests.remove(id);
            return;
        }
        if (!config.allowDownloadInMobile && onMobileNetwork()) {
            setStatus(id, Impl.STATUS_QUEUED_FOR_WIFI);
            return;
        }
        setStatus(id, Impl.STATUS_RUNNING);
        File file = new File(info.fileName);
        long have = file.exists() ? file.length() : 0;
        int status;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) ConnectionFactory.getInstance().createConnection(new URL(info.uri), null, 0);
            if (have > 0) {
                conn.setRequestProperty("Range", "bytes=" + have + "-");
            }
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_PARTIAL) {
                if (code == HttpURLConnection.HTTP_OK) {
                    have = 0;
                }
                long length = conn.getContentLengthLong();
                status = copy(id, conn.getInputStream(), file, have, length < 0 ? -1 : have + length);
            } else {
                status = Impl.isStatusError(code) ? code : Impl.STATUS_UNHANDLED_HTTP_CODE;
            }
        } catch (IOException | RuntimeException e) {
            status = Impl.STATUS_HTTP_DATA_ERROR;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        if (stopRequests.remove(id) != null) {
            return;
        }
        setStatus(id, status);
        DownloadConfig.DataReportListener listener = config.dataReportListener;
        DownloadInfo last = find(id);
        if (listener != null && last != null) {
            listener.onDownloadFinished(last);
        }
    }

    private int copy(long id, InputStream in, File file, long have, long total) throws IOException {
        file.getParentFile().mkdirs();
        long lastWrite = 0;
        try (InputStream input = in; FileOutputStream out = new FileOutputStream(file, have > 0)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                if (stopRequests.containsKey(id)) {
                    return Impl.STATUS_PAUSED_BY_APP;
                }
                out.write(buffer, 0, n);
                have += n;
                long now = System.currentTimeMillis();
                if (now - lastWrite >= config.progressGapMs) {
                    lastWrite = now;
                    ContentValues v = new ContentValues();
                    v.put(Impl.COLUMN_CURRENT_BYTES, have);
                    v.put(Impl.COLUMN_TOTAL_BYTES, total);
                    update(id, v);
                }
            }
        }
        if (total >= 0 && have != total) {
            return Impl.STATUS_HTTP_DATA_ERROR;
        }
        ContentValues v = new ContentValues();
        v.put(Impl.COLUMN_CURRENT_BYTES, have);
        v.put(Impl.COLUMN_TOTAL_BYTES, have);
        update(id, v);
        return Impl.STATUS_SUCCESS;
    }
}
