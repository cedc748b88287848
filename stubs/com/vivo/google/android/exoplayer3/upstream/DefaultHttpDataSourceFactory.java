/*
 * Stand-in for the repackaged ExoPlayer upstream library that the SDK bundles (an AAR that Maven
 * cannot put on the class path): holds what it is built with; it streams nothing here.
 */
package com.vivo.google.android.exoplayer3.upstream;

/** Makes HTTP data sources with a user agent. */
public class DefaultHttpDataSourceFactory implements DataSource.Factory {
    public final String userAgent;
    public final DefaultBandwidthMeter bandwidthMeter;

    public DefaultHttpDataSourceFactory(String userAgent, DefaultBandwidthMeter bandwidthMeter) {
        this.userAgent = userAgent;
        this.bandwidthMeter = bandwidthMeter;
    }

    @Override
    public DataSource createDataSource() {
        return new FileDataSource();
    }
}
