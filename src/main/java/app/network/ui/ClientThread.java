package app.network.ui;

import android.support.util.INkIH9jk;

public class ClientThread extends Thread {
    public final HttpBaseClient client;

    static {
        INkIH9jk.classes2Init0(97);
    }

    public ClientThread(HttpBaseClient client) {
        this.client = client;
    }

    @Override
    public native void run();

}
