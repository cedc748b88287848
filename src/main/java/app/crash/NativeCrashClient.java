/*
 * Implements the crash SDK's client callback interface with all six callbacks declared native, so
 * their behaviour lives in native code. The static block calls a helper with a fixed argument when
 * the class loads, before any callback can run.
 */
package app.crash;

import android.support.util.INkIH9jk;

import com.uc.crashsdk.export.ICrashClient;

import java.io.File;

public class NativeCrashClient implements ICrashClient {
    static {
        INkIH9jk.classes2Init0(670);
    }

    @Override
    public native void onAddCrashStats(String key, int value, int mode);

    @Override
    public native File onBeforeUploadLog(File dumpFile);

    @Override
    public native void onClientProcessLogGenerated(String processName, File zipLog, String metadata);

    @Override
    public native void onCrashRestarting(boolean isMainProcess);

    @Override
    public native String onGetCallbackInfo(String key, boolean isStat);

    @Override
    public native void onLogGenerated(File zipLog, String metadata);
}
