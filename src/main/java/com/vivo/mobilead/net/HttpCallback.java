package com.vivo.mobilead.net;

/** Hears a request's parsed result. */
public interface HttpCallback<T> {

    void onSuccess(T result);

    default void onFailure(AdException e) {
    }
}
