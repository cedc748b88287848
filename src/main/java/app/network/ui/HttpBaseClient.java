package app.network.ui;

import android.support.util.INkIH9jk;

import java.util.concurrent.CopyOnWriteArrayList;

import app.base.BaseLoader;
import app.http.HttpApi;

import okhttp3.OkHttpClient;

public class HttpBaseClient extends BaseLoader {

    public String baseUrl;

    public CopyOnWriteArrayList<String> pendingUrls = new CopyOnWriteArrayList<>();

    public OkHttpClient httpClient = null;
    public boolean running = false;

    static {
        INkIH9jk.classes2Init0(517);
    }

    public HttpBaseClient() {
        new HttpApi();
        baseUrl = "";
    }

    public static native HttpBaseClient OO0oO();

    public native void ooOOo(String str);

    public final native String O0O0ooOO();

    public native void ooo0ooo0();


    public final native void b();

    private native void o0O0(String str);
}
