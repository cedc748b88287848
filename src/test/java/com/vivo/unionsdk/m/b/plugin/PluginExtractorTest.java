package com.vivo.unionsdk.m.b.plugin;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Native libraries of a plugin archive are extracted for the device. */
@RunWith(RobolectricTestRunner.class)
public class PluginExtractorTest {

    @Test
    public void libraryStoredAfterResourcesIsExtracted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getFilesDir(), "plugin.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            for (String name : new String[]{"res/layout/main.xml", "lib/x86/libplugin.so"}) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(1);
                zip.closeEntry();
            }
        }
        File dir = new File(app.getFilesDir(), "plugin");
        PluginExtractor.extract(app, apk.getAbsolutePath(), dir.getAbsolutePath());
        assertTrue(new File(dir, "libplugin.so").exists());
    }
}
