/*
 * Stand-in for the crash SDK's client callback interface (the crash SDK can't be had here): the
 * callbacks that app.crash.NativeCrashClient implements. Nothing calls them without the SDK.
 */
package com.uc.crashsdk.export;

import java.io.File;

/** Callbacks the crash SDK makes into the app while it records and uploads crash logs. */
public interface ICrashClient {
    void onAddCrashStats(String key, int value, int mode);

    File onBeforeUploadLog(File dumpFile);

    void onClientProcessLogGenerated(String processName, File zipLog, String metadata);

    void onCrashRestarting(boolean isMainProcess);

    String onGetCallbackInfo(String key, boolean isStat);

    void onLogGenerated(File zipLog, String metadata);
}
