package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.progress.ArcSpinnerView;
import app.ui2.SizedDialog;
import app.widget.ProgressIndicator;

@RunWith(RobolectricTestRunner.class)
public class SmallUiTest {

    /** A toast shows its text; a countdown ticks then finishes, also when restarted while paused; a spinner draws done; a dialog takes its size. */
    @Test
    public void toastCountdownSpinnerAndDialog() {
        ToastUtils.showToastOnUiThread("saved");
        assertEquals("saved", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        List<String> seen = new ArrayList<>();
        CountdownTimer.SimpleCountdownTimer timer = new CountdownTimer.SimpleCountdownTimer(300, 100);
        timer.setListener(new CountdownTimer.Listener() {
            @Override
            public void onFinish() {
                seen.add("finish");
            }

            @Override
            public void onTick(long millisLeft) {
                seen.add("tick");
            }
        });
        timer.start(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("finish", seen.get(seen.size() - 1));
        assertTrue(seen.size() >= 3);
        seen.clear();
        timer.start(300);
        timer.restart();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(1, Collections.frequency(seen, "finish"));
        seen.clear();
        timer.start(300);
        timer.pause();
        timer.restart();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(1, Collections.frequency(seen, "finish"));

        ProgressIndicator spinner = new ArcSpinnerView(RuntimeEnvironment.getApplication(), 100);
        spinner.setProgress(1, 1, 100, 100, 0.75f);
        spinner.finish(0, 0, 100, 100, 1L);
        ((ArcSpinnerView) spinner).draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));

        SizedDialog dialog = new SizedDialog(RuntimeEnvironment.getApplication(), 200f, -2f,
                android.R.layout.simple_list_item_1, android.R.style.Theme_Dialog);
        float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        assertEquals(Math.round(200 * density), dialog.getWindow().getAttributes().width);
        assertEquals(-2, dialog.getWindow().getAttributes().height);
    }
}
