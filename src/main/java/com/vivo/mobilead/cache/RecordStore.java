/*
 * Persists ad records in an SQLite table through a process-wide singleton. init creates the
 * database helper and a dedicated HandlerThread; insert, removeRecord and update post their work
 * to that thread and return at once, while queryAll reads synchronously on the caller's thread.
 * Every database use goes through acquireDatabase and releaseReference, which share a reference
 * count so the connection opens on the first acquire and closes when the count falls back to zero.
 * insert stores the new row id on the AdInfo through setExpireTime, and removeRecord and update
 * later select the row by that value, so a record must be inserted before it is changed.
 */
package com.vivo.mobilead.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.crypto.StringDecryptor;
import crypto.StringDecoderB;

public class RecordStore {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile RecordStore instance;
    private Handler handler;
    private SQLiteDatabase database;
    private HandlerThread thread;
    /**
     * Number of callers currently holding the database; read and changed only inside the
     * synchronized acquire and release methods.
     */
    private AtomicInteger openCount = new AtomicInteger();
    private AdDatabaseHelper helper;

    /**
     * The first check skips locking once the instance exists; the second check inside the lock
     * stops two racing threads from each creating one.
     */
    public static RecordStore getInstance() {
        if (instance == null) {
            synchronized (RecordStore.class) {
                if (instance == null) {
                    instance = new RecordStore();
                }
            }
        }
        return instance;
    }


    /**
     * Returns null when init has not run yet; otherwise each call raises the count, and only the
     * call that moves it from 0 to 1 opens the writable database, so later callers share that
     * connection.
     */
    private synchronized SQLiteDatabase acquireDatabase() {
        if (helper == null) {
            VADLog.w(StringDecryptor.decrypt(new byte[]{}, 124), StringDecoderB.decrypt(new byte[]{}, 35));
            return null;
        }
        if (openCount.incrementAndGet() == 1) {
            database = helper.getWritableDatabase();
        }
        return database;
    }

    /**
     * Must be called once per acquireDatabase, including after a failure, or the count never
     * reaches zero and the database stays open.
     */
    private synchronized void releaseReference() {
        if (helper == null) {
            VADLog.w(StringDecoderB.decrypt(new byte[]{}, 69), StringDecoderB.decrypt(new byte[]{}, 235));
            return;
        }

        // With no open database the count is still lowered, so it stays balanced with the acquire
        // that returned null.
        if (database == null) {
            VADLog.w(StringDecoderB.decrypt(new byte[]{}, 254), StringDecryptor.decrypt(new byte[]{}, 234));
            openCount.decrementAndGet();
            return;
        }

        try {
            // The database closes only when the last holder releases, for example after two
            // acquires the count goes 2 to 1 with the database still open, then 1 to 0 where it is
            // closed and cleared so the next acquire reopens it.
            if (openCount.decrementAndGet() == 0) {
                database.close();
                database = null;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Maps the AdInfo fields onto named columns for an insert; fields other than the icon URL are
     * always put, even when their getter returns null.
     */
    private ContentValues buildValues(AdInfo adInfo) {
        ContentValues values = new ContentValues();
        String source = adInfo.getSource();
        values.put(StringDecryptor.decrypt(new byte[]{}, 42), source);
        Integer currentStatus = adInfo.getStatus();
        values.put(StringDecoderB.decrypt(new byte[]{}, 201), currentStatus);
        Long timestamp = adInfo.getCreateTime();
        values.put(StringDecryptor.decrypt(new byte[]{}, 93), timestamp);
        Integer retryCount = adInfo.getRetryCount();
        values.put(StringDecoderB.decrypt(new byte[]{}, 243), retryCount);
        String token = adInfo.getToken();
        values.put(StringDecryptor.decrypt(new byte[]{}, 141), token);
        String appName = adInfo.getAppName();
        values.put(StringDecoderB.decrypt(new byte[]{}, 231), appName);
        String appPackage = adInfo.getAppPackage();
        values.put(StringDecoderB.decrypt(new byte[]{}, 110), appPackage);

        Integer width = adInfo.getWidth();
        values.put(StringDecryptor.decrypt(new byte[]{}, 133), width);

        Integer fetchMode = adInfo.getFetchMode();
        values.put(StringDecryptor.decrypt(new byte[]{}, 188), fetchMode);

        // The icon URL column is written only when the URL is non-empty, so an empty or null URL
        // leaves that column to the table's default.
        if (!TextUtils.isEmpty(adInfo.getIconUrl())){
            String iconUrl = adInfo.getIconUrl();
            values.put(StringDecryptor.decrypt(new byte[]{}, 6), iconUrl);
        }
        return values;
    }

    /**
     * Must run before any insert, removeRecord or update, since those return silently while the
     * handler is null; each call creates a new helper and a new worker thread.
     */
    public synchronized void init(Context context) {
        helper = new AdDatabaseHelper(context.getApplicationContext());
        thread = new HandlerThread(StringDecryptor.decrypt(new byte[]{}, 132));
        thread.start();
        handler = new Handler(thread.getLooper());
    }


    /**
     * Runs the insert on the worker thread, so the row id is not yet set on the AdInfo when this
     * method returns.
     */
    public void insert(final AdInfo adInfo) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                String msg = StringDecoderB.decrypt(new byte[]{}, 59) + System.currentTimeMillis();
                VADLog.w(StringDecoderB.decrypt(new byte[]{}, 26), msg);
                // The null check happens on the worker thread, after the start time has already
                // been logged.
                if (adInfo == null) {
                    return;
                }
                try {
                    long rowId;
                    SQLiteDatabase db = acquireDatabase();
                    rowId = db.insert(StringDecryptor.decrypt(new byte[]{}, 25), null, buildValues(adInfo));
                    // The row id returned by insert is kept through setExpireTime, and
                    // removeRecord and update build their selection from it; a failed insert
                    // returns -1, which is stored the same way.
                    adInfo.setExpireTime(rowId);
                    VADLog.w(StringDecryptor.decrypt(new byte[]{}, 211),
                            StringDecryptor.decrypt(new byte[]{}, 77) + System.currentTimeMillis());
                } catch (Exception e) {
                    VADLog.e(StringDecoderB.decrypt(new byte[]{}, 222), StringDecoderB.decrypt(new byte[]{}, 87) + e);
                } finally {
                    // Runs on success and on any exception so the reference taken above is always
                    // returned.
                    releaseReference();
                }


            }
        });
    }

    /**
     * Deletes the row whose key matches the value insert stored through setExpireTime; the work
     * runs later on the worker thread.
     */
    public void removeRecord(final AdInfo adInfo) {
        if (handler == null) {
            return;
        }

        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (adInfo == null) {
                    return;
                }
                try {
                    SQLiteDatabase db = acquireDatabase();
                    ContentValues values = new ContentValues();
                    values.put(StringDecryptor.decrypt(new byte[]{}, 11), Integer.valueOf(2));
                    String selection = StringDecryptor.decrypt(new byte[]{}, 108) + adInfo.getExpireTime();
                    // The selection text is the decoded prefix followed by that stored value, with
                    // no bound arguments; count tells whether any row matched.
                    int count = db.delete(StringDecoderB.decrypt(new byte[]{}, 222), selection, null);

                    VADLog.d(StringDecoderB.decrypt(new byte[]{}, 140),
                            StringDecoderB.decrypt(new byte[]{}, 207) + adInfo.getExpireTime()
                                    + StringDecoderB.decrypt(new byte[]{}, 195) + (count > 0));
                } catch (Exception e) {
                    VADLog.e(StringDecoderB.decrypt(new byte[]{}, 75), StringDecoderB.decrypt(new byte[]{}, 53) + e);
                } finally {
                    releaseReference();
                }
            }
        });

    }


    /**
     * Rewrites only the retry count column of the row selected by the stored row id, on the worker
     * thread.
     */
    public void update(final AdInfo adInfo) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (adInfo == null) {
                    return;
                }
                try {
                    SQLiteDatabase db = acquireDatabase();
                    ContentValues values = new ContentValues();
                    values.put(StringDecoderB.decrypt(new byte[]{}, 198), Integer.valueOf(adInfo.getRetryCount()));
                    String selection = StringDecryptor.decrypt(new byte[]{}, 133) + adInfo.getExpireTime();
                    int count = db.update(StringDecryptor.decrypt(new byte[]{}, 179), values, selection, null);
                    VADLog.d(StringDecoderB.decrypt(new byte[]{}, 187),
                            StringDecryptor.decrypt(new byte[]{}, 195) + adInfo.getExpireTime()
                                    + StringDecryptor.decrypt(new byte[]{}, 38) + (count > 0));
                } catch (Exception e) {
                    VADLog.e(StringDecoderB.decrypt(new byte[]{}, 170), StringDecoderB.decrypt(new byte[]{}, 29) + e);
                } finally {
                    releaseReference();
                }


            }
        });
    }

    /**
     * Reads on the calling thread, not the worker, and returns every matching row as a new AdInfo;
     * rows read before an exception stay in the list, and a null cursor gives an empty list.
     */
    public List<AdInfo> queryAll() {
        List<AdInfo> result = new ArrayList<AdInfo>();
        Cursor cursor = null;
        try {
            try {
                SQLiteDatabase db = acquireDatabase();
                cursor = queryRecords(db);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        int colorIndex = cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(new byte[]{}, 158));
                        int retryCount = cursor.getInt(colorIndex);
                        // A negative stored retry count becomes 5 and then every count is raised
                        // by one, so a stored -1 is returned as 6 and a stored 2 as 3.
                        if (retryCount < 0) {
                            retryCount = 5;
                        }
                        retryCount += 1;

                        long rowId = cursor.getLong(
                                cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(new byte[]{}, 61))
                        );
                        String source = cursor.getString(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(new byte[]{}, 31)));
                        String token = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoderB.decrypt(new byte[]{}, 105)));
                        long createTime = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(new byte[]{}, 121)));


                        int status = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(new byte[]{}, 186)));

                        String appName = cursor.getString(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(new byte[]{}, 244)));
                        String appPackage = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoderB.decrypt(new byte[]{}, 41)));
                        String icon = cursor.getString(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(new byte[]{}, 229)));

                        int width = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(new byte[]{}, 95)));
                        int fetchMode = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoderB.decrypt(new byte[]{}, 244)));
                        // The row id goes into the last constructor argument, the same value
                        // insert stored through setExpireTime, so the returned records can be
                        // passed to update or removeRecord.
                        AdInfo adInfo = new AdInfo(source, token, createTime, status, retryCount, rowId);
                        adInfo.setAppName(appName);
                        adInfo.setAppPackage(appPackage);
                        adInfo.setIconUrl(icon);
                        adInfo.setWidth(width);
                        adInfo.setFetchMode(fetchMode);
                        result.add(adInfo);
                    }
                } else {
                    VADLog.e(StringDecryptor.decrypt(new byte[]{}, 143), StringDecryptor.decrypt(new byte[]{}, 165));
                }
            } catch (Exception e) {
                VADLog.e(StringDecryptor.decrypt(new byte[]{}, 108), StringDecryptor.decrypt(new byte[]{}, 145), e);
            }
        } catch (Throwable t) {
            // Unexpected failure: close and release, then rethrow
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    VADLog.e(StringDecryptor.decrypt(new byte[]{}, 75), StringDecoderB.decrypt(new byte[]{}, 245), e);
                }
            }
            releaseReference();
            throw t;
        }
        // Normal path, also reached after a logged Exception: close the cursor, then return the
        // database reference taken above.
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                VADLog.e(StringDecoderB.decrypt(new byte[]{}, 52), StringDecoderB.decrypt(new byte[]{}, 30), e);
            }
        }
        releaseReference();

        String msg = StringDecryptor.decrypt(new byte[]{}, 57) + result.size();
        VADLog.d(StringDecoderB.decrypt(new byte[]{}, 74), msg);
        return result;
    }

    /**
     * Selects all columns of the table with a where clause built from three decoded pieces and no
     * bound arguments, ordering or grouping.
     */
    private Cursor queryRecords(SQLiteDatabase db) {

        String whereStatement = new StringBuffer().append(StringDecryptor.decrypt(new byte[]{}, 13))
                .append(StringDecoderB.decrypt(new byte[]{}, 40)).append(StringDecryptor.decrypt(new byte[]{}, 9)).toString();
        return db.query(StringDecryptor.decrypt(new byte[]{}, 101), null, whereStatement, null, null, null, null);
    }


    /**
     * These static helpers give other code access to the private reference counting and value
     * mapping; each databaseOf call needs a matching release.
     */
    public static void release(RecordStore recordStore) {
        recordStore.releaseReference();
    }

    public static SQLiteDatabase databaseOf(RecordStore recordStore) {
        return recordStore.acquireDatabase();
    }

    public static ContentValues valuesOf(RecordStore recordStore, AdInfo adInfo) {
        return recordStore.buildValues(adInfo);
    }
}
