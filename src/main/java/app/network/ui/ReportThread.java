package app.network.ui;

import android.support.util.INkIH9jk;

public class ReportThread extends Thread {
    public final String url;

    static {
        INkIH9jk.classes2Init0(44);
    }

    public ReportThread(String url) {
        this.url = url;
    }

    @Override
    public native void run();

}
