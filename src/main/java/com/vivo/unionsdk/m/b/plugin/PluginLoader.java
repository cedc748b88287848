/*
 * Installs, loads and removes APK plugins described by PluginInfo. install runs verify, then
 * extracts library files into a per-plugin folder under the app's files directory, marks the info
 * enabled and saves it. createClassLoader later builds a PluginClassLoader over the plugin APK and
 * that folder, after copying selected application meta-data into the SDK config. Folder names come
 * from the files directory plus name.hashCode(); for example, a name of "abc" gives 96354, and a
 * negative hash leaves a minus sign.
 */
package com.vivo.unionsdk.m.b.plugin;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.client.loader.PluginClassLoader;
import com.vivo.unionsdk.client.loader.SdkInitManager;
import com.vivo.unionsdk.module.model.PluginInfo;
import com.vivo.unionsdk.m.model.PluginRegistry;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class PluginLoader {

    public static boolean install(Context context, PluginInfo info) {
        // Check validation
        if (!verify(info)) {
            return false;
        }

        try {
            // enabled is set only after a successful extract below, so a true value skips
            // extraction.
            if (info.enabled) {
                return true;
            }
            // Extract the plugin to a directory
            String pluginDir = context.getFilesDir().getAbsolutePath()
                    + StringDecoderB.decode(new byte[]{}, 152) + info.name.hashCode();
            String extractDir = pluginDir + StringDecoderB.decode(new byte[]{}, 1);
            PluginExtractor.extract(context, info.url, extractDir);
            // The flag is set only after extraction returns without throwing, and the registry
            // save records it.
            info.enabled = true;
            // Save the plugin info
            PluginRegistry.getInstance(context).save(info);
            return true;
        } catch (Exception e) {
            // Any failure, including IO errors from extraction, is reported and turned into a
            // false result.
            CrashReporter.getInstance().report(e, false);
            return false;
        }
    }

    public static ClassLoader createClassLoader(Context context, PluginInfo plugin) {
        // Get the meta data from the APK
        android.content.pm.PackageInfo packageInfo = context.getPackageManager()
                .getPackageArchiveInfo(plugin.url, PackageManager.GET_META_DATA);
        Bundle metaData = packageInfo.applicationInfo.metaData;
        if (metaData != null) {
            // Copy the meta data entries with a matching key prefix into the config
            for (String key : metaData.keySet()) {
                // Only non-empty keys with the decoded prefix are copied, each read via getString.
                if (!TextUtils.isEmpty(key) && key.startsWith(StringDecoderB.decode(new byte[]{}, 251))) {
                    SdkInitManager.getInstance().addConfig(key, metaData.getString(key));
                }
            }
        }

        SdkInitManager.getInstance().addConfig(StringDecoderB.decode(new byte[]{}, 85), plugin.url);
        // Create a plugin ClassLoader

        String pluginDir = context.getFilesDir().getAbsolutePath() + StringDecoderB.decode(new byte[]{}, 207)
                + plugin.name.hashCode();

        String pluginExtractFile = pluginDir + StringDecoderB.decode(new byte[]{}, 35);

        String pluginSoDir = pluginDir + StringDecryptor.decode(new byte[]{}, 233);
        // 如果指定目录不存在，可以用于创建
        new File(pluginSoDir).mkdirs();

        // The parent is the loader of Context, so framework classes resolve there; the SDK's own
        // loader is set as the fallback.
        PluginClassLoader pluginClassLoader = new PluginClassLoader(plugin.url, pluginSoDir,
                pluginExtractFile, Context.class.getClassLoader());
        // Set the fallback class loader
        pluginClassLoader.setFallbackLoader(PluginLoader.class.getClassLoader());

        return pluginClassLoader;

    }

    public static void deletePlugin(Context context, PluginInfo plugin) {
        // Removes both the per-plugin folder and the APK file at url.
        String pluginDir = context.getFilesDir().getAbsolutePath()
                + StringDecoderB.decode(new byte[]{}, 77) + plugin.name.hashCode();
        FileUtils.delete(new File(pluginDir));
        FileUtils.delete(new File(plugin.url));
    }

    private static boolean verify(PluginInfo plugin) {
        if (plugin == null) {
            return false;
        }

        File pluginFile = new File(plugin.url);
        int PRIORITY_MUST = 1;
        int VERSION_MINI_DFT = 4771;
        // The plugin needs a priority of exactly 1 and a versionCode strictly above 4771, so 4771
        // is rejected and 4772 passes. These cheap field checks run before any file hashing.
        if (PRIORITY_MUST != plugin.priority || VERSION_MINI_DFT >= plugin.versionCode) {
            LOG.e(StringDecryptor.decode(new byte[]{}, 197),
                    StringDecryptor.decode(new byte[]{}, 185));
            return false;
        }
        // Check the file digest
        String pluginChecksum = FileUtils.digest(pluginFile, StringDecryptor.decode(new byte[]{}, 121));
        // The file's digest must equal the stored md5 before the APK signature is read and
        // compared against one decoded expected value.
        if (!TextUtils.equals(pluginChecksum, plugin.md5)) {
            LOG.e(StringDecryptor.decode(new byte[]{}, 4),
                    StringDecoderB.decode(new byte[]{}, 86) + plugin.md5
                    + StringDecryptor.decode(new byte[]{}, 52) + pluginChecksum);
            return false;
        }
        String signature = Helpers.getSignatureSha256(plugin.url);
        // Check signature
        boolean signatureInvalid = !StringDecoderB.decode(new byte[]{}, 239).equals(signature);
        if (signatureInvalid) {
            LOG.e(StringDecoderB.decode(new byte[]{}, 140),
                    StringDecryptor.decode(new byte[]{}, 182) + signature);
            return false;
        }
        return true;
    }
}
