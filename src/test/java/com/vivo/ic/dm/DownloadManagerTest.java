package com.vivo.ic.dm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.vivo.ic.BaseLib;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    /** A download started with a URL and a file name lands whole in the download folder and is listed as done. */
    @Test
    public void downloadsFromServerToFile() throws Exception {
        final byte[] apk = new byte[20000];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i * 31);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        server.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            BaseLib.init(context, "test");
            File dir = new File(context.getCacheDir(), "downloads");
            final CountDownLatch finished = new CountDownLatch(1);
            DownloadManager manager = DownloadManager.getInstance();
            manager.init(new DownloadConfig.Builder(dir.getPath()).setAllowDownloadInMobile(true)
                    .setDataReportListener(info -> finished.countDown()).build());

            ContentValues values = new ContentValues();
            values.put(Downloads.Impl.COLUMN_URI, "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk");
            values.put(Downloads.Impl.COLUMN_FILE_NAME_HINT, "app.apk");
            long id = manager.start(values);

            assertTrue(finished.await(10, TimeUnit.SECONDS));
            List<DownloadInfo> rows = manager.queryDownloads(Downloads.Impl._ID + "=?", new String[]{String.valueOf(id)}, null);
            assertEquals(1, rows.size());
            assertTrue(Downloads.Impl.isStatusSuccess(rows.get(0).getStatus()));
            assertEquals(new File(dir, "app.apk").getAbsolutePath(), rows.get(0).getFileName());
            assertArrayEquals(apk, Files.readAllBytes(new File(dir, "app.apk").toPath()));
        } finally {
            server.stop(0);
        }
    }

    /** A download cut short fails; resumed, it asks only for the missing bytes (HTTP Range) and completes the file. */
    @Test
    public void cutDownloadFailsThenResumesFromItsBytes() throws Exception {
        final byte[] apk = new byte[20000];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i * 7);
        }
        final BlockingQueue<String> ranges = new ArrayBlockingQueue<>(4);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(String.valueOf(range));
            if (range == null) {
                // Says 20000 bytes, sends half, and closes.
                exchange.sendResponseHeaders(200, apk.length);
                exchange.getResponseBody().write(apk, 0, 10000);
                exchange.getResponseBody().flush();
                exchange.getResponseBody().close();
                return;
            }
            int from = Integer.parseInt(range.substring("bytes=".length(), range.length() - 1));
            exchange.sendResponseHeaders(206, apk.length - from);
            exchange.getResponseBody().write(apk, from, apk.length - from);
            exchange.close();
        });
        server.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            BaseLib.init(context, "test");
            File dir = new File(context.getCacheDir(), "downloads");
            final BlockingQueue<Integer> ends = new ArrayBlockingQueue<>(4);
            DownloadManager manager = DownloadManager.getInstance();
            manager.init(new DownloadConfig.Builder(dir.getPath()).setAllowDownloadInMobile(true)
                    .setDataReportListener(info -> ends.add(info.getStatus())).build());
            ContentValues values = new ContentValues();
            values.put(Downloads.Impl.COLUMN_URI, "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk");
            values.put(Downloads.Impl.COLUMN_FILE_NAME_HINT, "cut.apk");
            long id = manager.start(values);

            assertTrue(Downloads.Impl.isStatusError(ends.poll(10, TimeUnit.SECONDS)));
            manager.resume(id);
            assertTrue(Downloads.Impl.isStatusSuccess(ends.poll(10, TimeUnit.SECONDS)));
            assertEquals("null", ranges.poll());
            assertEquals("bytes=10000-", ranges.poll());
            assertArrayEquals(apk, Files.readAllBytes(new File(dir, "cut.apk").toPath()));
        } finally {
            server.stop(0);
        }
    }
}
