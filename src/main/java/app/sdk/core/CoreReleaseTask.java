package app.sdk.core;

import android.support.util.INkIH9jk;

public class CoreReleaseTask implements Runnable {

    public final SdkCore core;

    static {
        INkIH9jk.classesInit0(191);
    }

    public CoreReleaseTask(SdkCore core) {
        this.core = core;
    }

    @Override
    public native void run();
}
