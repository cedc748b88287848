package com.vivo.mobilead.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.vivo.mobilead.cache.AdDatabaseHelper;
import com.vivo.mobilead.cache.AdInfo;
import com.vivo.mobilead.cache.RecordStore;
import com.vivo.mobilead.receiver.ReportReceiver;
import com.vivo.mobilead.util.NetworkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** Tracking delivery: a report that fails is retried, and the store is flushed when the network returns. */
@RunWith(RobolectricTestRunner.class)
public class ReportManagerTest {

    /**
     * The URL's page placeholder is a blanked string, and {@code "".contains} always holds: the
     * page index lands between every character of the URL, so the tracking server hears nothing
     * and the report is retried once. Offline, the flush waits for the network through
     * {@code ReportReceiver}, which hands over to the flush when the network is back.
     */
    @Test
    public void failedReportIsRetriedAndTheFlushWaitsForTheNetwork() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GalbeTecHelper.from().init(app, "media-1");
        final AtomicInteger hits = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            AdInfo record = new AdInfo("http://127.0.0.1:" + server.getAddress().getPort() + "/track", "token-1");
            ReportManager.getInstance().submitReport(record);
            for (int i = 0; i < 250 && record.getRetryCount() == 0; i++) {
                Thread.sleep(20);
            }
            Thread.sleep(200);
            assertEquals(1, record.getRetryCount());
            assertEquals(0, hits.get());
        } finally {
            server.stop(0);
        }

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        NetworkUtils.clearCache();
        ReportManager.getInstance().flushPendingReports();
        Intent networkChange = new Intent("");
        assertEquals(1, shadowOf(app).getReceiversForIntent(networkChange).size());
        BroadcastReceiver receiver = shadowOf(app).getReceiversForIntent(networkChange).get(0);
        assertTrue(receiver instanceof ReportReceiver);

        shadowOf(cm).setActiveNetworkInfo(online);
        app.sendBroadcast(networkChange);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(app).getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver == receiver));
    }

    /** A store whose database failed to open once (a full disk) opens it on the next use. */
    @Test
    public void storeOpensItsDatabaseAgainAfterAFailedOpen() throws Exception {
        final AtomicInteger opens = new AtomicInteger();
        RecordStore store = new RecordStore();
        Field helper = RecordStore.class.getDeclaredField("helper");
        helper.setAccessible(true);
        helper.set(store, new AdDatabaseHelper(RuntimeEnvironment.getApplication()) {
            @Override
            public SQLiteDatabase getWritableDatabase() {
                if (opens.getAndIncrement() == 0) {
                    throw new SQLiteFullException("database or disk is full");
                }
                return SQLiteDatabase.create(null);
            }
        });
        try {
            RecordStore.databaseOf(store);
        } catch (SQLiteFullException expected) {
        } finally {
            RecordStore.release(store);
        }
        assertNotNull("the database never opens again", RecordStore.databaseOf(store));
        RecordStore.release(store);
    }

    /** A flush that found stored records doesn't end the flushes: a later one reads the store again. */
    @Test
    public void laterFlushReadsTheStoreAgain() throws Exception {
        GalbeTecHelper.from().init(RuntimeEnvironment.getApplication(), "media-1");
        final AtomicInteger reads = new AtomicInteger();
        Field instance = RecordStore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Object store = instance.get(null);
        instance.set(null, new RecordStore() {
            @Override
            public List<AdInfo> queryAll() {
                reads.incrementAndGet();
                return Collections.singletonList(new AdInfo("", "token-1"));
            }
        });
        try {
            ReportManager.getInstance().flushPendingReports();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            int first = reads.get();
            assertTrue(first > 0);
            ReportManager.getInstance().flushPendingReports();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            assertTrue("a later flush never read the store", reads.get() > first);
        } finally {
            instance.set(null, store);
        }
    }
}
