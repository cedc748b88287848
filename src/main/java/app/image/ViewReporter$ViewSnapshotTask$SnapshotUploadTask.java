/*
 * Carries one captured snapshot from ViewReporter$ViewSnapshotTask to a worker thread. The
 * constructor stores the bitmap, the FLAG_SECURE result, the view tree and the integer read from
 * the view pair. run passes these, with the parent task's quality, adData, tag and json, to
 * ViewReporter.reportWithDepth.
 */
package app.image;

import android.graphics.Bitmap;

import org.json.JSONObject;

public class ViewReporter$ViewSnapshotTask$SnapshotUploadTask implements Runnable {
    public final ViewReporter$ViewSnapshotTask ViewReporter$ViewSnapshotTask;
    public final Bitmap bitmap;
    public final Boolean secure;
    public final JSONObject viewTree;
    public final Integer secondaryValue;

    public ViewReporter$ViewSnapshotTask$SnapshotUploadTask(ViewReporter$ViewSnapshotTask ViewReporter$ViewSnapshotTask, Bitmap bitmap, Boolean secure, JSONObject viewTree, Integer secondaryValue) {
        this.ViewReporter$ViewSnapshotTask = ViewReporter$ViewSnapshotTask;
        this.bitmap = bitmap;
        this.secure = secure;
        this.viewTree = viewTree;
        this.secondaryValue = secondaryValue;
    }

    @Override
    public void run() {
        Bitmap localBitmap = bitmap;
        ViewReporter$ViewSnapshotTask ViewReporter$ViewSnapshotTask = this.ViewReporter$ViewSnapshotTask;
        // secondaryValue is unboxed into the int depth argument, which submitReport writes into
        // the payload.
        ViewReporter.reportWithDepth(localBitmap, ViewReporter$ViewSnapshotTask.quality, ViewReporter$ViewSnapshotTask.adData, ViewReporter$ViewSnapshotTask.tag, secure, viewTree, ViewReporter$ViewSnapshotTask.json, secondaryValue);
    }

}
