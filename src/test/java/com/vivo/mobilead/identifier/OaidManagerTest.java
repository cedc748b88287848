package com.vivo.mobilead.identifier;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.vivo.mobilead.device.IdentifierCallback;
import com.vivo.mobilead.device.IdentifierRegistrar;
import com.vivo.mobilead.provider.StatsReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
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
}
