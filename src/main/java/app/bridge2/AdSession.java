/*
 * Holds the state of one ad session: flags for loaded, closed, destroyed and paused, the state,
 * stage and priority counters, and a pending and a shown Runnable. Its behaviour methods are
 * declared native. Each nested listener, task and lifecycle observer keeps a final reference to
 * one session, or to a callback that holds one, and passes its callbacks to native methods. The
 * static helpers at the end read and write the session's fields and call its final native methods
 * for code that holds only a session reference. The statics paramMap, currentAdRef, debugMode and
 * tagName are shared by every instance.
 */
package app.bridge2;

import android.support.util.INkIH9jk;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;
import app.http.HttpApi;
import app.http.HttpResponse;
import app.remote.config.AppConfig;

import com.adsdk.core.AdListener;
import com.adsdk.core.AdOpenInfo;
import com.adsdk.core.AdSession2;
import com.adsdk.core.AdSourceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdSession {

    /**
     * Decoded once per instance, at construction, and read back through getNameKey.
     */
    public String nameKey = StringDecoderB.decode(new byte[]{}, 50);
    /**
     * Both Runnables start as null and are changed only through setPendingTask and setShownTask or
     * native code, so readers must handle null.
     */
    public Runnable pendingTask = null;
    public Runnable shownTask = null;

    /**
     * The defaults are state 0, stage 1 and priority 1, which getStage and getPriority return
     * until native code changes them.
     */
    public int state = 0;
    public int stage = 1;
    public int priority = 1;

    /**
     * These statics belong to the class, not to a session, so a write here is seen by every
     * AdSession.
     */
    public static AppConfig currentAdRef;
    public static HashMap<String, String> paramMap;

    public boolean isPaused = false;
    public boolean loaded = false;
    public int requestId = -1;
    public boolean isClosed = false;
    public List<String> tags = new ArrayList<>();
    public boolean isDestroyed = false;

    public static boolean debugMode;

    /**
     * Receives SDK callbacks for the single session given at construction; all four callbacks are
     * handled in native code.
     */
    public static class AdEventListener implements AdListener {
        public final AdSession session;

        static {
            INkIH9jk.classesInit0(14);
        }

        public AdEventListener(AdSession session) {
            this.session = session;
        }

        @Override public native void onOpenResult(AdSession2 state, AdOpenInfo adInfo, AdSourceInfo source);
        @Override public native void onClicked(AdSession2 state);
        @Override public native void onStatusChanged(AdSession2 state, int code);
        @Override public native void onNativeLoaded(AdSession2 state);

        /**
         * Binds a session to an index that cannot change after construction, so a queued retry
         * keeps its own index.
         */
        public static class RetryTask implements Runnable {
            public final AdSession session;
            public final int index;

            static {
                INkIH9jk.classesInit0(48);
            }

            public RetryTask(AdSession session, int index) {
                this.session = session;
                this.index = index;
            }

            @Override
        public native void run();
        }
    }

    /**
     * Runnable bound to one session; run is native, so what it refreshes is decided there.
     */
    public static class RefreshTask implements Runnable {
        public final AdSession session;

        static {
            INkIH9jk.classesInit0(54);
        }

        public RefreshTask(AdSession session) {
            this.session = session;
        }

        @Override
        public native void run();
    }

    public static class HideTask implements Runnable {
        public final AdSession session;

        static {
            INkIH9jk.classesInit0(131);
        }

        public HideTask(AdSession session) {
            this.session = session;
        }

        @Override
        public native void run();
    }

    public static class CloseTask implements Runnable {
        public final AdSession session;

        static {
            INkIH9jk.classesInit0(19);
        }

        public CloseTask(AdSession session) {
            this.session = session;
        }

        @Override
        public native void run();
    }

    public static String tagName;

    /**
     * Gets Lifecycle.Event callbacks from any LifecycleOwner it is added to and passes them to
     * native code for its session.
     */
    public static class LifecycleObserver2 implements LifecycleEventObserver {
        public final AdSession session;

        static {
            INkIH9jk.classesInit0(113);
        }

        public LifecycleObserver2(AdSession session) {
            this.session = session;
        }

        @Override public native void onStateChanged(LifecycleOwner owner, Lifecycle.Event event);
    }

    /**
     * Receives the HttpResponse for a load request made for its session.
     */
    public static class LoadCallback implements HttpApi.ResponseListener {
        public final AdSession session;

        static {
            INkIH9jk.classesInit0(90);
        }

        public LoadCallback(AdSession session) {
            this.session = session;
        }

        @Override public native void onResponse(HttpResponse response);

        /**
         * Holds the callback, not the session, so it reaches the session as callback.session.
         */
        public static class LoadCallbackTask implements Runnable {
            public final LoadCallback callback;

            static {
                INkIH9jk.classesInit0(144);
            }

            public LoadCallbackTask(LoadCallback callback) {
                this.callback = callback;
            }

            @Override
        public native void run();
        }
    }

    /**
     * Like RetryTask, it pairs a session with an index fixed at construction.
     */
    public static class DelayedTask implements Runnable {
        public final AdSession session;
        public final int index;

        static {
            INkIH9jk.classesInit0(27);
        }

        public DelayedTask(AdSession session, int index) {
            this.session = session;
            this.index = index;
        }

        @Override
        public native void run();
    }

    public native void setPriorityLevel(int level);

    public native void reload();

    public native void onShow();

    public native void onDestroy();

    /**
     * Declared final so a subclass cannot override them; the static invokeClose, invokePause,
     * invokeCheck and tryHandle helpers call these directly.
     */
    public final native void startLoad();
    public final native void applyTag(String tag);
    public final native boolean tryHandle(AdSession2 state);
    public final native void doPause();
    public final native boolean doCheck();
    public final native void doClose();
    public final native void flush();

    static {
        // The class init call comes first, so it runs before tagName is decoded and the shared map
        // is created. paramMap is created here, so it is non-null unless reassigned.
        INkIH9jk.classesInit0(41);
        tagName = StringDecryptor.decryptString(new byte[]{}, 17);
        currentAdRef = null;
        paramMap = new HashMap<>();
        debugMode = false;
    }

    public static Runnable getShownTask(AdSession session) {
        return session.shownTask;
    }

    public static boolean isLoaded(AdSession session) {
        return session.loaded;
    }

    public static int getStage(AdSession session) {
        return session.stage;
    }

    /**
     * Returns the stored Runnable, because a Java assignment expression has the value just
     * assigned; setClosed, setLoaded and setDestroyed work the same way.
     */
    public static Runnable setPendingTask(AdSession session, Runnable runnable) {
        return session.pendingTask = runnable;
    }

    public static boolean isClosed(AdSession session) {
        return session.isClosed;
    }

    public static boolean setClosed(AdSession session, boolean b) {
        return session.isClosed = b;
    }

    /**
     * Only calls doClose; isClosed is not changed here and must be set apart through setClosed if
     * needed.
     */
    public static void invokeClose(AdSession session) {
        session.doClose();
    }

    public static boolean setLoaded(AdSession session, boolean b) {
        return session.loaded = b;
    }

    public static int getPriority(AdSession session) {
        return session.priority;
    }

    public static String getNameKey(AdSession session) {
        return session.nameKey;
    }

    /**
     * This static overload differs from the instance tryHandle only by taking the session as an
     * extra first parameter.
     */
    public static boolean tryHandle(AdSession session, AdSession2 state) {
        return session.tryHandle(state);
    }

    public static Runnable setShownTask(AdSession session, Runnable runnable) {
        return session.shownTask = runnable;
    }

    public static void invokePause(AdSession session) {
        session.doPause();
    }

    public static Runnable getPendingTask(AdSession session) {
        return session.pendingTask;
    }

    public static boolean invokeCheck(AdSession session) {
        return session.doCheck();
    }

    public static boolean setDestroyed(AdSession session, boolean b) {
        return session.isDestroyed = b;
    }
}
