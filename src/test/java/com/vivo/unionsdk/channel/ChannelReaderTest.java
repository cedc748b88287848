package com.vivo.unionsdk.channel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.vivo.unionsdk.account.CookieSyncScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Channel info: the channel is read from the installed APK.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelReaderTest {
    @Test
    public void channelComesFromTheInstalledApk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getFilesDir(), "base.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("META-INF/vivounion_channel"));
            zip.write("ch-42\n".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.sourceDir = apk.getAbsolutePath();
        List<String> read = new ArrayList<>();
        new ChannelReader.ReadTask(app, app.getPackageName(), read::add).run();
        assertEquals(List.of("ch-42"), read);
    }

    @Test
    public void apkWithoutChannelGivesNoChannelBeforePrivacyIsAgreed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CookieSyncScheduler.getInstance().updateState(false, 1);
        File apk = new File(app.getFilesDir(), "base.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.closeEntry();
        }
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.sourceDir = apk.getAbsolutePath();
        List<String> read = new ArrayList<>();
        new ChannelReader.ReadTask(app, app.getPackageName(), read::add).run();
        assertEquals(List.of(""), read);
    }
}
