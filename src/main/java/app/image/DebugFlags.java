/*
 * Caches whether the app was built debuggable, read from the ApplicationInfo flags, and passes
 * through the debug-mode setting from AppConfig.
 */
package app.image;

import app.crypto.StringDecryptor;

import app.config.AppConfig;

public class DebugFlags {
    /**
     * Null means not yet computed; after the first call it is never null again.
     */
    public static Boolean cachedDebuggable;

    public static boolean isDebuggable() {
        if (cachedDebuggable == null) {
            try {
                // 2 is ApplicationInfo.FLAG_DEBUGGABLE
                cachedDebuggable = Boolean.valueOf((AppConfig.getInstance().getContext().getApplicationInfo().flags & 2) != 0);
            } catch (Exception e) {
                // Any failure, for example a missing context, stores false for good.
                cachedDebuggable = Boolean.FALSE;
            }
        }
        return cachedDebuggable.booleanValue();
    }

    public static boolean fail() {
        boolean debug = AppConfig.getInstance().isDebugMode();
        StringDecryptor.decode(new byte[]{}, 88);
        return debug;
    }
}
