/*
 * Keeps an on-disk cache of downloaded files keyed by an id generated from the URL, holding the
 * entries in an in-memory LinkedHashMap mirrored by an append-only index file in the app cache
 * directory. init replays the index into the map, creates the cache directories and evicts
 * entries; addToCache evicts, moves a finished temporary download to its final path and records a
 * new entry; isCached checks the map and then the file. Changes are appended as delimited lines of
 * status, file name, url key, size and timestamp, and replaying them in order lets the last line
 * for a key win. init and addToCache do this work under the shared LOCK.
 */
package com.vivo.mobilead.cache2;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.ic.dm.GlobalConfigManager;
import com.vivo.mobilead.download.DownloadUtils;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.AdIdGenerator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class DiskCacheManager {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares one map.
     */
    private static DiskCacheManager INSTANCE = new DiskCacheManager();
    /**
     * Zero-length array used only as a monitor, so init and addToCache never evict or write the
     * index at the same time.
     */
    private static final byte[] LOCK = new byte[0];

    /**
     * Limit compared against totalSize, the summed sizes of unexpired entries; setMaxCacheSize
     * replaces it with its argument times 1024.
     */
    private long maxCacheSize = 3072000;
    private long totalSize;
    /**
     * 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms, which still fits in int arithmetic before widening
     * to long.
     */
    private long maxAge = 3 * 24 * 60 * 60 * 1000; // in milliseconds (default to 3 days)
    /**
     * LinkedHashMap iterates in insertion order, so the size pass in evictExpired deletes the
     * earliest inserted entries first; putting an existing key keeps its original position.
     */
    private final LinkedHashMap<String, CacheEntry> entries;

    private DiskCacheManager() {
        entries = new LinkedHashMap<String, CacheEntry>();
        Collections.synchronizedMap(entries);
    }

    /**
     * Fields are taken by position in the same order persistEntry writes them; empty fields are
     * skipped and fields past the fifth are ignored, so a short or damaged line yields an entry
     * that isValidEntry rejects.
     */
    private CacheEntry parseEntry(String line) {
        CacheEntry cacheEntry = null;
        String[] lineData = line.split(StringDecoderB.decryptString(new byte[]{}, 59));
        if (lineData != null) {
            cacheEntry = new CacheEntry();
            for (int i = 0; i < lineData.length; i++) {
                String v = lineData[i];
                if (TextUtils.isEmpty(v)) {
                    continue;
                }
                switch (i) {
                    case 0:
                        cacheEntry.status = v;
                        break;
                    case 1:
                        cacheEntry.fileName = v;
                        break;
                    case 2:
                        cacheEntry.urlKey = v;
                        break;
                    case 3:
                        try {
                            // A parse failure leaves the field at 0, which isValidEntry treats as
                            // invalid.
                            cacheEntry.size = Long.parseLong(v);
                        } catch (Exception e) {
                        }
                        break;
                    case 4:
                        try {
                            cacheEntry.timestamp = Long.parseLong(v);
                        } catch (Exception e) {
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return cacheEntry;
    }

    /**
     * Status is left unset here; putEntry assigns it once addToCache knows which case applies.
     */
    private CacheEntry createEntry(String fileName, String url, long size) {
        CacheEntry entry = new CacheEntry();
        entry.fileName = fileName;
        entry.urlKey = url;
        entry.size = size;
        entry.timestamp = System.currentTimeMillis();
        return entry;
    }

    public static DiskCacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * Updates the map and appends to the index together, so a restart replays the same entry.
     */
    private void putEntry(CacheEntry entry, String fileStatus, String url, Context context) {
        entry.status = fileStatus;
        entries.put(url, entry);
        persistEntry(context, entry);
    }

    /**
     * Strict on both sides: with currentSize 1000, sizes 991 to 1009 match and 990 or 1010 do not.
     */
    private boolean isWithinTolerance(long newSize, long currentSize) {
        return newSize > currentSize - 10 && newSize < currentSize + 10;
    }

    /**
     * mkdirs returns false when the directory already exists, so false does not always mean
     * failure; init ignores the result.
     */
    private boolean createCacheDirs(Context context) {
        if (context == null) {
            return false;
        }
        String basePath = context.getCacheDir() + StringDecoderB.decryptString(new byte[]{}, 27);
        // Before Android 7 the cache directories are created on external storage
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Cleared first so that if the external storage lookup throws, the empty path makes
            // the method return false.
            basePath = "";
            try {
                basePath = Environment.getExternalStorageDirectory().getPath()
                        + StringDecoderB.decryptString(new byte[]{}, 200) + StringDecryptor.decryptString(new byte[]{}, 82);
            } catch (Exception e) {
            }
        }

        if (!basePath.isEmpty()) {
            File file = new File(basePath);
            try {
                return file.mkdirs();
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Returns false when the file is missing or cannot be deleted; callers drop an entry from the
     * map only when this returns true.
     */
    private boolean deleteCachedFile(Context context, String fileName) {
        File file = new File(DownloadUtils.getExternalCachePath(context, fileName));
        try {
            return file.delete();
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * All five fields must be present and positive, so index lines with size 0 or an unparsed
     * timestamp are skipped during replay.
     */
    private boolean isValidEntry(CacheEntry entry) {
        if (entry == null) {
            return false;
        }
        // Verify entries
        return !TextUtils.isEmpty(entry.status) &&
                !TextUtils.isEmpty(entry.fileName) &&
                !TextUtils.isEmpty(entry.urlKey) &&
                entry.size > 0 &&
                entry.timestamp > 0;
    }

    /**
     * Returns an empty path for a null context or empty url; below Android 7 the external storage
     * path replaces the internal one unless that lookup throws.
     */
    private String getFinalPath(Context context, String url) {
        String path = "";
        if (context == null || TextUtils.isEmpty(url)) {
            return path;
        }
        path = context.getCacheDir() + StringDecoderB.decryptString(new byte[]{}, 73)
                + DownloadUtils.encodeFileName(url);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                path = Environment.getExternalStorageDirectory().getPath()
                        + StringDecryptor.decryptString(new byte[]{}, 162)
                        + StringDecryptor.decryptString(new byte[]{}, 227)
                        + DownloadUtils.encodeFileName(url);
            } catch (Exception e) {
            }
        }
        return path;
    }

    /**
     * Returns true when the index already exists or was just created, which is what persistEntry
     * checks before writing.
     */
    private boolean createIndexFile(Context context) {
        if (context == null) {
            return false;
        }
        String indexLocation = getIndexPath(context);
        File file = new File(indexLocation);
        if (file.exists()) {
            return true;
        }
        try {
            return file.createNewFile();
        } catch (Exception e) {
        }
        return false;
    }

    private String getIndexPath(@NonNull Context context) {
        return context.getCacheDir()
                + StringDecoderB.decryptString(new byte[]{}, 147)
                + StringDecryptor.decryptString(new byte[]{}, 27);
    }

    private void persistEntry(Context context, CacheEntry entry) {
        if (context == null || entry == null) {
            return;
        }
        String indexLocation = getIndexPath(context);
        File index = new File(indexLocation);
        if (createIndexFile(context)) {
            // Fields are written in the order parseEntry reads them: status, file name, url key,
            // size, timestamp.
            String entryDesc = entry.status + StringDecoderB.decryptString(new byte[]{}, 68)
                    + entry.fileName + StringDecryptor.decryptString(new byte[]{}, 220)
                    + entry.urlKey + StringDecoderB.decryptString(new byte[]{}, 26)
                    + entry.size + StringDecoderB.decryptString(new byte[]{}, 164)
                    + entry.timestamp;
            FileWriter fileWriter = null;
            try {
                // Append mode keeps every past line, so the index grows until loadIndex compacts
                // it after more than 500 lines.
                fileWriter = new FileWriter(index, true);
                fileWriter.write(entryDesc + StringDecoderB.decryptString(new byte[]{}, 199));
            } catch (Exception ignore) {

            } finally {
                if (fileWriter != null) {
                    try {
                        fileWriter.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Temporary files always live under the internal cache directory regardless of Android
     * version; commitFile moves them to the final path.
     */
    private String getTempPath(Context context, String url) {
        String path = "";
        if (context == null || TextUtils.isEmpty(url)) {
            return path;
        }
        path = context.getCacheDir() + StringDecoderB.decryptString(new byte[]{}, 47)
                + DownloadUtils.encodeFileName(url);
        return path;
    }

    /**
     * Two passes: first drop entries older than maxAge, then, if the rest still exceed
     * maxCacheSize, delete in insertion order until under the limit or one entry remains.
     */
    private void evictExpired(Context context) {
        if (entries == null || entries.size() == 0) {
            return;
        }
        // Reset so the sum covers only entries kept in this pass.
        totalSize = 0;
        Iterator<String> keyIterator = entries.keySet().iterator();
        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            CacheEntry entry = entries.get(key);
            if (entry == null) {
                continue;
            }

            // With the default three-day maxAge, an entry stamped four days ago is expired; if its
            // file cannot be deleted it stays in the map but is not counted in totalSize.
            if (System.currentTimeMillis() - entry.timestamp > maxAge) {
                boolean deleted = deleteCachedFile(context, entry.fileName);
                if (deleted) {
                    entry.status = StringDecoderB.decryptString(new byte[]{}, 164);
                    entry.timestamp = System.currentTimeMillis();
                    persistEntry(context, entry);
                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // the key set is being walked.
                    keyIterator.remove();
                }
            } else {
                totalSize += entry.size;
            }
        }

        int size = entries.size();
        // Example: limit 100, entries of 60 and 70 give 130 with two entries; deleting the first
        // leaves 70 and one entry, so the loop breaks.
        if (totalSize > maxCacheSize && size > 1) {
            Iterator<Map.Entry<String, CacheEntry>> iterator = entries.entrySet().iterator();
            while (iterator.hasNext()) {
                CacheEntry entry = iterator.next().getValue();
                if (entry == null) {
                    continue;
                }

                // Entries whose file cannot be deleted are skipped and kept, and the loop moves on
                // to the next one.
                boolean deleted = deleteCachedFile(context, entry.fileName);
                if (deleted) {
                    iterator.remove();
                    size -= 1;
                    entry.timestamp = System.currentTimeMillis();
                    entry.status = StringDecryptor.decryptString(new byte[]{}, 9);
                    persistEntry(context, entry);
                    totalSize -= entry.size;

                    if (totalSize > maxCacheSize && size != 1) {
                        continue;
                    }
                    break;
                }
            }
        } else {
            // Outside an over-limit pass totalSize ends at zero instead of the computed sum.
            totalSize = 0;
        }
    }

    /**
     * Both paths derive from the same url; returns false when the temp file is missing, the rename
     * fails or an exception occurs.
     */
    private boolean commitFile(Context context, String url) {
        try {
            File temp = new File(getTempPath(context, url));
            File finalFile = new File(getFinalPath(context, url));

            if (temp.exists()) {
                return temp.renameTo(finalFile);
            }
        } catch (Exception e) {

        }

        return false;
    }

    /**
     * Loads the index file into the given map, rewriting the index when it has grown too long.
     */
    private void loadIndex(Context context, LinkedHashMap<String, CacheEntry> entries) {
        // A missing index is created empty and nothing is loaded, leaving the map as it was.
        if (context == null || entries == null) {
            return;
        }

        String indexLocation = getIndexPath(context);
        File index = new File(indexLocation);
        if (!index.exists()) {
            createIndexFile(context);
            return;
        }
        FileReader fileReader = null;
        try {
            fileReader = new FileReader(index);
            final BufferedReader bufferedReader = new BufferedReader(fileReader);
            String entryLine;
            CacheEntry cacheEntry;
            int lines = 0;
            while (true) {
                entryLine = bufferedReader.readLine();
                // Reading stops at end of file or at the first empty line, so lines after a blank
                // one are never replayed.
                if (TextUtils.isEmpty(entryLine)) {
                    break;
                }

                // Counts every non-empty line, including invalid ones, toward the compaction
                // threshold.
                lines++;
                cacheEntry = parseEntry(entryLine);
                if (!isValidEntry(cacheEntry)) {
                    continue;
                }
                // Two status values remove the key and any other status stores or overwrites it,
                // so the final state of a key follows its last valid line.
                if (StringDecryptor.decryptString(new byte[]{}, 155).equals(cacheEntry.status)) {
                    entries.remove(cacheEntry.urlKey);
                } else if (!StringDecryptor.decryptString(new byte[]{}, 68).equals(cacheEntry.status)) {
                    entries.put(cacheEntry.urlKey, cacheEntry);
                } else {
                    entries.remove(cacheEntry.urlKey);
                }
            }

            // Compaction deletes the index and rewrites one line per surviving entry with a single
            // status; with an empty map, or if deletion fails, the old file is left as it is.
            if (lines > 500) {
                // Clean up index file
                if (entries.size() > 0) {
                    boolean deleted = index.delete();
                    if (deleted) {
                        boolean created = createIndexFile(context);
                        if (created) {
                            for (String url : entries.keySet()) {
                                CacheEntry entry = entries.get(url);
                                if (entry != null) {
                                    entry.status = StringDecryptor.decryptString(new byte[]{}, 25);
                                    // persistEntry finds the recreated file through
                                    // createIndexFile, so each entry is appended to the fresh
                                    // index.
                                    persistEntry(context, entry);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Argument is multiplied by 1024, e.g. 2000 gives 2,048,000; a negative value gives 1024, and
     * 0 makes any positive total exceed the limit.
     */
    public void setMaxCacheSize(int cacheSize) {
        if (cacheSize < 0) {
            maxCacheSize = 1024;
        } else {
            maxCacheSize = cacheSize * 1024L;
        }

    }

    /**
     * Minutes converted to milliseconds, e.g. 60 gives 3,600,000; zero or negative falls back to
     * one minute.
     */
    public void setMaxAge(int ageInMinutes) {
        if (ageInMinutes <= 0) {
            maxAge = 60 * 1000; // default to 1 minute
        } else {
            maxAge = ageInMinutes * 60 * 1000L;
        }
    }

    /**
     * Clamped to 1 through 50, e.g. 0 becomes 1 and 80 becomes 50, before being handed to
     * GlobalConfigManager.
     */
    public void setConcurrentDownloads(int concurrent) {
        if (concurrent < 1) {
            concurrent = 1; // minimum 1
        } else if (concurrent > 50) {
            concurrent = 50; // maximum allowed = 50
        }

        GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(concurrent);
    }

    /**
     * Reads the map without LOCK; a hit needs both a size within tolerance and DownloadUtils
     * confirming the cached file for this url and size.
     */
    public boolean isCached(Context context, String url, long size) {
        String urlKey = AdIdGenerator.generateId(url);
        CacheEntry entry = entries.get(urlKey);
        if (entry != null && isWithinTolerance(entry.size, size)) {
            return DownloadUtils.isCachedFileValid(context, url, size);
        }
        return false;
    }

    /**
     * Only checks and deletes the file through DownloadUtils; the map and index are not changed.
     */
    public boolean verifyFile(Context context, String url, long size) {
        boolean downloadedFileIsGood = DownloadUtils.isDownloadedFileValid(context, url, size);
        if (!downloadedFileIsGood) {
            DownloadUtils.deleteFile(url);
            return false;
        }
        return true;
    }

    /**
     * Rejects a null context, empty url or non-positive size before taking the lock; the entry
     * stored is always the freshly created one with the current timestamp.
     */
    public boolean addToCache(Context context, String url, long size) {
        if (context == null || TextUtils.isEmpty(url) || size <= 0) {
            return false;
        }
        String fileName = DownloadUtils.encodeFileName(url);
        String urlKey = AdIdGenerator.generateId(url);
        CacheEntry newCacheEntry = createEntry(fileName, urlKey, size);
        CacheEntry currentEntry;

        String entryStatus;
        synchronized (LOCK) {
            // Before adding to cache we always clean up/evict stale entries
            evictExpired(context);

            currentEntry = entries.get(urlKey); // Could be stale
            if (currentEntry != null) {
                // Example: a stored size of 5000 and a new size of 5005 match, so nothing is
                // committed and only a new entry line is written.
                if (isWithinTolerance(currentEntry.size, size)) {
                    // File is already downloaded
                    entryStatus = StringDecryptor.decryptString(new byte[]{}, 147);
                } else {
                    // File needs to be replaced
                    currentEntry.status = StringDecryptor.decryptString(new byte[]{}, 137);
                    currentEntry.timestamp = System.currentTimeMillis();
                    deleteCachedFile(context, fileName);
                    persistEntry(context, currentEntry);
                    boolean committed = commitFile(context, url);
                    if (committed) {
                        entryStatus = StringDecoderB.decryptString(new byte[]{}, 204);
                    } else {
                        // Cant do much here
                        return false;
                    }
                }
            } else {
                // A new cache file
                boolean committed = commitFile(context, url);
                if (committed) {
                    entryStatus = StringDecoderB.decryptString(new byte[]{}, 204);
                } else {
                    // Cant do much here
                    return false;
                }
            }

            // Add entry to currently loaded entries (and persist to file system for next restart)
            putEntry(newCacheEntry, entryStatus, urlKey, context);
        }
        return true;
    }

    /**
     * Call before addToCache so the map holds the persisted entries; calling again replays the
     * whole index into the same map.
     */
    public void init(Context context) {
        // Default to 10 download threads allowed
        GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(10);

        synchronized (LOCK) {
            // Load index entries from the file system
            loadIndex(context, entries);

            // Try to create cache folders for storing
            createCacheDirs(context);

            // Clean up cached entries (remove expired first, then get rid of the oldest)
            evictExpired(context);
        }
    }
}
