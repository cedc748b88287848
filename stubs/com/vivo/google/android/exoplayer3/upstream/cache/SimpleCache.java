/*
 * Stand-in for the repackaged ExoPlayer upstream library that the SDK bundles (an AAR that Maven
 * cannot put on the class path): holds what it is built with; it streams nothing here.
 */
package com.vivo.google.android.exoplayer3.upstream.cache;

import java.io.File;

/** A media cache in one folder, bounded by its evictor. */
public class SimpleCache {
    public final File cacheDir;
    public final LeastRecentlyUsedCacheEvictor evictor;

    public SimpleCache(File cacheDir, LeastRecentlyUsedCacheEvictor evictor, boolean writeIndexAsynchronously) {
        this.cacheDir = cacheDir;
        this.evictor = evictor;
    }
}
