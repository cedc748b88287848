/*
 * Wraps a ValueSet holding two doubles: price under 262001 and ratio under 262002. A builder
 * writes them with putDouble. SlotValues can carry one of these as a nested set.
 */
package com.bytedance.sdk.openadsdk.bridge.value;

import com.bykv.vk.openvk.api.proto.ValueSet;

import valueset.ValueBuilder;

public class PriceValues {
    public final ValueSet values;

    public PriceValues(ValueSet values) {
        this.values = values != null ? values : ValueBuilder.EMPTY_VALUES;
    }

    public double getRatio() {
        return values.doubleValue(262002);
    }

    public double getPrice() {
        return values.doubleValue(262001);
    }

    public static class PriceValuesBuilder {
        private final ValueBuilder builder;

        public PriceValuesBuilder() {
            this.builder = ValueBuilder.create();
        }

        public PriceValuesBuilder setPrice(double price) {
            builder.putDouble(262001, price);
            return this;
        }

        public PriceValues build() {
            // A builder with no setter called yields a set that holds neither key, so both getters
            // read absent entries.
            return new PriceValues(builder.build());
        }

        public PriceValuesBuilder setRatio(double ratio) {
            builder.putDouble(262002, ratio);
            return this;
        }
    }
}
