package com.zk.adengine.lk_util;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;

import java.util.Locale;

/** Turns a scene's xfermode attribute into a paint transfer mode. */
public final class XfermodeUtil {
    private XfermodeUtil() {
    }

    /**
     * A PorterDuff mode name in any case, e.g. "dst_in" or "src_over"; null or an unknown name
     * gives null, the paint's plain drawing.
     */
    public static Xfermode parseXfermode(String mode) {
        if (mode == null) {
            return null;
        }
        try {
            return new PorterDuffXfermode(PorterDuff.Mode.valueOf(mode.trim().toUpperCase(Locale.US)));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
