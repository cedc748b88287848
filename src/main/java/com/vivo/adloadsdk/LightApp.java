package com.vivo.adloadsdk;

import android.app.Application;
import android.content.Context;

import com.vivo.adloadsdk.activity.PluginApplication;
import com.vivo.adloadsdk.datareporter.ReportInfo;
import com.vivo.adloadsdk.loader.PluginConfig;
import com.vivo.adloadsdk.manager.LocalPackageSource;
import com.vivo.adloadsdk.manager.PackageFileScanner;
import com.vivo.adloadsdk.manager.PluginManager;
import com.vivo.adloadsdk.manager.base.DownloadCallback;
import com.vivo.adloadsdk.manager.entity.AdInfo;

import java.io.File;
import java.util.List;

/**
 * The light-app (plugin) loader's facade for the host: starts the stored plugin, loads its
 * classes, and checks for updates. Call init on the main thread once, from Application.onCreate.
 */
public class LightApp {
    private static final LightApp INSTANCE = new LightApp();
    private ReportInfo report;
    private boolean openSafetyCheck = true;

    private LightApp() {
    }

    public static LightApp getInstance() {
        return INSTANCE;
    }

    /**
     * Picks and starts the stored plugin; with none, installs the first package bundled in assets.
     */
    public void init(Application application, ReportInfo report) {
        this.report = report;
        LocalPackageSource bundled = new LocalPackageSource("");
        PluginManager manager = PluginManager.getInstance();
        manager.init(application, bundled);
        if (manager.isInitialized() && manager.getCurrentPlugin() == null) {
            List<AdInfo> packages = PackageFileScanner.findPackagesByVersion(application, -1);
            if (packages != null && !packages.isEmpty()) {
                AdInfo info = packages.get(0);
                File file = bundled.download(application, info, null);
                if (file != null) {
                    info.url = file.getPath();
                    manager.verifyAndInstall(info);
                }
            }
        }
    }

    /** The class from the current plugin, or null without one or when it lacks the class. */
    public Class<?> loadPluginClass(Context context, String className) {
        PluginConfig plugin = PluginManager.getInstance().getCurrentPlugin();
        if (plugin == null) {
            return null;
        }
        try {
            return PluginManager.getInstance().createPluginClassLoader(plugin, context).loadClass(className);
        } catch (ClassNotFoundException e) {
            AdLog.warn("LightApp", "no class " + className, e);
            return null;
        }
    }

    /** The plugin in use, or null. */
    public PluginConfig getReadyPlugin() {
        return PluginManager.getInstance().getCurrentPlugin();
    }

    public PluginApplication getApplication(int code) {
        return PluginManager.getInstance().getPluginApplication(code);
    }

    /** Whether a plugin is in use. */
    public boolean isPluginMode() {
        return PluginManager.getInstance().getCurrentPlugin() != null;
    }

    public boolean hasOpenSafetyCheck() {
        return openSafetyCheck;
    }

    public void setOpenSafetyCheck(boolean openSafetyCheck) {
        this.openSafetyCheck = openSafetyCheck;
    }

    public ReportInfo getReport() {
        return report;
    }

    public AdInfo findPluginById(int code) {
        return PluginManager.getInstance().getPluginInfo(code);
    }

    /** Asks {@code callback} for a newer plugin and installs it; needs init first. */
    public void checkRemoteUpdate(DownloadCallback callback) {
        PluginManager.getInstance().loadWhenReady(callback);
    }
}
