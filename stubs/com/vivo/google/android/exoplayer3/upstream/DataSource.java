/*
 * Stand-in for the repackaged ExoPlayer upstream library that the SDK bundles (an AAR that Maven
 * cannot put on the class path): holds what it is built with; it streams nothing here.
 */
package com.vivo.google.android.exoplayer3.upstream;

/** A source of media data. */
public interface DataSource {

    /** Makes data sources. */
    interface Factory {
        DataSource createDataSource();
    }
}
