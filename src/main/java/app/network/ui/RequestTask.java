package app.network.ui;

import android.support.util.INkIH9jk;

public class RequestTask implements Runnable {

    public final String url;
    public final RequestBridge.FinishListener listener;

    static {
        INkIH9jk.classes2Init0(13);
    }

    public RequestTask(String url, RequestBridge.FinishListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public native void run();
}
