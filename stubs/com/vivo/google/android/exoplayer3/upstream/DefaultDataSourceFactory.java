/*
 * Stand-in for the repackaged ExoPlayer upstream library that the SDK bundles (an AAR that Maven
 * cannot put on the class path): holds what it is built with; it streams nothing here.
 */
package com.vivo.google.android.exoplayer3.upstream;

import android.content.Context;

/** Makes data sources that read local files or hand on to a base factory for network URIs. */
public class DefaultDataSourceFactory implements DataSource.Factory {
    public final DataSource.Factory baseFactory;

    public DefaultDataSourceFactory(Context context, DefaultBandwidthMeter bandwidthMeter, DataSource.Factory baseFactory) {
        this.baseFactory = baseFactory;
    }

    @Override
    public DataSource createDataSource() {
        return baseFactory.createDataSource();
    }
}
