package com.vivo.adloadsdk;

import android.util.Base64;

import com.vivo.adloadsdk.datareporter.ReportInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Test input: plugin packages (zips) and a host report that records the loader's events. */
public final class PluginFiles {
    private PluginFiles() {
    }

    /** Writes a small plugin package with a dex entry and one native library. */
    public static File writePackage(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[]{1, 2, 3});
            zip.putNextEntry(new ZipEntry("lib/armeabi-v7a/libplugin.so"));
            zip.write(new byte[]{4, 5});
            zip.closeEntry();
        }
        return file;
    }

    /** The file's SHA256withRSA signature, Base64, made with a key of the test's own. */
    public static String signWithOwnKey(File file) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(generator.generateKeyPair().getPrivate());
        signature.update(Files.readAllBytes(file.toPath()));
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    /** The host's report: type 6280; keeps each event as "name=params". */
    public static class Recorder implements ReportInfo {
        public final List<String> events = new ArrayList<>();

        @Override
        public int getType() {
            return 6280;
        }

        @Override
        public void reportEvent(String eventName, HashMap<String, String> params) {
            events.add(eventName + "=" + params);
        }
    }
}
