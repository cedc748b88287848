package app.sdk.core;

import android.support.util.INkIH9jk;

public class CoreInitTask implements Runnable {

    public final SdkCore core;

    static {
        INkIH9jk.classesInit0(107);
    }

    public CoreInitTask(SdkCore core) {
        this.core = core;
    }

    @Override
    public native void run();
}
