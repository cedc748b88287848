/*
 * Process-wide ready and loaded flags held as AtomicBooleans, both false until some caller sets
 * them.
 */
package app.image;

import java.util.concurrent.atomic.AtomicBoolean;

public class FlagHolder {
    public static final AtomicBoolean isReady = new AtomicBoolean(false);
    public static final AtomicBoolean isLoaded = new AtomicBoolean(false);

    public static boolean checkReady() {
        return isReady.get();
    }
}
