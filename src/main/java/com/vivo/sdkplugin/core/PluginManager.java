/*
 * Keeps a process-wide registry of PluginDetail entries behind a lazily created singleton. init
 * stores the application context once, and it must run before register, which reads the context's
 * package name. register files entries in pluginsByKey under their own package names and records
 * in packageIndex which entry a caller package maps to. findPluginByPackage follows that index
 * into pluginsByKey, while findPlugin looks up an entry directly by its own package name.
 */
package com.vivo.sdkplugin.core;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class PluginManager {
    private static PluginManager instance;
    /**
     * Maps a registering package name to the package name of its primary detail, which is that
     * detail's key in pluginsByKey.
     */
    private HashMap<String/*packagename*/, String/*plugin packagename*/> packageIndex = new HashMap<>();
    private String processName;
    private Context context;
    private HashMap<String, PluginDetail> pluginsByKey = new HashMap<>();

    private PluginManager() {
    }

    /**
     * Synchronized on the class, so concurrent first calls create only one instance.
     */
    public static synchronized PluginManager getInstance() {
        if (instance == null) {
            instance = new PluginManager();
        }
        return instance;
    }

    public PluginDetail findPlugin(String pluginPackageName) {
        return this.pluginsByKey.get(pluginPackageName);
    }

    public String getProcessName() {
        return this.processName;
    }

    public void init(Context context) {
        // Later calls are ignored, so the first context kept stays in use.
        if (this.context != null) {
            return;
        }
        this.context = context.getApplicationContext();
    }

    public void register(String packageName, PluginDetail detail, PluginDetail detail2) {
        String message = StringDecryptor.decryptString(new byte[0], 29) + packageName + StringDecoderB.decodeString(new byte[0], 22) + this.context.getPackageName();
        LOG.i(StringDecryptor.decryptString(new byte[0], 98), message);
        // Entries are stored only for this app's own package; other packages are just logged.
        // detail must be non-null here.
        if (this.context.getPackageName().equals(packageName)) {
            synchronized (this.pluginsByKey) {
                this.pluginsByKey.put(detail.getPackageName(), detail);
                if (detail2 != null) {
                    this.pluginsByKey.put(detail2.getPackageName(), detail2);
                }
            }
            this.packageIndex.put(packageName, detail.getPackageName());
        }
    }

    /**
     * Removes only the index entry and leaves the details in pluginsByKey. findPlugin still
     * returns them, while findPluginByPackage returns null for this package.
     */
    public void unregister(String packageName, int flags) {
        this.packageIndex.remove(packageName);
    }

    public PluginDetail findPluginByPackage(String packageName) {
        PluginDetail detail = null;
        // Returns null for an empty name, an empty index, or a package that was never registered.
        if (!TextUtils.isEmpty(packageName) && this.packageIndex.size() > 0) {
            String packageKey = this.packageIndex.get(packageName);
            if (TextUtils.isEmpty(packageKey)) {
                return null;
            }
            detail = this.pluginsByKey.get(packageKey);
        }
        return detail;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }
}
