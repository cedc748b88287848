package ad.request;

import android.content.Context;
import android.view.MotionEvent;

import ad.report.ReportConstants;
import ad.report.ReportData;
import ad.report.ReporterImpl;

/**
 * Reports each completed touch (the ACTION_UP) on a tracked view, with the data collected for it
 * so far, under {@link ReportConstants#TOUCH_EVENT}.
 */
class TouchEventReporter {
    private final Context context;
    private final EventInfoSource source;

    TouchEventReporter(Context context, EventInfoSource source) {
        this.context = context;
        this.source = source;
    }

    public void reportTouch(MotionEvent motionEvent, boolean isUp, ReportData data, int touchX, int touchY) {
        if (motionEvent == null || data == null || motionEvent.getAction() != MotionEvent.ACTION_UP) {
            return;
        }
        ReporterImpl reporter = new ReporterImpl();
        reporter.init(context.getPackageName(), data, ReportConstants.DEFAULT_KEY);
        reporter.report(ReportConstants.TOUCH_EVENT);
    }
}
