/*
 * Static helpers for IRegisterCallback: one completes at once with an empty string and null, and
 * the other discards the error it is given.
 */
package ad.oaid;

import com.reyun.plugin.oaid.IRegisterCallback;

public final class OaidCallbacks {
    @Deprecated
    public static void reportEmptyOaid(IRegisterCallback cb) {
        cb.onComplete("", null);
    }
    public static void reportError(IRegisterCallback cb, String s, Exception e) {
        // NOP
    }
}
