package com.vivo.adloadsdk.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.sun.net.httpserver.HttpServer;
import com.vivo.adloadsdk.LightApp;
import com.vivo.adloadsdk.PluginFiles;
import com.vivo.adloadsdk.file.FileUtils2;
import com.vivo.adloadsdk.loader.PluginClassLoader;
import com.vivo.adloadsdk.loader.PluginConfig;
import com.vivo.adloadsdk.manager.base.DownloadCallback;
import com.vivo.adloadsdk.manager.base.DownloadScheduler;
import com.vivo.adloadsdk.manager.check.DownloadCheckCallback;
import com.vivo.adloadsdk.manager.check.DownloadListener2;
import com.vivo.adloadsdk.manager.db.DatabaseHelper;
import com.vivo.adloadsdk.manager.entity.AdInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The loader's jobs from LightApp.init on. The loader's table, column, key and file-name strings
 * are hidden, and the stand-in decoders give "" for them all, so the database statements and the
 * bundled-package name pattern can't work here: the tests show each job up to that point.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest {
    private Application app;
    private PluginFiles.Recorder report;
    private PluginManager manager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        report = new PluginFiles.Recorder();
        LightApp.getInstance().init(app, report);
        manager = PluginManager.getInstance();
        report.events.clear();
    }

    private AdInfo plugin(int code) throws Exception {
        AdInfo info = new AdInfo();
        info.code = code;
        info.type = 6280;
        info.path = "plugin_" + code + ".apk";
        File file = PluginFiles.writePackage(new File(info.getCachePath(app), info.path));
        info.url = file.getPath();
        return info;
    }

    /** A stored record names plugin 11; init creates both tables, then stops at the first (hidden-named) query. */
    @Test
    public void initPicksTheStoredPluginUpToTheFirstQuery() throws Exception {
        AdInfo stored = plugin(11);
        SQLiteDatabase db = new DatabaseHelper(app).getWritableDatabase();
        db.execSQL("INSERT INTO plugin (code, type, url) VALUES (?, ?, ?)", new Object[]{11, 6280, stored.url});
        db.execSQL("INSERT INTO record (code, previousCode) VALUES (?, ?)", new Object[]{11, 0});

        LightApp.getInstance().init(app, report);

        assertFalse(manager.isInitialized());
        assertNull(manager.getPluginInfo(11));
    }

    /** A package signed with the test's own key is refused: it is never installed nor used. */
    @Test
    public void packageSignedWithAnotherKeyIsRefused() throws Exception {
        assertTrue(LightApp.getInstance().hasOpenSafetyCheck());
        AdInfo info = plugin(21);
        info.description = PluginFiles.signWithOwnKey(new File(info.url));

        // Past the refusal, the refused entry's removal is the hidden-named table's DELETE.
        assertThrows(SQLiteException.class, () -> manager.verifyAndInstall(info));

        assertNotEquals(2, info.versionCode);
        assertNull(manager.getPluginInfo(21));
        assertTrue(report.events.isEmpty());
    }

    /** With the safety check turned off, a downloaded package is installed without its signature being checked. */
    @Test
    public void packageIsInstalledWhenSafetyCheckIsOff() throws Exception {
        AdInfo info = plugin(22);
        info.packageName = "com.example.plugin";
        LightApp.getInstance().setOpenSafetyCheck(false);
        try {
            manager.verifyAndInstall(info);
        } finally {
            LightApp.getInstance().setOpenSafetyCheck(true);
        }

        assertEquals(2, info.versionCode);
        assertTrue(new File(info.url).exists());
    }

    /** The chosen plugin gets its class loader, context and Application; unzipping stops at the hidden entry prefix. */
    @Test
    public void currentPluginGetsClassLoaderContextAndApplication() throws Exception {
        AdInfo info = plugin(31);
        info.packageName = "com.vivo.adloadsdk.loader";

        manager.setCurrentPlugin(info);
        PluginConfig current = manager.getCurrentPlugin();
        Context context = manager.createPluginContext(app, current);
        manager.startPluginApplication(current, context.getClassLoader());

        assertTrue(context.getClassLoader() instanceof PluginClassLoader);
        assertSame(current.classLoader, context.getClassLoader());
        assertSame(app, ((android.content.ContextWrapper) context).getBaseContext());
        assertSame(current.classLoader, LightApp.getInstance().getApplication(31).getClassLoader());
        assertEquals(31, LightApp.getInstance().getReadyPlugin().code);
        assertTrue(LightApp.getInstance().isPluginMode());
        assertSame(PluginConfig.class, LightApp.getInstance().loadPluginClass(app, PluginConfig.class.getName()));

        info.autoInstall = true;
        assertThrows(StringIndexOutOfBoundsException.class,
                () -> PluginManager.installPlugin(new File(info.url), info, app, false, false, null));
    }

    /** A directory entry for the unzipped folder, as most zip tools write one, is skipped, not opened as a file. */
    @Test
    public void unzipSkipsTheFolderEntry() throws Exception {
        File zip = new File(app.getCacheDir(), "folder.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("lib/"));
            out.closeEntry();
        }
        File target = new File(app.getCacheDir(), "unzipped");

        assertEquals(new File(target, "lib").getPath(), FileUtils2.extractZipFolder(zip, "lib", target.getPath()));
    }

    /** Installing a package reports its start and its success to the host's report. */
    @Test
    public void installReportsStartAndSuccess() throws Exception {
        AdInfo info = plugin(61);
        info.packageName = "com.example.plugin";

        assertTrue(PluginManager.installPlugin(new File(info.url), info, app, false, false, null));

        // Every hidden key and event name is "" here, so each event keeps its last value.
        List<String> expected = new ArrayList<>();
        expected.add("={=0}");
        expected.add("={=1}");
        assertEquals(expected, report.events);
    }

    /** Bundled packages: the scan's name pattern is hidden, so none is found; a named one is copied in. */
    @Test
    public void bundledPackageIsCopiedIntoThePluginFolder() throws Exception {
        File dir = new File(app.getCacheDir(), "bundled");
        File bundled = PluginFiles.writePackage(new File(dir, "plugin_51_1.apk"));
        LocalPackageSource source = new LocalPackageSource(dir.getPath());
        assertNull(source.resolve(app, null));
        assertNull(PackageFileScanner.findPackagesByVersion(app, -1));

        AdInfo info = new AdInfo();
        info.code = 51;
        info.path = bundled.getName();
        info.url = "bundled" + File.separator + bundled.getName();
        File copied = source.download(app, info, null);

        assertEquals(new File(info.getCachePath(app), bundled.getName()), copied);
        assertArrayEquals(Files.readAllBytes(bundled.toPath()), Files.readAllBytes(copied.toPath()));
    }

    /** A bundled package that can't be written (its target folder is missing) gives no file. */
    @Test
    public void bundledPackageThatCannotBeWrittenGivesNoFile() throws Exception {
        File dir = new File(app.getCacheDir(), "bundled");
        File bundled = PluginFiles.writePackage(new File(dir, "plugin_52_1.apk"));
        AdInfo info = new AdInfo();
        info.code = 52;
        info.path = "missing" + File.separator + bundled.getName();
        info.url = "bundled" + File.separator + bundled.getName();

        assertNull(new LocalPackageSource(dir.getPath()).download(app, info, null));
    }

    /**
     * The host's update service (here on 127.0.0.1) names a newer plugin and its address; the
     * scheduler has it downloaded and checked, and the test-signed package is refused.
     */
    @Test
    public void remoteUpdateIsDownloadedAndChecked() throws Exception {
        File source = PluginFiles.writePackage(new File(app.getCacheDir(), "remote.apk"));
        final byte[] bytes = Files.readAllBytes(source.toPath());
        final List<String> served = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final String base = "http://127.0.0.1:" + server.getAddress().getPort();
        final String answer = new JSONObject().put("code", 41).put("path", "plugin_41.apk")
                .put("url", base + "/plugin_41.apk").put("description", PluginFiles.signWithOwnKey(source)).toString();
        server.createContext("/", exchange -> {
            served.add(exchange.getRequestURI().toString());
            byte[] body = exchange.getRequestURI().getPath().equals("/update")
                    ? answer.getBytes(StandardCharsets.UTF_8) : bytes;
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        final List<AdInfo> told = new ArrayList<>();
        DownloadCallback host = new DownloadCallback() {
            @Override
            public void requestUpdate(int versionCode, DownloadCheckCallback callback) {
                AdInfo info = new AdInfo();
                info.parseJson(new String(fetch(base + "/update?version=" + versionCode), StandardCharsets.UTF_8));
                callback.onAdInfo(info);
            }

            @Override
            public File download(Context context, AdInfo info, DownloadListener2 listener) {
                File file = new File(info.getCachePath(context), info.getPath());
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write(fetch(info.url));
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
                return file;
            }

            @Override
            public void onAdInfo(AdInfo info) {
                told.add(info);
            }
        };
        try {
            assertThrows(SQLiteException.class, () -> new DownloadScheduler(host).startTask(app, null, 0, null));
        } finally {
            server.stop(0);
        }

        assertEquals(2, served.size());
        assertEquals("/update?version=0", served.get(0));
        assertEquals("/plugin_41.apk", served.get(1));
        assertEquals(41, told.get(0).code);
        assertNotEquals(2, told.get(0).versionCode);
        assertNull(manager.getPluginInfo(41));
    }

    private static byte[] fetch(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
