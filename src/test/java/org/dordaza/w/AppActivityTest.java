package org.dordaza.w;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;

import org.robolectric.RuntimeEnvironment;

import com.mivonor.UnityBridgeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /** The launcher intent names AppActivity; its static setup runs; a touch reaches GameManager first. */
    @Test
    public void launcherActivityStartsAndTouchReachesGameManagerFirst() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        assertEquals(AppActivity.class.getName(), found.get(0).activityInfo.name);

        AppActivity activity = Robolectric.buildActivity(AppActivity.class, launch).get();
        assertNotNull(UnityBridgeActivity.access$000());
        assertTrue(activity.LOGENABLE());

        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 20f, 0);
        ShadowLog.clear();
        // The activity's own dispatch is a native body that isn't linked here.
        assertThrows(UnsatisfiedLinkError.class, () -> activity.dispatchTouchEvent(down));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("GameManager");
        assertEquals(1, logs.size());
        assertEquals(Log.DEBUG, logs.get(0).type);
        assertTrue(logs.get(0).msg.contains("down=" + now));
    }
}
