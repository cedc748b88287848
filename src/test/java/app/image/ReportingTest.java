package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import ad.data.AdData;
import app.config.AppConfig;
import app.download2.AdMode;
import app.download2.AdType;
import app.report.AdRequest;
import app.report.StatReporter;

@RunWith(RobolectricTestRunner.class)
public class ReportingTest {

    /** Stat codes, timed events and a bid loss reach the reporter with the ad's ids and values. */
    @Test
    public void eventsReachTheReporter() throws Exception {
        AdData ad = new AdData("pos", "ad-1", "rpos", "load", AdType.REWARDVIDEOAD, null, AdMode.DEFAULT);
        AdRequest request = AdRequest.of(ad);
        StatReporter.drain();

        EventLogger.logShow(request, 3);
        ReportLogger.reportCodeWithMessage(1000L, 7, "boom", request);
        ReportHelper2.reportDuration(request, 250L, 40L);
        BidReporter.handleBidResult(100, 2, "", "sdk", null, request, new com.qq.e.comm.pi.IBidding() {});

        List<JSONObject> events = StatReporter.drain();
        assertEquals(1403016, events.get(0).getInt("code"));
        assertEquals(3, events.get(0).getInt("value1"));
        assertEquals("ad-1", events.get(0).getString("pos_id"));
        assertEquals(ad.getTraceId(), events.get(0).getString("trace_id"));
        assertEquals(2020002, events.get(1).getInt("code"));
        assertEquals(7, events.get(1).getInt("error_code"));
        assertEquals(2300005, events.get(2).getInt("code"));
        assertEquals(250, events.get(2).getInt("duration"));
        assertEquals(1408005, events.get(3).getInt("code"));
        assertEquals(2, events.get(3).getInt("value1"));
        assertFalse(events.get(0).has("value2"));
    }

    /** A reward video ad shows no view of its own, so its view is not reported. */
    @Test
    public void hiddenAdTypeViewIsNotReported() {
        AppConfig.getInstance().init();
        AppConfig.getInstance().getSettings().edit().putString("_" + AdType.REWARDVIDEOAD.getSuffix(), "{}").commit();
        AdData ad = new AdData("pos", "ad-1", "rpos", "load", AdType.REWARDVIDEOAD, null, AdMode.DEFAULT);
        ViewReporter.lastReportMillis.set(0);
        ViewReporter.reportViewEvent(new View(RuntimeEnvironment.getApplication()), ad, 0);
        assertEquals(0, ViewReporter.lastReportMillis.get());
    }
}
