package com.vivo.ad.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.vivo.google.android.exoplayer3.upstream.DataSource;
import com.vivo.google.android.exoplayer3.upstream.cache.CacheDataSource;
import com.vivo.mobilead.util.SdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheDataSourceFactoryTest {

    /**
     * With access to shared storage the video cache goes there (300 MB); with the SDK's cache
     * switch off it goes to the app's cache folder (100 MB). The folder names are hidden strings,
     * blanked here, so each cache takes its parent folder itself.
     */
    @Test
    public void dataSourceCachesWhereStorageAllows() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sdcard");
        CacheDataSourceFactory factory = new CacheDataSourceFactory(context, "test-agent");

        DataSource source = factory.createDataSource();
        assertTrue(source instanceof CacheDataSource);
        CacheDataSource shared = (CacheDataSource) source;
        assertEquals(Environment.getExternalStorageDirectory(), shared.cache.cacheDir);
        assertEquals(314572800L, shared.cache.evictor.maxBytes);
        assertEquals(CacheDataSource.FLAG_BLOCK_ON_CACHE | CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR, shared.flags);
        // the next video's source reads the same cache: a second one on a folder in use fails
        assertSame(shared.cache, ((CacheDataSource) factory.createDataSource()).cache);

        SdkConfig.getInstance().setCacheEnabled(false);
        try {
            CacheDataSource internal = (CacheDataSource) factory.createDataSource();
            assertEquals(context.getCacheDir(), internal.cache.cacheDir);
            assertEquals(104857600L, internal.cache.evictor.maxBytes);
        } finally {
            SdkConfig.getInstance().setCacheEnabled(true);
        }
    }
}
