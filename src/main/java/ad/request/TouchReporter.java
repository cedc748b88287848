/*
 * Collects touch and layout data for one view and adds it to the report its delegate builds.
 * recordTouch writes press coordinates into the caller's ReportData and keeps press timing in a
 * per-reporter record, filed in a static SparseArray under the view's id. getEventInfo takes the
 * delegate's ReportData, adds the last completed tap's timing once, then the view's size, screen
 * position, visible part, alpha and shown flag, a page time chosen by mode, and the visible time
 * when ExposureTracker's scan has set sAdEnabled to true. Each step is skipped or cut short once
 * the view has been collected.
 */
package ad.request;

import ad.data.AdData;
import ad.report.ReportData;
import ad.report.ViewIdHelper;

import android.graphics.Rect;
import android.util.Pair;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import app.config.AppConfig;
import app.image.ViewHelper;
import app.image.ViewUtils;

import java.lang.ref.WeakReference;

/**
 * Helper class for recording touch info for later reporting.
 */
class TouchReporter implements EventInfoSource {
    /**
     * Shared by all reporters and keyed by ViewIdHelper's id, so reporters whose views get the
     * same id share one slot.
     */
    private static final SparseArray<TouchRecord> touchRecords = new SparseArray<>();
    /**
     * One reused record per reporter; the array holds this same object, so later touches change
     * the stored entry too.
     */
    private final TouchRecord touchRecord = new TouchRecord();
    private final WeakReference<View> viewRef;
    private final AdData config;
    /** Whether reports carry the visible time; set by ExposureTracker's scan, null until it ran. */
    static Boolean sAdEnabled;
    private final EventInfoSource delegate;
    /**
     * 1 stamps the download time, 2 records an exposure time and measures from the splash
     * timestamp; 0 and any other value leave pageTime and config alone.
     */
    private final int mode;

    TouchReporter(View view, AdData config, EventInfoSource source, int mode) {
        viewRef = new WeakReference<>(view);
        this.config = config;
        this.delegate = source;
        this.mode = mode;
    }

    public void recordTouch(MotionEvent motionEvent, boolean isUp, ReportData reportData, int
            touchX, int touchY) {
        final View view = viewRef.get();
        // Returns before storing anything if the event, the target data or the view is missing.
        if (null == motionEvent || null == reportData || null == view) {
            return;
        }
        final int action = motionEvent.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // isUp true takes raw screen coordinates and ignores the offsets; otherwise the
                // offset is added to view-local ones, e.g. getX 40 with touchX 100 gives 140 px
                // before the dp conversion.
                final int downX = (int) (isUp ? motionEvent.getRawX() : motionEvent.getX() + touchX);
                final int downY = (int) (isUp ? motionEvent.getRawY() : motionEvent.getY() + touchY);
                reportData.downX = String.valueOf(ViewUtils.pxToDp(view.getContext(), downX));
                reportData.downY = String.valueOf(ViewUtils.pxToDp(view.getContext(), downY));
                touchRecord.downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                final int upX = (int) (isUp ? motionEvent.getRawX() : motionEvent.getX() + touchX);
                final int upY = (int) (isUp ? motionEvent.getRawY() : motionEvent.getY() + touchY);
                reportData.touchX = String.valueOf(ViewUtils.pxToDp(view.getContext(), upX));
                reportData.touchY = String.valueOf(ViewUtils.pxToDp(view.getContext(), upY));

                touchRecord.upTime = System.currentTimeMillis();
                // Example: down stored at 1000 and up at 1120 gives "120".
                reportData.touchDuration = String.valueOf(touchRecord.upTime - touchRecord.downTime);
                touchRecord.pressure = motionEvent.getPressure();
                touchRecord.size = motionEvent.getSize();
                break;

            default:
                break;
        }

        // Stored after every action, moves included; getEventInfo ignores the record until an up
        // has set upTime.
        touchRecords.put(ViewIdHelper.getViewId(view), touchRecord);
    }

    @Override
    public ReportData getEventInfo() {
        ReportData reportData = delegate.getEventInfo();
        final View view = viewRef.get();
        if (view == null) {
            return reportData;
        }

        final int id = ViewIdHelper.getViewId(view);
        final TouchRecord touch = touchRecords.get(id);
        // upTime 0 means no completed tap yet. The record is removed and its upTime cleared after
        // use, so a tap feeds only one report even when a later touch stores the record again.
        if (null != touch && touch.upTime != 0) {
            // Both measured from now: a tap pressed at 1000, released at 1120 and reported at 1500
            // gives sinceStart 380 and sinceDown 500.
            reportData.sinceStart = String.valueOf(System.currentTimeMillis() - touch.upTime);
            reportData.sinceDown = String.valueOf(System.currentTimeMillis() - touch.downTime);
            reportData.pressure = String.valueOf(touch.pressure);
            reportData.size = String.valueOf(touch.size);
            touchRecords.remove(id);
            touch.upTime = 0;
        }

        fillViewSize(reportData);
        fillLocation(reportData);
        fillVisibility(reportData);

        reportData.actionFlag = "0";
        if (mode == 1) {
            config.setDownloadedTime(System.currentTimeMillis());
            reportData.pageTime = "0";
        }
        else if (mode == 2) {
            config.addExposureTime(System.currentTimeMillis());
            // Example: splash timestamp 2000 and now 2750 gives pageTime "750".
            reportData.pageTime = String.valueOf(System.currentTimeMillis() - config
                    .getSplashTimestamp());
        }

        reportData.hotFlag = "0";

        // Until the scan has run, AppConfig is initialised and the report goes out without
        // visibleTime; actionFlag and hotFlag are already set.
        if (null == sAdEnabled) {
            AppConfig.getInstance().init();
            return reportData;
        }

        if (sAdEnabled) {
            final Pair<Boolean, Integer> viewPair = ViewHelper.getViewPairWithSize(view, 100,
                    mode);
            // Only the second value of the pair is reported.
            reportData.visibleTime = String.valueOf(viewPair.second);
        }
        return reportData;
    }


    private void fillViewSize(ReportData reportData) {
        View view = viewRef.get();
        if (null == reportData || null == view) {
            return;
        }
        reportData.width = String.valueOf(ViewUtils.pxToDp(view.getContext(), view.getWidth()));
        reportData.height = String.valueOf(ViewUtils.pxToDp(view.getContext(), view.getHeight()));
    }

    private void fillLocation(ReportData reportData) {
        View view = viewRef.get();
        if (view == null) {
            return;
        }
        // left and top come from the view's full on-screen position, while viewWidth and
        // viewHeight measure only the part inside the global visible rect, e.g. a rect from 0 to
        // 300 px wide gives 300 px before conversion.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect viewRect = new Rect();
        view.getGlobalVisibleRect(viewRect);
        int visibleTop = viewRect.top;
        int visibleLeft = viewRect.left;
        int visibleRight = viewRect.right;
        int visibleBottom = viewRect.bottom;

        reportData.left = String.valueOf(ViewUtils.pxToDp(view.getContext(), location[0]));
        reportData.top = String.valueOf(ViewUtils.pxToDp(view.getContext(), location[1]));
        reportData.viewWidth = String.valueOf(ViewUtils.pxToDp(view.getContext(), visibleRight -
                visibleLeft));
        reportData.viewHeight = String.valueOf(ViewUtils.pxToDp(view.getContext(), visibleBottom -
                visibleTop));
    }

    private void fillVisibility(ReportData reportData) {
        View view = viewRef.get();
        if (null != view) {
            float alpha = ViewHelper.getViewAlpha(view);
            boolean shown = ViewHelper.isViewShown(view);
            // Two decimals, formatted in the default locale.
            reportData.alpha = String.format("%.2f", alpha);
            reportData.visibleFlag = String.valueOf(shown ? 1 : 0);
        }
    }

    private static class TouchRecord {
        /**
         * Wall-clock millis; upTime 0 means no completed tap is waiting to be reported.
         */
        long upTime;
        long downTime;
        float pressure;
        float size;
    }
}
