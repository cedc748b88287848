/*
 * Holds size, timing and alpha settings for an ad display, with defaults in the field
 * initialisers. The JSON constructor reads each numeric setting with the same fallback, so a
 * missing key gives the no-argument value. scale and mode never come from JSON: only setScale and
 * setMode change them. getWidth and getHeight apply scale, and the unscaled getters always return
 * the raw values.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.crypto.StringDecryptor;
import crypto.StringDecoderB;

import org.json.JSONObject;

public class AdDisplayConfig implements Serializable {

	private long duration = 500;
	private long delay = 100;
	private float maxDistance = 15;

	private float width = 10;
	private float height = 10;

	private float padding = 5;

	private float margin = 5;

	/**
	 * At 0 (the default), and anywhere below 0.01 including negatives, the scaled getters return
	 * the raw size.
	 */
	private float scale = 0;

	private float offset = 30;

	/**
	 * Both are -1 whether built empty or from JSON without these keys.
	 */
	private float minAlpha = -1;
	private float maxAlpha = -1;

	/**
	 * Defaults to 1 and is only changed through setMode.
	 */
	private int mode = 1;
	
	public AdDisplayConfig() {
		
	}

	public AdDisplayConfig(JSONObject adDisplayJsonObj) {
		duration = JsonParserUtil.getLong(StringDecoderB.decryptString(new byte[]{}, 56), adDisplayJsonObj, 500);
		delay = JsonParserUtil.getLong(StringDecoderB.decryptString(new byte[]{}, 65), adDisplayJsonObj, 100);
		maxDistance = JsonParserUtil.getFloat(StringDecoderB.decryptString(new byte[]{}, 205), adDisplayJsonObj, 15);
		width = JsonParserUtil.getFloat(StringDecryptor.decryptString(new byte[]{}, 168), adDisplayJsonObj, 10);
		height = JsonParserUtil.getFloat(StringDecryptor.decryptString(new byte[]{}, 213), adDisplayJsonObj, 10);
		padding = JsonParserUtil.getFloat(StringDecoderB.decryptString(new byte[]{}, 12), adDisplayJsonObj, 5);
		margin = JsonParserUtil.getFloat(StringDecryptor.decryptString(new byte[]{}, 95), adDisplayJsonObj, 5);
		offset = JsonParserUtil.getFloat(StringDecryptor.decryptString(new byte[]{}, 179), adDisplayJsonObj, 30);
        minAlpha = JsonParserUtil.getFloat(StringDecoderB.decryptString(new byte[]{}, 117), adDisplayJsonObj, -1);
        maxAlpha = JsonParserUtil.getFloat(StringDecryptor.decryptString(new byte[]{}, 145), adDisplayJsonObj, -1);
	}

	public float getMaxDistance() {
		return maxDistance;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public float getPadding() {
		return padding;
	}

	public long getDuration() {
		return duration;
	}

	public float getHeight() {
		// Example: with height 10, a scale of 0.005 returns 10, and a scale of 1.5 returns 15.
		if (scale < 0.01) {
			return height;
		}

		return height * scale;
	}

	public float getWidth() {
		if (scale < 0.01) {
			return width;
		}

		return width * scale;
	}
	
	public float getUnscaledHeight() {
		return height;
	}

	public int getMode() {
		return mode;
	}

	public float getMinAlpha() {
		return minAlpha;
	}

	public float getMaxAlpha() {
		return maxAlpha;
	}

	public float getOffset() {
		return offset;
	}

	public float getUnscaledWidth() {
		return width;
	}

	public float getMargin() {
		return margin;
	}

	public long getDelay() {
		return delay;
	}
}
