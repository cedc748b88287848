package com.vivo.unionsdk.network;

import java.io.InputStream;

/**
 * Receives the raw body of a request that has no parser (a download).
 */
public abstract class LoadCallback implements DataLoadCallback {
    /** The body of the response; read it before returning, the stream is closed afterwards. */
    public abstract void onStreamReceived(InputStream inputStream);

    @Override
    public void onDataLoadSucceeded(LoadResult result) {
    }
}
