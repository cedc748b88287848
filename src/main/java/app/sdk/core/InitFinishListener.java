package app.sdk.core;

import android.support.util.INkIH9jk;

import app.callback.AppCallbacks;

public class InitFinishListener implements SdkCore.FinishListener {

    public final AppCallbacks callback;

    static {
        INkIH9jk.classesInit0(286);
    }

    public InitFinishListener(SdkServiceImpl impl, AppCallbacks callback) {
        this.callback = callback;
    }

    @Override
    public native void onFinish();
}
