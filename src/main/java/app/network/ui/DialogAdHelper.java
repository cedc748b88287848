package app.network.ui;

import android.app.Activity;
import android.support.util.INkIH9jk;

import app.base.BaseLoader;
import app.crypto.StringDecryptor;

import org.json.JSONObject;

public class DialogAdHelper extends BaseLoader {

    private int resultCode = -1;
    public String appName = "";

    public String dialogTitle = StringDecryptor.decryptString(new byte[]{}, 163);
    public String dialogMessage = StringDecryptor.decryptString(new byte[]{}, 119);

    public boolean autoInstall = false;
    public int retryTimes = -1;
    public JSONObject json;
    public String pageUrl = "";
    public boolean cancelable = false;
    public boolean confirmed = false;
    public int style = -1;
    public int stepCount = 1;

    static {
        INkIH9jk.classes2Init0(195);
    }

    public native String oOOOOO(String s);

    public native boolean OOOOO0();

    public native void oooOOoo(ResultListener listener);

    public native String O0O0oO();

    private native void ooOOo(String string);

    public native String O0ooooo0();

    public native String o0OOo0O();

    public native int OO0oO();

    public native boolean OOOOOO0();

    public static native DialogAdHelper ooo0oO0();

    public native void OOO0OO(Activity activity, int style);

    public native String ooo0();

    public final native void a();

    public native void Ooo0o(Activity activity, int style);

    public native int o0O0oOO();

    public final native void o0O0(String str);

    public native void ooOOoOO(Activity activity, int style);

    public native String ooo0ooo0();

    public native int o0o0OOo();


    public interface ResultListener {
        void onResult(int result);
    }

}
