package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import crypto.StringDecoderA;

import org.json.JSONObject;

public class AdSize implements Serializable {
    private float length;
    private float radius;
    // Scale factors; values near zero leave the sizes unscaled.
    private float scale;
    private float scaleX;
    private float scaleY;
    private float width;
    private float height;
    /**
     * The no-arg constructor marks all four dimensions unset with -1, so isValid and
     * hasLengthAndRadius return false until setters supply non-negative values.
     */
    public AdSize() {
        this.width = -1;
        this.height = -1;
        this.radius = -1;
        this.length = -1;
        this.scale = 0;
        this.scaleX = 0;
        this.scaleY = 0;
    }
    /**
     * Absent keys default to -1, but the three scale factors stay at 0, so every scaled getter
     * returns the raw value until a scale setter changes it.
     */
    public AdSize(JSONObject json) {
        width = JsonParserUtil.getFloat(StringDecoderA.decryptString(new byte[]{}, 110), json,-1);
        height = JsonParserUtil.getFloat(StringDecoderA.decryptString(new byte[]{}, 19), json,-1);
        radius = JsonParserUtil.getFloat(StringDecoderA.decryptString(new byte[]{}, 95), json,-1);
        length = JsonParserUtil.getFloat(StringDecoderA.decryptString(new byte[]{}, 29), json,-1);
    }
    public float scaledLength() {
        // With scale 2 and length 10 this returns 20; with scale 0 it returns 10.
        return scale < 0.01 ? length : length * scale;
    }
    public void setLength(float length) {
        this.length = length;
    }
    public float scaledWidth() {
        return scale <= 0.01 ? width : width * scale;
    }
    public void setScale(float scale) {
        this.scale = scale;
    }
    public float scaledHeight() {
        return scale <= 0.01 ? height : height * scale;
    }
    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }
    public float scaledRadius() {
        return scale <= 0.01 ? radius : radius * scale;
    }
    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }
    public float scaledLengthY() {
        // This reads scaleY rather than scale, so setScale has no effect on it.
        return scaleY < 0.01 ? length : length * scaleY;
    }
    public void setWidth(float width) {
        this.width = width;
    }
    public float scaledWidthX() {
        return scaleX <= 0.01 ? width : width * scaleX;
    }
    public void setHeight(float height) {
        this.height = height;
    }
    public float scaledHeightY() {
        return scaleY <= 0.01 ? height : height * scaleY;
    }
    public void setRadius(float radius) {
        this.radius = radius;
    }
    public float scaledRadiusX() {
        // Only scaledWidthX and scaledRadiusX read scaleX.
        return scaleX < 0.01 ? radius : radius * scaleX;
    }
    public float getLength() {
        return length;
    }
    public float getWidth() {
        return width;
    }
    public float getHeight() {
        return height;
    }
    public float getRadius() {
        return radius;
    }
    public boolean hasLengthAndRadius() {
        // Zero counts as present: a length and radius of 0 give true. Only negative values, such
        // as the -1 default, give false.
        return !(length < 0) && !(radius < 0);
    }
    public boolean isValid() {
        return !(width < 0) && !(height < 0) && !(length < 0) && !(radius < 0);
    }
}
