/*
 * Static helpers for virtual-view ad templates: a width scale factor comparing the requested
 * express width with the screen width, rp-to-px conversion through the view context's ViewManager,
 * lookup of a native view by name, and parsing of a four-value bounds string with optional unit
 * suffixes. AdViewBinder uses rpToPx for its hit tests and layout sizes.
 */
package com.vivo.mobilead.unified.base.vaf;

import android.content.Context;
import android.view.View;

import com.vivo.ad.model.AdBounds;
import com.vivo.advv.TextUtils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.util.VVLog;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ScreenUtil;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public final class VafUtils {

	/**
	 * Returns 1 when params or context are null or the screen width in dp is 0; otherwise a
	 * requested width of -1 becomes 360 and the width is clamped between the type's minimum and
	 * the screen width. For example, on a 392dp screen -1 gives 360/392, about 0.92, and a request
	 * of 100 for type 1 is raised to 240, giving about 0.61.
	 */
	public static float computeScale(com.vivo.mobilead.unified.base.AdParams adParams, Context context,
			int renderType) {
		if (adParams == null || context == null) {
			return 1f;
		}
		int screenWidth = DensityUtils.px2dip(context, ScreenUtil.getScreenWidth(context));
		if (screenWidth == 0) {
			return 1f;
		}
		int[] sizes = getSizesForType(renderType);
		int width = adParams.getNativeExpressWidth() == -1 ? 360 : adParams.getNativeExpressWidth();

		if (width > screenWidth) {
			width = screenWidth;
		} else if (width < sizes[0]) {
			width = sizes[0];
		}
		float widthScale = (float) width / screenWidth;
		return widthScale;
	}

	/**
	 * Without a context or view manager, the rp value is truncated to an int unchanged.
	 */
	public static int rpToPx(VafContext viewContext, double rp) {
		if (viewContext == null) {
			return (int) rp;
		}
		ViewManager viewManager = viewContext.getViewManager();
		return viewManager != null ? viewManager.rp2px(rp) : (int) rp;
	}

	/**
	 * Returns null when the root is null, the name is empty, or no view has that name.
	 */
	public static View findNativeView(ViewBase root, String baseIdStr) {
		if (root == null || TextUtils.isEmpty(baseIdStr)) {
			return null;
		}
		ViewBase view = root.findViewBaseByName(baseIdStr);
		if (view == null) {
			return null;
		} else {
			return view.getNativeView();
		}
	}

	/**
	 * Trims the input, requires the expected opening and closing markers, removes the first and
	 * last character, and needs exactly four parts after splitting; a missing marker or a wrong
	 * part count is logged and gives null.
	 */
	public static AdBounds parseBounds(VafContext viewContext, String boundsStr) {
		if (boundsStr == null) {
			return null;
		}

		boundsStr = boundsStr.trim();

		if (boundsStr.startsWith(StringDecryptor.decrypt(new byte[]{}, 136))
				&& boundsStr.endsWith(StringDecoderB.decrypt(new byte[]{}, 182))) {
			boundsStr = boundsStr.substring(1, boundsStr.length() - 1);
			String[] bounds = boundsStr.split(StringDecryptor.decrypt(new byte[]{}, 148));
			if (bounds.length == 4) {
				float[] boundsF = new float[bounds.length];
				String units = "";
				// Each part may end in one of two unit suffixes, which is removed before parsing;
				// only the first part sets the unit, because later parts fill it only while it is
				// still empty.
				try {
					int i = 0;
					for (; i < bounds.length; i++) {
						if (bounds[i].endsWith(StringDecryptor.decrypt(new byte[]{}, 219))) {
							boundsF[i] = Float.parseFloat(bounds[i].substring(0,
									bounds[i].length() - StringDecryptor.decrypt(new byte[]{}, 219).length()));
							if (TextUtils.isEmpty(units)) {
								units = StringDecryptor.decrypt(new byte[]{}, 147);
							}
						} else if (bounds[i].endsWith(StringDecryptor.decrypt(new byte[]{}, 60))) {
							boundsF[i] = Float.parseFloat(bounds[i].substring(0,
									bounds[i].length() - StringDecryptor.decrypt(new byte[]{}, 60).length()));
							if (TextUtils.isEmpty(units)) {
								units = StringDecryptor.decrypt(new byte[]{}, 88);
							}
						} else {
							boundsF[i] = Float.parseFloat(bounds[i]);
							if (TextUtils.isEmpty(units)) {
								units = StringDecoderB.decrypt(new byte[]{}, 227);
							}
						}
					}
					if (i == bounds.length) {
						AdBounds adBounds = new AdBounds();
						adBounds.setLeft(boundsF[0]);
						adBounds.setTop(boundsF[1]);
						adBounds.setRight(boundsF[2]);
						adBounds.setBottom(boundsF[3]);
						adBounds.setUnit(units);
						return adBounds;
					}
				} catch (Exception e) {
					// an unparsable value makes the whole bounds invalid
				}
			} else {
				VVLog.e(StringDecoderB.decrypt(new byte[]{}, 29),
						StringDecryptor.decrypt(new byte[]{}, 221) + bounds.length);
			}
		} else {
			VVLog.e(StringDecoderB.decrypt(new byte[]{}, 92), StringDecoderB.decrypt(new byte[]{}, 187));
		}
		return null;
	}


	/**
	 * Returns a two-entry array per render type; computeScale reads only the first entry, as the
	 * minimum width in dp, and unknown types get the same values as types 5 and 6.
	 */
	public static int[] getSizesForType(int type) {
		switch (type) {
			case 1:
				return new int[]{240, 173};
			case 2:
				return new int[]{240, 125};
			case 3:
			case 4:
				return new int[]{240, 100};
			case 5:
			case 6:
				return new int[]{240, 210};
			case 7:
				return new int[]{131, 292};
			default:
				return new int[]{240, 210};
		}
	}

}
