/*
 * Read-only typed view over a ValueSet of media fields keyed in the 2610xx range. It has no
 * builder of its own. Each getter reads one key. getSlotValues goes one level deeper: it reads a
 * nested ValueSet and wraps it in SlotValues.
 */
package com.bytedance.sdk.openadsdk.bridge.value;

import com.bykv.vk.openvk.api.proto.ValueSet;

import valueset.ValueBuilder;

public class MediaValues {
   public final ValueSet values;

   public MediaValues(ValueSet values) {
      // Null becomes ValueBuilder.EMPTY_VALUES, so the getters never dereference a null set.
      this.values = values != null?values:ValueBuilder.EMPTY_VALUES;
   }

   public SlotValues getSlotValues() {
      // The nested entry is fetched as a ValueSet, the form that SlotValues wraps.
      ValueSet slotSet = this.values.objectValue(261012, ValueSet.class);
      // An absent nested set yields null, not an empty SlotValues, so callers must check before
      // use. The constructor's empty fallback does not apply here.
      return slotSet != null ? new SlotValues(slotSet) : null;
   }

   public String getSubtitle() {
      return this.values.objectValue(261005, String.class);
   }

   public int[] getDimensions() {
      return this.values.objectValue(261009, int[].class);
   }

   public String getPlacementId() {
      return this.values.objectValue(261002, String.class);
   }

   public String getDescription() {
      return this.values.objectValue(261004, String.class);
   }

   public boolean isAutoStart() {
      return this.values.booleanValue(261008);
   }

   public int getDuration() {
      return this.values.intValue(261006);
   }

   public int getProgress() {
      return this.values.intValue(261014);
   }

   public boolean isRepeatable() {
      return this.values.booleanValue(261011);
   }

   public boolean isPreload() {
      return this.values.booleanValue(261017);
   }

   public String getName() {
      return this.values.objectValue(261001, String.class);
   }

   public boolean isVisible() {
      return this.values.booleanValue(261007);
   }

   public int getIndex() {
      return this.values.intValue(261013);
   }

   public boolean isActive() {
      return this.values.booleanValue(261003);
   }
}
