/*
 * Builds CacheDataSource instances that read through a disk cache and, on a miss, fall back to an
 * upstream factory built on DefaultHttpDataSourceFactory. Each createDataSource call first reloads
 * cacheType from AdConfigManager. Then createCache chooses an external folder with a 300 MB LRU
 * limit when the permission checks and the SDK cache setting allow it, and otherwise an internal
 * cache folder with a 100 MB limit. A static map keyed by folder makes every factory instance
 * share one SimpleCache per folder.
 */
package com.vivo.ad.cache;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.vivo.google.android.exoplayer3.upstream.DataSource;
import com.vivo.google.android.exoplayer3.upstream.DefaultBandwidthMeter;
import com.vivo.google.android.exoplayer3.upstream.DefaultDataSourceFactory;
import com.vivo.google.android.exoplayer3.upstream.DefaultHttpDataSourceFactory;
import com.vivo.google.android.exoplayer3.upstream.FileDataSource;
import com.vivo.google.android.exoplayer3.upstream.cache.CacheDataSink;
import com.vivo.google.android.exoplayer3.upstream.cache.CacheDataSource;
import com.vivo.google.android.exoplayer3.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.vivo.google.android.exoplayer3.upstream.cache.SimpleCache;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.util.SdkConfig;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import crypto.StringDecoder;
import app.crypto.StringDecryptor;

/**
 * A {@link DataSource.Factory} for {@link CacheDataSource} instances.
 * <p>
 * Include the upstream factory for cache missed also!
 */
public class CacheDataSourceFactory implements DataSource.Factory {

    private final Context context;
    private final DefaultDataSourceFactory upstreamFactory;//upstream data source factory

    /**
     * Set on every createDataSource call and read by createCache. A value of 1 makes SimpleCache
     * write its index asynchronously; any other value makes it write synchronously.
     */
    private int cacheType;//cache type

    /**
     * Shared by all instances and guarded by synchronizing on the map itself; entries are never
     * removed.
     */
    private static final Map<File, SimpleCache> caches = new HashMap<>();//one cache per folder

    /**
     * One DefaultBandwidthMeter is passed both to the default factory and to its HTTP factory, so
     * both report to the same meter.
     */
    public CacheDataSourceFactory(Context context, String userAgent) {
        this.context = context;
        //upstream factory
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        upstreamFactory =
                new DefaultDataSourceFactory(
                        context,
                        bandwidthMeter,
                        new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter));
    }

    private SimpleCache createCache() {
        int version = Build.VERSION.SDK_INT;
        // Below API 23, res is true without any check. From API 23 on, both runtime permissions
        // named by the decoded strings must be granted.
        boolean res = version < 23
                || (context.checkSelfPermission(StringDecryptor.decryptString(new byte[]{}, 165)) == PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(StringDecoder.decryptString(new byte[]{}, 92)) == PackageManager.PERMISSION_GRANTED);
        // From API 30 on, the permission result is discarded and only isExternalStorageManager
        // decides. For example, on API 31 with both permissions granted but no manager access, res
        // becomes false.
        res = (version>= 30 ? Environment.isExternalStorageManager() : res);
        // External storage also requires SdkConfig to report that caching is enabled, so if either
        // condition fails the internal folder is used.
        boolean external = res//动态权限
                && SdkConfig.getInstance().isCacheEnabled();

        File file;
        LeastRecentlyUsedCacheEvictor evictor;
        // If anything throws while the path or the evictor is being built, the catch below falls
        // back to a different folder under getCacheDir with the 100 MB limit.
        try {
            if (external) {//external
                file = new File(Environment.getExternalStorageDirectory(), StringDecoder.decryptString(new byte[]{}, 231));
                // 300 × 1024 × 1024 = 314572800 bytes; the internal limit is 100 × 1024 × 1024 =
                // 104857600.
                evictor = new LeastRecentlyUsedCacheEvictor(314572800L); // 300 MB
            } else {//internal
                file = new File(context.getCacheDir(), StringDecoder.decryptString(new byte[]{}, 245));
                evictor = new LeastRecentlyUsedCacheEvictor(104857600L); // 100 MB
            }
        } catch (Exception e) {//exception
            file = new File(context.getCacheDir(), StringDecoder.decryptString(new byte[]{}, 74));
            evictor = new LeastRecentlyUsedCacheEvictor(104857600L); // 100 MB
        }
        //cache type
        boolean writeCacheIndexAsynchronously = cacheType == 1;
        synchronized (caches) {//a second SimpleCache on a folder in use fails
            // The first call for a folder creates the cache with that call's evictor and index
            // mode; later calls reuse that cache even if the evictor or mode they would pick
            // differs.
            SimpleCache cache = caches.get(file);
            if (cache == null) {
                cache = new SimpleCache(file, evictor, writeCacheIndexAsynchronously);
                caches.put(file, cache);
            }
            return cache;
        }
    }

    /**
     * Every call re-reads cacheType before choosing the cache, so a config change can affect
     * folders that have not yet been created.
     */
    @Override
    public DataSource createDataSource() {
        //params that need to update
        cacheType = AdConfigManager.getInstance().getInt(StringDecoder.decryptString(new byte[]{}, 151), 0);

        SimpleCache simpleCache = createCache();
        // Cached data is read through FileDataSource, and misses go upstream. CacheDataSink writes
        // the upstream data into cache files of at most 3145728 bytes (3 × 1024 × 1024).
        // FLAG_BLOCK_ON_CACHE waits while another reader holds the span,
        // FLAG_IGNORE_CACHE_ON_ERROR switches to upstream after a cache error, and the null
        // listener means no cache events are reported.
        return new CacheDataSource(
                simpleCache,
                upstreamFactory.createDataSource(),
                new FileDataSource(),
                new CacheDataSink(simpleCache, 3145728L), // 3 MB
                CacheDataSource.FLAG_BLOCK_ON_CACHE | CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR,
                null);
    }

}
