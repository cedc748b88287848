package com.vivo.mobilead.util;

/** Shows a dialog, toast or window once {@link ActivityUtils#safeShow} finds its activity alive. */
public interface ShowCallback {

    void show();
}
