/*
 * Takes one snapshot of a weakly held view from the queue it was put on, then moves the upload to
 * TaskExecutors.worker. run stops early if the view was collected or snapshotView returns null.
 * Otherwise it reads an integer from the view's pair and serialises the window hierarchy with the
 * parent view marked. It also records whether the hosting activity's window sets FLAG_SECURE.
 */
package app.image;

import app.task.TaskExecutors;
import android.graphics.Bitmap;
import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import ad.data.AdData;

public final class ViewReporter$ViewSnapshotTask implements Runnable {
    public final WeakReference viewRef;
    public final WeakReference parentRef;
    public final int viewPairKey;
    public final int quality;
    public final AdData adData;
    public final String tag;
    public final String json;

    public ViewReporter$ViewSnapshotTask(WeakReference viewRef, WeakReference activityRef,
                     int viewPairKey, int quality, AdData adData, String tag, String json) {
        this.viewRef = viewRef;
        this.parentRef = activityRef;
        this.viewPairKey = viewPairKey;
        this.quality = quality;
        this.adData = adData;
        this.tag = tag;
        this.json = json;
    }

    @Override
    public void run() {
        if (viewRef == null) {
            return;
        }
        View view = (View) viewRef.get();
        if (view == null) {
            return;
        }
        // 截图
        Bitmap bitmap = ViewReporter.snapshotView(view);
        if (bitmap == null) {
            return;
        }

        View parent = (View) parentRef.get();
        // viewPairKey holds the sampleRate value passed by enqueueSnapshotTask, used here as the
        // key into ViewHelper.getViewPair.
        Integer secondaryValue = (Integer) ViewHelper.getViewPair(view, viewPairKey).second;
        JSONObject viewTree = null;
        // A failure while walking the hierarchy leaves viewTree null, and submitReport then omits
        // the view-info field.
        try {
            // 构建完整的视图树
            viewTree = ViewReporter.buildViewTree(view, ViewReporter.buildChildrenTree(view, parent), parent);
        } catch (Throwable ignored) {
        }

        Activity activity = ActivityUtils.findActivity(view);
        Window window = null;
        if (activity != null) {
            window = activity.getWindow();
        }

        // secure stays null when no activity is found for the view, and submitReport writes that
        // case as 0 instead of 1 or 2.
        Boolean secure = null;
        if (window != null) {
            WindowManager.LayoutParams attrs = window.getAttributes();
            secure = (attrs.flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
        }
        final JSONObject finalTree = viewTree;
        final Boolean finalSecure = secure;
        // 提交到工作线程执行上报
        TaskExecutors.worker.submit(new ViewReporter$ViewSnapshotTask$SnapshotUploadTask(this, bitmap, finalSecure, finalTree, secondaryValue));
    }

}
