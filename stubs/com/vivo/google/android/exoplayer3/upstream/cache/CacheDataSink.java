/*
 * Stand-in for the repackaged ExoPlayer upstream library that the SDK bundles (an AAR that Maven
 * cannot put on the class path): holds what it is built with; it streams nothing here.
 */
package com.vivo.google.android.exoplayer3.upstream.cache;

/** Writes what is read into the cache, in fragments of at most maxCacheFileSize bytes. */
public class CacheDataSink {
    public final SimpleCache cache;
    public final long maxCacheFileSize;

    public CacheDataSink(SimpleCache cache, long maxCacheFileSize) {
        this.cache = cache;
        this.maxCacheFileSize = maxCacheFileSize;
    }
}
