/*
 * Wraps an optional MediaListener and relays each video callback to it. Each relay checks for null
 * and catches any Exception the wrapped listener throws, logging its message with VOpenLog instead
 * of letting it reach the caller. Progress updates are the exception and are not forwarded.
 * Subclasses can reach the wrapped listener through the protected field.
 */
package com.vivo.mobilead.unified.base.component;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.util.VOpenLog;

import crypto.StringDecoderA;
import crypto.StringDecoderB;

public class MediaListenerProxy implements MediaListener {

	/**
	 * Null until setMediaListener is called; while it is null every callback does nothing.
	 */
	protected MediaListener mediaListener;

	public MediaListenerProxy() {

	}

	/**
	 * May be called at any time and replaces the previous target; passing null stops forwarding.
	 */
	public void setMediaListener(MediaListener mediaListener) {
		this.mediaListener = mediaListener;
	}

	@Override
	public void onVideoCached() {
		try {
			if (mediaListener != null) {
				mediaListener.onVideoCached();
			}
		} catch (Exception e) {
			// Concatenating with "" turns a null exception message into the text "null", so the
			// log always receives a string.
			String error = "" + e.getMessage();
			VOpenLog.d(StringDecoderB.decryptString(new byte[]{}, 192), error);
		}

	}

	@Override
	public void onVideoCompletion() {
		try {
			if (mediaListener != null) {
				mediaListener.onVideoCompletion();
			}
		} catch (Exception e) {
			String error = "" + e.getMessage();
			VOpenLog.d(StringDecoderA.decryptString(new byte[]{}, 119), error);
		}

	}

	@Override
	public void onVideoError(VivoAdError error) {
		try {
			if (mediaListener != null) {
				mediaListener.onVideoError(error);
			}
		} catch (Exception e) {
			String errorz = "" + e.getMessage();
			VOpenLog.d(StringDecoderA.decryptString(new byte[]{}, 198), errorz);
		}

	}

	@Override
	public void onVideoPause() {
		try {
			if (mediaListener != null) {
				mediaListener.onVideoPause();
			}
		} catch (Exception e) {
			String error = "" + e.getMessage();
			VOpenLog.d(StringDecoderA.decryptString(new byte[]{}, 89), error);
		}

	}

	@Override
	public void onVideoPlay() {
		try {
			if (mediaListener != null) {
				mediaListener.onVideoPlay();
			}
		} catch (Exception e) {
			String error = "" + e.getMessage();
			VOpenLog.d(StringDecoderB.decryptString(new byte[]{}, 25), error);
		}
	}

	@Override
	public void onVideoStart() {
		try {
			if (mediaListener != null) {
				mediaListener.onVideoStart();
			}
		} catch (Exception e) {
			String error = "" + e.getMessage();
			VOpenLog.d(StringDecoderA.decryptString(new byte[]{}, 95), error);
		}
	}

	/**
	 * Empty body: playTime and totalTime are dropped, not passed to mediaListener.
	 */
	public void onVideoProgress(long playTime, long totalTime) {
	}
}
