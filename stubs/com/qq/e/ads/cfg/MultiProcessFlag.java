package com.qq.e.ads.cfg;

/**
 * Stand-in for the ad SDK's multi-process switch: the app sets it when it shows ads from more
 * than one process. Off until set.
 */
public final class MultiProcessFlag {
    private static volatile boolean multiProcess;

    private MultiProcessFlag() {
    }

    public static void setMultiProcess(boolean value) {
        multiProcess = value;
    }

    public static boolean isMultiProcess() {
        return multiProcess;
    }
}
