/*
 * Sends event reports across a Bridge. Each method packs its arguments into a ValueBuilder, in
 * argument order at positions counting up from 0, and passes the built set to bridge.call under
 * its own numeric action id, asking for a Void result. The methods share only the final bridge, so
 * they can be called in any order.
 */
package com.bytedance.sdk.openadsdk.bridge.event;

import com.bykv.vk.openvk.api.proto.Bridge;

import valueset.ValueBuilder;

public class AdEventReporter {
    /**
     * Never null after construction, so the report methods call it without checks.
     */
    private final Bridge bridge;

    public AdEventReporter(Bridge bridge) {
        // A null bridge is replaced with ValueBuilder.EMPTY_BRIDGE instead of being stored.
        this.bridge = bridge != null ? bridge : ValueBuilder.EMPTY_BRIDGE;
    }

    public void reportPlayback(long primary, long secondary, String tag, String extra) {
        // The capacity of 4 matches the four puts below. The other four-argument reports use this
        // same layout with a different action id.
        ValueBuilder builder = ValueBuilder.create(4);
        builder.putLong(0, primary);
        builder.putLong(1, secondary);
        builder.putString(2, tag);
        builder.putString(3, extra);
        bridge.call(221103, builder.build(), Void.class);
    }

    public void reportStart() {
        // The report has no arguments, so an empty set of capacity 0 is sent.
        ValueBuilder builder = ValueBuilder.create(0);
        bridge.call(221101, builder.build(), Void.class);
    }

    public void reportComplete(long primary, long secondary, String tag, String extra) {
        ValueBuilder builder = ValueBuilder.create(4);
        builder.putLong(0, primary);
        builder.putLong(1, secondary);
        builder.putString(2, tag);
        builder.putString(3, extra);
        bridge.call(221104, builder.build(), Void.class);
    }

    public void reportProgress(long primary, long secondary, String tag, String extra) {
        ValueBuilder builder = ValueBuilder.create(4);
        builder.putLong(0, primary);
        builder.putLong(1, secondary);
        builder.putString(2, tag);
        builder.putString(3, extra);
        bridge.call(221102, builder.build(), Void.class);
    }

    public void reportError(long primary, String tag, String extra) {
        // With no secondary value the layout shifts: tag moves to position 1 and extra to position
        // 2.
        ValueBuilder builder = ValueBuilder.create(3);
        builder.putLong(0, primary);
        builder.putString(1, tag);
        builder.putString(2, extra);
        bridge.call(221105, builder.build(), Void.class);
    }

    public void reportExtra(String tag, String extra) {
        ValueBuilder builder = ValueBuilder.create(2);
        builder.putString(0, tag);
        builder.putString(1, extra);
        bridge.call(221106, builder.build(), Void.class);
    }
}
