package com.vivo.mobilead.unified.base;

import static org.junit.Assert.assertEquals;

import com.vivo.ad.model.ReportEntry;
import com.vivo.mobilead.base.NativeListLoader;
import com.vivo.mobilead.model.constant.AdProductType;
import com.vivo.mobilead.unified.base.callback.BaseAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Native express ads loaded from the position's third-party sources, each through its adapter. */
@RunWith(RobolectricTestRunner.class)
public class NativeListLoaderTest {

    private static ReportEntry source(String positionId, int level) {
        ReportEntry entry = new ReportEntry();
        entry.positionId = positionId;
        entry.level = level;
        return entry;
    }

    /**
     * The third-party SDKs (stand-ins) load no ad: each adapter hands its SDK's "no ad" to the
     * request's aggregator, which fails the load to the media once every source answered. The
     * SDKs whose adapters check the SDK's version first stop there (the version is a blanked string).
     */
    @Test
    public void sourcesThatLoadNoAdFailTheLoadOnce() {
        final List<VivoAdError> failures = new ArrayList<>();
        NativeListLoader loader = new NativeListLoader(RuntimeEnvironment.getApplication(),
                new AdParams.Builder("slot-native").build(), new BaseAdListener() {
                    @Override
                    public void onAdFailed(VivoAdError error) {
                        failures.add(error);
                    }
                });
        // the position's configuration: one third-party source
        loader.sourceEntries.put(AdProductType.NATIVE.intValue(), source("3001", 1));

        loader.onStrategyLoaded(new StrategyResult(5, 3000, false));

        assertEquals(1, failures.size());
        assertEquals(com.qq.e.ads.nativ.NativeExpressAD.NO_AD, failures.get(0).getCode());

        failures.clear();
        loader = new NativeListLoader(RuntimeEnvironment.getApplication(),
                new AdParams.Builder("slot-native").build(), (BaseAdListener) failures::add);
        loader.sourceEntries.put(AdProductType.KS.intValue(), source("4001", 1));
        loader.onStrategyLoaded(new StrategyResult(5, 3000, false));
        assertEquals(1, failures.size());
        assertEquals(402130, failures.get(0).getCode());
    }
}
