package com.vivo.mobilead.identifier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;

import com.vivo.mobilead.device.IdentifierCallback;
import com.vivo.mobilead.device.IdentifierRegistrar;
import com.vivo.mobilead.provider.StatsReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class OaidManagerTest {

    /**
     * The OAID and VAID come from the device-info provider's texts once it has them (the maker names
     * are hidden strings, blanked here, so every maker counts as one whose provider is asked); the
     * registrar hands the same id to its callback.
     */
    @Test
    public void idsComeFromTheDeviceInfoProvider() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StatsReporter.setFirstText("oaid-1");
        StatsReporter.setSecondText("vaid-1");
        OaidManager manager = OaidManager.getInstance();
        manager.setContext(context);
        assertEquals("oaid-1", manager.getOaid());
        assertEquals("vaid-1", manager.getVaid());

        final AtomicReference<String> got = new AtomicReference<>();
        final CountDownLatch done = new CountDownLatch(1);
        IdentifierRegistrar.register(context, new IdentifierCallback() {
            @Override
            public void onSuccess(String data) {
                got.set(data);
                done.countDown();
            }

            @Override
            public void onFailure(Exception e) {
                done.countDown();
            }
        });
        done.await(5, TimeUnit.SECONDS);
        assertEquals("oaid-1", got.get());
    }

    /**
     * The device-info provider is slow: an OAID query gives up after its wait, and when that late answer
     * comes in, the support-state query then waiting is not woken by it but by its own answer.
     */
    @Test
    public void queryWaitsForItsOwnAnswer() throws Exception {
        final StatsReporter reporter = StatsReporter.getInstance(RuntimeEnvironment.getApplication());
        StatsReporter.setFirstText(null);
        StatsReporter.setFourthText(null);
        final CountDownLatch firstAnswer = new CountDownLatch(1);
        final CountDownLatch secondAnswer = new CountDownLatch(1);
        final AtomicInteger asked = new AtomicInteger();
        BaseCursor provider = new BaseCursor() {
            @Override
            public boolean moveToNext() {
                try {
                    (asked.incrementAndGet() == 1 ? firstAnswer : secondAnswer).await(10, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
                return true;
            }

            @Override
            public int getColumnIndex(String columnName) {
                return 0;
            }

            @Override
            public String getString(int columnIndex) {
                return "answer";
            }

            @Override
            public void close() {
            }
        };
        // The hidden provider addresses are blank here: "" for the OAID, "null" for the support state.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(Uri.parse(""), provider);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(Uri.parse("null"), provider);
        try {
            Thread oaid = new Thread(reporter::queryFirstText);
            oaid.start();
            oaid.join(5000);
            final AtomicReference<String> state = new AtomicReference<>();
            Thread second = new Thread(() -> state.set(reporter.queryFourthText()));
            second.start();
            while (second.isAlive() && second.getState() != Thread.State.TIMED_WAITING) {
                Thread.sleep(5);
            }
            firstAnswer.countDown();
            second.join(300);
            secondAnswer.countDown();
            second.join(3000);
            assertEquals("answer", state.get());
        } finally {
            firstAnswer.countDown();
            secondAnswer.countDown();
        }
    }
}
