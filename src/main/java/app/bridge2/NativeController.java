/*
 * A static-only facade: native methods for setup, loading config, looking up and comparing values,
 * and registering and dispatching sessions, plus shared static state. That state is a sessions map
 * keyed by Integer, the currentAd handle, an enabled flag and five decoded key strings. LoadTask
 * holds its Activity through a WeakReference, so the Activity can be collected before the task
 * runs. Nothing here can be instantiated for state, and every caller shares the same statics.
 */
package app.bridge2;

import android.app.Activity;
import android.support.util.INkIH9jk;

import app.config2.AdHost;
import app.config2.AdPayload;
import app.config2.AdResponse;
import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;
import app.session.SessionHandle;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

public class NativeController {

    /**
     * activityRef is a raw WeakReference, so get() can return null after the Activity is
     * collected, and the cast to Activity is up to the caller.
     */
    public static class LoadTask implements Runnable {
        public final int j;
        public final WeakReference activityRef;
        public final String key;

        static {
            INkIH9jk.classesInit0(11);
        }

        public LoadTask(int j, WeakReference activityRef, String key) {
            this.j = j;
            this.activityRef = activityRef;
            this.key = key;
        }

        @Override
        public native void run();
    }

    public static native void setup();
    public static native boolean isAvailable();
    public static native boolean checkKey(String key);

    /**
     * A plain HashMap with no synchronization; native methods and callers that touch it from
     * several threads must coordinate themselves.
     */
    public static HashMap<Integer, SessionHandle> sessions;

    public static native void launchFor(WeakReference<Activity> activityRef, int j, String gpu, String key);
    public static native JSONObject loadConfig(String gpu, boolean z);

    public static native int compareValues(String a, String b);
    public static native int queryValue(String a, String b);
    public static native int lookupValue(String a, String b);
    public static native int resolveValue(String a, String b, String c);
    public static native int matchValues(String a, String b, String c);
    public static native int getValue(String key);
    public static native int countFor(String key);
    public static native boolean isAllowed(boolean enabled, String a, String b);

    public static native void registerSession(SessionHandle session);
    public static native void reset();
    public static native boolean isInitialized();
    public static native boolean isRunning();
    public static native void dispatch(SessionHandle session, int id);
    public static native void recordEvent(int j, String msg);

    public static SessionHandle currentAd;
    /**
     * Starts true, so isAllowed and similar checks have the flag on by default until something
     * clears it.
     */
    public static boolean enabled = true;

    static {
        // keyA to keyE are assigned here before their declarations, which Java allows because a
        // forward reference may appear on the left of an assignment. As blank finals, each must be
        // assigned exactly once in this block.
        INkIH9jk.classesInit0(3);
        sessions=new HashMap<>();
        keyA=StringDecoderB.decode(new byte[]{}, 102);
        keyB=StringDecoderB.decode(new byte[]{}, 152);
        keyC=StringDecryptor.decryptString(new byte[]{}, 112);
        keyD=StringDecoderB.decode(new byte[]{}, 220);
        keyE=StringDecoderB.decode(new byte[]{}, 125);
    }

    public static final String keyA;
    public static final String keyB;
    public static final String keyC;
    public static final String keyD;
    public static final String keyE;

    /**
     * Unlike NativeServiceImpl.ResultListener it holds no reference, so its native handler can
     * only reach static state.
     */
    public static class ResultListener implements AdHost.HostCallback {
        static {
            INkIH9jk.classesInit0(118);
        }

        @Override public native void onHostResult(AdPayload payload, AdResponse response);
    }

}
