/*
 * Typed view over a ValueSet of slot fields keyed in the 2621xx range, with a chained builder.
 * Most getters read booleanValue flags or String URLs and a label. getPriceValues reads a nested
 * ValueSet and wraps it in PriceValues. The builder's setPriceValues stores a PriceValues' inner
 * set under that same key, so a price built with PriceValuesBuilder travels inside the slot set.
 * Each setter writes the key its getter reads.
 */
package com.bytedance.sdk.openadsdk.bridge.value;

import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.Map;

import valueset.ValueBuilder;

public class SlotValues {
    public final ValueSet values;

    public SlotValues(ValueSet values) {
        // Null becomes EMPTY_VALUES here. Nested lookups, such as getPriceValues, return null when
        // the nested set is absent.
        this.values = values != null ? values : ValueBuilder.EMPTY_VALUES;
    }

    public PriceValues getPriceValues() {
        ValueSet priceSet = values.objectValue(262102, ValueSet.class);
        // Null when the nested entry is absent, rather than an empty PriceValues wrapper.
        return priceSet != null ? new PriceValues(priceSet) : null;
    }

    public boolean isCompressed() {
        return values.booleanValue(262108);
    }

    public String getVideoUrl() {
        return values.objectValue(262109, String.class);
    }

    public String getImageUrl() {
        return values.objectValue(262105, String.class);
    }

    public boolean isClickable() {
        return values.booleanValue(262103);
    }

    public boolean isSkippable() {
        return values.booleanValue(262106);
    }

    public boolean isLooping() {
        return values.booleanValue(262110);
    }

    public Map<String, Object> getExtras() {
        // The raw Map class is passed, so the result becomes Map<String, Object> without any check
        // on key or value types. No builder setter writes this key, so extras appear only in sets
        // not made by SlotValuesBuilder.
        return values.objectValue(262119, Map.class);
    }

    public String getCoverUrl() {
        return values.objectValue(262107, String.class);
    }

    public boolean isEnabled() {
        return values.booleanValue(262101);
    }

    public boolean isSilent() {
        return values.booleanValue(262111);
    }

    public String getLabel() {
        return values.objectValue(262112, String.class);
    }

    public boolean isFullscreen() {
        return values.booleanValue(262104);
    }

    public static class SlotValuesBuilder {
        /**
         * Setters write into this and return the builder for chaining, e.g. new
         * SlotValuesBuilder().setEnabled(true).setPriceValues(p).build().
         */
        private final ValueBuilder builder;

        public SlotValuesBuilder() {
            this.builder = ValueBuilder.create();
        }

        public SlotValuesBuilder setClickable(boolean clickable) {
            builder.putBoolean(262103, clickable);
            return this;
        }

        public SlotValuesBuilder setSkippable(boolean skippable) {
            builder.putBoolean(262106, skippable);
            return this;
        }

        public SlotValuesBuilder setEnabled(boolean enabled) {
            builder.putBoolean(262101, enabled);
            return this;
        }

        public SlotValuesBuilder setFullscreen(boolean fullscreen) {
            builder.putBoolean(262104, fullscreen);
            return this;
        }

        public SlotValuesBuilder setCoverUrl(String coverUrl) {
            builder.putString(262107, coverUrl);
            return this;
        }

        public SlotValuesBuilder setLabel(String label) {
            builder.putString(262112, label);
            return this;
        }

        public SlotValuesBuilder setPriceValues(PriceValues priceValues) {
            // Stores the wrapper's inner ValueSet, not the wrapper itself, so getPriceValues can
            // read it back as a ValueSet. A null argument throws NullPointerException when .values
            // is read.
            builder.putObject(262102, priceValues.values);
            return this;
        }

        public SlotValuesBuilder setVideoUrl(String videoUrl) {
            builder.putString(262109, videoUrl);
            return this;
        }

        public SlotValuesBuilder setImageUrl(String imageUrl) {
            builder.putString(262105, imageUrl);
            return this;
        }

        public SlotValues build() {
            // Wraps the built set in a new SlotValues. A null set would become EMPTY_VALUES.
            return new SlotValues(builder.build());
        }

        public SlotValuesBuilder setCompressed(boolean compressed) {
            builder.putBoolean(262108, compressed);
            return this;
        }

        public SlotValuesBuilder setLooping(boolean looping) {
            builder.putBoolean(262110, looping);
            return this;
        }

        public SlotValuesBuilder setSilent(boolean silent) {
            builder.putBoolean(262111, silent);
            return this;
        }
    }
}
