package com.vivo.mobilead.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.sun.net.httpserver.HttpServer;
import com.vivo.ad.model.AdInfo;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.manager.GalbeTecHelper;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class AdDownloaderTest {

    /**
     * A downloaded APK is handed to the installer as a content URI of the SDK's file provider,
     * which the installer can look up through it (the provider's authority suffix, the intent's action and
     * the type are hidden strings, blanked here).
     */
    @Test
    public void downloadedApkGoesToTheInstallerThroughTheProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GalbeTecHelper.from().setContext(app);
        File apk = new File(app.getCacheDir(), "downloads/game.apk");
        apk.getParentFile().mkdirs();
        byte[] content = {'P', 'K', 3, 4};
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(content);
        }

        new AdDownloader(new AdInfo()).installApk(app, apk.getAbsolutePath());

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        Uri uri = intent.getData();
        assertEquals("content://" + app.getPackageName() + "/cache/downloads/game.apk", uri.toString());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("game.apk", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(content.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    /**
     * The install button's click starts the download on the manager that the SDK's init set up,
     * with the ad's source, file name and package under the manager's column keys. Those keys are
     * hidden strings, blanked here, so the row gets no source: the download fails (495) before the
     * server is asked, and the manager's listener hands the failure to the downloader. The progress
     * notification stops sooner: the notifier asks for the notification service by a hidden name
     * and gets none, so it posts nothing.
     */
    @Test
    public void clickedDownloadGetsNoSourceAndPostsNoNotification() throws Exception {
        final AtomicInteger hits = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/app.apk", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(200, 4);
            exchange.getResponseBody().write(new byte[]{'P', 'K', 3, 4});
            exchange.close();
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            GalbeTecHelper.from().init(app, "media-1");
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
            // The material's keys are blanked as well: each of its fields is read from the one empty key.
            AdInfo ad = new AdInfo(new JSONObject().put("", new JSONObject().put("", url)));
            assertEquals(url, ad.getMaterialConfig().getTitle2());

            AdDownloader downloader = new AdDownloader(ad);
            downloader.onStatusChanged(1, 1);
            DownloadInfo row = null;
            for (int i = 0; i < 250 && (row == null || !Downloads.Impl.isStatusError(row.getStatus())); i++) {
                Thread.sleep(20);
                List<DownloadInfo> rows = DownloadManager.getInstance().queryDownloads(null, null, null);
                row = rows.isEmpty() ? null : rows.get(0);
            }
            assertNotNull(row);
            assertEquals(Downloads.Impl.STATUS_HTTP_DATA_ERROR, row.getStatus());
            assertNull(row.getHint());
            assertEquals(0, hits.get());
            for (int i = 0; i < 250 && AdDownloader.getDownloadStatus(downloader) == 1; i++) {
                Thread.sleep(20);
            }
            assertEquals(Downloads.Impl.STATUS_HTTP_DATA_ERROR, AdDownloader.getDownloadStatus(downloader));

            // What the downloader's updateProgress hands on: half of the APK is in.
            DownloadNotifier.getInstance().showProgress(50f, url, url);
            assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
            // The registry outlives the test, while the next test's download table counts ids from 1 again
            DownloadRegistry.getInstance().remove(url);
        } finally {
            server.stop(0);
        }
    }

    /**
     * A download with no source fails at once, at times before the manager's start has given the
     * downloader its id; its end still reaches the downloader. Repeated, as the end and the start
     * race.
     */
    @Test
    public void downloadThatFailsAtOnceStillHandsOnItsEnd() throws Exception {
        GalbeTecHelper.from().init(RuntimeEnvironment.getApplication(), "media-1");
        for (int n = 0; n < 60; n++) {
            AdDownloader downloader = new AdDownloader(new AdInfo(new JSONObject().put("", new JSONObject().put("", ""))));
            downloader.onStatusChanged(1, 1);
            for (int i = 0; i < 100 && AdDownloader.getDownloadStatus(downloader) == 1; i++) {
                Thread.sleep(20);
            }
            assertEquals("download " + n, Downloads.Impl.STATUS_HTTP_DATA_ERROR, AdDownloader.getDownloadStatus(downloader));
        }
    }
}
