package app.network.ui;

import android.app.Activity;
import android.content.Context;
import android.support.util.INkIH9jk;

public class DisplayUtils {

    static {
        INkIH9jk.classes2Init0(680);
    }

    public static native int O0O0ooOO(Context context, float dp);

    public static native void o0O0(Activity activity);

    public static native void oOOoo(Activity activity);
}
