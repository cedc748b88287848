/*
 * Builds AdInfo records for plugin packages, first from file names and then from the package
 * archives themselves. parseFileName matches a name against a fixed pattern whose first group is
 * the code and whose second is the version. Both the asset listing in findPackagesByVersion and
 * the directory listing in scanDirectory feed names through it and skip any that don't match.
 * fillPackageInfo then reads an archive with PackageManager, checks its metadata id against the
 * code, and fills in the package name, activities and receivers. When no name matches, both scans
 * return null rather than an empty list.
 */
package com.vivo.adloadsdk.manager;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import com.vivo.adloadsdk.AdLog;
import com.vivo.adloadsdk.loader.ActivityConfig;
import com.vivo.adloadsdk.loader.MetaDataConfig;
import com.vivo.adloadsdk.manager.entity.AdInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

/**
 * 扫描文件
 */
public class PackageFileScanner {
    /**
     * Compiled once; group 1 must hold the code and group 2 the version as decimal integers,
     * because parseFileName and parseVersion read them that way.
     */
    private static final Pattern fileNamePattern = Pattern.compile(StringDecoderB.decode(new byte[]{}, 92));

    /**
     * 解析apk的activity
     * @param packageInfo 安装包信息
     * @param adInfo 广告信息
     */
    private static int parseActivities(PackageInfo packageInfo, AdInfo adInfo) {
        // Converts each declared activity into an ActivityConfig and replaces adInfo.activities;
        // when none are declared it returns 0 and leaves activities untouched. fillPackageInfo
        // ignores the returned count.
        ActivityInfo[] activities = packageInfo.activities;
        if (activities != null && activities.length > 0) {
            List<ActivityConfig> activityConfigs = new ArrayList<>(activities.length);
            for (ActivityInfo activityInfo : activities) {
                activityConfigs.add(ActivityConfig.fromActivityInfo(activityInfo));
            }
            adInfo.activities = activityConfigs;
            return activities.length;
        }
        return 0;
    }

    /**
     * 匹配文件名
     */
    public static List<AdInfo> findPackagesByVersion(Context context, int version) {
        // A non-negative version selects one package, and a negative one collects every matching
        // name: with files of versions 1 and 2, version 2 gives a one-element list and -1 gives
        // both. A version that matches no file gives null.
        List<AdInfo> adInfos = null;
        try {
            // Lists a single fixed asset folder, and the names come back relative to it.
            String[] files = context.getAssets().list(StringDecryptor.decryptString(new byte[]{}, 166));
            if (files != null && files.length > 0) {
                for (String file : files) {
                    AdInfo adInfo = parseFileName(file);
                    if (adInfo == null) {
                        continue;
                    }
                    // A version group that fails to parse reads as -1, so it equals a -1 request
                    // and ends the scan with only that file.
                    int fileVersion = parseVersion(file);
                    String tag = StringDecoderB.decode(new byte[]{}, 255);
                    AdLog.info(tag, StringDecryptor.decryptString(new byte[]{}, 217) + file
                            + StringDecryptor.decryptString(new byte[]{}, 81) + adInfo.getCode()
                            + StringDecryptor.decryptString(new byte[]{}, 98) + fileVersion
                    );
                    if (version == fileVersion) {
                        // An exact match replaces anything collected so far and stops the loop;
                        // singletonList cannot be modified by callers.
                        adInfos = Collections.singletonList(adInfo);
                        break;
                    }
                    // 未指定版本时收集全部包
                    if (version < 0) {
                        if (adInfos == null) {
                            adInfos = new ArrayList<>();
                        }
                        adInfos.add(adInfo);
                    }
                }
                return adInfos;
            }
            // Reached only when the asset listing is null or empty.
            String tag = StringDecryptor.decryptString(new byte[]{}, 176);
            AdLog.warn(tag, StringDecryptor.decryptString(new byte[]{}, 178) + version);
        } catch (Exception ex) {
            AdLog.error(StringDecryptor.decryptString(new byte[]{}, 191),
                    StringDecoderB.decode(new byte[]{}, 174), ex);
        }
        return adInfos;
    }

    /**
     * 匹配文件名
     */
    public static List<AdInfo> scanDirectory(String path) {
        // Unlike findPackagesByVersion, keeps every matching name whatever its version; the order
        // follows File.list, which is unspecified, and resolve takes the first entry.
        List<AdInfo> adInfos = null;
        try {
            File directory = new File(path);
            // A missing path, or a path that names a plain file, is logged and yields null.
            if (!directory.exists() || !directory.isDirectory()) {
                String tag = StringDecryptor.decryptString(new byte[]{}, 242);
                AdLog.warn(tag, StringDecoderB.decode(new byte[]{}, 206) + path);
                return adInfos;
            } else {
                String[] files = directory.list();
                if (files != null && files.length > 0) {
                    for (String file : files) {
                        AdInfo adInfo = parseFileName(file);
                        if (adInfo == null) {
                            continue;
                        }
                        String tag = StringDecoderB.decode(new byte[]{}, 201);
                        AdLog.info(tag, StringDecoderB.decode(new byte[]{}, 100) + file
                                + StringDecoderB.decode(new byte[]{}, 132) + adInfo.getCode()
                        );
                        if (adInfos == null) {
                            // Sized to the full listing, which is an upper bound on the number of
                            // matches.
                            adInfos = new ArrayList<>(files.length);
                        }
                        adInfos.add(adInfo);
                    }
                    return adInfos;
                }
                String tag = StringDecryptor.decryptString(new byte[]{}, 232);
                AdLog.warn(tag, StringDecryptor.decryptString(new byte[]{}, 144) + path);
            }
        } catch (Exception ex) {
            AdLog.error(StringDecryptor.decryptString(new byte[]{}, 189),
                    StringDecryptor.decryptString(new byte[]{}, 174), ex);
        }
        return adInfos;
    }

    /**
     * 填充包信息
     * @param context 当前上下文
     * @param file 包文件
     * @param adInfo 广告信息配置
     */
    public static void fillPackageInfo(Context context, File file, AdInfo adInfo) {
        // Parses the archive without installing it, asking for activities, receivers, intent
        // filters and metadata.
        PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(file.getPath(),
                PackageManager.GET_ACTIVITIES | PackageManager.GET_RECEIVERS
                        | PackageManager.GET_INTENT_FILTERS | PackageManager.GET_META_DATA);
        // An unreadable archive is logged and leaves adInfo unchanged.
        if (packageInfo == null) {
            String log = StringDecryptor.decryptString(new byte[]{}, 202) + file.getPath();
            AdLog.error(StringDecryptor.decryptString(new byte[]{}, 170), log);
            return;
        }
        BaseBundle meta = packageInfo.applicationInfo != null ? packageInfo.applicationInfo.metaData : null;
        // Without metadata the id check is skipped and only components are filled. With metadata,
        // an id that is missing, not an Integer, or not equal to adInfo.code throws
        // IllegalStateException. A match sets the package name from a second key, where
        // String.valueOf turns an absent value into the text "null", and turns on auto-install.
        if (meta != null) {
            Object infoId = meta.get(StringDecoderB.decode(new byte[]{}, 185));
            if (infoId instanceof Integer) {
                Integer integerId = (Integer) infoId;
                if (adInfo.code == integerId) {
                    adInfo.setPackageName(String.valueOf(meta.get(StringDecryptor.decryptString(new byte[]{}, 220))));
                    adInfo.setAutoInstall(true);
                } else {
                    throw new IllegalStateException(StringDecryptor.decryptString(new byte[]{}, 65));
                }
            } else {
                throw new IllegalStateException(StringDecoderB.decode(new byte[]{}, 213));
            }
        }
        // Runs only after the id check passes or is skipped, so a thrown mismatch leaves
        // activities and components unfilled.
        parseActivities(packageInfo, adInfo);
        parseReceivers(packageInfo, adInfo);
    }

    /**
     * 解析apk的receiver
     * @param packageInfo 安装包信息
     * @param adInfo 广告信息
     */
    private static int parseReceivers(PackageInfo packageInfo, AdInfo adInfo) {
        // Works like parseActivities but keeps only receivers for which MetaDataConfig returns
        // non-null, so components can be shorter than the returned count.
        ActivityInfo[] receivers = packageInfo.receivers;
        if (receivers != null && receivers.length > 0) {
            List<MetaDataConfig> componentConfigs = new ArrayList<>(receivers.length);
            for (ActivityInfo receiver : receivers) {
                MetaDataConfig metaDataConfig = MetaDataConfig.fromActivityInfo(receiver);
                if (metaDataConfig != null) {
                    componentConfigs.add(metaDataConfig);
                }
            }
            adInfo.components = componentConfigs;
            return receivers.length;
        }
        return 0;
    }

    /**
     * Returns null for names that don't match the pattern or whose first group is not a valid int.
     * The url is a fixed prefix, a separator and the name, and path is the bare name, which
     * download relies on.
     */
    private static AdInfo parseFileName(String fileName) {
        Matcher matcher = fileNamePattern.matcher(fileName);
        if (matcher.matches()) {
            try {
                int code = Integer.parseInt(matcher.group(1));
                AdInfo adInfo = new AdInfo();
                adInfo.setUrl(StringDecryptor.decryptString(new byte[]{}, 146) + File.separator + fileName);
                adInfo.setCode(code);
                adInfo.setPath(fileName);
                return adInfo;
            } catch (NumberFormatException ex) {
                String log = StringDecryptor.decryptString(new byte[]{}, 161) + fileName;
                AdLog.error(StringDecryptor.decryptString(new byte[]{}, 108), log, ex);
            }
        }
        return null;
    }

    /**
     * Returns the second group as an int, or -1 when the name doesn't match or the group doesn't
     * parse.
     */
    private static int parseVersion(String fileName) {
        Matcher matcher = fileNamePattern.matcher(fileName);
        if (matcher.matches()) {
            try {
                return Integer.parseInt(matcher.group(2));
            } catch (NumberFormatException ex) {
                String log = StringDecoderB.decode(new byte[]{}, 175) + fileName;
                AdLog.error(StringDecryptor.decryptString(new byte[]{}, 201), log, ex);
            }
        }
        return -1;
    }
}
