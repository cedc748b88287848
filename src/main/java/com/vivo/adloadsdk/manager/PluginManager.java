/*
 * Manages downloaded plugin packages for the host application through one process-wide instance.
 * init creates the DownloadScheduler and the AdRecordDao, then selects the plugin named by the
 * latest run record: it builds that plugin's class loader and context and starts its
 * PluginApplication. Stale entries are pruned afterwards on a background task. loadWhenReady hands
 * the scheduler a task whose completion reaches onPluginReady and saveEntry, which store the entry
 * in the in-memory map and the database and replace the single run record. Downloaded files pass
 * through verifyAndInstall and installPlugin, and removeEntry deletes a plugin's database row and
 * its files together.
 */
package com.vivo.adloadsdk.manager;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.adloadsdk.AdLog;
import com.vivo.adloadsdk.LightApp;
import com.vivo.adloadsdk.activity.PluginApplication;
import com.vivo.adloadsdk.activity.base.PluginComponentFactory;
import com.vivo.adloadsdk.activity.base.PluginContext;
import com.vivo.adloadsdk.datareporter.ReportHelper;
import com.vivo.adloadsdk.datareporter.ReportInfo;
import com.vivo.adloadsdk.file.DownloadPaths;
import com.vivo.adloadsdk.file.FileUtils2;
import com.vivo.adloadsdk.loader.PluginClassLoader;
import com.vivo.adloadsdk.loader.PluginConfig;
import com.vivo.adloadsdk.manager.base.DownloadCallback;
import com.vivo.adloadsdk.manager.base.DownloadScheduler;
import com.vivo.adloadsdk.manager.base.PluginReadyListener;
import com.vivo.adloadsdk.manager.check.InstallChecker;
import com.vivo.adloadsdk.manager.db.AdRecordDao;
import com.vivo.adloadsdk.manager.entity.AdInfo;
import com.vivo.adloadsdk.manager.entity.AdRecordEntity;
import com.vivo.adloadsdk.security.SignatureVerifier;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class PluginManager {
    /**
     * Host application, set by init. deleteFiles, setCurrentPlugin and startPluginApplication rely
     * on it, so they depend on init having run.
     */
    private Application application;
    /**
     * Created in init with the caller's callback. loadPlugin and loadFromPath use it without a
     * null check, so they must not run before init.
     */
    private DownloadScheduler loader;
    /**
     * Set true only after init finishes without an exception. A failed init leaves it false, so
     * init can be called again and loadWhenReady keeps refusing.
     */
    private boolean initialized = false;
    private AdRecordDao database;//插件信息数据库保存
    /**
     * removeStaleEntries and clearAll hold this lock while iterating and removing, so the two
     * sweeps never interleave. The put in saveEntry does not take it.
     */
    private final Object lock = new Object();//对appEntries添加同步
    /**
     * Passed to each scheduler task. A null info is dropped; otherwise the result is logged and
     * forwarded to onPluginReady, which persists the entry.
     */
    private PluginReadyListener listener = new PluginReadyListener() {
        @Override
        public void onPluginReady(AdInfo info, boolean success) {
            if (info != null) {
                String msg = StringDecryptor.decode(new byte[]{}, 52) + info.getCode() + StringDecryptor.decode(new byte[]{}, 221) + info.code
                        + StringDecoder.decode(new byte[]{}, 128) + success;
                AdLog.debug(StringDecoder.decode(new byte[]{}, 152), msg);
                String msg2 = StringDecryptor.decode(new byte[]{}, 116) + info
                        + StringDecoder.decode(new byte[]{}, 72) + success;
                AdLog.info(StringDecoder.decode(new byte[]{}, 20), msg2);
                PluginManager.this.onPluginReady(info, success);
            }
        }
    };
    /**
     * Latest run record, read in selectCurrentApp. Its code is the plugin chosen at start and
     * previousCode the one before it; removeStaleEntries keeps both.
     */
    private AdRecordEntity currentState;
    /**
     * Set true only when selectCurrentApp starts a plugin. It is cleared on a type mismatch, on
     * priority 2, when there is no target, and when init fails.
     */
    private boolean reportEnabled;
    /**
     * Keyed by plugin code and filled lazily from the database by getEntries. It stays null until
     * then, which is why several methods check it.
     */
    private ConcurrentHashMap<Integer, AdInfo> appEntries;
    private PluginConfig currentPlugin;//当前应用插件
    private ConcurrentHashMap<Integer, PluginApplication> pluginApps = new ConcurrentHashMap<>();//当前插件的application
    private Map<Integer, PluginConfig> pluginInfos = new ConcurrentHashMap<>();//插件信息列表-根据code区分

    /**
     * Private so that the only instance is the one held by InstanceHolder.
     */
    private PluginManager() {

    }

    /**
     * Runs only when more than two entries are stored. It keeps the current and previous plugins
     * named by currentState, plus any entry with versionCode 1 whose url ends with a fixed suffix.
     * Every other entry is deleted from the database, from disk and from the map. For example,
     * with entries 3, 5, 7 and 9, current 7 and previous 5, entries 3 and 9 are deleted unless the
     * suffix rule keeps them.
     */
    private void removeStaleEntries() {
        if (getEntries().size() > 2 && appEntries != null) {
            synchronized (lock) {
                Iterator<Map.Entry<Integer, AdInfo>> iterator = appEntries.entrySet().iterator();
                while (iterator.hasNext()) {
                    AdInfo value = iterator.next().getValue();
                    // Without a run record there is no way to tell which entries are in use, so
                    // nothing is removed.
                    if (currentState == null || value == null) {
                        continue;
                    }
                    int code = value.code;
                    if (code == currentState.code || code == currentState.previousCode ||
                            (value.versionCode == 1 && !TextUtils.isEmpty(value.url) &&
                                    value.url.endsWith(StringDecryptor.decode(new byte[]{}, 144)))) {
                        // 当前正在运行或是最近一个运行的
                        continue;
                    }
                    removeEntry(value);
                    // Removing through the iterator keeps the map in step with the rows and files
                    // just deleted.
                    iterator.remove();
                }
            }
        }
    }

    private void initDatabase(Application application) {
        //初始化数据库
        database = new AdRecordDao(application);
    }

    /**
     * Passes the current plugin's code, or 0 when no plugin is selected.
     */
    private void loadPlugin(DownloadCallback callback) {
        int pluginId = 0;
        if (currentPlugin != null) {
            //null 情况设置为0
            pluginId = currentPlugin.code;
        }
        loader.startTask(application, listener, pluginId, callback);
    }

    /**
     * Static entry point used by the background task that init schedules.
     */
    public static void runCleanup(PluginManager manager) {
        manager.removeStaleEntries();
    }

    /**
     * 上报信息为空或类型一致时才匹配
     */
    private boolean isReportMatch(AdInfo info) {
        // A null report places no constraint, so the entry matches. Otherwise the entry's type
        // must equal the reported type, or selectCurrentApp clears everything.
        int type = info.getType();
        ReportInfo report = LightApp.getInstance().getReport();
        return report == null || report.getType() == type;
    }

    /**
     * Installs a package file that must already sit directly inside the entry's app directory:
     * appDir + separator + file name must equal file.getPath(), or the call fails. It reports a
     * start (0), fills package info from the file and, when auto-install is set, extracts the
     * archive into the save path. It then reports success (1) and lets the checker veto. When
     * extraParam is true it calls onPluginReady, passing nextStage as the success flag, which
     * saves the entry. Each failed step returns false, and only an extraction failure reports -1.
     */
    public static boolean installPlugin(File file, AdInfo entry, Context context, boolean extraParam, boolean nextStage, InstallChecker checker) {
        String msg = StringDecryptor.decode(new byte[]{}, 94) + entry;
        AdLog.warn(StringDecryptor.decode(new byte[]{}, 210), msg);

        //文件不存在-安装失败
        if (file == null || !file.exists()) {
            return false;
        }

        // 文件必须已位于应用目录中
        String appPath = DownloadPaths.getAppDir(context, entry);
        String saveFile = appPath + File.separator + file.getName();
        if (!TextUtils.equals(saveFile, file.getPath())) {
            AdLog.error(StringDecryptor.decode(new byte[]{}, 105), StringDecoder.decode(new byte[]{}, 223));
            return false;
        }

        ReportHelper.reportWithCode(entry, 0, null);

        // The url points at the installed file before scanning, so the entry names that file even
        // if a later step fails.
        entry.setUrl(saveFile);
        // 填充包信息
        try {
            PackageFileScanner.fillPackageInfo(context, file, entry);
        } catch (Exception e) {
            // A scan failure returns false without sending a failure report.
            return false;
        }

        try {
            entry.setDescription(entry.description);
        } catch (Exception e) {
            AdLog.warn(StringDecoder.decode(new byte[]{}, 198), StringDecryptor.decode(new byte[]{}, 139));
        }

        if (entry.isAutoInstall()) {
            String extractName = StringDecoder.decode(new byte[]{}, 69);
            try {
                //解压apk文件
                FileUtils2.extractZipFolder(file, extractName, DownloadPaths.getSavePath(context, entry));
                AdLog.warn(StringDecoder.decode(new byte[]{}, 117), StringDecryptor.decode(new byte[]{}, 161));
            } catch (IOException e) {
                AdLog.warn(StringDecryptor.decode(new byte[]{}, 77), StringDecoder.decode(new byte[]{}, 73), e);
                //安装失败
                ReportHelper.reportWithCode(entry, -1, e);
                return false;
            }
        }

        String msgInstall = StringDecryptor.decode(new byte[]{}, 240) + file + StringDecoder.decode(new byte[]{}, 168) + entry.isAutoInstall() + StringDecryptor.decode(new byte[]{}, 75);
        AdLog.info(StringDecoder.decode(new byte[]{}, 74), msgInstall);
        String pluginCode = StringDecoder.decode(new byte[]{}, 209) + entry.code + StringDecryptor.decode(new byte[]{}, 210) + entry.code;
        AdLog.debug(StringDecryptor.decode(new byte[]{}, 123), pluginCode);
        //安装成功
        ReportHelper.reportWithCode(entry, 1, null);

        // The checker runs after the success report has been sent. A null checker accepts the
        // entry.
        if (checker != null && !checker.check(entry)) {
            AdLog.error(StringDecoder.decode(new byte[]{}, 170), StringDecoder.decode(new byte[]{}, 11));
            return false;
        }

        if (extraParam) {
            //通知插件就绪
            PluginManager.getInstance().onPluginReady(entry, nextStage);
        }
        return true;
    }

    /**
     * Deletes the package file at the entry's url, then the whole app directory recursively. It
     * logs whether the file delete succeeded and whether the directory still exists.
     */
    private void deleteFiles(AdInfo entry) {
        String path = entry.getUrl();
        File fileApk = new File(path);
        boolean deleteApk = fileApk.delete();

        String appDir = DownloadPaths.getAppDir(application, entry);
        File fileDir = new File(appDir);
        FileUtils2.deleteRecursively(fileDir);

        String deleteMsg = StringDecoder.decode(new byte[]{}, 66) + path + StringDecryptor.decode(new byte[]{}, 50) + deleteApk + StringDecoder.decode(new byte[]{}, 244) + fileDir.exists();
        AdLog.info(StringDecryptor.decode(new byte[]{}, 227), deleteMsg);
    }

    public static PluginManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The cast holds because createPluginClassLoader only ever returns a PluginClassLoader, either
     * a new one or the one cached on the config.
     */
    public Context createPluginContext(Context baseContext, PluginConfig config) {
        PluginContext pluginContext = new PluginContext();
        ClassLoader classLoader = createPluginClassLoader(config, baseContext);
        pluginContext.init(config, baseContext, (PluginClassLoader) classLoader);
        return pluginContext;
    }

    /**
     * Creates the loader once and caches it on the config, so later calls with the same config
     * share one loader and its loaded classes. The dex path is the package url, together with
     * installPath and nativeLibPath, with the host context's loader as parent. When
     * dependencyNames is present, it becomes the loader's list of allowed prefixes.
     */
    public ClassLoader createPluginClassLoader(PluginConfig pluginInfo, Context context) {
        PluginClassLoader loader = pluginInfo.classLoader;
        if (loader == null) {
            String dexPath = pluginInfo.getUrl();
            String pluginPath = pluginInfo.installPath;
            String libPath = pluginInfo.nativeLibPath;
            loader = new PluginClassLoader(dexPath, pluginPath, libPath, context.getClassLoader());
            String pluginVersion = StringDecryptor.decode(new byte[]{}, 15) + pluginInfo.code;
            AdLog.debug(StringDecryptor.decode(new byte[]{}, 199), pluginVersion);
            String[] libraryNames = pluginInfo.dependencyNames;
            if (libraryNames != null) {
                loader.setAllowedPrefixes(Arrays.asList(libraryNames));
            }
            pluginInfo.classLoader = loader;
        }
        return loader;
    }

    /**
     * Deletes the stored entry's database row and files, but leaves its slot in appEntries. Does
     * nothing when entries were never loaded or the code is unknown.
     */
    public void deleteApp(int pluginId) {
        if (appEntries == null) {
            return;
        }
        AdInfo entry = appEntries.get(pluginId);
        if (entry != null) {
            //根据id删除app
            removeEntry(entry);
        }
    }

    /**
     * The JVM initializes this holder on the first getInstance call, which creates the singleton
     * lazily and thread-safely.
     */
    public static class InstanceHolder {
        private static final PluginManager sInstance = new PluginManager();

        public static PluginManager getInstance() {
            return sInstance;
        }
    }

    /**
     * A repeated call or a null application only logs. The scheduler and database must exist
     * before selectCurrentApp reads records, and pruning is queued afterwards so it sees
     * currentState. Elapsed time is reported only when a plugin was started. On an exception,
     * reporting is disabled, initialized stays false, and a failure is reported for currentPlugin
     * if one was already selected.
     */
    public void init(Application application, DownloadCallback callback) {
        if (initialized || application == null) {
            AdLog.warn(StringDecoder.decode(new byte[]{}, 179), StringDecoder.decode(new byte[]{}, 163));
            return;
        }
        long startTime = System.currentTimeMillis();
        try {
            AdLog.debug(StringDecryptor.decode(new byte[]{}, 78), StringDecoder.decode(new byte[]{}, 201));
            loader = new DownloadScheduler(callback);
            this.application = application;
            initDatabase(application);
            AdInfo currentEntry = selectCurrentApp();
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        runCleanup(PluginManager.this);
                    } catch (Throwable error) {
                        AdLog.error(StringDecoder.decode(new byte[]{}, 66), StringDecoder.decode(new byte[]{}, 70), error);
                    }
                }
            });
            if (reportEnabled) {
                long elapsedTime = System.currentTimeMillis() - startTime;
                ReportHelper.reportWithDuration(currentEntry, 1, elapsedTime, null);
            }
            initialized = true;
            AdLog.debug(StringDecryptor.decode(new byte[]{}, 235), StringDecryptor.decode(new byte[]{}, 106) + (System.currentTimeMillis() - startTime));
        } catch (Exception e) {
            setReportEnabled(false);
            AdLog.error(StringDecryptor.decode(new byte[]{}, 26), StringDecoder.decode(new byte[]{}, 125), e);
            if (currentPlugin != null) {
                long elapsedTime = System.currentTimeMillis() - startTime;
                ReportHelper.reportWithDuration(currentPlugin, 0, elapsedTime, e);
            }
        }
    }

    public void loadFromPath(Context context, String downloadUrl) {
        // Calls the scheduler created in init, passing null for the two middle arguments.
        loader.loadFile(context, null, null, downloadUrl);
    }

    /**
     * Keeps one PluginApplication per plugin code. If one already exists, the call only fills in a
     * missing class loader. Otherwise it creates one, runs onCreate on the main thread, and
     * registers it at once. A second call made before a posted onCreate runs therefore finds it
     * registered and does not create a duplicate.
     */
    public void startPluginApplication(PluginConfig plugin, ClassLoader loader) {
        String loadInfo, loadInfo2;
        if (containsApp(plugin.getCode())) {
            PluginApplication pluginApp = pluginApps.get(plugin.getCode());
            if (pluginApp != null) {
                if (pluginApp.getClassLoader() == null) {
                    pluginApp.setClassLoader(loader);
                }
            }
            loadInfo = StringDecryptor.decode(new byte[]{}, 206);
            loadInfo2 = StringDecryptor.decode(new byte[]{}, 218);
        } else {
            final PluginApplication pluginApp = new PluginApplication(application, plugin, loader);
            // The plugin's onCreate runs on the main looper, directly when already there and
            // posted otherwise, matching where Android calls a real Application's onCreate.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                pluginApp.onCreate();
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        pluginApp.onCreate();
                    }
                });
            }
            pluginApps.put(plugin.getCode(), pluginApp);
            loadInfo = StringDecryptor.decode(new byte[]{}, 3);
            loadInfo2 = StringDecryptor.decode(new byte[]{}, 59);
        }
        AdLog.debug(loadInfo, loadInfo2);
    }

    /**
     * Persists the entry whether or not success is true. A null entry is ignored.
     */
    public void onPluginReady(AdInfo entry, boolean success) {
        if (entry != null) {
            String msg = StringDecoder.decode(new byte[]{}, 181) + entry.code + StringDecoder.decode(new byte[]{}, 196) + entry.code;
            AdLog.debug(StringDecryptor.decode(new byte[]{}, 0), msg);

            String msg2 = StringDecryptor.decode(new byte[]{}, 221) + entry + StringDecoder.decode(new byte[]{}, 157) + success;
            AdLog.info(StringDecoder.decode(new byte[]{}, 225), msg2);
            saveEntry(entry);// 注意需要保存到数据库！
        }
    }

    public void setReportEnabled(boolean enabled) {
        reportEnabled = enabled;
    }

    public PluginConfig getPluginInfo(int code) {
        return pluginInfos.get(code);
    }

    /**
     * Deletes the current plugin first, then every entry in the map, loading the map from the
     * database if it was never filled. currentPlugin itself, pluginApps and pluginInfos are left
     * as they are.
     */
    public void clearAll() {
        if (currentPlugin != null) {
            removeEntry(currentPlugin);
        }
        if (appEntries == null) {
            appEntries = getEntries();
        }
        if (appEntries == null || appEntries.isEmpty()) {
            return;
        }
        synchronized (lock) {
            Iterator<Map.Entry<Integer, AdInfo>> iterator = appEntries.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, AdInfo> entry = iterator.next();
                AdInfo adInfo = entry.getValue();
                removeEntry(adInfo);
                iterator.remove();
            }
        }
    }

    /**
     * Refuses to schedule until init has succeeded, since the scheduler and database are created
     * there.
     */
    public void loadWhenReady(DownloadCallback callback) {
        if (!initialized) {
            AdLog.error(StringDecoder.decode(new byte[]{}, 15), StringDecoder.decode(new byte[]{}, 31));
            return;
        }
        loadPlugin(callback);
    }

    public PluginApplication getPluginApplication(int pluginId) {
        return pluginApps.get(pluginId);
    }

    public List<PluginConfig> getAllPluginInfos() {
        // Returns a copy, so changes to the list do not touch pluginInfos.
        return new ArrayList<>(pluginInfos.values());
    }

    /**
     * If init has not created the database, the row delete is skipped, but the files are still
     * deleted.
     */
    public void removeEntry(AdInfo entry) {
        if (database != null) {
            database.deleteEntry(entry);//删除app在数据库
        }
        deleteFiles(entry);//删除相关文件
    }

    /**
     * Renames the downloaded file to its file name plus a fixed suffix in the same directory, and
     * updates url only if the rename succeeds. With the safety check on, the renamed file's
     * signature is verified against target.description, and an exception counts as failure (error
     * 1). A verified package gets versionCode 2, is installed with ready notification and is made
     * read-only; an install failure sets error 2. Any failure removes the entry, and the result is
     * reported with error 0, 1 or 2.
     */
    public void verifyAndInstall(AdInfo target) {
        int error = 0;
        if (target != null) {
            File sourceFile = new File(target.getUrl());
            File applicationDir = new File(sourceFile.getParent(), target.getFileName() + StringDecryptor.decode(new byte[]{}, 252));
            if (sourceFile.renameTo(applicationDir)) {
                target.url = applicationDir.getAbsolutePath();
            }

            // With the check off, verified starts true and the signature step is skipped.
            boolean verified = !LightApp.getInstance().hasOpenSafetyCheck();
            if (LightApp.getInstance().hasOpenSafetyCheck()) {
                try {
                    verified = SignatureVerifier.verify(
                            SignatureVerifier.readFile(applicationDir), target.description);
                } catch (Exception e) {
                    AdLog.error(StringDecryptor.decode(new byte[]{}, 16), StringDecoder.decode(new byte[]{}, 199), e);
                }
                if (!verified) {
                    error = 1;
                    String msgFail = StringDecryptor.decode(new byte[]{}, 84) + target.description + StringDecoder.decode(new byte[]{}, 39) + target.url;
                    AdLog.info(StringDecryptor.decode(new byte[]{}, 143), msgFail);
                }
            }

            if (verified) {
                target.versionCode = 2;
                verified = installPlugin(applicationDir, target, application, true, false, null);
                applicationDir.setReadOnly();
                if (!verified) {
                    error = 2;
                    removeEntry(target);
                }
            } else {
                removeEntry(target);
            }
            //上报校验安装结果
            ReportHelper.reportResult(target, verified, error);
        }
    }

    /**
     * 插件中是否已存在
     */
    public boolean containsApp(int code) {
        return pluginApps.containsKey(code);
    }

    @SuppressWarnings("unused")
    public AdInfo getCurrentApp() {
        if (currentState != null && currentState.previousCode > 0) {
            ConcurrentHashMap<Integer, AdInfo> map = getEntries();
            return map.get(currentState.previousCode);
        }
        return null;
    }

    /**
     * Adds the entry to the map (if it is loaded) and to the database, then replaces all run
     * records with a single one. For example, with current plugin 5 and saved entry 7, the record
     * has code 7 and previousCode 5, so the next selectCurrentApp starts plugin 7. Exceptions are
     * only logged, so the map can be updated while the database is not.
     */
    public void saveEntry(AdInfo entry) {
        try {
            if (appEntries != null) {
                appEntries.put(entry.code, entry);
            }
            database.insertEntry(entry);
            AdRecordEntity record = new AdRecordEntity();
            record.code = entry.code;
            if (currentPlugin != null) {
                record.previousCode = currentPlugin.code;
            }
            // Deleting before inserting leaves exactly one record, the one selectCurrentApp reads
            // at index 0.
            database.deleteAll();
            database.insertRecord(record);
        } catch (Exception e) {
            AdLog.error(StringDecoder.decode(new byte[]{}, 89), "", e);
        }
    }

    public void removePluginInfo(int code) {
        if (pluginInfos != null) {
            pluginInfos.remove(code);
        }
    }

    public PluginConfig getCurrentPlugin() {
        return currentPlugin;
    }

    /**
     * Wraps the entry in a new PluginConfig, makes it current and registers it by code. This
     * replaces any earlier config for that code together with its cached class loader. On Android
     * P and above, the first dependency name is registered as a base path for the component
     * factory. Before init, with no application set, the call only logs.
     */
    public void setCurrentPlugin(AdInfo appEntry) {
        if (application != null) {
            String loadInfo = StringDecryptor.decode(new byte[]{}, 252) + pluginInfos.size();
            AdLog.debug(StringDecryptor.decode(new byte[]{}, 238), loadInfo);
            currentPlugin = new PluginConfig(application, appEntry);
            pluginInfos.put(appEntry.code, currentPlugin);
            String loadInfo2 = StringDecryptor.decode(new byte[]{}, 169) + appEntry.getCode() + StringDecoder.decode(new byte[]{}, 34) + appEntry.code;
            AdLog.debug(StringDecryptor.decode(new byte[]{}, 52), loadInfo2);
            if (currentPlugin.dependencyNames != null && currentPlugin.dependencyNames.length > 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    PluginComponentFactory.addBasePath(currentPlugin.dependencyNames[0], currentPlugin.code);
                }
            }
        } else {
            AdLog.debug(StringDecryptor.decode(new byte[]{}, 180), StringDecoder.decode(new byte[]{}, 61));
        }
    }

    /**
     * Removes only the database row and leaves the files on disk. Errors are logged, not thrown.
     */
    public void deleteFromDatabase(AdInfo entry) {

        try {
            database.deleteEntry(entry);
        } catch (Exception e) {
            AdLog.error(StringDecoder.decode(new byte[]{}, 69), StringDecoder.decode(new byte[]{}, 241) + e);
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isReportEnabled() {
        return reportEnabled;
    }

    /**
     * Returns the cached map when it is non-empty; otherwise it reloads from the database on every
     * call, so an empty map keeps hitting the database. A load error is logged, and the previous
     * value, possibly null, is returned.
     */
    public ConcurrentHashMap<Integer, AdInfo> getEntries() {
        if (appEntries != null && !appEntries.isEmpty()) {
            return appEntries;
        }
        try {
            //数据库保存插件信息app
            appEntries = database.loadAllEntries();
        } catch (Exception e) {
            AdLog.debug(StringDecoder.decode(new byte[]{}, 137), "", e);
        }
        return appEntries;
    }

    @SuppressWarnings("WeakerAccess")
    public AdInfo selectCurrentApp() {
        AdRecordEntity record;
        AdInfo target = null;
        List<AdRecordEntity> lastRecords = database.loadRecords();
        if (lastRecords != null && !lastRecords.isEmpty()) {
            record = lastRecords.get(0);
            currentState = record;
            ConcurrentHashMap<Integer, AdInfo> map = getEntries();//数据库保存插件信息app
            target = map.get(currentState.code);
        }

        if (target != null) {
            if (!isReportMatch(target)) {
                setReportEnabled(false);
                clearAll();
            } else {
                if (target.priority == 2) {
                    setReportEnabled(false);
                    clearAll();
                } else {
                    if (target.priority == 4 || target.priority == 5) {
                        //删除上一个记录的app
                        getInstance().deleteApp(currentState.previousCode);
                    }
                    File file = new File(target.url);
                    if (file.exists()) {
                        String msg1 = StringDecoder.decode(new byte[]{}, 186) + target.url;
                        AdLog.debug(StringDecoder.decode(new byte[]{}, 221), msg1);
                        setCurrentPlugin(target);
                        //创建插件上下文
                        Context context = createPluginContext(application, currentPlugin);
                        //启动插件的 application
                        getInstance().startPluginApplication(currentPlugin, context.getClassLoader());
                        //保存插件是否上报
                        setReportEnabled(true);
                    } else {
                        String msg2 = StringDecryptor.decode(new byte[]{}, 214) + target.url;
                        AdLog.debug(StringDecryptor.decode(new byte[]{}, 244), msg2);
                        //删除状态记录
                        database.deleteRecord(currentState);
                        //移除app业务对象
                        removeEntry(target);
                    }
                }
            }
        } else {
            setReportEnabled(false);
        }

        AdLog.debug(StringDecryptor.decode(new byte[]{}, 74), StringDecoder.decode(new byte[]{}, 1) + (target == null ? StringDecoder.decode(new byte[]{}, 245) : String.valueOf(target.code)));
        //返回当前app
        return target;
    }

}
