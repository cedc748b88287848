/*
 * Collects device identifiers from several stores and writes the caller's identifier back into two
 * of them. The stores are shared preferences and files under external storage. `init` builds the
 * six sources, and the getters and `fillDeviceInfo` read from them. `saveId` writes a value to the
 * primary preferences source and to the writable file source. Every source goes through
 * `LockedIdSource`, which guards reads and writes with a fair read/write lock. `PrefsSource` and
 * `FileSource` supply the storage logic, and their subclasses supply only names, keys or paths,
 * plus an optional transform of the value that was read. Sources that `init` never assigned are
 * treated as holding an empty string.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.dfp.SMSDK;
import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.antifraud.util.FileHashUtil;
import com.vivo.mobilead.antifraud.util.StringUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class DeviceIdManager2 {
    private IdSource fileSource;
    private IdSource packageSource;
    private IdSource secondarySource;
    private IdSource primarySource;
    private IdSource singleFileSource;
    private IdSource externalFileSource;

    private static String emptyValue = "";
    private DeviceIdManager2() {
    }

    private static DeviceIdManager2 instance;

    /**
     * Creates the single shared instance lazily the first time it is asked for, checking again
     * inside the class lock so two racing callers still end up with one object.
     */
    public static DeviceIdManager2 getInstance() {
        if (instance == null) {
            synchronized (DeviceIdManager2.class) {
                if (instance == null) {
                    instance = new DeviceIdManager2();
                }
            }
        }
        return instance;
    }

    private static String firstNonEmpty(List<IdSource> idSources) {
        for (IdSource idSource : idSources) {
            try {
                String value = idSource.getValue();
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            } catch (Throwable tt) {
                //do nothing
            }
        }
        return emptyValue;
    }

    /**
     * Each field is read through `readValue`, so a source left null by a failed `init` yields an
     * empty string rather than an exception; `anyId` is computed by `getAnyId` with its own
     * priority order.
     */
    public final void fillDeviceInfo(DeviceInfo deviceInfo) {
        deviceInfo.setPrimaryId(readValue(primarySource));
        deviceInfo.setFileId(readValue(fileSource));
        deviceInfo.setSecondaryId(readValue(secondarySource));
        deviceInfo.setSingleFileId(readValue(singleFileSource));
        deviceInfo.setPackageId(readValue(packageSource));
        deviceInfo.setExternalFileId(readValue(externalFileSource));
        deviceInfo.setAnyId(getAnyId());
    }

    /** The source's value; empty for a source that init did not set up. */
    private static String readValue(IdSource source) {
        return source == null ? emptyValue : source.getValue();
    }

    /**
     * Only the primary preferences source and the writable file source receive the value. The file
     * source stores a salted digest of it rather than the raw string, and it never replaces a file
     * that already exists.
     */
    public final void saveId(String deviceId) {
        //secondary not saved
        if (primarySource != null) {
            primarySource.setValue(deviceId);
        }
        if (fileSource != null) {
            fileSource.setValue(deviceId);
        }

    }

    /**
     * Calling this again replaces all six sources. If one constructor throws, the exception is
     * swallowed, so that source and every source after it in this sequence keep their previous
     * value (null on the first call). The first parameter becomes the file name for both file
     * sources, and `appKey` seeds the primary source and the writable file source's salt.
     */
    public final synchronized void init(String context, String appKey) {
        try {
            this.primarySource = new StaticValueSource(appKey);
            fileSource = new WritableFileSource(appKey, context);
            secondarySource = new SecondaryPrefsSource();
            singleFileSource = new SingleFileSource();
            packageSource = new PackageNameSource();
            externalFileSource = new ExternalFileSource(context);
        } catch (Exception e) {

        }
    }

    public final synchronized String getFileId() {
        if (fileSource == null) {
            return emptyValue;
        }
        return fileSource.getValue();
    }

    /**
     * Priority is primary, then package-name preferences, then secondary preferences, and the
     * first non-empty value wins. For example, if the primary read returns empty or times out and
     * the package source holds a value, that value is returned without consulting the secondary
     * source.
     */
    public final synchronized String getAnyId() {
        List<IdSource> explicitOrderIdSources = new ArrayList<IdSource>();
        if (primarySource != null) {
            explicitOrderIdSources.add(primarySource);
        }
        if (packageSource != null) {
            explicitOrderIdSources.add(packageSource);
        }
        if (secondarySource != null) {
            explicitOrderIdSources.add(secondarySource);
        }

        for (IdSource idSource : explicitOrderIdSources) {
            String value = idSource.getValue();
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return emptyValue;
    }

    public final synchronized String getPrimaryId() {
        if (primarySource == null) {
            return emptyValue;
        }
        return primarySource.getValue();
    }

    /**
     * A storage slot for one identifier; `getValue` may return null or empty when nothing is
     * stored or readable.
     */
    public interface IdSource {
        String getValue();

        void setValue(String value);
    }

    /**
     * Wraps `doRead` and `doWrite` in a fair `ReentrantReadWriteLock` so concurrent reads can
     * overlap while a write excludes them.
     */
    public abstract static class LockedIdSource implements IdSource {
        private ReadWriteLock lock = new ReentrantReadWriteLock(true);

        private LockedIdSource() {
        }

        /**
         * A reader waits at most 50 ms for the read lock. On timeout, interruption or any
         * exception it returns an empty string, so a slow writer makes readers see "no value"
         * rather than block.
         */
        @Override
        public final String getValue() {
            try {
                if (lock.readLock().tryLock(50, TimeUnit.MILLISECONDS)) {
                    try {
                        return doRead();
                    } finally {
                        lock.readLock().unlock();
                    }
                }
            } catch (Exception e) {

            }
            return emptyValue;
        }

        public abstract String doRead();

        /**
         * Empty or null values are ignored, so stored data can never be cleared through this
         * method; exceptions from `doWrite` are swallowed after the lock is released.
         */
        @Override
        public void setValue(String value) {
            if (TextUtils.isEmpty(value)) {
                return;
            }
            try {
                lock.writeLock().lock();
                doWrite(value);
            } catch (Exception e2) {

            } finally {
                lock.writeLock().unlock();
            }
        }

        public abstract void doWrite(String value);
    }

    /**
     * Stores the identifier as a string in private-mode `SharedPreferences` (mode 0) of the
     * application context held by `AppContextHolder`; subclasses choose the file name and key.
     */
    public abstract static class PrefsSource extends LockedIdSource {
        private PrefsSource() {
        }

        private static SharedPreferences getPrefs(String prefName) {
            Context context = AppContextHolder.appContext;
            if (context == null) {
                return null;
            }
            SharedPreferences prefs = context.getSharedPreferences(prefName, 0);
            return prefs;
        }

        public abstract String getPrefsName();

        public abstract String getKey();

        @Override
        public String doRead() {
            try {
                String prefsName = getPrefsName();
                String key = getKey();
                if (TextUtils.isEmpty(prefsName) || TextUtils.isEmpty(key)) {
                    return null;
                }
                SharedPreferences prefs = getPrefs(prefsName);
                if (prefs == null) {
                    return null;
                }
                return prefs.getString(key, emptyValue);
            } catch (Exception e) {
                return emptyValue;
            }
        }

        @Override
        public final void doWrite(String value) {
            try {
                String prefsName = getPrefsName();
                String key = getKey();
                if (TextUtils.isEmpty(prefsName) || TextUtils.isEmpty(key)) {
                    return;
                }
                SharedPreferences prefs = getPrefs(prefsName);
                if (prefs == null) {
                    return;
                }
                SharedPreferences.Editor edit = prefs.edit();
                edit.putString(key, value);
                edit.apply();
            } catch (Exception e) {

            }
        }
    }


    /**
     * Uses the same digest string as both preference file name and key. If no application context
     * exists at construction, `value` stays null, so reads return null and writes are dropped.
     */
    public static final class StaticValueSource extends PrefsSource {
        private String value;
        public StaticValueSource(String appKey) {
            Context context = AppContextHolder.appContext;
            if (context == null) {
                return;
            }
            try {
                // The digest input is `appKey`, then a decoded constant, then the package name, so
                // different hosting apps with the same `appKey` get different names.
                String md5 = FileHashUtil.digestString(appKey + StringDecoderB.decryptString(new byte[] {}, 103) + context.getPackageName());
                value = md5;
            } catch (Exception e2) {

            }
        }

        @Override
        public String getPrefsName() {
            return value;
        }

        @Override
        public String getKey() {
            return value;
        }
    }

    /**
     * Both the preference file name and the key come from decoded constants, fixed for every app.
     */
    public static final class SecondaryPrefsSource extends PrefsSource {
        private SecondaryPrefsSource() {
        }

        @Override
        public String getPrefsName() {
            String template = StringUtils.decode(StringDecryptor.decryptString(new byte[] {}, 101));
            return template;
        }

        @Override
        public String getKey() {
            String key = StringUtils.decode(StringDecryptor.decryptString(new byte[] {}, 12));
            return key;
        }
    }


    /**
     * The preference file name and the key are both the digest of the package name followed by a
     * decoded suffix, recomputed on each access.
     */
    public static final class PackageNameSource extends PrefsSource {
        private static final String suffix = StringUtils.decode(StringDecryptor.decryptString(new byte[] {}, 133));

        private PackageNameSource() {
        }

        @Override
        public String getPrefsName() {
            Context context = AppContextHolder.appContext;
            if (context == null) {
                return null;
            }
            String md5 = FileHashUtil.digestString(context.getPackageName() + suffix);
            return md5;
        }

        @Override
        public String getKey() {
            return getPrefsName();
        }

        /**
         * A non-empty stored string is passed to `SMSDK.xx6` together with the preference name,
         * and that result is returned instead of the raw stored value.
         */
        @Override
        public String doRead() {
            String value = super.doRead();
            if (TextUtils.isEmpty(value)) {
                return emptyValue;
            }
            value = SMSDK.xx6(value, getPrefsName());
            return value;
        }

    }


    /**
     * A fixed-name preference slot whose file name and key are decoded once when the class is
     * loaded.
     */
    public static final class SettingsPrefsSource extends PrefsSource {
        private static final String prefsName = StringUtils.decode(StringDecoderB.decryptString(new byte[] {}, 54));
        private static final String key = StringUtils.decode(StringDecryptor.decryptString(new byte[] {}, 161));

        @Override
        public String getPrefsName() {
            return prefsName;
        }

        @Override
        public String getKey() {
            return key;
        }
    }

    /**
     * Stores the identifier in files addressed by relative paths under the external storage root.
     * Each path is tried in the order returned by `getPaths`.
     */
    public abstract static class FileSource extends LockedIdSource {
        private FileSource() {
        }

        public abstract List<String> getPaths();

        @Override
        public final void doWrite(String value) {
            try {
                if (!FileHashUtil.hasAccess(StringDecryptor.decryptString(new byte[] {}, 235))) {
                    return;
                }

                Set<String> configedPermissions = VivoAntiFraud.option.getDisabledItems();
                if (configedPermissions != null && configedPermissions.contains(StringUtils.decode(StringDecoderB.decryptString(new byte[] {}, 79)))) {
                    return;
                }

                List<String> paths = getPaths();
                if (paths == null || paths.size() == 0) {
                    return;
                }

                String storeRoot = getExternalRoot();
                for (String p : paths) {
                    String absolutePath = storeRoot + File.separator + p;
                    File storeFile = new File(absolutePath);
                    try {
                        // Existing files are left untouched, so the first value written to a path
                        // persists across later saves.
                        if (storeFile.exists()) {
                            continue;
                        }

                        storeFile.getParentFile().mkdirs();

                        // The content goes to a temporary sibling file first and is renamed into
                        // place after the writer is closed, so the final name is not seen with
                        // partial content.
                        File tmpFile = new File(storeFile.getPath() + StringDecoderB.decryptString(new byte[] {}, 225));

                        FileWriter fw = null;
                        try {
                            // An empty value becomes an exception caught per path, so no empty
                            // file is created.
                            if (StringUtils.isEmpty(value)) {
                                throw new IOException(StringDecoderB.decryptString(new byte[] {-91, -52, -96, -59, -27, -118, -8, -40, -70, -61, -73, -46, -95, -127, -28, -119, -7, -115, -12}, 195));
                            }

                            fw = new FileWriter(tmpFile);
                            fw.write(value);
                        } finally {
                            if (fw != null) {
                                fw.close();
                            }
                        }
                        tmpFile.renameTo(storeFile);
                    } catch (Exception e2) {
                        // a failed path is skipped, the next one is tried
                    }
                }
            } catch (Exception e) {

            }
        }

        @Override
        public String doRead() {
            try {
                if (!FileHashUtil.hasAccess(StringDecryptor.decryptString(new byte[] {115, 57, 50, 53, 121, 54, 84, 78, 113, 89, 102, 51, 107, 117, 67, 78, 53, 74, 102, 107, 106, 101, 75, 77, 111, 118, 67, 49, 57, 76, 68, 118, 113, 118, 75, 109, 52, 55, 72, 47, 118, 118, 75, 116, 47, 113, 114, 108, 116, 47, 97, 120, 57, 65, 61, 61, 10}, 210))) {
                    return null;
                }

                Set<String> configedPermissions = VivoAntiFraud.option.getDisabledItems();
                if (configedPermissions != null && configedPermissions.contains(StringUtils.decode(StringDecoderB.decryptString(new byte[] {}, 163)))) {
                    return emptyValue;
                }

                String value = emptyValue;
                List<String> paths = getPaths();
                if (paths == null || paths.size() == 0) {
                    return null;
                }

                String storeRoot = getExternalRoot();
                for (String p : paths) {
                    String absolutePath = storeRoot + File.separator + p;
                    File f = new File(absolutePath);
                    try {
                        if (!f.exists()) {
                            continue;
                        }

                        value = FileHashUtil.digestFile(f);
                        break;
                    } catch (Exception e) {

                    }
                }
                return value;
            } catch (Exception e2) {
                return emptyValue;
            }
        }

        /**
         * Paths are joined to this root with `File.separator`; a path that already starts with a
         * separator gives a doubled separator, which `File` collapses.
         */
        private static String getExternalRoot() {
            String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            return absolutePath;
        }
    }

    /**
     * The file name is the decoded prefix plus the constructor's second argument, placed under
     * each entry of `dirs`; the first argument is kept as the salt for writes.
     */
    public static final class WritableFileSource extends FileSource {
        private static final String namePrefix = StringUtils.decode(StringDecoderB.decryptString(new byte[] {}, 113));
        private static final String[] dirs = new String[] {};
        private String salt;
        private List<String> paths;

        public WritableFileSource(String context, String fileName) {
            salt = context;
            fileName = namePrefix + fileName;
            paths = new ArrayList<String>();
            String[] dirNames = dirs;
            for (int i = 0; i < dirNames.length; i++) {
                String dir = dirNames[i];
                paths.add(dir + File.separator + fileName);
            }
        }

        @Override
        public List<String> getPaths() {
            return paths;
        }

        /**
         * Replaces the value with a digest of the salt, a decoded separator and the value, using
         * the platform default charset. An `IOException` from hashing drops the write.
         */
        @Override
        public final void setValue(String value) {
            try {
                super.setValue(FileHashUtil.digestBytes((salt + StringDecryptor.decryptString(new byte[] {}, 96) + value).getBytes()));
            } catch (IOException e) {

            }
        }
    }

    /**
     * Its file name is the decoded prefix plus `key`, placed under each of the five directory
     * entries. The empty first entry puts the file directly under the storage root. For example,
     * root `/sdcard` and entry "" give `/sdcard//name`, read as `/sdcard/name`.
     */
    public static final class ExternalFileSource extends FileSource {
        private static final String keyPrefix = StringUtils.decode(StringDecoderB.decryptString(new byte[] {}, 197));
        private static final String[] dirs = new String[] {"", StringUtils.decode(StringDecoderB.decryptString(new byte[] {}, 66)), StringUtils.decode(StringDecryptor.decryptString(new byte[] {}, 10)), StringUtils.decode(StringDecoderB.decryptString(new byte[] {}, 160)), StringUtils.decode(StringDecoderB.decryptString(new byte[] {}, 179))};
        private String fileName;
        private List<String> paths;

        public ExternalFileSource(String key) {
            fileName = keyPrefix + key;
            paths = new ArrayList<String>();
            String[] dirNames = dirs;
            int j = dirNames.length;
            for (int i = 0; i < j; i++) {
                String dir = dirNames[i];
                paths.add(dir + File.separator + fileName);
            }
        }

        @Override
        public List<String> getPaths() {
            return paths;
        }

        /**
         * The string read by `FileSource.doRead` is passed with the file name to `SMSDK.xx6`; an
         * empty or null read becomes an empty string.
         */
        @Override
        public String doRead() {
            String digest = super.doRead();
            if (TextUtils.isEmpty(digest)) {
                return emptyValue;
            }
            String value = SMSDK.xx6(digest, fileName);
            return value;
        }

    }


    /**
     * A single path, a decoded file name directly under the external storage root, with the plain
     * `FileSource` read and write behaviour.
     */
    public static final class SingleFileSource extends FileSource {
        private static final String fileName = StringUtils.decode(StringDecryptor.decryptString(new byte[] {}, 186));
        private List<String> paths = new ArrayList<String>();

        public SingleFileSource() {
            this.paths.add(fileName);
        }

        @Override
        public List<String> getPaths() {
            return paths;
        }
    }

}
