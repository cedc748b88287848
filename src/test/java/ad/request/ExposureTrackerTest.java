package ad.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import ad.data.AdData;
import ad.report.ReportConstants;
import ad.report.ReportData;
import app.download2.AdMode;
import app.config.AppConfig;
import app.download2.AdType;
import app.report.StatReporter;

@RunWith(RobolectricTestRunner.class)
public class ExposureTrackerTest {

    /** A tap on a tracked view is recorded in dp and reported, with the tracker's data, on release. */
    @Test
    public void tapOnTrackedViewIsReported() throws Exception {
        View view = new View(RuntimeEnvironment.getApplication());
        AdData ad = new AdData("pos", "ad-1", "rpos", "load", AdType.NATIVEUNIFIEDAD, null, AdMode.DEFAULT);
        ExposureTracker tracker = new ExposureTracker(1, view, ad);
        tracker.setIndex(2);
        StatReporter.drain();

        long now = SystemClock.uptimeMillis();
        tracker.onTouch(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 20, 0), false);
        tracker.onTouch(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 30, 40, 0), false);

        List<JSONObject> events = StatReporter.drain();
        assertEquals(1, events.size());
        assertEquals(ReportConstants.TOUCH_EVENT, events.get(0).getInt("code"));
        JSONObject data = new JSONObject(events.get(0).getJSONObject("extras").getString("data"));
        assertEquals("10", data.getString("downX"));
        assertEquals("40", data.getString("touchY"));
    }

    /** A tap feeds one report only, even when later touches store the record again. */
    @Test
    public void tapIsReportedOnce() {
        View view = new View(RuntimeEnvironment.getApplication());
        TouchReporter reporter = new TouchReporter(view, null, ReportData::new, 0);
        long now = SystemClock.uptimeMillis();
        reporter.recordTouch(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 20, 0), false, new ReportData(), 0, 0);
        reporter.recordTouch(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 20, 0), false, new ReportData(), 0, 0);
        assertNotNull(reporter.getEventInfo().sinceStart);
        reporter.recordTouch(MotionEvent.obtain(now, now + 90, MotionEvent.ACTION_DOWN, 10, 20, 0), false, new ReportData(), 0, 0);
        assertNull(reporter.getEventInfo().sinceStart);
    }

    /** A tracker built while an activity is in front scans the views on the main thread; its event info holds the ad's. */
    @Test
    public void trackerInForegroundGivesItsEventInfo() throws Exception {
        // As in a fresh process: the scan is due once per process, and earlier tests share it.
        Field scheduled = ExposureTracker.class.getDeclaredField("initScheduled");
        scheduled.setAccessible(true);
        ((AtomicBoolean) scheduled.get(null)).set(false);
        TouchReporter.sAdEnabled = null;
        AppConfig.getInstance().init();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        AdData ad = new AdData("pos", "ad-1", "rpos", "load", AdType.NATIVEUNIFIEDAD, null, AdMode.DEFAULT);
        ad.posIdValue = "pos-1";
        ExposureTracker tracker = new ExposureTracker(3, view, ad);
        shadowOf(Looper.getMainLooper()).idle();

        ReportData info = tracker.getEventInfo();
        assertEquals(Boolean.FALSE, TouchReporter.sAdEnabled);
        assertEquals("pos-1", info.posId);
        assertEquals("1", info.nativeFlag);
        assertEquals("0", info.canvasFlag);
    }
}
