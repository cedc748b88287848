package com.vivo.mobilead.bridge;

/** What the host app (the plug-in's loader) offers the SDK. */
public interface HostInterface {

    /** Asks the host to look for a newer plug-in. */
    void touchUpdatePlugin();
}
