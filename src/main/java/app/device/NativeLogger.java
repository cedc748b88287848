package app.device;

import android.util.Log;

/** The app's log, on Android's log at debug level. Safe from any thread. */
public final class NativeLogger {
    private NativeLogger() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
