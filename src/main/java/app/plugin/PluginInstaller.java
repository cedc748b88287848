package app.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.File;

import app.image.HashUtils;

/**
 * Checks on plugin packages: installed or not, and whether a downloaded APK is the package it
 * should be.
 */
public class PluginInstaller {

    /** The key under which a package's state and file are kept. */
    public static String hashKey(String packageName) {
        return HashUtils.hashString(packageName);
    }

    public static boolean isInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** True when the file is an APK of the named package. */
    public static boolean verifyApk(File file, String packageName, Context context) {
        if (file == null || !file.isFile() || context == null) {
            return false;
        }
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 0);
        return info != null && TextUtils.equals(info.packageName, packageName);
    }
}
