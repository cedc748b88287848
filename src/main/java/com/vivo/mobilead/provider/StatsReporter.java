/*
 * Lazily builds one process-wide reporter that answers text queries by posting typed messages to a
 * single HandlerThread, which calls ProviderClient.queryByType and caches each result in a static
 * field. The query methods block on sLock until the worker's done counter catches up with the
 * posted counter or 2000 ms pass, then register a StatsObserver so later content changes refresh
 * the cache. Caller reads and worker results are tallied as hits or misses per type, and a
 * scheduled task sends the tallies through bulkInsertByType every 600 seconds and then zeroes
 * them. getInstance must get a non-null Context before any instance method runs, because the
 * constructor builds the worker and client from sContext.
 */
package com.vivo.mobilead.provider;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import java.lang.reflect.Method;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.crypto.StringDecryptor;
import crypto.StringDecoder;

/**
 * Queries values through the provider client, counts hits and misses
 * and periodically reports the counts.
 */
public class StatsReporter {
    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile StatsReporter sInstance;
    /**
     * Set once, by the first getInstance call with a non-null context; the application context is
     * used unless it is null.
     */
    private static Context sContext;
    private static boolean sEnabled;

    /**
     * Worker results for query types 0, 1, 2 and 4, read by callers without taking sLock.
     */
    private static String sFirstText;
    private static String sSecondText;
    private static String sThirdText;
    private static String sFourthText;

    /**
     * Types 0, 1 and 2 tally caller reads; types 8, 9 and 10 tally worker results for query types
     * 0, 1 and 2. A null text counts as a miss.
     */
    private static int sType0MessageHit;
    private static int sType0MessageMiss;
    private static int sType1MessageHit;
    private static int sType1MessageMiss;
    private static int sType2MessageHit;
    private static int sType2MessageMiss;
    private static int sType8MessageHit;
    private static int sType8MessageMiss;
    private static int sType9MessageHit;
    private static int sType9MessageMiss;
    private static int sType10MessageHit;
    private static int sType10MessageMiss;

    private static volatile ProviderClient sProviderClient;
    private static Object sLock = new Object();
    /**
     * postMessage raises this under sLock, and the worker raises sDoneCount under the same lock;
     * requestBlocking waits for done to reach its snapshot of posted.
     */
    private static long sPostedCount;
    private static long sDoneCount;
    private static HandlerThread sHandlerThread;
    private static Handler sHandler;
    /**
     * Each observer is created and registered at most once, by registerObserver.
     */
    private static StatsObserver sAppObserver;
    private static StatsObserver sEventObserver;
    private static StatsObserver sConfigObserver;

    /**
     * The worker thread must exist before any postMessage, and the client before the worker
     * handles its first message. The version code is computed, but nothing keeps it.
     */
    private StatsReporter() {
        startWorkerThread();
        sProviderClient = new ProviderClient(sContext);

        getVersionCode(sContext);
    }

    /**
     * Joins four counts with three decoded separators; for example hits 3, misses 1, worker hits 2
     * and worker misses 0 give 3, sep, 1, sep, 2, sep, 0.
     */
    private String formatResultByCount(int type0MessageHit, int type0MessageMiss, int type8MessageHit, int type8MessageMiss) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer
                .append(type0MessageHit)
                .append(StringDecoder.decodeString(new byte[]{}, 222))
                .append(type0MessageMiss)
                .append(StringDecryptor.decryptString(new byte[]{}, 17))
                .append(type8MessageHit)
                .append(StringDecoder.decodeString(new byte[]{}, 94))
                .append(type8MessageMiss);
        return stringBuffer.toString();
    }

    /**
     * Returns null only when no context was ever supplied and the argument is null. The report
     * task is scheduled once, inside the lock, together with the instance's creation.
     */
    public static StatsReporter getInstance(Context context) {
        if (sContext == null) {
            if (context == null) {
                return null;
            } else {
                Context applicationContext = context.getApplicationContext();
                sContext = applicationContext != null ? applicationContext : context;
            }
        }
        if (sInstance == null) {
            synchronized (StatsReporter.class) {
                if (sInstance == null) {
                    sInstance = new StatsReporter();
                    sInstance.scheduleReport();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns null while the reflected check reports the feature as disabled, without building the
     * instance.
     */
    public static StatsReporter getInstanceIfEnabled(Context context) {
        if (!isEnabled()) {
            return null;
        } else {
            return getInstance(context);
        }
    }

    /**
     * Checks through a reflected static String lookup whether the
     * reporter is enabled.
     */
    private static void checkEnabled() {
        boolean enabled = false;
        // The primary lookup is compared with one decoded constant. Only when that fails is a
        // second lookup compared with another constant, and neither match leaves sEnabled false.
        String primaryValue = callStringMethod(StringDecoder.decodeString(new byte[]{}, 60), StringDecoder.decodeString(new byte[]{}, 105));
        if (StringDecryptor.decryptString(new byte[]{}, 105).equals(primaryValue)) {
            enabled = true;
        } else {
            String fallbackValue = callStringMethod(StringDecoder.decodeString(new byte[]{}, 22), StringDecryptor.decryptString(new byte[]{}, 125));
            if (StringDecryptor.decryptString(new byte[]{}, 207).equals(fallbackValue)) {
                enabled = true;
            }
        }
        sEnabled = enabled;
    }

    /**
     * Only a true result is cached, so a false result repeats the reflective lookups on every
     * call.
     */
    public static boolean isEnabled() {
        if (!sEnabled) {
            checkEnabled();
        }
        return sEnabled;
    }

    /**
     * Looks up a class and its public two-String method by decoded names and invokes it
     * statically. The second argument passed is a fixed decoded string, not defaultValue.
     * defaultValue is returned only when some step throws, after logging the message. A null
     * result from the method is returned as is.
     */
    private static String callStringMethod(String argument, String defaultValue) {
        try {
            final Class<?> cls = Class.forName(StringDecryptor.decryptString(new byte[]{}, 15));
            Method staticMethod = cls.getMethod(StringDecryptor.decryptString(new byte[]{}, 32), new Class[] { String.class, String.class });
            return (String) staticMethod.invoke(cls, argument, StringDecryptor.decryptString(new byte[]{}, 208));
        } catch (Throwable th) {
            try {
                Logger.error(StringDecryptor.decryptString(new byte[]{}, 76), StringDecoder.decodeString(new byte[]{}, 5) + th.getMessage());
            } catch (Throwable ignored) {
            }
        }
        return defaultValue;
    }

    public static void recordEvent(int type, String text) {
        recordEventInternal(type, text);
    }

    /**
     * Types other than 0, 1, 2, 8, 9 and 10 are ignored.
     */
    private static void recordEventInternal(int type, String text) {
        switch (type) {
            case 0:
                if (text == null) {
                    sType0MessageMiss++;
                } else {
                    sType0MessageHit++;
                }
                break;
            case 1:
                if (text == null) {
                    sType1MessageMiss++;
                } else {
                    sType1MessageHit++;
                }
                break;
            case 2:
                if (text == null) {
                    sType2MessageMiss++;
                } else {
                    sType2MessageHit++;
                }
                break;
            case 8:
                if (text == null) {
                    sType8MessageMiss++;
                } else {
                    sType8MessageHit++;
                }
                break;
            case 9:
                if (text == null) {
                    sType9MessageMiss++;
                } else {
                    sType9MessageHit++;
                }
                break;
            case 10:
                if (text == null) {
                    sType10MessageMiss++;
                } else {
                    sType10MessageHit++;
                }
                break;
        }
    }

    /**
     * The post happens inside sLock (re-entered by postMessage), so the posted snapshot covers
     * this message and every earlier one. wait releases the lock, which lets the worker increment
     * sDoneCount.
     */
    private void requestBlocking(int type, String text) {
        synchronized (sLock) {
            postMessage(type, text);
            long posted = sPostedCount;
            long time = SystemClock.uptimeMillis();
            try {
                // Example: posted is 5 and done is 3, so the loop waits. A wake after 1200 ms with
                // done at 4 leaves left at 800. The loop ends when done reaches 5 or left drops to
                // zero or below.
                for (long left = 2000; sDoneCount < posted && left > 0; left = 2000 - (SystemClock.uptimeMillis() - time)) {
                    sLock.wait(left);
                }
            } catch (InterruptedException e) {
                // An interrupt ends the wait early, and the thrown exception clears the thread's
                // interrupt flag.
                Logger.error(StringDecoder.decodeString(new byte[]{}, 136), StringDecryptor.decryptString(new byte[]{}, 214));
            }
            long waitTime = SystemClock.uptimeMillis() - time;
            // Reached on timeout; the caller then reads whatever is cached, which may still be
            // null.
            if (waitTime >= 2000) {
                Logger.warn(StringDecoder.decodeString(new byte[]{}, 18), StringDecoder.decodeString(new byte[]{}, 191));
            }
        }
    }

    private void scheduleReport() {
        // Each call makes its own single-thread pool; getInstance calls this only once. The first
        // run comes 600 s after scheduling, and each next run 600 s after the previous one
        // finishes. Under ScheduledExecutorService rules, an exception escaping run cancels all
        // later runs.
        ScheduledExecutorService service = Executors.newScheduledThreadPool(1);
        service.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                int countResult = sType0MessageHit + sType0MessageMiss + sType8MessageHit + sType8MessageMiss
                        + sType1MessageHit + sType1MessageMiss + sType9MessageHit + sType9MessageMiss
                        + sType2MessageHit + sType2MessageMiss + sType10MessageHit + sType10MessageMiss;

                // Nothing is sent while every tally is zero.
                if (countResult > 0) {
                    ContentValues[] values = new ContentValues[1];

                    final ContentValues value = new ContentValues();
                    // Each of the three values pairs a caller tally with the matching worker
                    // tally: types 0 with 8, 1 with 9, and 2 with 10.
                    String type0Text = formatResultByCount(sType0MessageHit, sType0MessageMiss, sType8MessageHit, sType8MessageMiss);
                    value.put(StringDecoder.decodeString(new byte[]{}, 40), type0Text);
                    String type1Text = formatResultByCount(sType1MessageHit, sType1MessageMiss, sType9MessageHit, sType9MessageMiss);
                    value.put(StringDecryptor.decryptString(new byte[]{}, 94), type1Text);
                    String type2Text = formatResultByCount(sType2MessageHit, sType2MessageMiss, sType10MessageHit, sType10MessageMiss);
                    value.put(StringDecoder.decodeString(new byte[]{}, 30), type2Text);

                    values[0] = value;
                    getProvider().bulkInsertByType(7, StringDecoder.decodeString(new byte[]{}, 178), values);

                    // The reset comes only after the insert call returns, so a throwing insert
                    // leaves the counts in place.
                    sType0MessageHit = sType0MessageMiss = sType1MessageHit = sType1MessageMiss = sType2MessageHit = sType2MessageMiss = 0;
                    sType8MessageHit = sType8MessageMiss = sType9MessageHit = sType9MessageMiss = sType10MessageHit = sType10MessageMiss = 0;
                }
            }
        }, 600, 600, TimeUnit.SECONDS);
    }

    /**
     * Synchronized on the class so two callers can't both create and register the same observer.
     * Each observer gets sInstance, so a change later posts a fresh query of its type.
     */
    private static synchronized void registerObserver(Context context, int type, String text) {
        switch (type) {
            case 0:
            {
                if (sConfigObserver == null) {
                    sConfigObserver = new StatsObserver(sInstance, 0, null);
                    // Type 0 also watches descendant URIs; types 1 and 2 watch only their exact
                    // URI.
                    context.getContentResolver().registerContentObserver(Uri.parse(StringDecoder.decodeString(new byte[]{}, 19)), true, sConfigObserver);
                }
            }
            break;
            case 1:
            {
                if (sAppObserver == null) {
                    sAppObserver = new StatsObserver(sInstance, 1, text);
                    context.getContentResolver().registerContentObserver(Uri.parse(StringDecryptor.decryptString(new byte[]{}, 42) + text), false, sAppObserver);
                }
            }
            break;
            case 2:
            {
                if (sEventObserver == null) {
                    sEventObserver = new StatsObserver(sInstance, 2, text);
                    // The URI comes from this app's package name, not from text; text goes to the
                    // observer only as its message data.
                    context.getContentResolver().registerContentObserver(Uri.parse(StringDecryptor.decryptString(new byte[]{}, 147) + context.getPackageName()), false, sEventObserver);
                }
            }
            break;
        }
    }

    /**
     * Returns 0 when the decoded package is not installed.
     */
    private static int getVersionCode(Context mContext) {
        PackageManager manager = mContext.getPackageManager();
        int versionCode = 0;
        try {
            PackageInfo mInfo = manager.getPackageInfo(StringDecoder.decodeString(new byte[]{}, 3), 0);
            versionCode = mInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    private static void startWorkerThread() {
        sHandlerThread = new HandlerThread(StringDecoder.decodeString(new byte[]{}, 139));
        sHandlerThread.start();
        // One looper handles messages one at a time in posting order, so results for the same type
        // land in request order.
        sHandler = new Handler(sHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 11) {
                    int type = msg.getData().getInt(StringDecoder.decodeString(new byte[]{}, 137));
                    String text = msg.getData().getString(StringDecoder.decodeString(new byte[]{}, 170));
                    try {
                        String result = getProvider().queryByType(type, text);
                        switch (type) {
                            case 0:
                                // Type 0 overwrites the cache even with null. Types 1 and 2 keep
                                // the previous value on null, so their worker tallies count the
                                // cached value, not the raw result.
                                sFirstText = result;
                                recordEvent(8, sFirstText);
                                break;
                            case 1:
                                if (result != null) {
                                    sSecondText = result;
                                } else {
                                    Logger.error(StringDecryptor.decryptString(new byte[]{}, 2), StringDecryptor.decryptString(new byte[]{}, 80));
                                }
                                recordEvent(9, sSecondText);
                                break;
                            case 2:
                                if (result != null) {
                                    sThirdText = result;
                                } else {
                                    Logger.error(StringDecryptor.decryptString(new byte[]{}, 233), StringDecryptor.decryptString(new byte[]{}, 197));
                                }
                                recordEvent(10, sThirdText);
                                break;
                            case 3:
                                if (result != null) {
                                    // The return values of echo and echoText are discarded; types
                                    // 3 and 5 leave no state behind. Other types only run the
                                    // query.
                                    echo(result);
                                } else {
                                    Logger.error(StringDecryptor.decryptString(new byte[]{}, 194), StringDecoder.decodeString(new byte[]{}, 187));
                                }
                                break;
                            case 4:
                                sFourthText = result;
                                break;
                            case 5:
                                if (result != null) {
                                    echoText(result);
                                } else {
                                    Logger.error(StringDecryptor.decryptString(new byte[]{}, 128), StringDecoder.decodeString(new byte[]{}, 130));
                                }
                                break;
                        }
                    } catch (Exception e) {
                        Logger.error(StringDecoder.decodeString(new byte[]{}, 223), StringDecryptor.decryptString(new byte[]{}, 75) + e.toString());
                    }
                    // Runs even after a failed query, so requestBlocking waiters aren't left
                    // waiting for the full timeout.
                    synchronized (getLock()) {
                        sDoneCount++;
                        getLock().notifyAll();
                    }
                } else {
                    Logger.error(StringDecryptor.decryptString(new byte[]{}, 235), StringDecryptor.decryptString(new byte[]{}, 41));
                }
            }
        };
    }

    public void postMessage(int type, String text) {
        Message msg = sHandler.obtainMessage();
        msg.what = 11;
        Bundle data = new Bundle();
        data.putInt(StringDecryptor.decryptString(new byte[]{}, 17), type);
        // Only types 1, 2 and 6 carry text; for other types the worker reads the text key from a
        // bundle that lacks it.
        if (type == 1 || type == 2 || type == 6) {
            data.putString(StringDecoder.decodeString(new byte[]{}, 19), text);
        }
        msg.setData(data);
        // Raising the count and enqueuing under sLock keeps the posted count in step with the
        // queue as seen by requestBlocking.
        synchronized (sLock) {
            sPostedCount++;
            sHandler.sendMessage(msg);
        }
    }

    /**
     * A cached value skips the provider. Otherwise the call blocks for up to about 2000 ms and
     * registers the change observer once. The caller tally uses the local text, but the field is
     * read again for the return value.
     */
    public String queryFirstText() {
        String text = sFirstText;
        if (text == null) {
            requestBlocking(0, null);
            if (sConfigObserver == null) {
                registerObserver(sContext, 0, null);
            }
            text = sFirstText;
        }
        recordEventInternal(0, text);
        return sFirstText;
    }

    /**
     * Always blocks, even when a value is cached; it registers no observer and records no tally.
     */
    public String queryFourthText() {
        requestBlocking(4, null);
        return sFourthText;
    }

    /**
     * The same flow as queryFirstText for type 1, with decoded text for the request and another
     * decoded text for the observer URI.
     */
    public String querySecondText() {
        String text = sSecondText;
        if (text == null) {
            requestBlocking(1, StringDecoder.decodeString(new byte[]{}, 2));
            if (sAppObserver == null) {
                registerObserver(sContext, 1, StringDecryptor.decryptString(new byte[]{}, 75));
            }
            text = sSecondText;
        }
        recordEventInternal(1, text);
        return sSecondText;
    }

    /**
     * Returns its argument unchanged; the worker calls it for type 3 results.
     */
    public static String echo(String text) {
        return text;
    }

    public static String echoText(String text) {
        return text;
    }

    /**
     * Replaces the cached value without posting a query; observers and later reads see it only
     * until the worker overwrites it.
     */
    public static String setFirstText(String text) {
        sFirstText = text;
        return sFirstText;
    }

    public static String getFirstText() {
        return sFirstText;
    }

    public static String setSecondText(String text) {
        sSecondText = text;
        return sSecondText;
    }

    public static String getSecondText() {
        return sSecondText;
    }

    public static String setThirdText(String text) {
        sThirdText = text;
        return sThirdText;
    }

    public static String setFourthText(String text) {
        sFourthText = text;
        return sFourthText;
    }

    public static String getThirdText() {
        return sThirdText;
    }

    /**
     * Reads the live tally, which the report task zeroes after each insert.
     */
    public static int getType0MessageHit() {
        return sType0MessageHit;
    }

    public static int getType1MessageHit() {
        return sType1MessageHit;
    }

    public static int getType2MessageHit() {
        return sType2MessageHit;
    }

    public static int getType8MessageHit() {
        return sType8MessageHit;
    }

    public static int getType9MessageHit() {
        return sType9MessageHit;
    }

    public static int getType10MessageHit() {
        return sType10MessageHit;
    }

    public static int getType0MessageMiss() {
        return sType0MessageMiss;
    }

    public static int getType1MessageMiss() {
        return sType1MessageMiss;
    }

    public static int getType2MessageMiss() {
        return sType2MessageMiss;
    }

    public static int getType8MessageMiss() {
        return sType8MessageMiss;
    }

    public static int getType9MessageMiss() {
        return sType9MessageMiss;
    }

    public static int getType10MessageMiss() {
        return sType10MessageMiss;
    }

    /**
     * Overwrites a tally directly; the next report sends whatever value is set here.
     */
    public static int setType0MessageHit(int type0MessageHit) {
        sType0MessageHit = type0MessageHit;
        return sType0MessageHit;
    }

    public static int setType1MessageHit(int type1MessageHit) {
        sType1MessageHit = type1MessageHit;
        return sType1MessageHit;
    }

    public static int setType2MessageHit(int type2MessageHit) {
        sType2MessageHit = type2MessageHit;
        return sType2MessageHit;
    }

    public static int setType8MessageHit(int type8MessageHit) {
        sType8MessageHit = type8MessageHit;
        return sType8MessageHit;
    }

    public static int setType9MessageHit(int type9MessageHit) {
        sType9MessageHit = type9MessageHit;
        return sType9MessageHit;
    }

    public static int setType10MessageHit(int type10MessageHit) {
        sType10MessageHit = type10MessageHit;
        return sType10MessageHit;
    }

    public static int setType0MessageMiss(int type0MessageMiss) {
        sType0MessageMiss = type0MessageMiss;
        return sType0MessageMiss;
    }

    public static int setType1MessageMiss(int type1MessageMiss) {
        sType1MessageMiss = type1MessageMiss;
        return sType1MessageMiss;
    }

    public static int setType2MessageMiss(int type2MessageMiss) {
        sType2MessageMiss = type2MessageMiss;
        return sType2MessageMiss;
    }

    public static int setType8MessageMiss(int type8MessageMiss) {
        sType8MessageMiss = type8MessageMiss;
        return sType8MessageMiss;
    }

    public static int setType9MessageMiss(int type9MessageMiss) {
        sType9MessageMiss = type9MessageMiss;
        return sType9MessageMiss;
    }

    public static int setType10MessageMiss(int type10MessageMiss) {
        sType10MessageMiss = type10MessageMiss;
        return sType10MessageMiss;
    }

    /**
     * Null until the first instance is constructed.
     */
    public static ProviderClient getProvider() {
        return sProviderClient;
    }

    /**
     * The monitor shared by postMessage, requestBlocking and the worker's done count.
     */
    public static Object getLock() {
        return sLock;
    }

}
