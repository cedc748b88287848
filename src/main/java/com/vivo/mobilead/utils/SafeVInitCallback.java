package com.vivo.mobilead.utils;

import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VADLog;

/**
 * Hands the SDK's init result on to the app's callback (which may be null), so that an exception
 * thrown by the app's code doesn't break the SDK's init.
 */
public class SafeVInitCallback implements VInitCallback {
    private final VInitCallback callback;

    public SafeVInitCallback(VInitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void suceess() {
        if (callback != null) {
            try {
                callback.suceess();
            } catch (Throwable t) {
                VADLog.print(t);
            }
        }
    }

    @Override
    public void failed(VivoAdError error) {
        if (callback != null) {
            try {
                callback.failed(error);
            } catch (Throwable t) {
                VADLog.print(t);
            }
        }
    }
}
