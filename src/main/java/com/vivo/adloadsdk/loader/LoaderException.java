package com.vivo.adloadsdk.loader;

/** A plugin component that couldn't be loaded or started. */
public class LoaderException extends Exception {
    public LoaderException(Throwable cause) {
        super(cause);
    }
}
