package com.vivo.mobilead.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.manager.GalbeTecHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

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
}
