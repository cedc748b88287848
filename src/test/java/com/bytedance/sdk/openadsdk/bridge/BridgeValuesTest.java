package com.bytedance.sdk.openadsdk.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.bridge.event.AdEventReporter;
import com.bytedance.sdk.openadsdk.bridge.event.ExtraDataReporter;
import com.bytedance.sdk.openadsdk.bridge.value.AdLoadValues;
import com.bytedance.sdk.openadsdk.bridge.value.PriceValues;
import com.bytedance.sdk.openadsdk.bridge.value.SlotValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import valueset.ValueBuilder;

@RunWith(RobolectricTestRunner.class)
public class BridgeValuesTest {

    /** Builders write value sets by ID, the views read them back, nested and copied sets included. */
    @Test
    public void buildersAndViewsShareIds() {
        AdLoadValues load = new AdLoadValues.AdLoadValuesBuilder().setCodeId("c1").setAdCount(3)
                .setSizes(new int[] {640, 320}).setVolume(0.5F).setMuted(true).build();
        assertEquals("c1", load.getCodeId());
        assertEquals(3, load.getAdCount());
        assertArrayEquals(new int[] {640, 320}, load.getSizes());
        assertEquals(0.5F, load.getVolume(), 0F);
        assertTrue(load.isMuted());

        ValueSet withType = ValueBuilder.copyOf(load.values).putObject(260023, TTAdLoadType.PRELOAD).build();
        AdLoadValues copied = new AdLoadValues.AdLoadValuesBuilder(new AdLoadValues(withType)).setTitle("t").build();
        assertEquals(TTAdLoadType.PRELOAD, copied.getLoadType());
        assertEquals("c1", copied.getCodeId());
        assertEquals("t", copied.getTitle());

        PriceValues price = new PriceValues.PriceValuesBuilder().setPrice(1.25).setRatio(0.5).build();
        SlotValues slot = new SlotValues.SlotValuesBuilder().setPriceValues(price).setVideoUrl("v").build();
        assertEquals(1.25, slot.getPriceValues().getPrice(), 0);
        assertEquals("v", slot.getVideoUrl());
        assertEquals(0, new SlotValues(null).values.intValue(1));
    }

    /** Each report reaches the bridge under its call ID with the arguments by index. */
    @Test
    public void reportersSendTheirCalls() {
        final List<Integer> ids = new ArrayList<>();
        final List<ValueSet> args = new ArrayList<>();
        Bridge bridge = new Bridge() {
            @Override
            public <T> T call(int id, ValueSet set, Class<T> type) {
                ids.add(id);
                args.add(set);
                return null;
            }
        };
        AdEventReporter reporter = new AdEventReporter(bridge);
        reporter.reportStart();
        reporter.reportProgress(5L, 9L, "tag", "x");
        reporter.reportError(7L, "err", "y");
        new ExtraDataReporter(bridge).sendValues(2, Collections.singletonMap("k", "v"));
        new AdEventReporter(null).reportStart();

        assertEquals(List.of(221101, 221102, 221105, 100101), ids);
        assertEquals(9L, args.get(1).objectValue(1, Long.class).longValue());
        assertEquals("tag", args.get(1).objectValue(2, String.class));
        assertEquals("err", args.get(2).objectValue(1, String.class));
        assertEquals(2, args.get(3).intValue(0));
        assertSame("v", args.get(3).objectValue(1, java.util.Map.class).get("k"));
    }
}
