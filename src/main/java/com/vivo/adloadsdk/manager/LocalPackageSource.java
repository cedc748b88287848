/*
 * Serves plugin packages from a local directory, or from app assets when no directory is given.
 * The constructor scans the directory once into packages. resolve picks an entry by version code,
 * or the first entry when no request is given, and checks it against the record kept by the shared
 * PluginManager; it returns null when an equal or newer cached copy still exists on disk. download
 * then copies the chosen package's bytes into the request's cache path through copyStream and
 * returns that file.
 */
package com.vivo.adloadsdk.manager;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.adloadsdk.AdLog;
import com.vivo.adloadsdk.manager.base.DownloadCallback;
import com.vivo.adloadsdk.manager.check.DownloadCheckCallback;
import com.vivo.adloadsdk.manager.check.DownloadListener2;
import com.vivo.adloadsdk.manager.entity.AdInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

/**
 * 本地插件获取器
 */
public class LocalPackageSource implements DownloadCallback {
    /**
     * 内部包文件路径
     */
    private String directory;
    /**
     * 全部包配置信息
     */
    private List<AdInfo> packages;
    /**
     * Shared singleton whose stored plugin records decide, in resolve, whether a local package is
     * still needed.
     */
    private PluginManager cache = PluginManager.getInstance();

    public LocalPackageSource(String directory) {
        this.directory = directory;
        // Scanned only once, here; packages stays null when the directory is missing or empty, or
        // holds no matching names.
        packages = PackageFileScanner.scanDirectory(directory);
    }

    /**
     * Linear search returning the first entry whose code equals version, so with duplicates the
     * earliest scanned wins; null when nothing matches or the scan found nothing.
     */
    private AdInfo findByVersion(int version) {
        if (packages == null) {
            return null;
        }
        for (AdInfo adInfo : packages) {
            if (adInfo.code == version) {
                return adInfo;
            }
        }
        return null;
    }

    private void prepare(AdInfo adConfigs, Context context) {
    }


    /**
     * Streams is into destinationFile in 8192-byte chunks, overwriting any existing file; the
     * caller owns and closes is, while the output stream is closed here whenever it was opened.
     */
    private void copyStream(InputStream is, File destinationFile) throws IOException {
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(destinationFile);
            int count;
            byte[] buffer = new byte[8192];
            while ((count = is.read(buffer, 0, buffer.length)) != -1) {
                outputStream.write(buffer, 0, count);
            }
        } catch (Exception e) {
            AdLog.error(StringDecryptor.decryptString(new byte[]{}, 6),
                    StringDecoderB.decode(new byte[]{}, 13), e);
            // Rethrown after logging so that download's catch turns the failure into a null
            // result.
            throw e;
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e) {
                // Intentionally ignored.
            }
        }
    }

    @Override
    public void requestUpdate(int versionCode, DownloadCheckCallback downloadCheckCallback) {
        // do nothing
    }

    /**
     * With a request it looks up that exact code; without one it takes the first scanned entry.
     * Returns adInfo when no record is cached or the cached code is lower: cached 3 with local 5
     * yields the local entry, while cached 5 with a non-empty file yields null.
     */
    public AdInfo resolve(Context context, AdInfo requestAdInfo) {
        AdInfo adInfo = null;
        if (requestAdInfo != null) {
            adInfo = findByVersion(requestAdInfo.code);
        } else if (packages != null) {
            // scanDirectory creates its list only when adding an entry, so a non-null list has at
            // least one element.
            adInfo = packages.get(0);
        }
        if (adInfo != null) {
            prepare(adInfo, context);
            AdInfo historyInfo = cache.getPluginInfo(adInfo.code);
            if (historyInfo == null) {
                String log = StringDecryptor.decryptString(new byte[]{}, 239) + adInfo;
                AdLog.debug(StringDecryptor.decryptString(new byte[]{}, 9), log);
            } else if (historyInfo.code < adInfo.code) {
                String log = StringDecoderB.decode(new byte[]{}, 135) + adInfo;
                AdLog.debug(StringDecoderB.decode(new byte[]{}, 128), log);
            } else {
                // A cached record with an equal or higher code counts only if its file exists and
                // is non-empty; otherwise the record is dropped and the local entry is returned to
                // be loaded again.
                File file = new File(historyInfo.url);
                if (!file.exists() || file.length() == 0) {
                    AdLog.debug(StringDecoderB.decode(new byte[]{}, 115),
                            StringDecoderB.decode(new byte[]{}, 156));
                    cache.removeEntry(historyInfo);
                } else {
                    String log = StringDecryptor.decryptString(new byte[]{}, 63) + adInfo.code;
                    AdLog.debug(StringDecoderB.decode(new byte[]{}, 9), log);
                    return null;
                }
            }
        }
        return adInfo;
    }

    @Override
    public File download(Context context, AdInfo requestAdInfo, DownloadListener2 listener) {
        // A request without a url cannot be located, so null is returned before any destination
        // file is created.
        if (requestAdInfo == null || requestAdInfo.url == null) {
            AdLog.error(StringDecryptor.decryptString(new byte[]{}, 78),
                    StringDecoderB.decode(new byte[]{}, 158));
            return null;
        }
        String path = requestAdInfo.getPath();
        // The destination is the request's path, the bare file name set by parseFileName, placed
        // under its cache directory.
        File file = new File(requestAdInfo.getCachePath(context), path);
        InputStream in = null;
        try {
            // parseFileName builds url as a prefix, a separator and the file name, so index 1 of
            // the split is the file name when the prefix holds no separator. Without a directory,
            // url is opened as an asset path.
            if (!TextUtils.isEmpty(directory)) {
                File file1 = new File(directory);
                in = new FileInputStream(file1 + File.separator + requestAdInfo.url.split(File.separator)[1]);
            } else {
                in = context.getAssets().open(requestAdInfo.url);
            }
            copyStream(in, file);
        } catch (Exception e) {
            AdLog.error(StringDecoderB.decode(new byte[]{}, 52),
                    StringDecoderB.decode(new byte[]{}, 26), e);
            // Any failure while opening or copying yields null instead of a file.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return file;
    }

    @Override
    public void onAdInfo(AdInfo adInfo) {
        // do nothing
    }
}
