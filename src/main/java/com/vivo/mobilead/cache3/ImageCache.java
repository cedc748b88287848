/*
 * Stores downloaded ad media on local storage. Three disk LRU caches hold images, splash resources
 * and videos, and a fourth store is a plain directory of unpacked files, indexed by an in-memory
 * LruCache that maps key to path. initCaches has to run first, because every read and write goes
 * through the fields it sets; while a store is still null, the methods answer false, null, 1, -1
 * or an empty string. hashKey turns each url into a hex digest, and that string is the key in all
 * four stores. Writers copy a stream into entry 0 and commit it; readers open a snapshot, read
 * stream 0 and close the stream and snapshot in finally blocks.
 */
package com.vivo.mobilead.cache3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.vivo.mobilead.util.v1.cache.callback.LoadCallback;
import com.vivo.mobilead.util.ImageLoadTask;
import com.vivo.mobilead.util.ThreadUtils2;
import com.vivo.mobilead.util.VADLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

/**
 * A singleton whose single instance lives in SingletonHolder, so it is created the first time
 * getInstance touches that nested class.
 */
public class ImageCache {
    /**
     * Log tag shared by every message here and returned by getTag.
     */
    private static final String TAG = StringDecryptor.decryptString(new byte[]{}, 81);

    private ImageCache() {
    }

    public static ImageCache getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Class initialisation runs once, so every call to getInstance returns the same object without
     * explicit locking.
     */
    public static class SingletonHolder {
        private static final ImageCache INSTANCE = new ImageCache();

        public static ImageCache getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Image disk cache. The bitmap, size, byte and file readers below read only this store.
     */
    private DiskLruCache imageCache;
    /**
     * Splash resource disk cache, used by hasResource, putResource and buildCachePath.
     */
    private DiskLruCache splashCache;
    /**
     * Video disk cache, used by hasVideo, putVideo and buildResourcePath.
     */
    private DiskLruCache videoCache;
    /**
     * Maps a hashed key to the absolute path of an unpacked file in cacheDir. It is capped at 50
     * entries by initCaches, and an evicted entry also has its file deleted.
     */
    private LruCache<String, String> pathIndex;
    /**
     * Directory behind pathIndex. New paths are built as this directory, a separator and the
     * hashed key.
     */
    private File cacheDir;

    /**
     * Types 1 to 3 open a disk cache for images, splash resources and videos;
     * type 4 keeps a plain directory indexed by an in-memory LruCache.
     */
    private void openCache(final int type, Context context, String cachePath, int version, int count, long maxSize) {

        // cachePath is appended without a separator, so it must start with its own separator for
        // the store to sit inside the app cache directory.
        String cacheStorePath = context.getCacheDir().getAbsolutePath() + cachePath;
        final File cacheStoreDir = new File(cacheStorePath);
        // mkdir creates only the last directory level. The second exists check means a failed
        // mkdir leaves the matching field null instead of throwing.
        if (!cacheStoreDir.exists()) {
            cacheStoreDir.mkdir();
        }
        if (cacheStoreDir.exists()) {
            try {
                if (type == 1) {
                    // A value count of 1 gives each entry a single stream, which is why every
                    // reader and writer here uses index 0.
                    imageCache = DiskLruCache.open(cacheStoreDir, version, count, maxSize);
                } else if (type == 2) {
                    splashCache = DiskLruCache.open(cacheStoreDir, version, count, maxSize);
                } else if (type == 3) {
                    videoCache = DiskLruCache.open(cacheStoreDir, version, count, maxSize);
                } else if (type == 4) {
                    cacheDir = cacheStoreDir;
                    // sizeOf is not overridden, so each entry counts as 1 and maxSize is a number
                    // of paths, not bytes.
                    pathIndex = new LruCache<String, String>((int) maxSize) {
                        @Override
                        public void entryRemoved(boolean evicted, String key, String oldValue, String newValue) {
                            VADLog.e(TAG, key + StringDecoderB.decryptString(new byte[]{}, 158) + oldValue + StringDecryptor.decryptString(new byte[]{}, 218) + newValue);
                            // entryRemoved also fires when put replaces a key or remove is called,
                            // with evicted false. Only overflow eviction deletes the file on disk.
                            if (evicted) {
                                FileUtils2.deleteAsync(oldValue);
                            }
                        }
                    };
                    // Re-indexes files left from earlier runs, using each file name as its key.
                    // With 60 files and a limit of 50, the first 10 in listing order are evicted
                    // at once and their files are deleted.
                    File[] files = cacheStoreDir.listFiles();
                    for (File file : files) {
                        String key = file.getName();
                        String path = file.getAbsolutePath();
                        pathIndex.put(key, path);
                    }
                }
            } catch (IOException e) {
                VADLog.e(TAG, StringDecoderB.decryptString(new byte[]{}, 137) + e.getMessage());
            } catch (Exception e) {
                VADLog.e(TAG, StringDecryptor.decryptString(new byte[]{}, 105) + e.getMessage());
            }
        }
    }

    /**
     * Opens the stores with limits of 20 MB (20,971,520 bytes) for images and 10 MB each for
     * splash resources and videos. The last store gets a limit of 50 indexed paths, not bytes.
     */
    public void initCaches(Context context) {
        openCache(1, context, StringDecryptor.decryptString(new byte[]{}, 98), 1, 1, 20 * 1024 * 1024);
        openCache(2, context, StringDecoderB.decryptString(new byte[]{}, 66), 1, 1, 10 * 1024 * 1024);
        openCache(3, context, StringDecoderB.decryptString(new byte[]{}, 210), 1, 1, 10 * 1024 * 1024);
        openCache(4, context, StringDecoderB.decryptString(new byte[]{}, 86), 1, 1, 50);
    }

    /**
     * Reports whether the given cache holds a readable entry for the url. The snapshot is only a
     * probe, so it is closed in finally to release its streams.
     */
    public boolean hasEntry(DiskLruCache maybeCache, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (maybeCache == null) {
            VADLog.e(TAG, StringDecoderB.decryptString(new byte[]{}, 254));
            return false;
        }
        DiskLruCache.Snapshot snapshot = null;
        try {
            String key = hashKey(url);
            // hashKey returns an empty key only for an empty url, so this is a second guard for
            // the same case.
            if (TextUtils.isEmpty(key)) {
                return false;
            }
            snapshot = maybeCache.get(key);
            if (snapshot != null) {
                return true;
            }
        } catch (IOException e) {
            VADLog.e(TAG, StringDecoderB.decryptString(new byte[]{}, 126) + e.getMessage());
        } catch (Exception e) {
            VADLog.e(TAG, StringDecoderB.decryptString(new byte[]{}, 171) + e.getMessage());
        } finally {
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    VADLog.e(TAG, StringDecoderB.decryptString(new byte[]{}, 70) + e.getMessage());
                }
            }
        }
        return false;
    }

    public boolean hasResource(String url) {
        return hasEntry(splashCache, url);
    }

    public boolean hasImage(String url) {
        return hasEntry(imageCache, url);
    }

    public boolean hasVideo(String url) {
        return hasEntry(videoCache, url);
    }

    /**
     * Returns null for a null or empty list. Otherwise it returns the urls missing from the image
     * cache in their original order, which is an empty list when every url is cached.
     */
    public ArrayList<String> filterUncached(ArrayList<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return null;
        }
        ArrayList<String> toDownloadUrls = new ArrayList<>();
        for (String url : urls) {
            if (!hasImage(url)) {
                toDownloadUrls.add(url);
            }
        }
        return toDownloadUrls;
    }

    /**
     * Copies the stream into entry 0 of the hashed key and returns true only after commit
     * succeeds. The caller's stream is wrapped and closed here, so the caller must not reuse it.
     */
    public boolean writeEntry(DiskLruCache maybeCache, String origKey, InputStream inputStream) {
        if (maybeCache == null) {
            VADLog.e(TAG, StringDecryptor.decryptString(new byte[]{}, 177));
            return false;
        }
        OutputStream out = null;
        BufferedInputStream in = null;
        String key = hashKey(origKey);
        DiskLruCache.Editor editor = null;
        boolean committed = false;
        try {
            // edit returns null while another editor holds the same key. In that case nothing is
            // written and the method returns false.
            editor = maybeCache.edit(key);
            if (editor != null) {
                OutputStream outputStream = editor.newOutputStream(0);
                out = new BufferedOutputStream(outputStream, 8 * 1024);
                in = new BufferedInputStream(inputStream, 8 * 1024);
                int b;
                // Copies one byte at a time. The 8 KB buffers on both sides keep most calls off
                // the file system.
                while ((b = in.read()) != -1) {
                    out.write(b);
                }
                editor.commit();
                committed = true;
            }
            // the cache is flushed even when no editor could be obtained
            maybeCache.flush();
        } catch (IOException e) {
            VADLog.e(TAG, StringDecryptor.decryptString(new byte[]{}, 221) + e.getMessage());
            try {
                if (editor != null) {
                    // Aborting discards the half-written entry, so readers never see a partial
                    // file.
                    editor.abort();
                }
            } catch (Exception e1) {
                VADLog.e(TAG, StringDecryptor.decryptString(new byte[]{}, 5) + e.getMessage());
            }
        } catch (Exception e) {
            VADLog.e(TAG, StringDecoderB.decryptString(new byte[]{}, 227) + e.getMessage());
        } finally {
            try {
                IoUtils.closeQuietly(out);
                IoUtils.closeQuietly(in);
            } catch (Exception e) {
                VADLog.e(TAG, StringDecryptor.decryptString(new byte[]{}, 77) + e.getMessage());
            }

        }
        return committed;
    }

    /**
     * Unpacks the stream into cacheDir under the hashed key and records the path. If the key is
     * already indexed, it returns true without reading the stream. Any exception, including a
     * store that is not initialised, ends in false.
     */
    public boolean writeFile(String url, InputStream inputStream) {
        try {
            String key = hashKey(url);
            String path = pathIndex.get(key);
            if (!TextUtils.isEmpty(path)) {
                return true;
            }
            path = cacheDir.getAbsolutePath() + File.separator + key;
            boolean unzip = FileUtils2.unzip(path, inputStream);
            if (unzip) {
                // The path is indexed only after unzip reports success, so pathIndex never points
                // at a failed unpack.
                pathIndex.put(key, path);
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public boolean putImage(String url, InputStream inputStream) {
        return writeEntry(imageCache, url, inputStream);
    }

    public boolean putVideo(String url, InputStream inputStream) {
        return writeEntry(videoCache, url, inputStream);
    }

    public boolean putResource(String url, InputStream inputStream) {
        return writeEntry(splashCache, url, inputStream);
    }

    /**
     * Returns the file behind stream 0 of the image entry for the url. An exception is logged and
     * gives null.
     */
    public File getFile(String url) {
        DiskLruCache.Snapshot snapshot = null;
        try {
            String key = hashKey(url);
            return imageCache.getFile(key, 0);
        } catch (Exception e) {
            VADLog.e(TAG, StringDecryptor.decryptString(new byte[]{}, 156) + e.getMessage());
        } finally {
            DiskLruCache.closeSnapshot(snapshot);
        }
        return null;
    }

    /**
     * Looks the key up in the index first and falls back to the directory on disk. A file found on
     * disk is added back to the index, so the next lookup is a hit. Returns an empty string when
     * neither has it.
     */
    public String getFilePath(String url) {
        String key = hashKey(url);
        String path = pathIndex.get(key);
        if (!TextUtils.isEmpty(path)) {
            return path;
        }
        path = cacheDir.getAbsolutePath() + File.separator + key;
        File file = new File(path);
        if (file.exists()) {
            String absolutePath = file.getAbsolutePath();
            pathIndex.put(key, absolutePath);
            return absolutePath;
        }
        return "";
    }

    /**
     * Decodes the cached image, subsampled when factor is above 1. For example, a 1000x800 image
     * with factor 2 decodes to about 500x400. A factor of 0 or 1 decodes at full size. Returns
     * null when the url is empty, the cache is closed, the entry is missing or decoding fails.
     */
    public Bitmap getBitmapSampled(String url, int factor) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (imageCache == null) {
            VADLog.e(TAG, StringDecoderB.decryptString(new byte[]{}, 214));
            return null;
        }
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            String key = hashKey(url);
            snapshot = imageCache.get(key);
            if (snapshot != null) {
                if (factor > 1) {
                    inputStream = snapshot.getInputStream(0);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = factor;
                    bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                } else {
                    inputStream = snapshot.getInputStream(0);
                    bitmap = BitmapFactory.decodeStream(inputStream);
                }
            }
        } catch (Exception e) {
            VADLog.e(TAG, StringDecoderB.decryptString(new byte[]{}, 215) + e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    VADLog.e(TAG, StringDecryptor.decryptString(new byte[]{}, 237) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    VADLog.e(TAG, StringDecryptor.decryptString(new byte[]{}, 176) + e.getMessage());
                }
            }
        }
        return bitmap;
    }

    /**
     * Decodes the cached image at full size. Returns null on an empty url, a closed cache, a
     * missing entry or a decode failure.
     */
    public Bitmap getBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (imageCache == null) {
            VADLog.e(TAG, StringDecoderB.decryptString(new byte[]{}, 69));
            return null;
        }

        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            String key = hashKey(url);
            snapshot = imageCache.get(key);
            if (snapshot != null) {
                inputStream = snapshot.getInputStream(0);
                bitmap = BitmapFactory.decodeStream(inputStream);
            }
        } catch (Exception e) {
            VADLog.e(TAG, StringDecoderB.decryptString(new byte[]{}, 180) + e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    VADLog.e(TAG, StringDecoderB.decryptString(new byte[]{}, 80) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    VADLog.e(TAG, StringDecryptor.decryptString(new byte[]{}, 192) + e.getMessage());
                }
            }
        }
        return bitmap;
    }

    /**
     * Because && binds tighter than ||, the task is queued when the url is non-empty and the image
     * cache is open, or whenever callback is null. Otherwise the callback receives null at once on
     * the calling thread.
     */
    public void loadAsync(String url, int type, LoadCallback callback) {
        if (!TextUtils.isEmpty(url) && imageCache != null || callback == null) {
            ThreadUtils2.execute(new ImageLoadTask(url, type, callback));
        } else {
            callback.onBitmapLoaded(url, null);
        }
    }

    /**
     * For an empty url or a closed cache, a non-null callback first receives null on the calling
     * thread. The load task is queued in every case.
     */
    public void requestAsync(String url, int type, LoadCallback callback) {
        if ((TextUtils.isEmpty(url) || imageCache == null) && callback != null) {
            callback.onBitmapLoaded(url, null);
        }
        ThreadUtils2.execute(new ImageLoadTask(url, type, callback));
    }

    /**
     * Computes the sample size for decoding the cached image of the given url
     * so that it still fits the given width and height.
     */
    public int getScaleFactor(String url, float maxWidth, float maxHeight) {
        // Both bounds at zero means no limit and gives 1. A single zero bound drops that dimension
        // from the calculation.
        if (TextUtils.isEmpty(url) || maxWidth == 0 && maxHeight == 0) {
            return 1;
        }
        if (imageCache == null) {
            VADLog.e(TAG, StringDecoderB.decryptString(new byte[]{}, 176));
            return 1;
        }
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        try {
            String key = hashKey(url);
            snapshot = imageCache.get(key);
            if (snapshot != null) {
                inputStream = snapshot.getInputStream(0);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Reads only the image header for its dimensions, without allocating pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputStream, null, options);
                int srcWidth = options.outWidth;
                int srcHeight = options.outHeight;
                int factor = 1;
                // Each factor is floored, so the image divided by the factor never falls below the
                // bound. For example, 1080x1920 into 300x500 gives floor(3.6)=3 and floor(3.84)=3,
                // so 3, which decodes to 360x640. An image smaller than a bound gives 0 in that
                // dimension, and the result falls back to 1.
                int widthFactor = maxWidth == 0 ? 1 : (int) Math.floor(srcWidth / maxWidth);
                int heightFactor = maxHeight == 0 ? 1 : (int) Math.floor(srcHeight / maxHeight);
                // Taking the smaller factor keeps the decoded image at least as large as both
                // bounds.
                factor = Math.min(widthFactor, heightFactor);
                if (factor > 1) {
                    return factor;
                } else {
                    return 1;
                }
            } else {
                return 1;
            }
        } catch (Exception e) {
            VADLog.e(TAG, StringDecoderB.decryptString(new byte[]{}, 100) + e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    VADLog.e(TAG, StringDecryptor.decryptString(new byte[]{}, 212) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    VADLog.e(TAG, StringDecoderB.decryptString(new byte[]{}, 50) + e.getMessage());
                }
            }
        }
        return 1;

    }

    /**
     * Returns the full content of the image entry as a byte array. Returns null when the entry is
     * missing or reading fails, since any exception falls through to null.
     */
    public byte[] readBytes(String url) {
        ByteArrayOutputStream bos = null;
        InputStream inputStream = null;
        DiskLruCache.Snapshot snapshot = null;
        try {
            String key = hashKey(url);
            snapshot = imageCache.get(key);
            inputStream = snapshot.getInputStream(0);
            if (inputStream != null) {
                bos = new ByteArrayOutputStream();
                // The buffer is sized to the whole entry, at least 1 byte, so a typical read
                // finishes in one pass.
                int length = Math.max((int) snapshot.getLength(0), 1);
                byte[] buffer = new byte[length];
                int count;
                inputStream.mark(length);
                while ((count = inputStream.read(buffer, 0, length)) != -1) {
                    bos.write(buffer, 0, count);
                }
                bos.flush();
                return bos.toByteArray();
            }
        } catch (Exception e) {
            VADLog.e(TAG, StringDecryptor.decryptString(new byte[]{}, 201) + e.getMessage());
        } finally {
            DiskLruCache.closeSnapshot(snapshot);
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {
                    VADLog.e(TAG, StringDecoderB.decryptString(new byte[]{}, 1) + e.getMessage());
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    VADLog.e(TAG, StringDecryptor.decryptString(new byte[]{}, 248) + e.getMessage());
                }
            }
        }
        return null;
    }

    /**
     * Builds the on-disk path of a splash entry from the app cache directory, two fixed path
     * segments, the hashed key and a fixed suffix. It is built only when hasResource finds the
     * entry; otherwise the result is an empty string.
     */
    public String buildCachePath(Context context, String url) {
        boolean hasEntry = hasResource(url);
        if (hasEntry) {
            try {
                return context.getCacheDir().getAbsolutePath() + StringDecryptor.decryptString(new byte[]{}, 232) + StringDecryptor.decryptString(new byte[]{}, 56) + hashKey(url) + StringDecoderB.decryptString(new byte[]{}, 137);
            } catch (Exception e) {
                VADLog.e(TAG, StringDecryptor.decryptString(new byte[]{}, 19) + e.getMessage());
                return "";
            }
        }
        return "";
    }

    /**
     * Same construction for the video cache, gated by hasVideo. Returns an empty string when the
     * entry is absent or building the path throws.
     */
    public String buildResourcePath(Context context, String url) {
        boolean hasEntry = hasVideo(url);
        if (hasEntry) {
            try {
                return context.getCacheDir().getAbsolutePath() + StringDecryptor.decryptString(new byte[]{}, 136) + StringDecryptor.decryptString(new byte[]{}, 52) + hashKey(url) + StringDecryptor.decryptString(new byte[]{}, 185);
            } catch (Exception e) {
                VADLog.e(TAG, StringDecryptor.decryptString(new byte[]{}, 141) + e.getMessage());
            }

        }
        return "";
    }

    /**
     * Derives the key used by every store. An empty url gives an empty key. If the digest cannot
     * be created, it falls back to the decimal String.hashCode, which may be negative, for example
     * "-1234567".
     */
    public String hashKey(String key) {
        String cacheKey = "";
        if (TextUtils.isEmpty(key)) {
            return cacheKey;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance(StringDecryptor.decryptString(new byte[]{}, 178));
            digest.update(key.getBytes());
            cacheKey = bytesToHex(digest.digest());
        } catch (Exception e) {
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    /**
     * Writes two lowercase hex digits per byte. For example, 0x0A gives "a", padded to "0a", and
     * -1 masked with 0xFF gives "ff". A 16-byte digest therefore becomes 32 characters.
     */
    private String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * Exposes the log tag so other classes can log under the same name.
     */
    public static String getTag() {
        return TAG;
    }

    /**
     * Returns {width, height} read from the cached image header without decoding pixels. Returns
     * null when the url is empty, the cache is closed or the entry is missing. If the header
     * cannot be read, BitmapFactory leaves the values at -1.
     */
    public int[] getImageSize(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (imageCache == null) {
            VADLog.e(TAG, StringDecoderB.decryptString(new byte[]{}, 89));
            return null;
        }
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        try {
            String key = hashKey(url);
            snapshot = imageCache.get(key);
            if (snapshot != null) {
                inputStream = snapshot.getInputStream(0);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputStream, null, options);
                return new int[]{options.outWidth, options.outHeight};
            }
        } catch (Exception e) {
            VADLog.e(TAG, StringDecoderB.decryptString(new byte[]{}, 190) + e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    VADLog.e(TAG, StringDecryptor.decryptString(new byte[]{}, 248) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    VADLog.e(TAG, StringDecoderB.decryptString(new byte[]{}, 204) + e.getMessage());
                }
            }
        }
        return null;
    }

    /**
     * Estimates the entry size as the bytes available on a freshly opened stream 0. Returns -1 for
     * an empty url, a closed cache, a missing entry or an exception.
     */
    public int getEntrySize(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        InputStream inputStream = null;
        DiskLruCache.Snapshot snapshot = null;
        try {

            if (imageCache != null) {
                snapshot = imageCache.get(hashKey(url));
                if (snapshot != null) {
                    inputStream = snapshot.getInputStream(0);
                    if (inputStream != null) {
                        return inputStream.available();
                    }
                }
            }

        } catch (Exception e) {
            VADLog.w(TAG, StringDecoderB.decryptString(new byte[]{}, 130) + e.getMessage());
        } finally {

            try {
                // Closes the stream and snapshot together in one quiet call, so a failure closing
                // one does not skip the other.
                IoUtils.closeQuietly(inputStream, snapshot);
            } catch (Exception e) {
                VADLog.w(TAG, StringDecryptor.decryptString(new byte[]{}, 27) + e.getMessage());
            }
        }
        return -1;
    }
}
