package com.vivo.mobilead.device;

/** Hears the outcome of an identifier request. */
public interface IdentifierCallback {

    /** The identifier was read. */
    void onSuccess(String data);

    /** No identifier could be read. */
    void onFailure(Exception e);
}
