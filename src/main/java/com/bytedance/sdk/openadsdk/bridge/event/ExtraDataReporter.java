/*
 * Forwards a type code and a map of values over a Bridge as a two-entry set under action 100101,
 * replacing a null bridge with ValueBuilder.EMPTY_BRIDGE.
 */
package com.bytedance.sdk.openadsdk.bridge.event;

import com.bykv.vk.openvk.api.proto.Bridge;

import java.util.Map;

import valueset.ValueBuilder;

public class ExtraDataReporter {
   private final Bridge bridge;

   public ExtraDataReporter(Bridge bridge) {
      this.bridge = bridge != null?bridge:ValueBuilder.EMPTY_BRIDGE;
   }

   public void sendValues(int type, Map values) {
      ValueBuilder builder = ValueBuilder.create(2);
      builder.putInt(0, type);
      builder.putObject(1, values);
      this.bridge.call(100101, builder.build(), Void.class);
   }
}
