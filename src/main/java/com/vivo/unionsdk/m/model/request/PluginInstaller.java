/*
 * Downloads a plugin archive, stores it under the app's files directory, checks it, and registers
 * it with PluginLoader. downloadAndInstall starts an asynchronous load through DataLoader. Its
 * callback copies the stream to disk and calls installFile, which hands off to verifyAndInstall.
 * That method reads a meta-data value from the archive as the priority, compares the file digest
 * with UpdateInfo.md5, and then builds a PluginInfo for PluginLoader.install. Each received
 * download reports its start and outcome to StabilityReporter, and a failed install also removes
 * the plugin through PluginLoader.deletePlugin.
 */
package com.vivo.unionsdk.m.model.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.network.DataLoader;
import com.vivo.unionsdk.network.ErrorResult;
import com.vivo.unionsdk.network.LoadCallback;
import com.vivo.unionsdk.m.b.plugin.PluginLoader;
import com.vivo.unionsdk.module.model.PluginInfo;
import com.vivo.unionsdk.module.model.fetch.data.UpdateInfo;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.InputStream;

import crypto.StringDecoderA;
import crypto.StringDecoderB;

public class PluginInstaller {
    /**
     * Passes the status code from verifyAndInstall through unchanged, and the callback below
     * treats 0 as success.
     */
    public static int installFile(Context context, String apkPath, UpdateInfo pluginInfo) {
        return verifyAndInstall(context, apkPath, pluginInfo);
    }

    /**
     * Returns 0 on success, -1 for missing arguments, 3 if the archive cannot be read,
     * 2 if the meta-data value is missing or zero, 4 on digest mismatch and 5 if installing fails.
     */
    private static int verifyAndInstall(Context context, String apkPath, UpdateInfo pluginInfo) {
        // Priority doubles as a validity flag: an unparsable value, an absent entry or any
        // exception all leave it at 0, which is rejected as code 2.
        int priority;
        if (context == null || pluginInfo == null) {
            LOG.d(StringDecoderB.decode(new byte[]{}, 78), StringDecoderA.decode(new byte[]{}, 80));
            return -1;
        }
        try {
            PackageInfo packageArchiveInfo = context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_META_DATA);
            if (packageArchiveInfo == null) {
                LOG.d(StringDecoderB.decode(new byte[]{}, 162), StringDecoderA.decode(new byte[]{}, 248));
                return 3;
            }
            // If applicationInfo or metaData is null, the exception is caught below, so such an
            // archive yields code 2 rather than 3.
            Object metaValue = packageArchiveInfo.applicationInfo.metaData.get(StringDecoderB.decode(new byte[]{}, 181));
            priority = metaValue != null ? Helpers.stringToInt(metaValue.toString(), 0) : 0;
        } catch (Exception e) {
            LOG.e(StringDecoderB.decode(new byte[]{}, 219), StringDecoderA.decode(new byte[]{}, 60), e);
            priority = 0;
        }
        if (priority == 0) {
            LOG.e(StringDecoderA.decode(new byte[]{}, 217), StringDecoderB.decode(new byte[]{}, 216));
            return 2;
        }
        File file = new File(apkPath);
        String digest = FileUtils.digest(file, StringDecoderA.decode(new byte[]{}, 118));
        // Case is ignored so that upper- and lower-case hex digests match, and an empty expected
        // or computed digest also counts as a mismatch.
        if (TextUtils.isEmpty(pluginInfo.md5) || TextUtils.isEmpty(digest) || !pluginInfo.md5.equalsIgnoreCase(digest)) {
            LOG.e(StringDecoderA.decode(new byte[]{}, 48), StringDecoderB.decode(new byte[]{}, 82));
            return 4;
        }
        PluginInfo pluginInfo2 = new PluginInfo();
        pluginInfo2.sdkVersion = -1;
        pluginInfo2.md5 = FileUtils.digest(file, StringDecoderB.decode(new byte[]{}, 79));
        pluginInfo2.name = pluginInfo.name;
        pluginInfo2.versionCode = pluginInfo.versionCode;
        pluginInfo2.priority = priority;
        // The url field receives the local archive path, not the download address, so PluginLoader
        // works from the file on disk.
        pluginInfo2.url = apkPath;
        // The boolean result maps to code 0 when true and 5 when false.
        boolean install = PluginLoader.install(context, pluginInfo2);
        LOG.d(StringDecoderB.decode(new byte[]{}, 200), new StringBuilder(StringDecoderA.decode(new byte[]{}, 165)).append(install).toString());
        if (install) {
            return 0;
        }
        return 5;
    }

    public static void downloadAndInstall(final Context context, final UpdateInfo pluginInfo) {
        if (pluginInfo == null) {
            LOG.d(StringDecoderB.decode(new byte[]{}, 172), StringDecoderB.decode(new byte[]{}, 126));
            return;
        }
        LOG.d(StringDecoderB.decode(new byte[]{}, 145), StringDecoderB.decode(new byte[]{}, 225) + pluginInfo.name);
        // The load is asynchronous, so this method returns before anything is written or
        // installed, and outcomes surface only through the callback.
        DataLoader.load(pluginInfo.url, 1, null, new LoadCallback() {
            @Override 
            public void onStreamReceived(InputStream inputStream) {
                // localInfo carries only the name and version, which are enough for the reporting
                // version string and for deletion on failure.
                PluginInfo localInfo = new PluginInfo();
                localInfo.versionCode = pluginInfo.versionCode;
                localInfo.name = pluginInfo.name;
                localInfo.sdkVersion = -1;
                final String version = String.valueOf(localInfo.versionCode);
                StabilityReporter.reportStart(context, version);
                // The file path depends only on the plugin name, so every download of the same
                // name targets the same file.
                String apkPath = context.getFilesDir().getAbsolutePath() + StringDecoderA.decode(new byte[]{}, 233) + pluginInfo.name;
                if (FileUtils.copyToFile(inputStream, new File(apkPath), false)) {
                    int installFile = PluginInstaller.installFile(context, apkPath, pluginInfo);
                    // Any non-zero code deletes the plugin and reports status 1 with that code;
                    // for example, a digest mismatch reports 1 and 4.
                    if (installFile != 0) {
                        LOG.e(StringDecoderB.decode(new byte[]{}, 231), StringDecoderA.decode(new byte[]{}, 148));
                        try {
                            PluginLoader.deletePlugin(context, localInfo);
                        } catch (Exception e) {
                            LOG.e(StringDecoderA.decode(new byte[]{}, 95), StringDecoderB.decode(new byte[]{}, 58));
                        }
                        StabilityReporter.reportResult(context, 1, installFile, version);
                        return;
                    }
                    LOG.d(StringDecoderA.decode(new byte[]{}, 203), StringDecoderB.decode(new byte[]{}, 27));
                    StabilityReporter.reportResult(context, 0, installFile, version);
                    return;
                }
                // A failed copy reports code 1, which verifyAndInstall itself never returns, so
                // this marks a failure at the write stage.
                StabilityReporter.reportResult(context, 1, 1, version);
                LOG.e(StringDecoderB.decode(new byte[]{}, 29), StringDecoderA.decode(new byte[]{}, 91));
            }

            @Override 
            public void onDataLoadFailed(ErrorResult errorResult) {
                // A failed download is only logged, and no StabilityReporter call happens, not
                // even reportStart.
                LOG.e(StringDecoderA.decode(new byte[]{}, 108), StringDecoderA.decode(new byte[]{}, 62));
            }
        }, null);
    }
}
