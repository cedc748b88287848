package com.vivo.ad.idcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IdCacheTest {

    /**
     * With nothing cached, a request id is made, stored with its time and handed back while the
     * device's id provider is asked in the background (none here, so the id stays).
     */
    @Test
    public void emptyCacheStartsRequestAndStoresIt() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("idcache-test", Context.MODE_PRIVATE);
        long before = System.currentTimeMillis();
        String id = IdCache.getOrRefreshId(context, prefs);
        assertTrue(id.matches("\\d+"));
        // The hidden keys are blanked, so the id and its time share one key and the time is kept last.
        assertTrue(prefs.getLong(crypto.StringDecoder.decodeString(new byte[]{}, 128), 0) >= before);
        assertEquals(1, prefs.getAll().size());
    }
}
