package com.vivo.unionsdk.network;

/**
 * Receives the outcome of a request; called on the worker thread that ran it.
 */
public interface DataLoadCallback {
    void onDataLoadSucceeded(LoadResult result);

    void onDataLoadFailed(ErrorResult errorResult);
}
