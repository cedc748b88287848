/*
 * Adds ad-specific fields to AdDetail, parsed from the same JSON object after the superclass
 * constructor has read its part. isSizeValid checks that the image size from AdDetail fits within
 * the size parsed here. If the JSON object is null, the superclass still receives it, and every
 * field here keeps its Java default of 0 or null.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import app.crypto.StringDecryptor;
import crypto.StringDecoderB;

import org.json.JSONObject;

/**
 * 扩展对象
 */
public class AdExtension extends AdDetail {

	private int skipTime;
	private int minWidth;
	private int minHeight;
	private int countdown;
	private AdSize size;
	private String adId;
	private int orderMode;

	public AdExtension(JSONObject jsonObj) {
		super(jsonObj);

		if (jsonObj != null) {
			adId = JsonParserUtil.getString(StringDecoderB.decryptString(new byte[]{}, 104), jsonObj);
			skipTime = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[]{}, 222), jsonObj);
			minWidth = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[]{}, 180), jsonObj);
			minHeight = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[]{}, 58), jsonObj);
			JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[]{}, 38), jsonObj);
			countdown = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[]{}, 254), jsonObj, 0);
			JSONObject sizeJson = JsonParserUtil.getObject(StringDecryptor.decryptString(new byte[]{}, 8), jsonObj);
			// size is built only when AdDetail supplied image info. Otherwise getSize stays null
			// and isSizeValid returns false.
			if (getImageInfo() != null) {
				size = new AdSize(sizeJson);
			}
		}
	}

	@Override
	public boolean isLandingStyle() {
		// Types 1, 2 and 9 count as landing style.
		return getType() == 1 || getType() == 2 || getType() == 9;
	}

	public String getAdId() {
		return adId;
	}

	/**
	 * Not read from JSON: it is 0 until set here, and getClickMode returns it.
	 */
	public void setOrderMode(int orderMode) {
		this.orderMode = orderMode;
	}

	/** How a tap on the ad's template counts (1: a still tap), as the ad's config orders it. */
	public int getClickMode() {
		return orderMode;
	}

	public int getMinWidth() {
		return minWidth;
	}

	public int getCountdown() {
		return countdown;
	}

	public AdSize getSize() {
		return size;
	}

	public int getSkipTime() {
		return skipTime;
	}

	public int getMinHeight() {
		return minHeight;
	}

	public boolean isSizeValid() {
		// 图片尺寸在可用区域内
		AdSize imageInfo = getImageInfo();
		AdSize size = getSize();

		boolean valid = false;

		// Returns true only when both sizes exist, both have a length and a radius, and the
		// image's scaled radius and scaled length are each no larger than the available size's.
		// Any null or missing value gives false.
		if (imageInfo != null
				&& imageInfo.hasLengthAndRadius()
				&& size != null
				&& size.hasLengthAndRadius()
				&& imageInfo.scaledRadius() <= size.scaledRadius()
				&& imageInfo.scaledLength() <= size.scaledLength()
				) {
			valid = true;
		}

		return valid;
	}
}
