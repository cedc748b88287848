/*
 * Lays out the download folders on disk: getBaseDir creates and caches one folder under the app's
 * internal files directory, getAppDir adds a subfolder named after AdInfo.code, and getSavePath
 * and getTempPath append a fixed file name to that subfolder. Folders are made on first use, so
 * callers need no setup call first.
 */
package com.vivo.adloadsdk.file;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.adloadsdk.manager.entity.AdInfo;

import java.io.File;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class DownloadPaths {
    /**
     * Filled by the first getBaseDir call and returned unchanged afterwards.
     */
    private static String sDownloadDir;

    /**
     * Synchronized so two concurrent first calls cannot both create and cache the folder.
     */
    public static synchronized String getBaseDir(Context context) {
        if (TextUtils.isEmpty(sDownloadDir)) {
            File file = new File(context.getFilesDir(), StringDecryptor.decryptString(new byte[]{}, 220));
            if (!file.exists()) {
                file.mkdir();
            }
            sDownloadDir = file.getPath();
        }
        return sDownloadDir;
    }

    public static String getSavePath(Context context, AdInfo adInfo) {
        return getAppDir(context, adInfo) + File.separator + StringDecryptor.decryptString(new byte[]{}, 16);
    }

    public static String getTempPath(Context context, AdInfo adInfo) {
        return getAppDir(context, adInfo) + File.separator + StringDecoderB.decryptString(new byte[]{}, 204);
    }

    public static String getAppDir(Context context, AdInfo adInfo) {
        // For example, code 7 gives "<base>/7", so each ad gets its own folder.
        File file = new File(getBaseDir(context), String.valueOf(adInfo.code));
        if (!file.exists()) {
            file.mkdir();
        }
        return file.getPath();
    }
}
