package com.wrapper;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import com.zk.adengine.lk_sdk.AdContext;
import com.zk.adengine.lk_view.ViewContainer;

import java.io.File;
import java.util.Map;

/**
 * The entry to the XML scene engine for the ad views: loads a scene file into a view, and pauses,
 * resumes and releases it. The scene's events reach the given listener: a button click as
 * doAdClick, an unlock as doAction and any other event as doOtherAction. Main thread only.
 */
public class ZkViewSDK {
    private static final ZkViewSDK INSTANCE = new ZkViewSDK();

    /** What a loaded scene reports to the ad view. */
    public interface O0O0ooOO_2 {
        void onLoadSuccess(Map params, String eventId, int loadTime, Map extras);

        void onLoadFailed(Map params, String eventId, Map extras);

        void onVideoStart(Map params, String eventId, int height, int width, Map extras);

        void onSceneExpose(Map params, String loadId, String errorCode, int height, Map extras);

        void doAction(Map params, String eventId, o0O0_2 deeplink, String action, int playTime, Map extras);

        void doAdClick(Map params, String eventId, o0O0_2 deeplink, int clickType, String area, int playTime, Map extras);

        void doOtherAction(Map params, String eventId, o0O0_2 deeplink, int playTime, Map extras);

        void onVideoProgress(Map params, String eventId, int height, int width, int position, Map extras);

        void onVideoPlayEnd(Map params, String eventId, int height, int width, int position, Map extras);

        void onVideoPause(Map params, String eventId, int height, int width, int position, Map extras);

        void preLoadInfo(Map params, Map extras);
    }

    /** The result of a deep link that an action opened; scenes open none, so it is passed as null. */
    public static class o0O0_2 {
    }

    public static ZkViewSDK getInstance() {
        return INSTANCE;
    }

    /**
     * Parses the scene file at {@code path} (images relative to its folder), starts it and returns
     * its root view, or null (after onLoadFailed) when it can't be loaded. {@code params} and
     * {@code extras} are handed back in every callback.
     */
    public View loadFullView(Activity activity, Context context, String path, boolean fullScreen, Map params,
                             int orientation, Map extras, final O0O0ooOO_2 listener) {
        long start = SystemClock.uptimeMillis();
        File file = path == null ? null : new File(path);
        final Map callbackParams = params;
        final Map callbackExtras = extras;
        AdContext scene = file == null ? null : new AdContext(context, file.getParentFile());
        if (scene == null || !scene.load(file)) {
            if (scene != null) {
                scene.release();
            }
            if (listener != null) {
                listener.onLoadFailed(params, path, extras);
            }
            return null;
        }
        scene.eventHandler = new AdContext.EventHandler() {
            @Override
            public void dispatchEvent(View source, Map event) {
                if (listener == null) {
                    return;
                }
                String name = (String) event.get("name");
                Object type = event.get("type");
                if ("click".equals(type)) {
                    listener.doAdClick(callbackParams, name, null, 0, name, 0, callbackExtras);
                } else if ("unlock".equals(type)) {
                    listener.doAction(callbackParams, name, null, "unlock", 0, callbackExtras);
                } else {
                    listener.doOtherAction(callbackParams, String.valueOf(type), null, 0, callbackExtras);
                }
            }
        };
        scene.start();
        if (listener != null) {
            listener.onLoadSuccess(params, path, (int) (SystemClock.uptimeMillis() - start), extras);
        }
        return scene.rootContainer;
    }

    /** Sets the scene variable "mute" to 1 or 0, for scenes that show the sound state. */
    public void setVideoMute(View view, boolean mute) {
        if (view instanceof ViewContainer) {
            ((ViewContainer) view).context.setVariable("mute", mute ? "1" : "0");
        }
    }

    public void pause(View view) {
        if (view instanceof ViewContainer) {
            ((ViewContainer) view).context.pause();
        }
    }

    public void resume(View view) {
        if (view instanceof ViewContainer) {
            ((ViewContainer) view).context.resume();
        }
    }

    public void release(View view) {
        if (view instanceof ViewContainer) {
            ((ViewContainer) view).context.release();
        }
    }
}
