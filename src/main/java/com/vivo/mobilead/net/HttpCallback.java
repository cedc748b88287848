package com.vivo.mobilead.net;

/** Hears a request's parsed result. */
public interface HttpCallback<T> {

    void onSuccess(T result);

    void onFailure(AdException e);
}
