/*
 * Describes a sized ad asset read from JSON: its text (title, description, button text), icon and
 * landing URLs, and its width, height, offsets and ratio. Sizes are kept as raw floats in dp. The
 * *Px and resolve methods convert positive values with DensityUtils.dip2px and truncate zero or
 * negative values to int. The resolve methods also fall back to a base size supplied by the caller
 * when the stored size is exactly zero. applyFallbacks fills a zero size, a zero ratio or an empty
 * description from caller defaults, which changes what isInvalid later reports.
 */
package com.vivo.ad.model;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.DensityUtils;

import java.io.Serializable;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import org.json.JSONObject;

public class AdAssetInfo implements Serializable {

    private float width;
    private float height;
    private String title;
    private String description;
    private String landingUrl;
    private String iconUrl;

    private float offsetX;
    private float offsetY;
    private float ratio;
    private String buttonText;

    public AdAssetInfo(JSONObject jsonObject) {
        title = JsonParserUtil.getString(StringDecryptor.decryptString(new byte[]{}, 194), jsonObject);
        description = JsonParserUtil.getString(StringDecryptor.decryptString(new byte[]{}, 137), jsonObject);
        // Numeric fields default to 0 when absent, and 0 is the value that applyFallbacks,
        // resolveWidth, resolveHeight and isInvalid treat as unset.
        ratio = JsonParserUtil.getFloat(StringDecoderB.decryptString(new byte[]{}, 194), jsonObject, 0);
        height = JsonParserUtil.getFloat(StringDecoderB.decryptString(new byte[]{}, 116), jsonObject, 0);
        width = JsonParserUtil.getFloat(StringDecryptor.decryptString(new byte[]{}, 176), jsonObject, 0);
        offsetX = JsonParserUtil.getFloat(StringDecryptor.decryptString(new byte[]{}, 53), jsonObject, 0);
        offsetY = JsonParserUtil.getFloat(StringDecoderB.decryptString(new byte[]{}, 112), jsonObject, 0);
        buttonText = JsonParserUtil.getString(StringDecoderB.decryptString(new byte[]{}, 224), jsonObject);
        iconUrl = JsonParserUtil.getString(StringDecryptor.decryptString(new byte[]{}, 129), jsonObject);
        landingUrl = JsonParserUtil.getString(StringDecoderB.decryptString(new byte[]{}, 53), jsonObject);
    }

    public String getTitle() {
        return title;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    /**
     * Only an exact 0 is replaced. A width of 0 with defaultWidth 300 becomes 300.0, while a width
     * of -1 is kept. The title is never filled here.
     */
    public void applyFallbacks(int defaultWidth, int defaultHeight, float defaultRatio, String defaultDesc) {
        setWidth((width == 0) ? defaultWidth : width);
        setHeight((height == 0) ? defaultHeight : height);
        setRatio((ratio != 0) ? ratio : defaultRatio);
        setDescription(!TextUtils.isEmpty(description) ? description : defaultDesc);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns {width, height, offsetY, offsetX}, with each dimension raised to at least the sprite
     * size and every value truncated to int. For example, width 120.7 with spriteWidth 100 gives
     * 120. Note that offsetY comes before offsetX.
     */
    public int[] computeBounds(int spriteWidth, int spriteHeight) {
        return new int[]{
            (int) Math.max(spriteWidth, width),
            (int) Math.max(height, spriteHeight),
            (int) offsetY,
            (int) offsetX
        };
    }

    public float getOffsetYPx(Context context) {
        // Only a positive offset is converted to pixels. A zero or negative offset is truncated to
        // int and returned unconverted.
        return offsetY > 0 ? DensityUtils.dip2px(context, offsetY) : (int) offsetY;
    }

    public int resolveWidth(Context context, float baseWidth) {
        // A zero width defers to baseWidth under the same rule: positive values are converted,
        // others are truncated. Width 0 with baseWidth 0 yields 0.
        if (width == 0) {
            return baseWidth > 0 ? DensityUtils.dip2px(context, baseWidth) : (int) baseWidth;
        } else if (width < 0) {
            return (int) width;
        }
        return DensityUtils.dip2px(context, width);
    }

    public String getDescription() {
        return description;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    /**
     * Mirrors resolveWidth for height: zero uses baseHeight, a negative value is truncated, and a
     * positive value goes through dip2px.
     */
    public int resolveHeight(Context context, float baseHeight) {
        if (height == 0) {
            return baseHeight > 0 ? DensityUtils.dip2px(context, baseHeight) : (int) baseHeight;
        } else if (height < 0) {
            return (int) height;
        }
        return DensityUtils.dip2px(context, height);
    }

    public float getRatio() {
        return ratio;
    }

    public int getHeightPx(Context context) {
        return height > 0 ? DensityUtils.dip2px(context, height) : (int) height;
    }

    public int getWidthPx(Context context) {
        return width > 0 ? DensityUtils.dip2px(context, width) : (int) width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean hasOffset() {
        // Both offsets must be non-zero, so offsetX 10 with offsetY 0 reports false.
        return offsetX != 0 && offsetY != 0;
    }

    public boolean isInvalid() {
        // Uses exact-zero float checks, so a negative size or ratio counts as present. An empty
        // title still makes the asset invalid after applyFallbacks.
        return width == 0 || height == 0 || ratio == 0 || TextUtils.isEmpty(description) || TextUtils.isEmpty(title);
    }

    @NonNull
    @Override
    public String toString() {
        // Concatenates label strings returned by the decoders with the current field values.
        return StringDecoderB.decryptString(new byte[]{}, 212) + width + StringDecoderB.decryptString(new byte[]{}, 229) + width +
                StringDecoderB.decryptString(new byte[]{}, 163) + offsetY + StringDecryptor.decryptString(new byte[]{}, 26) + offsetX + StringDecryptor.decryptString(new byte[]{}, 143) + description +
                StringDecoderB.decryptString(new byte[]{}, 10) + ratio +
                StringDecoderB.decryptString(new byte[]{}, 30) + title +
                StringDecryptor.decryptString(new byte[]{}, 3) + buttonText + StringDecoderB.decryptString(new byte[]{}, 70) + iconUrl +
                StringDecryptor.decryptString(new byte[]{}, 173) + landingUrl;
    }

}
