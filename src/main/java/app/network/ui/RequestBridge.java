package app.network.ui;

import android.support.util.INkIH9jk;

import java.util.HashMap;
import java.util.Map;

import app.crypto.StringDecoderB;

public class RequestBridge {

    public static ResponseListener responseListener;

    static {
        INkIH9jk.classes2Init0(570);
    }

    public static ResponseListener getResponseListener() {
        return responseListener;
    }

    public static native void o0O0oOO(final String url, final FinishListener finish);

    public static native boolean ooo0ooo0();

    public static native void O0O0oO(HashMap<String, String> headers);

    public interface FinishListener {
        void onFinish(ResponseResult result);
    }

    public static ResponseResult fetchResult(final String url) {
        return OO0oO(url);
    }

    public static native ResponseResult OO0oO(final String url);

    public static native void O0O0ooOO(final String url);

    public static native String o0o0OOo(final Map<String, ?> params);

    public static native void o0O0(ResponseListener listener);

    public static class ResponseResult {
        public String code;
        public String body= StringDecoderB.decodeString(new byte[]{}, 81);
        public String message;
    }


    public interface ResponseListener {
        void onResponse(final String url, final String method, final String body);
    }

}
