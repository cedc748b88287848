/*
 * Typed, read-only view over a ValueSet of ad-load settings, with a nested builder that writes the
 * same keys. Each getter reads one numeric key with the matching typed lookup: intValue,
 * booleanValue, floatValue, or objectValue with an expected class. Each setter in
 * AdLoadValuesBuilder writes that same key with the matching put. The builder gathers entries in a
 * ValueBuilder, and build wraps the result in a new AdLoadValues. The copy constructor starts from
 * an existing instance's values, so a caller can change a few settings and rebuild. A getter and
 * its setter must use the same key, or a written value is never read back.
 */
package com.bytedance.sdk.openadsdk.bridge.value;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdLoadType;

import valueset.ValueBuilder;

public class AdLoadValues {
    /**
     * Read directly by the builder's copy constructor. It is never null, because the constructor
     * replaces a null argument with ValueBuilder.EMPTY_VALUES.
     */
    public final ValueSet values;

    public AdLoadValues(ValueSet values) {
        this.values = values != null ? values : ValueBuilder.EMPTY_VALUES;
    }

    public String getTemplateId() {
        // objectValue takes the expected class, so the caller gets a String without casting. The
        // ValueSet alone decides what an absent or differently typed entry yields.
        return values.objectValue(260024, String.class);
    }

    public int getAdCount() {
        return values.intValue(260018);
    }

    public int[] getSizes() {
        // Reads the single object entry that setSizes writes, asking for int[].class.
        return values.objectValue(260017, int[].class);
    }

    public boolean isMuted() {
        // Flag settings use booleanValue, and volume and scale use floatValue. Each getter must
        // match the put type its setter uses.
        return values.booleanValue(260005);
    }

    public boolean isAutoPlay() {
        return values.booleanValue(260011);
    }

    public float getVolume() {
        return values.floatValue(260009);
    }

    public String getCodeId() {
        return values.objectValue(260002, String.class);
    }

    public int getOrientation() {
        return values.intValue(260015);
    }

    public String getAdType() {
        return values.objectValue(260004, String.class);
    }

    public float getScale() {
        return values.floatValue(260008);
    }

    public int getWidth() {
        return values.intValue(260006);
    }

    public int getPadding() {
        return values.intValue(260016);
    }

    public boolean isDebug() {
        return values.booleanValue(260026);
    }

    public int getTimeout() {
        return values.intValue(260025);
    }

    public String getUserId() {
        return values.objectValue(260013, String.class);
    }

    public boolean isSkipEnabled() {
        return values.booleanValue(260010);
    }

    public int getMaxRetries() {
        return values.intValue(260020);
    }

    public String getTitle() {
        return values.objectValue(260014, String.class);
    }

    public TTAdLoadType getLoadType() {
        // No builder setter writes this key, nor the auto-play or debug keys. They reach an
        // instance only through a ValueSet passed in, or through the copy constructor.
        return values.objectValue(260023, TTAdLoadType.class);
    }

    public String getRequestId() {
        return values.objectValue(260019, String.class);
    }

    public String getAppId() {
        return values.objectValue(260001, String.class);
    }

    public String getScene() {
        return values.objectValue(260021, String.class);
    }

    public String getLocale() {
        return values.objectValue(260022, String.class);
    }

    public int getHeight() {
        return values.intValue(260007);
    }

    public int getFlags() {
        return values.intValue(2600012);
    }

    public String getSlotId() {
        return values.objectValue(260003, String.class);
    }

    public static class AdLoadValuesBuilder {
        /**
         * Owned by this builder alone. Each setter writes into it and returns this, so calls
         * chain, e.g. new AdLoadValuesBuilder().setCodeId(id).setAdCount(3).build().
         */
        private final ValueBuilder builder;

        public AdLoadValuesBuilder() {
            // Uses create() without a capacity, because the number of setters a caller uses
            // varies. The reporters, by contrast, size their builders exactly.
            this.builder = ValueBuilder.create();
        }

        public AdLoadValuesBuilder setUserId(String userId) {
            builder.putString(260013, userId);
            return this;
        }

        public AdLoadValuesBuilder setCodeId(String codeId) {
            builder.putString(260002, codeId);
            return this;
        }

        public AdLoadValuesBuilder setAdType(String adType) {
            builder.putString(260004, adType);
            return this;
        }

        public AdLoadValuesBuilder setScene(String scene) {
            builder.putString(260021, scene);
            return this;
        }

        public AdLoadValuesBuilder setTitle(String title) {
            builder.putString(260014, title);
            return this;
        }

        public AdLoadValuesBuilder setAppId(String appId) {
            builder.putString(260001, appId);
            return this;
        }

        public AdLoadValuesBuilder setRequestId(String requestId) {
            builder.putString(260019, requestId);
            return this;
        }

        public AdLoadValuesBuilder setSlotId(String slotId) {
            builder.putString(260003, slotId);
            return this;
        }

        public AdLoadValuesBuilder setPadding(int padding) {
            builder.putInt(260016, padding);
            return this;
        }

        public AdLoadValuesBuilder setHeight(int height) {
            builder.putInt(260007, height);
            return this;
        }

        public AdLoadValuesBuilder setOrientation(int orientation) {
            builder.putInt(260015, orientation);
            return this;
        }

        public AdLoadValuesBuilder setTimeout(int timeout) {
            builder.putInt(260025, timeout);
            return this;
        }

        public AdLoadValuesBuilder setAdCount(int adCount) {
            builder.putInt(260018, adCount);
            return this;
        }

        public AdLoadValuesBuilder setMuted(boolean muted) {
            builder.putBoolean(260005, muted);
            return this;
        }

        public AdLoadValuesBuilder setMaxRetries(int maxRetries) {
            builder.putInt(260020, maxRetries);
            return this;
        }

        public AdLoadValuesBuilder setFlags(int flags) {
            builder.putInt(2600012, flags);
            return this;
        }

        /**
         * Seeds the builder through ValueBuilder.copyOf with an existing instance's entries. This
         * is the only builder path that carries the auto-play, debug and load-type keys, since no
         * setter writes them. A null argument throws NullPointerException when .values is read.
         */
        public AdLoadValuesBuilder(AdLoadValues adLoadValues) {
            builder = ValueBuilder.copyOf(adLoadValues.values);
        }

        public AdLoadValuesBuilder setVolume(float volume) {
            builder.putFloat(260009, volume);
            return this;
        }

        public AdLoadValuesBuilder setWidth(int width) {
            builder.putInt(260006, width);
            return this;
        }

        public AdLoadValuesBuilder setSkipEnabled(boolean skipEnabled) {
            builder.putBoolean(260010, skipEnabled);
            return this;
        }

        public AdLoadValuesBuilder setScale(float scale) {
            builder.putFloat(260008, scale);
            return this;
        }

        public AdLoadValuesBuilder setSizes(int[] sizes) {
            // Stored as one object entry, which getSizes reads back with int[].class.
            builder.putObject(260017, sizes);
            return this;
        }

        public AdLoadValues build() {
            // Wraps the built set in a new AdLoadValues, whose constructor would replace a null
            // set with EMPTY_VALUES.
            return new AdLoadValues(builder.build());
        }

        public AdLoadValuesBuilder setLocale(String locale) {
            builder.putString(260022, locale);
            return this;
        }

        public AdLoadValuesBuilder setTemplateId(String templateId) {
            builder.putString(260024, templateId);
            return this;
        }
    }
}
