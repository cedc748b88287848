package app.sdk.core;

import android.support.util.INkIH9jk;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseLoader;
import app.crypto.StringDecoderB;

public class SdkCore extends BaseLoader {

    public final List<SdkInitializer> initializers = new ArrayList<>();
    public boolean initialized = false;
    public FinishListener finishListener = null;
    public Callback2 callback = new Callback2() { };

    public static final List<String> KNOWN_PLATFORMS;

    public static final String ENCODED_NAME;

    static {
        INkIH9jk.classesInit0(178);
        KNOWN_PLATFORMS = new ArrayList<>();
        ENCODED_NAME = StringDecoderB.decodeString(new byte[]{}, 199);
    }

    public static native SdkCore o0O0();

    public interface Callback2 {
    }

    public interface FinishListener {
        void onFinish();
    }

    public final native void a();

    public final native boolean a(final String name);

    public native void init();

    public native void oOOoo(final int index);

    public native void ooOOo(FinishListener listener);

    public native void O0O0ooOO();

}
